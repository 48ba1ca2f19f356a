/*
 * Renders one cell of a friends grid, each column a fifth of the screen wide, for a simple user
 * record that is a stranger, a new-friend request or a known friend. bindData resets the click
 * lock and binds strangers and new friends at once. Known friends need a detail record, taken from
 * the AccountManager cache or, on a miss, requested from the API with a callback given this holder
 * and the user. bindUserState picks avatar and action text per state and blinks two battery icons
 * when the friend's battery is low. bindExtras sets whether the action text shows, which takes
 * effect at the next bindUserState.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.event.EventVisibility;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp.DataBean;
import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.Serializable;

public class FriendsViewHolder extends BaseViewHolder<UserSimple> {

    ImageView avatarView;
    TextView actionText;

    ImageView badgeView;
    ImageView batteryIconFirst;
    ImageView batteryIconSecond;

    /**
     * Derived once per holder from the screen width; see the constructor.
     */
    int columnWidth = 0;
    int iconSize = 0;

    /**
     * Created lazily and reused across binds; stopAnimations cancels them and sets them to null,
     * so the next low-battery bind builds new ones.
     */
    AlphaAnimation dimAnimation = null;
    AlphaAnimation fadeAnimation = null;

    UserSimple user;
    /**
     * Set only for known friends; a stranger or new-friend bind leaves the value from an earlier
     * bind.
     */
    DataBean userDetail;
    boolean showAction;

    public FriendsViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(context, itemView, adapter);

        // A column is a fifth of the screen width and the icon is 1.2 columns, truncated; a 1080
        // px wide screen gives 216 and 259.
        columnWidth = JJChatApplication.getInstance().screenSize.width / 5;
        iconSize = (int) (columnWidth * 1.2);
    }

    /**
     * Pulses a view between fully transparent and 30% opacity, 300 ms each way, reversing forever;
     * an existing instance is reset so it restarts from the beginning.
     */
    private void startDimAnimation(View view) {
        if (dimAnimation == null) {
            dimAnimation = new AlphaAnimation(0.0f, 0.3f);
            dimAnimation.setDuration(300);
            dimAnimation.setRepeatCount(Animation.INFINITE);
            dimAnimation.setRepeatMode(Animation.REVERSE);
        } else {
            dimAnimation.reset();
        }

        // setAnimation attaches the animation without starting it; startNow begins it from the
        // current time.
        view.setAnimation(dimAnimation);
        dimAnimation.startNow();
    }

    /**
     * Cancels both animations, clears any animation left on the two battery icons and hides them;
     * every state that must not show the low-battery sign calls this.
     */
    private void stopAnimations() {
        if (!ObjectUtils.isEmpty(dimAnimation)) {
            dimAnimation.cancel();
            dimAnimation = null;
        }

        if (!ObjectUtils.isEmpty(fadeAnimation)) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }

        batteryIconFirst.clearAnimation();
        batteryIconSecond.clearAnimation();
        batteryIconFirst.setVisibility(View.GONE);
        batteryIconSecond.setVisibility(View.GONE);
    }

    /**
     * Same timing as startDimAnimation but over the full 0-to-1 alpha range, so the second icon
     * blinks fully while the first only dims.
     */
    private void startFadeAnimation(View view) {
        if (fadeAnimation == null) {
            fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeAnimation.setDuration(300);
            fadeAnimation.setRepeatCount(Animation.INFINITE);
            fadeAnimation.setRepeatMode(Animation.REVERSE);
        } else {
            fadeAnimation.reset();
        }

        view.setAnimation(fadeAnimation);
        fadeAnimation.startNow();
    }

    private void bindUserState(UserSimple user) {
        // Visibility and clickability are set again on every bind so a recycled cell does not keep
        // an earlier state; right after bindData, clickLocked is false.
        actionText.setVisibility(showAction ? View.VISIBLE : View.GONE);

        actionText.setClickable(!clickLocked);
        actionText.setEnabled(!clickLocked);

        // Strangers and new-friend requests get fixed images and action texts and never show the
        // battery icons.
        if (AccountManager.isStrangerSimple(user)) {
            this.stopAnimations();

            avatarView.setImageResource(R.drawable.icon_add_friend);
            actionText.setText(R.string.action_add_follow);
        } else if (AccountManager.isNewFriendSimple(user)) {
            this.stopAnimations();

            avatarView.setImageResource(R.drawable.bg_default_photo);
            actionText.setText(R.string.action_accept);
        } else {
            // This branch reads the userDetail field rather than the user argument.
            JJChatApplication.getInstance().getImageLoader().displayImage(userDetail.avatar, avatarView, ImageOptions.getPhotoOptions());

            // The signed-in user's own cell shows the feed label instead of a name.
            if (AccountManager.isCurrentUser(user.friendid)) {
                actionText.setText(R.string.nav_feed);
            } else {
                PictureHelper.setDisplayName(actionText, userDetail);
            }

            // low battery: blink the battery icons
            if (userDetail.battery != 0 && userDetail.battery < 0.2f) {
                batteryIconFirst.setVisibility(View.VISIBLE);
                batteryIconSecond.setVisibility(View.VISIBLE);

                // Each icon gets its own animation object with a different alpha range.
                this.startDimAnimation(batteryIconFirst);
                this.startFadeAnimation(batteryIconSecond);
            } else {
                // Reached when the battery is exactly 0 or at least 0.2; for example 0.15 blinks,
                // while 0 and 0.25 hide the icons.
                this.stopAnimations();
            }
        }
    }

    @Override
    public void initView() {
        avatarView = (ImageView) itemView.findViewById(R.id.friend_avatar_view);
        actionText = (TextView) itemView.findViewById(R.id.action_text);

        batteryIconFirst = (ImageView) itemView.findViewById(R.id.battery_icon_first);
        batteryIconSecond = (ImageView) itemView.findViewById(R.id.battery_icon_second);

        // Only the avatar height is set to iconSize; its width stays as laid out.
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        layoutParams.height = iconSize;
        avatarView.setLayoutParams(layoutParams);

        // Only the first battery icon is resized, to a square of side iconSize.
        ViewGroup.LayoutParams powerLayoutParams = batteryIconFirst.getLayoutParams();
        powerLayoutParams.width = iconSize;
        powerLayoutParams.height = iconSize;
        batteryIconFirst.setLayoutParams(powerLayoutParams);

        badgeView = (ImageView) itemView.findViewById(R.id.badge_new_friend);
        // The badge params are resized in place to a square of side iconSize.
        ViewGroup.LayoutParams badgeParam = badgeView.getLayoutParams();
        badgeParam.width = iconSize;
        badgeParam.height = iconSize;

        // The root gets the same params object as the avatar, so both share height iconSize, and a
        // change to one also applies to the other.
        View friendsItem = itemView.findViewById(R.id.item_friends_root);
        friendsItem.setLayoutParams(layoutParams);

        // One record listener instance is passed to both the long-click and the touch listener.
        FriendsRecordListener recordListener = new FriendsRecordListener(this);
        itemView.setOnLongClickListener(new FriendsLongClickListener(this, recordListener));
        itemView.setOnTouchListener(new FriendsTouchListener(this, recordListener));
        actionText.setOnClickListener(new FriendsNameClickListener(this));
    }

    @Override
    public void bindData(UserSimple item) {
        // Unlocks clicks for each new bind before bindUserState applies clickLocked to the action
        // text.
        clickLocked = false;
        user = item;

        // Strangers and new friends need no detail lookup.
        if (AccountManager.isStrangerSimple(item) || AccountManager.isNewFriendSimple(item)) {
            this.bindUserState(item);
        } else {
            userDetail = AccountManager.getUserDetails(item.friendid);
            if (!ObjectUtils.isEmpty(userDetail)) {
                this.bindUserState(item);
            } else {
                // On a cache miss nothing is drawn yet; the callback receives this holder and the
                // user record.
                APIBusiness.getInstance().getFollowerDetailInfo(item.friendid, new FriendDetailsCallback(this, item));
            }
        }
    }

    @Override
    public void bindExtras(Serializable extras) {
        super.bindExtras(extras);
        // Null extras leave showAction unchanged; non-null extras are cast to EventVisibility, and
        // any other type throws ClassCastException.
        if (!ObjectUtils.isEmpty(extras)) {
            showAction = ((EventVisibility) extras).isVisible;
        }
    }

    /**
     * Public flag, reset to false in each bindData and read by bindUserState to disable the action
     * text.
     */
    public boolean clickLocked = false;

}

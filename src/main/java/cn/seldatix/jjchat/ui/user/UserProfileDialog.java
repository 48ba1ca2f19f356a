/*
 * Shows another user's profile in a dialog anchored to the bottom of the screen. It holds the
 * avatar, a name, location, device, battery and network, a follow toggle, and a grid of that
 * user's world feeds that expands in place. show() inflates the layout, opens the dialog, binds
 * views and the feed grid, binds any cached details before requesting fresh ones, and registers
 * with EventBus. The listener and callback classes in this package share its package-private
 * fields: they set details, feedList and remarkChanged, and call back into bindDetails, loadFeeds,
 * exitRemarkMode and closeDialog. A follow tap changes the account state at once, but the follow
 * or unfollow command waits until closeDialog.
 */
package cn.seldatix.jjchat.ui.user;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.oldlistview.recycleradapter.OldGridSpacingItemDecoration;
import cn.seldatix.jjchat.adapter.viewholder.business.WorldFeedItemViewHolder;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.NetworkStatus;
import cn.seldatix.jjchat.event.EventHideUserProfile;
import cn.seldatix.jjchat.event.EventFollowChanged;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.ui.recyleview.LoadMoreRecyclerView;
import cn.seldatix.jjchat.util.KeyboardUtils;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.DensityUtils;
import cn.seldatix.jjchat.util.DialogUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.EditTextUtils;
import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class UserProfileDialog implements View.OnClickListener {
    private ImageView avatarView;
    /**
     * Holds the follow state from before the first follow tap of this opening. While no tap is
     * pending, bindDetails refreshes it from the account. applyFollowState compares it with
     * pendingFollow.
     */
    private boolean isFollowing;
    private View cardView;
    private View cardContainer;
    private ImageView messageButton;
    private ImageView followButton;
    private TextView addressView;
    TextView nicknameView;
    TextView feedCountText;
    LoadMoreRecyclerView feedRecyclerView;
    private ImageView remarkSubmitView;
    EditText remarkEditText;
    SingleViewTypeAdapter<WorldFeed, WorldFeedItemViewHolder> feedAdapter;
    String userId;
    Context context;
    /**
     * The feed page last requested. WorldFeedCallback reads it to decide whether a response
     * replaces feedList or extends it.
     */
    int pageIndex = 1;
    /**
     * Dialog height in dp while the card is compact.
     */
    int collapsedHeight = 325;
    /**
     * Null until the first follow tap, then the state the user has toggled to. It goes back to
     * null only after a follow or unfollow command is sent.
     */
    private Boolean pendingFollow;
    /**
     * True while the card shows its compact info view. refreshNotifyView only changes the feed
     * notice while this is true.
     */
    private boolean isCompact = true;
    private View notifyView;
    private ImageView expandButton;
    private View dialogView;
    private TextView deviceModelView;
    private ImageView batteryIconView;
    private ImageView chargingIconView;
    private TextView batteryTextView;
    private ImageView networkIconView;
    private ImageView editButton;
    private TextView networkNameView;
    private ImageView statusIconView;
    private ImageView closeButton;
    private ViewGroup.LayoutParams cardLayoutParams = null;
    private MaterialDialog dialog;
    /**
     * Latest user details, from the account cache or the network, read by bindDetails.
     */
    FollowerDetailsResp.DataBean details;
    /**
     * Set once a remark is saved; applyFollowState clears it.
     */
    boolean remarkChanged = false;
    /**
     * Whether this user follows the current user, read from the local database; it picks between
     * the two followed icons.
     */
    boolean followedMe = false;
    /**
     * Feeds shown in the grid. They are first read from the local database, then replaced or
     * extended by WorldFeedCallback, and their count drives LoadMoreListener.
     */
    List<WorldFeed> feedList = null;

    private UserProfileDialog() {
    }

    /**
     * Returns a new dialog object on each call; nothing is shown until show is called.
     */
    public static synchronized UserProfileDialog create() {
        return new UserProfileDialog();
    }

    /**
     * Takes a height in dp, or the MATCH_PARENT marker, which becomes WRAP_CONTENT so the dialog
     * fits its content. A height of 325 becomes dpToPx(325) pixels.
     */
    private void setDialogHeight(int height) {
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = DensityUtils.dpToPx(context, height);
        }
        dialogView.setLayoutParams(layoutParams);
    }

    /**
     * Fills derived fields in place. timeLong is parsed from the ISO time string, and lbsStr joins
     * the first two lbs entries with a comma: 31.2 and 121.5 give "31.2,121.5". A non-empty lbs
     * list must have at least two entries.
     */
    void formatFeeds(List<WorldFeed> feeds) {
        for (WorldFeed feed : feeds) {
            feed.timeLong = DateUtils.parseIsoTime(feed.time);
            if (!CollectionUtils.isEmpty(feed.lbs)) {
                feed.lbsStr = String.valueOf(feed.lbs.get(0)) + "," + String.valueOf(feed.lbs.get(1));
            }
        }
    }

    /**
     * Switches the card between the compact info view and the expanded feed grid. Expanding hides
     * the info rows, stretches the card to full height with a bottom margin of the screen height
     * minus 195 dp, and stores a false feed status for the user. Collapsing restores the 195 dp
     * card and the collapsedHeight dialog.
     */
    private void setExpanded(boolean expanded) {
        isCompact = !expanded;
        int infoVisible;
        int feedVisible;
        if (expanded) {
            infoVisible = View.GONE;
            feedVisible = View.VISIBLE;
            expandButton.setImageResource(R.drawable.ic_collapse);
            ViewGroup.LayoutParams layoutParams = expandButton.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(context, 32.0F);
            layoutParams.height = layoutParams.width;
            expandButton.setLayoutParams(layoutParams);
            notifyView.setVisibility(View.GONE);
            AccountManager.saveWorldFeedStatus(userId, false);
        } else {
            feedVisible = View.GONE;
            infoVisible = View.VISIBLE;
            expandButton.setImageResource(R.drawable.ic_expand);
            ViewGroup.LayoutParams layoutParams = expandButton.getLayoutParams();
            layoutParams.width = DensityUtils.dpToPx(context, 52.0F);
            layoutParams.height = DensityUtils.dpToPx(context, 42.0F);
            expandButton.setLayoutParams(layoutParams);
            // When collapsing, the feed notice comes back only if the stored feed status is set.
            refreshNotifyView();
        }
        addressView.setVisibility(infoVisible);
        deviceModelView.setVisibility(infoVisible);
        batteryTextView.setVisibility(infoVisible);
        batteryIconView.setVisibility(infoVisible);
        networkIconView.setVisibility(infoVisible);
        networkNameView.setVisibility(infoVisible);
        editButton.setVisibility(infoVisible);
        statusIconView.setVisibility(infoVisible);

        // Both states hide the remark editor.
        remarkEditText.setVisibility(View.GONE);
        remarkSubmitView.setVisibility(View.GONE);

        feedCountText.setVisibility(feedVisible);
        feedRecyclerView.setVisibility(feedVisible);

        if (expanded) {
            cardLayoutParams = cardView.getLayoutParams();
            cardLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) cardContainer.getLayoutParams();
            rp.setMargins(0, 0, 0, JJChatApplication.getInstance().screenSize.height - DensityUtils
                    .dpToPx(context, 195.0F));
        } else {
            cardLayoutParams = cardView.getLayoutParams();
            cardLayoutParams.height = DensityUtils.dpToPx(context, 195.0F);
            RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) cardContainer.getLayoutParams();
            rp.setMargins(0, 0, 0, 0);
        }
        cardView.setLayoutParams(cardLayoutParams);

        if (expanded) {
            setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            setDialogHeight(collapsedHeight);
        }
    }

    /**
     * Builds a transparent dialog around dialogView, anchored bottom center and as wide as the
     * screen width minus 60. It can be cancelled by back or an outside touch. The dismiss and
     * cancel listeners both call closeDialog(true), so every way of closing runs the follow and
     * EventBus steps.
     */
    private void showDialog() {
        dialog = new MaterialDialog.Builder(context)
                .customView(dialogView, false)
                .backgroundColor(context.getResources().getColor(R.color.transparent))
                .build();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.LeftDialogAnime);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.width = JJChatApplication.getInstance().screenSize.width - 60;
        lp.verticalMargin = 0f;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new UserProfileDismissListener(this));
        dialog.setOnCancelListener(new UserProfileCancelListener(this));
        dialog.show();
        dialogView.findViewById(R.id.close).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Unregisters from EventBus and applies the pending follow state. force is true when the call
     * comes from the dismiss or cancel listener, because the dialog is already closing then. With
     * force false the dialog is also dismissed, which fires the dismiss listener and runs these
     * steps again with force true.
     */
    final void closeDialog(boolean force) {
        EventBus.getDefault().unregister(this);
        applyFollowState();
        if (!force && !ObjectUtils.isEmpty(dialog)) {
            dialog.dismiss();
        }
    }

    /**
     * Looks up each view in dialogView, sends their taps to onClick, attaches the remark and
     * load-more listeners, then sets the compact height and starts the feed grid. dialogView must
     * already be inflated.
     */
    private void bindViews() {
        cardContainer = dialogView.findViewById(R.id.card_container);
        cardView = dialogView.findViewById(R.id.card_view);
        avatarView = (ImageView) dialogView.findViewById(R.id.avatar);
        nicknameView = (TextView) dialogView.findViewById(R.id.nickname);
        addressView = (TextView) dialogView.findViewById(R.id.address);
        deviceModelView = (TextView) dialogView.findViewById(R.id.device_model_text);
        batteryTextView = (TextView) dialogView.findViewById(R.id.battery_text);
        batteryIconView = (ImageView) dialogView.findViewById(R.id.battery_icon);
        chargingIconView = (ImageView) dialogView.findViewById(R.id.charging_icon);
        networkIconView = (ImageView) dialogView.findViewById(R.id.network_icon);
        networkNameView = (TextView) dialogView.findViewById(R.id.network_text);
        editButton = (ImageView) dialogView.findViewById(R.id.edit);
        followButton = (ImageView) dialogView.findViewById(R.id.follow);
        messageButton = (ImageView) dialogView.findViewById(R.id.message);
        expandButton = (ImageView) dialogView.findViewById(R.id.expand);
        notifyView = dialogView.findViewById(R.id.feed_notify);
        statusIconView = (ImageView) dialogView.findViewById(R.id.status_icon);
        closeButton = (ImageView) dialogView.findViewById(R.id.close);
        remarkEditText = (EditText) dialogView.findViewById(R.id.edit_remark);
        remarkSubmitView = (ImageView) dialogView.findViewById(R.id.remark_submit);
        feedCountText = (TextView) dialogView.findViewById(R.id.feed_count_text);

        nicknameView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        remarkSubmitView.setOnClickListener(this);
        expandButton.setOnClickListener(this);
        cardView.setOnClickListener(this);
        cardContainer.setOnClickListener(this);

        // Done on the keyboard goes to RemarkEditorActionListener, which saves the remark.
        remarkEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        remarkEditText.setOnEditorActionListener(new RemarkEditorActionListener(this));
        remarkEditText.addTextChangedListener(new RemarkTextWatcher(this));

        feedRecyclerView = (LoadMoreRecyclerView) dialogView.findViewById(R.id.feed_recycler_view);
        feedRecyclerView.setLoadMoreEnabled(true);
        feedRecyclerView.setLoadMoreListener(new LoadMoreListener(this));

        setDialogHeight(collapsedHeight);
        setupFeedList();
    }

    /**
     * reset goes back to page 1; otherwise the next page is requested. The page number changes
     * before the request, so WorldFeedCallback sees the value that matches its response.
     */
    final void loadFeeds(boolean reset) {
        if (reset) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        APIBusiness.getInstance().queryUserWorldFeedInPages(userId, pageIndex, new WorldFeedCallback
                (this));
    }

    /**
     * Hides every profile view and shows only the remark field and submit button, with focus and
     * the keyboard up, in a dialog sized to its content.
     */
    private void enterRemarkMode() {
        nicknameView.setVisibility(View.GONE);
        addressView.setVisibility(View.GONE);
        deviceModelView.setVisibility(View.GONE);
        batteryTextView.setVisibility(View.GONE);
        batteryIconView.setVisibility(View.GONE);
        networkIconView.setVisibility(View.GONE);
        networkNameView.setVisibility(View.GONE);
        editButton.setVisibility(View.GONE);
        followButton.setVisibility(View.GONE);
        messageButton.setVisibility(View.GONE);
        expandButton.setVisibility(View.GONE);
        notifyView.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        statusIconView.setVisibility(View.GONE);

        remarkEditText.setVisibility(View.VISIBLE);
        remarkSubmitView.setVisibility(View.VISIBLE);

        remarkEditText.requestFocus();
        KeyboardUtils.showKeyboard(context, remarkEditText);

        // Clearing isCompact stops refreshNotifyView from showing the feed notice while editing.
        isCompact = false;
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Undoes enterRemarkMode: it hides the keyboard, shows the profile views again, empties the
     * remark field and returns to the compact height.
     */
    final void exitRemarkMode() {
        KeyboardUtils.hideKeyboard(context, remarkEditText);

        nicknameView.setVisibility(View.VISIBLE);
        addressView.setVisibility(View.VISIBLE);
        deviceModelView.setVisibility(View.VISIBLE);
        batteryTextView.setVisibility(View.VISIBLE);
        batteryIconView.setVisibility(View.VISIBLE);
        networkIconView.setVisibility(View.VISIBLE);
        networkNameView.setVisibility(View.VISIBLE);
        editButton.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.VISIBLE);
        messageButton.setVisibility(View.VISIBLE);
        expandButton.setVisibility(View.VISIBLE);
        // The feed notice comes back only if the stored feed status asks for it.
        refreshNotifyView();
        closeButton.setVisibility(View.VISIBLE);
        statusIconView.setVisibility(View.VISIBLE);

        remarkEditText.setText("");
        remarkEditText.setVisibility(View.GONE);
        remarkSubmitView.setVisibility(View.GONE);

        isCompact = true;
        setDialogHeight(collapsedHeight);
    }

    /**
     * Cached details, if there are any, are bound at once so the dialog is filled before the
     * network reply. The request runs either way, and UserProfileDetailsCallback binds the fresh
     * copy.
     */
    private void loadDetails() {
        details = AccountManager.getUserDetails(userId);
        if (!ObjectUtils.isEmpty(details)) {
            bindDetails();
        }
        fetchDetails();
    }

    private void fetchDetails() {
        APIBusiness.getInstance().getFollowerDetailInfo(userId, new UserProfileDetailsCallback(this));
    }

    /**
     * Fills the card from details, so details must be non-empty. The name shown is mynickname if
     * set, else nickname, else a default string; the remark hint is built from the same name.
     */
    final void bindDetails() {
        JJChatApplication.getInstance().getImageLoader().displayImage(details.avatar, avatarView, ImageOptions.getPhotoOptions());
        String nickname;
        if (!ObjectUtils.isEmpty(details.mynickname)) {
            nickname = details.mynickname;
        } else {
            if (ObjectUtils.isEmpty(details.nickname)) {
                nickname = context.getString(R.string.user_default_nickname);
            } else {
                nickname = details.nickname;
            }
        }
        nicknameView.setText(nickname);
        EditTextUtils.setHint(remarkEditText, String.format(context.getString(R.string.set_remark_placeholder), nickname), 12);

        if (ObjectUtils.isEmpty(details.address)) {
            addressView.setText(R.string.location_default);
        } else {
            addressView.setText(details.address);
        }
        followedMe = GlobalDao.isFollowedMe(userId);
        boolean followed = AccountManager.isFollowed(details.userid);
        // After a follow tap the account already holds the tapped state, so isFollowing keeps the
        // state the first tap found and the change is still sent on close.
        if (pendingFollow == null) {
            isFollowing = followed;
        }
        // Follow icon: ic_like2 when each user follows the other, ic_like1 when only the current
        // user follows, and ic_followed otherwise.
        if (followed && followedMe) {
            followButton.setImageResource(R.drawable.ic_like2);
        } else if (followed) {
            followButton.setImageResource(R.drawable.ic_like1);
        } else {
            followButton.setImageResource(R.drawable.ic_followed);
        }

        if (ObjectUtils.isEmpty(details.devicemodel)) {
            deviceModelView.setText(R.string.commmon_unknow);
        } else {
            deviceModelView.setText(details.devicemodel);
        }

        if (!ObjectUtils.isEmpty(details.netname)) {
            networkNameView.setText(details.netname);
        } else {
            networkNameView.setText(R.string.network_default);
        }
        // An unreachable type, or any type other than wifi or cell, leaves the network icon as it
        // was.
        if (details.nettype != NetworkStatus.STATUS_UNRECHABLE) {
            if (NetworkStatus.STATUS_WIFI == details.nettype) {
                networkIconView.setImageResource(R.drawable.ic_network_wifi);
            } else if (NetworkStatus.STATUS_BEE == details.nettype) {
                networkIconView.setImageResource(R.drawable.ic_network_cell);
            }
        }
        int iconSize = DensityUtils.dpToPx(context, 20.0F);
        if (details.batterystate == 1) {
            chargingIconView.setVisibility(View.VISIBLE);
        } else {
            chargingIconView.setVisibility(View.GONE);
        }
        // A battery value of 0 shows the default text and no icon. Any other value is a fraction,
        // so 0.5 shows as 50%.
        if (details.battery == 0) {
            batteryTextView.setText(R.string.battery_default);
            batteryIconView.setImageResource(0);
        } else {
            batteryTextView.setText((int) (details.battery * 100) + "%");
            // the left padding sets how much of the battery icon looks filled
            int value;
            // At or below 0.2, the low icon gets a fixed left padding of 80% of iconSize.
            if (details.battery <= 0.2f) {
                batteryIconView.setImageResource(R.drawable.ic_battery_low);
                value = (int) (iconSize * 0.8f);
                batteryIconView.setPadding(value, 6, 6, 6);
            } else {
                int max;
                batteryIconView.setImageResource(R.drawable.ic_battery_normal);
                // value is the empty part of iconSize. With iconSize 40 px, battery 0.75 gives
                // value 10 and padding 20. Battery 0.25 gives 30; since 30 + 10 exceeds 32, it
                // drops to 20, giving padding 30. A full battery gives 0, which is raised to 1,
                // giving padding 11.
                value = (int) (iconSize * (1.0f - details.battery));
                if (value + 10 > iconSize * 0.8f) {
                    max = value - 10;
                } else if (value == 0) {
                    max = 1;
                } else {
                    max = value;
                }
                batteryIconView.setPadding(max + 10, 6, 6, 6);
            }
        }

        statusIconView.setImageResource(R.drawable.ic_online);
    }

    /**
     * Sets the feed notice from the stored feed status, but only in the compact view; expanded and
     * remark modes leave it hidden as they set it.
     */
    final void refreshNotifyView() {
        if (isCompact) {
            notifyView.setVisibility(AccountManager.isWorldFeedEnabled(userId) ? View.VISIBLE : View
                    .GONE);
        }
    }

    /**
     * Drops cached details so the next open refetches them. Sends follow or unfollow only if the
     * tapped state differs from the state before the first tap; otherwise a follow-changed event is
     * posted.
     */
    private void applyFollowState() {
        AccountManager.evictUserDetails(userId);
        // Example: if the user was following before the first tap, two taps leave pendingFollow
        // true, equal to isFollowing. No command is sent, and the sticky event is posted instead.
        if (pendingFollow != null && pendingFollow != isFollowing) {
            if (pendingFollow) {
                CmdSender.getInstance().follow(userId);
            } else {
                CmdSender.getInstance().unfollow(userId);
            }
            // Clearing pendingFollow lets the next bindDetails refresh isFollowing from the
            // account.
            pendingFollow = null;
        } else {
            if (remarkChanged) {
                remarkChanged = false;
            }
            EventBus.getDefault().postSticky(new EventFollowChanged(false));
        }
    }

    /**
     * Sets up a three-column grid with 1.5 dp spacing. While feedList is empty, it fills the list
     * from the local database query for this user, passing 100. It then requests page 1 from the
     * server.
     */
    private void setupFeedList() {
        feedAdapter = new SingleViewTypeAdapter<>(context, R.layout.item_world_feed,
                WorldFeedItemViewHolder.class);
        feedRecyclerView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(context, 3));
        feedRecyclerView.addItemDecoration(new OldGridSpacingItemDecoration(3, DensityUtils.dpToPx(context, 1.5f), true));
        feedRecyclerView.setAdapter(feedAdapter);
        feedAdapter.setItemClickListener(new WorldFeedClickListener(this));
        if (CollectionUtils.isEmpty(feedList)) {
            feedList = GlobalDao.queryWorldFeedByUserId(userId, 100);
            feedAdapter.setItems(feedList);
            feedRecyclerView.resetLoadMore();
        }
        // Page 1 from the network then replaces these local feeds in WorldFeedCallback.
        loadFeeds(true);
    }

    /**
     * Order matters here. Everything after needs context and userId, and dialogView must exist
     * before showDialog and bindViews. Registering with EventBus comes last, matching the
     * unregister in closeDialog.
     */
    public void show(Context context, String userId) {
        this.context = context;
        this.userId = userId;

        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_user_profile, null);

        showDialog();
        bindViews();
        loadDetails();
        EventBus.getDefault().register(this);
    }

    /**
     * Name or edit starts remark editing. Message opens the list whose choice is reported. Follow
     * toggles the pending follow state, expand toggles the feed grid, and submit saves or leaves
     * the remark. Taps on the card views match no case and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nickname:
            case R.id.edit:
                enterRemarkMode();
                break;
            case R.id.message:
                DialogUtils.showItemSelectDialog(context, new ItemSelectCallback(this));
                break;
            case R.id.follow:
                if (pendingFollow == null) {
                    // The first tap of this opening reads the account state into both fields, so
                    // isFollowing remembers where the toggling began; every tap then flips
                    // pendingFollow.
                    pendingFollow = isFollowing = AccountManager.isFollowed(userId);
                }
                if (pendingFollow) {
                    pendingFollow = false;
                } else {
                    pendingFollow = true;
                }
                // The account is updated at once so later reads and icons follow the tap, while
                // the server command waits for applyFollowState.
                if (pendingFollow) {
                    AccountManager.follow(userId);
                    if (followedMe) {
                        followButton.setImageResource(R.drawable.ic_like2);
                    } else {
                        followButton.setImageResource(R.drawable.ic_like1);
                    }
                } else {
                    AccountManager.unfollow(userId);
                    followButton.setImageResource(R.drawable.ic_like);
                }
                break;
            case R.id.expand:
                // The grid's visibility tells the current state: a hidden grid means the tap
                // expands.
                setExpanded(feedRecyclerView.getVisibility() == View.GONE);
                break;
            case R.id.remark_submit:
                // A typed remark is saved as Done saves it; an empty one only leaves edit mode.
                if (ObjectUtils.isEmpty(remarkEditText.getText().toString())) {
                    exitRemarkMode();
                } else {
                    remarkEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
                }
                break;
        }
    }

    /**
     * Closes the dialog when EventHideUserProfile is posted, for example by WorldFeedClickListener
     * after opening a feed.
     */
    @Subscribe
    public void onEvent(EventHideUserProfile event) {
        closeDialog(false);
    }
}

/*
 * Shows one user of the world list: name, address, badge, avatar and follow icon from that user's
 * details, plus a row of up to four square thumbnails of their feeds and a relative time. bind
 * stores the WorldUserEntity, then fills the user part from the AccountManager cache or, when
 * details are missing, starts a details request with WorldUserDetailsCallback. Thumbnails are
 * rebuilt from mWorldFeeds on every bind. Clicks on the friendship control and on each thumbnail
 * go to WorldFriendshipClickListener and WorldThumbClickListener, both given this holder.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.event.EventFetchForbiddonData;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.ImageUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.util.List;

public class WorldViewHolder extends BaseViewHolder<WorldUserEntity> {

    ImageView avatar;
    TextView nameText;
    TextView timeText;
    ImageView badgeIcon;
    ImageView friendIcon;
    ProgressBar progressBar;
    LinearLayout thumbContainer;
    /**
     * One LayoutParams instance, built in initViews, is set on every thumbnail this holder
     * creates.
     */
    RelativeLayout.LayoutParams thumbParams;
    TextView addressText;
    WorldUserEntity userEntity;

    public WorldViewHolder(Context context, View item, BaseAdapter adapter) {
        super(context, item, adapter);
    }

    @Override
    public void initViews() {
        avatar = (ImageView) itemView.findViewById(R.id.avatar_1);
        nameText = (TextView) itemView.findViewById(R.id.friends_name_1);
        addressText = (TextView) itemView.findViewById(R.id.world_user_address);
        timeText = (TextView) itemView.findViewById(R.id.send_time_1);
        badgeIcon = (ImageView) itemView.findViewById(R.id.badge_1);
        friendIcon = (ImageView) itemView.findViewById(R.id.a_new_friends);

        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_1);
        thumbContainer = (LinearLayout) itemView.findViewById(R.id.thumb_container);
        final int screenWidth = JJChatApplication.getInstance().screenSize.width;
        // 66 dp converted to pixels and rounded: at density 3.0 this is (int)(198 + 0.5) = 198, so
        // a 1080 px screen gives (1080 - 198) / 4 = 220 px per thumbnail side.
        final int spacing = (int) (66 * JJChatApplication.getInstance().screenSize.density + 0.5);

        final int length = (screenWidth - spacing) / 4;
        thumbParams = new RelativeLayout.LayoutParams(length, length);
        itemView.findViewById(R.id.world_user_friendship).setOnClickListener(new WorldFriendshipClickListener(this));
    }

    @Override
    public void bind(WorldUserEntity worldUserEntity) {
        userEntity = worldUserEntity;
        loadUser(worldUserEntity);
        showThumbnails(worldUserEntity.mWorldFeeds);
    }

    private void loadUser(WorldUserEntity worldUserEntity ) {
        FollowerDetailsResp.DataBean dataBean = AccountManager.getUserDetails(worldUserEntity.userId);
        // With cached details the view is filled at once; only without them is a network request
        // made, carrying the user id and entity read at bind time.
        if (!ObjectUtils.isEmpty(dataBean)) {
            showUserInfo(dataBean);
            worldUserEntity.mUserInfoDetails = dataBean;
        } else{
            final String userId = worldUserEntity.userId;
            APIBusiness.getInstance().getFollowerDetailInfo(userId, new WorldUserDetailsCallback(this, userId,
                    worldUserEntity));
        }
    }

    void showUserInfo(FollowerDetailsResp.DataBean dataBean) {
        // A disabled user (disable == 1) posts EventFetchForbiddonData with its id and leaves
        // every field of the row untouched.
        if(dataBean.disable == 1) {
            EventBus.getDefault().post(new EventFetchForbiddonData(dataBean.userid));
        } else {
            // The badge shows only when divided is above 10000, and an empty address gets a fixed
            // placeholder text instead.
            PictureHelper.setDisplayName(nameText, dataBean);

            // show badge
            badgeIcon.setVisibility(dataBean.divided > 10000 ? View.VISIBLE : View.GONE);

            // show address
            if(ObjectUtils.isEmpty(dataBean.address)) {
                addressText.setText("未公开位置");
            } else {
                addressText.setText(dataBean.address);
            }

            JJChatApplication.getInstance().getImageLoader().displayImage(dataBean.avatar, avatar, ImageOptions.getPhotoOptions());
            // follow_2 marks a user that AccountManager reports as followed; follow_1 marks any
            // other user.
            if (AccountManager.isFollowed(dataBean.userid)) {
                friendIcon.setImageResource(R.drawable.follow_2);
            } else {
                friendIcon.setImageResource(R.drawable.follow_1);
            }
        }
    }

    private void showThumbnails(List<WorldFeed> worldFeeds) {

        // Thumbnails from an earlier bind are removed first, since a recycled holder keeps its
        // children.
        thumbContainer.removeAllViews();

        if (CollectionUtils.isEmpty(worldFeeds)) {
            thumbContainer.setVisibility(View.GONE);
            timeText.setText("");
            return;
        }

        // thumbCount counts thumbnails added (at most four); feedIndex is the feed's index in the full list,
        // including skipped type "2" feeds, so a click opens the right feed.
        int thumbCount = 0, feedIndex = -1;

        for(WorldFeed worldFeed : worldFeeds) {

            // Type 2 feeds get no thumbnail but still advance feedIndex; for types [2, 4, 2, 6]
            // the thumbnails open feeds 1 and 3.
            if("2".equals(worldFeed.types))  {
                feedIndex++;
                continue;
            }

            feedIndex++;
            // Any type other than 4, 5 or 6 still gets an empty thumbnail cell and counts toward
            // the four.
            View itemView = JJChatApplication.getInstance().inflater.inflate(R.layout.item_world_user_thumb, null);
            ImageView thumb = (ImageView) itemView.findViewById(R.id.user_profile_photo_image);
            thumb.setLayoutParams(thumbParams);
            thumbContainer.addView(itemView);

            if("4".equals(worldFeed.types)) {
                JJChatApplication.getInstance().getImageLoader().displayImage(ImageUtils.MEDIA_HOST + worldFeed.file_img.replace("uploadfile/", ""), thumb, ImageOptions.getThumbOptions());

            } else if("5".equals(worldFeed.types)) {
                thumb.setImageResource(R.drawable.ic_default_profile);
                ImageView thumbType = (ImageView) itemView.findViewById(R.id.user_profile_thumb_type);
                thumbType.setImageResource(R.drawable.icon_music);
                thumbType.setVisibility(View.VISIBLE);
            } else if ("6".equals(worldFeed.types)) {
                thumb.setImageResource(R.drawable.ic_default_profile);
                ImageView thumbType = (ImageView) itemView.findViewById(R.id.user_profile_thumb_type);
                thumbType.setImageResource(R.drawable.icon_video);
                thumbType.setVisibility(View.VISIBLE);
                ImageUtils.loadVideoThumbnail(worldFeed.file_mp4, thumb);
            }

            itemView.setOnClickListener(new WorldThumbClickListener(this, feedIndex));

            thumbCount++;

            // The loop stops after four thumbnails, so later feeds are neither shown nor indexed.
            if (thumbCount >= 4) {
                break;
            }

        }

        // The container is hidden when every feed was type 2 and no child was added.
        if(thumbContainer.getChildCount() > 0) {
            thumbContainer.setVisibility(View.VISIBLE);
        } else {
            thumbContainer.setVisibility(View.GONE);
        }

        // The time comes from the list's first feed, whatever its type; a timeLong of 0 falls back
        // to parsing that feed's ISO time string.
        long time = worldFeeds.get(0).timeLong;

        if (time == 0) {
            time = DateUtils.parseIsoTime(worldFeeds.get(0).time);
        }

        timeText.setText(DateUtils.formatRelativeTime(context, time));

    }
}

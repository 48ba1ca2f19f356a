/*
 * Shows one square cell of a user's feed grid and picks its picture by the feed's types code.
 * Every bind first clears the thumbnail tag and puts the default profile drawable back, because
 * recycled cells keep their last image. Type 2 shows the posting user's avatar, from the
 * AccountManager cache or, when missing, through a details request with
 * WorldFeedUserDetailsCallback. Type 4 loads the feed image; types 5 and 6 show a music or video
 * badge, and type 6 also loads a video frame.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.db.WorldFeed;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ImageUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

public class WorldFeedItemViewHolder extends BaseViewHolder<WorldFeed> {

    private ImageView thumbnail;
    private ImageView typeIcon;

    public WorldFeedItemViewHolder(Context context, View item, BaseAdapter adapter) {
        super(context, item, adapter);
    }

    @Override
    public void initViews() {
        thumbnail = (ImageView) itemView.findViewById(R.id.profile_user_photo);
        typeIcon = (ImageView) itemView.findViewById(R.id.thumb_type);

        // A third of the screen width is set as both sides, matching the three columns of the grid
        // in UserProfileViewpagerViewHoder; for example, 1080 px gives 360 px cells.
        final int width = JJChatApplication.getInstance().screenSize.width / 3;
        final ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
        layoutParams.height = layoutParams.width = width;
        thumbnail.setLayoutParams(layoutParams);
    }

    @Override
    public void bind(final WorldFeed worldFeed) {
         thumbnail.setTag(null);
         thumbnail.setImageResource(R.drawable.ic_default_profile);
        if("2".equals(worldFeed.types)) {
            loadUserDetails(worldFeed.userid);
            typeIcon.setImageResource(0);
            typeIcon.setVisibility(View.GONE);
        } else if("4".equals(worldFeed.types)) {
            typeIcon.setImageResource(0);
            typeIcon.setVisibility(View.GONE);
            // The address drops every "uploadfile/" from file_img before MEDIA_HOST is prefixed,
            // so "uploadfile/a.jpg" becomes MEDIA_HOST + "a.jpg".
            JJChatApplication.getInstance().getImageLoader().displayImage(ImageUtils.MEDIA_HOST + worldFeed.file_img.replace("uploadfile/", ""), thumbnail, ImageOptions.getThumbOptions());
        } else if("5".equals(worldFeed.types)) {
            // Type 5 keeps the default drawable under the music badge.
            typeIcon.setImageResource(R.drawable.icon_music);
            typeIcon.setVisibility(View.VISIBLE);
        } else if ("6".equals(worldFeed.types)) {
            typeIcon.setImageResource(R.drawable.icon_video);
            typeIcon.setVisibility(View.VISIBLE);
            ImageUtils.loadVideoThumbnail(worldFeed.file_mp4, thumbnail);
        }
    }

    private void loadUserDetails(String userId) {
        FollowerDetailsResp.DataBean dataBean = AccountManager.getUserDetails(userId);
        if(!ObjectUtils.isEmpty(dataBean)) {
            loadAvatar(dataBean);
        } else {
            APIBusiness.getInstance().getFollowerDetailInfo(userId, new WorldFeedUserDetailsCallback(this));
        }
    }

    void loadAvatar(FollowerDetailsResp.DataBean followerResp) {
            JJChatApplication.getInstance().getImageLoader().displayImage(followerResp.avatar, thumbnail, ImageOptions.getPhotoOptions());
    }
}

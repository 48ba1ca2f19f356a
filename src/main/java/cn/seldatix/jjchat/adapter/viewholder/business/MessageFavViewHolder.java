/*
 * Shows a square thumbnail for one item in a favourites grid whose cells are a quarter of the
 * screen wide. Items of type "2" show the poster's avatar, taken from the AccountManager cache or
 * requested through the API with a callback that holds this holder. Other items show the attached
 * image, or else a dark tile with an audio or video play icon, checked in that order.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import cn.seldatix.jjchat.util.ImageUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp.DataBean;
import cn.seldatix.jjchat.util.ObjectUtils;

public class MessageFavViewHolder extends BaseViewHolder<MessageFeedMixEntity> {

    ImageView avatarView;
    ImageView typeIcon;

    public MessageFavViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(context, itemView, adapter);
    }

    @Override
    public void initView() {
        avatarView = (ImageView) itemView.findViewById(R.id.fav_image_view);
        typeIcon = (ImageView) itemView.findViewById(R.id.icon_type);

        // A quarter of the screen width; a 1080 px wide screen gives square cells of 270 px.
        int itemWidth = JJChatApplication.getInstance().screenSize.width / 4;
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();

        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;

        avatarView.setLayoutParams(layoutParams);
    }

    /**
     * Set only while binding type "2" items, from the cache lookup; null on a cache miss.
     */
    DataBean userDetail = null;

    @Override
    public void bindData(MessageFeedMixEntity item) {

        // The type is compared as a string, so a null type falls to the media branch.
        if ("2".equals(item.types)) {
            typeIcon.setVisibility(View.GONE);
            avatarView.setBackgroundColor(context.getResources().getColor(R.color.white_d8));
            userDetail = AccountManager.getUserDetails(item.userid);
            if (!ObjectUtils.isEmpty(userDetail)) {
                JJChatApplication.getInstance().getImageLoader().displayImage(userDetail.avatar, avatarView, ImageOptions.getPhotoOptions());
            } else {
                APIBusiness.getInstance().getFollowerDetailInfo(item.userid, new MessageFavDetailsCallback(this));
            }
        } else {
            // The type icon is hidden first and shown again only for audio or video.
            typeIcon.setVisibility(View.GONE);
            // If no image, audio or video file is present, the thumbnail keeps what the previous
            // bind left.
            if (!ObjectUtils.isEmpty(item.file_img)) {
                avatarView.setBackgroundColor(context.getResources().getColor(R.color.white_d8));
                // Every /uploadfile/ occurrence is removed from the stored path before MEDIA_HOST
                // is prepended; for example /uploadfile/a/b.jpg becomes MEDIA_HOST + a/b.jpg.
                JJChatApplication.getInstance().getImageLoader().displayImage(
                        ImageUtils.MEDIA_HOST + item.file_img.replace("/uploadfile/", ""), avatarView);
            } else if (!ObjectUtils.isEmpty(item.file_mp3)) {
                // Audio and video clear the image so an earlier photo does not stay behind the
                // play icon.
                avatarView.setBackgroundColor(context.getResources().getColor(R.color.black_26));
                avatarView.setImageResource(0);
                typeIcon.setImageResource(R.drawable.icon_audio_play);
                typeIcon.setVisibility(View.VISIBLE);
            } else if (!ObjectUtils.isEmpty(item.file_mp4)) {
                avatarView.setBackgroundColor(context.getResources().getColor(R.color.black_26));
                avatarView.setImageResource(0);
                typeIcon.setImageResource(R.drawable.icon_video_play);
                typeIcon.setVisibility(View.VISIBLE);
            }
        }
    }

}

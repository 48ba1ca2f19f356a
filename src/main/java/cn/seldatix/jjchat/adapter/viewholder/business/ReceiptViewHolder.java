/*
 * Shows a notification row for a received comment, like or favourite: the sender's avatar and
 * name, the relative time, a label and icon chosen by message type, and a thumbnail of the
 * attached media. Sender details come from the AccountManager cache or, on a miss, from an API
 * request whose callback receives this holder. Time, label and thumbnail are bound right away in
 * bindData, whether or not the sender's details were cached.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import cn.seldatix.jjchat.util.ImageUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp.DataBean;
import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

public class ReceiptViewHolder extends BaseViewHolder<ChatMsg> {

    ImageView avatarView;
    ImageView thumbView;
    TextView nicknameView;
    TextView timeView;
    TextView receiptTypeText;
    ImageView typeIcon;
    ImageView playIcon;

    public ReceiptViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(context, itemView, adapter);
    }

    /**
     * Fills only the sender's avatar and display name; bindData uses it for cached details.
     */
    void bindUser(DataBean userDetail) {
        JJChatApplication.getInstance().getImageLoader().displayImage(userDetail.avatar, avatarView, ImageOptions.getPhotoOptions());
        PictureHelper.setDisplayName(nicknameView, userDetail);
    }

    @Override
    public void initView() {

        avatarView = (ImageView) itemView.findViewById(R.id.msg_avatar_view);
        thumbView = (ImageView) itemView.findViewById(R.id.thumb_view);
        nicknameView = (TextView) itemView.findViewById(R.id.nickname_view);
        timeView = (TextView) itemView.findViewById(R.id.time_view);
        receiptTypeText = (TextView) itemView.findViewById(R.id.receipt_type_text);
        // The type icon sits under the overlay_icon id; label and icon are made visible once here,
        // and no code in this class hides them again.
        typeIcon = (ImageView) itemView.findViewById(R.id.overlay_icon);
        receiptTypeText.setVisibility(View.VISIBLE);
        typeIcon.setVisibility(View.VISIBLE);
        playIcon = (ImageView) itemView.findViewById(R.id.play_icon);
    }

    /**
     * Overwritten on each bind with the cache result, null on a miss.
     */
    DataBean userDetail = null;

    @Override
    public void bindData(ChatMsg item) {
        userDetail = AccountManager.getUserDetails(item.userid);
        if (!ObjectUtils.isEmpty(userDetail)) {
            this.bindUser(userDetail);
        } else {
            // bind nickname and avatar asynchronously
            APIBusiness.getInstance().getFollowerDetailInfo(item.userid, new ReceiptDetailsCallback(this));
        }

        // The time is formatted relative to now from the message's timestamp in milliseconds form.
        timeView.setText(DateUtils.formatRelativeTime(context, item.getTimeLong()));

        // Types "7", "12" and "13" map to comment, like and favourite; any other type keeps the
        // label and icon from the previous bind.
        if ("7".equals(item.types)) {
            receiptTypeText.setText(R.string.comment_received);
            typeIcon.setImageResource(R.drawable.icon_message);
        } else if ("12".equals(item.types)) {
            receiptTypeText.setText(R.string.liked_received);
            typeIcon.setImageResource(R.drawable.icon_thumb_up);
        } else if ("13".equals(item.types)) {
            receiptTypeText.setText(R.string.fav_received);
            typeIcon.setImageResource(R.drawable.icon_stared);
        }

        // The play icon is hidden first; an image is checked before audio and audio before video,
        // and with none of them the thumbnail is left unchanged.
        playIcon.setVisibility(View.GONE);
        if (!ObjectUtils.isEmpty(item.file_img)) {
            // Every /uploadfile/ occurrence is removed from the path before it is appended to
            // MEDIA_HOST, as in the other message holders.
            JJChatApplication.getInstance().getImageLoader().displayImage(
                    ImageUtils.MEDIA_HOST + item.file_img.replace("/uploadfile/", ""), thumbView);
        } else if (!ObjectUtils.isEmpty(item.file_mp3)) {
            // Audio and video show a placeholder image with the matching play icon over it.
            thumbView.setImageResource(R.drawable.bg_empty_status);
            playIcon.setImageResource(R.drawable.icon_audio_play);
            playIcon.setVisibility(View.VISIBLE);
        } else if (!ObjectUtils.isEmpty(item.file_mp4)) {
            thumbView.setImageResource(R.drawable.bg_empty_status);
            playIcon.setImageResource(R.drawable.icon_video_play);
            playIcon.setVisibility(View.VISIBLE);
        }
    }

}

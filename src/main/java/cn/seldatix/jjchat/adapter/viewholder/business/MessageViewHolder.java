/*
 * Renders one conversation row: the other user's avatar and name, the time of the first message,
 * an unread badge and a preview thumbnail by message type. bindData stores the conversation and
 * looks up the user's details in the AccountManager cache, calling bindUser at once on a hit or
 * requesting them with a callback given this holder and the conversation on a miss. Apart from
 * that lookup it counts unread messages, formats the time and fills the thumbnail for image, audio
 * and video messages. bindUser draws avatar previews from the userDetail field, not only from its
 * argument.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.BaseAdapter;
import cn.seldatix.jjchat.adapter.viewholder.BaseViewHolder;
import cn.seldatix.jjchat.db.ChatMsg;
import cn.seldatix.jjchat.entity.ChatMsgUserEntity;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp.DataBean;
import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.ui.recyleview.SlidingButtonView;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.ImageUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class MessageViewHolder extends BaseViewHolder<ChatMsgUserEntity> {

    ImageView avatarView;
    ImageView thumbView;
    TextView nicknameView;
    TextView timeView;
    TextView unreadBadge;
    ImageView overlayIcon;

    ChatMsgUserEntity conversation;

    public MessageViewHolder(Context context, View itemView, BaseAdapter adapter) {
        super(context, itemView, adapter);
    }

    /**
     * Fills avatar and name; the thumbnail shows the user's avatar when there are no messages or
     * the first message is type "2", and otherwise gets only a light background, since bindData
     * draws media previews.
     */
    final void bindUser(ChatMsgUserEntity messageUser, DataBean userDetail) {
        JJChatApplication.getInstance().getImageLoader().displayImage(userDetail.avatar, avatarView, ImageOptions.getPhotoOptions());
        PictureHelper.setDisplayName(nicknameView, userDetail);

        // Resets any tag left on the recycled thumbnail before it is drawn again.
        thumbView.setTag(null);

        if (!CollectionUtils.isEmpty(messageUser.mChatMsgs) && messageUser.mChatMsgs.size() > 0) {
            ChatMsg msgItem = messageUser.mChatMsgs.get(0);
            thumbView.setBackgroundColor(context.getResources().getColor(R.color.white_d8));

            if ("2".equals(msgItem.types)) {
                JJChatApplication.getInstance().getImageLoader().displayImage(this.userDetail.avatar, thumbView, ImageOptions.getPhotoOptions());
            }
        } else {
            JJChatApplication.getInstance().getImageLoader().displayImage(this.userDetail.avatar, thumbView, ImageOptions.getPhotoOptions());
        }
    }

    @Override
    public void initView() {

        avatarView = (ImageView) itemView.findViewById(R.id.msg_avatar_view);
        thumbView = (ImageView) itemView.findViewById(R.id.thumb_view);
        nicknameView = (TextView) itemView.findViewById(R.id.nickname_view);
        timeView = (TextView) itemView.findViewById(R.id.time_view);
        unreadBadge = (TextView) itemView.findViewById(R.id.unread_badge);
        overlayIcon = (ImageView) itemView.findViewById(R.id.overlay_icon);
    }

    /**
     * Static, so one map is shared by every instance of this holder; keyed by sliding row views,
     * initial capacity 6.
     */
    static HashMap<SlidingButtonView, Boolean> openedItems = new HashMap<SlidingButtonView, Boolean>(6);

    DataBean userDetail = null;

    @Override
    public void bindData(ChatMsgUserEntity item) {
        conversation = item;

        // Overwrites the field with the cache result, which is null on a miss.
        userDetail = AccountManager.getUserDetails(item.userId);
        if (!ObjectUtils.isEmpty(userDetail)) {
            this.bindUser(item, userDetail);
        } else {
            // On a miss the avatar and name are not cleared here and keep the previous bind's
            // values until the callback runs.
            APIBusiness.getInstance().getFollowerDetailInfo(item.userId, new MessageDetailsCallback(this, item));
        }

        // With no messages only the badge is hidden; the time, thumbnail and overlay keep what a
        // previous bind set.
        if (CollectionUtils.isEmpty(item.mChatMsgs) || item.mChatMsgs.size() <= 0) {
            unreadBadge.setVisibility(View.GONE);
        } else {
            // status 0 marks an unread message
            int unreadCount = 0;
            for (ChatMsg msg : item.mChatMsgs) {
                // Counts each message whose status is 0; for example statuses 0, 1, 0 give 2.
                unreadCount = msg.msgStatus.intValue() == 0 ? ++unreadCount : unreadCount;
            }

            // Counts above 99 show "..." instead of a number, so 100 shows "..." and 99 shows
            // "99".
            if (unreadCount > 99) {
                unreadBadge.setText("...");
                unreadBadge.setVisibility(View.VISIBLE);
            } else if (unreadCount > 0) {
                unreadBadge.setText(String.valueOf(unreadCount));
                unreadBadge.setVisibility(View.VISIBLE);
            } else {
                unreadBadge.setVisibility(View.GONE);
            }

            // The first list element decides the time and the preview.
            ChatMsg msgItem = item.mChatMsgs.get(0);
            timeView.setText(DateUtils.formatRelativeTime(context, msgItem.getTimeLong()));
            overlayIcon.setVisibility(View.GONE);
            // Type "2" previews are drawn by bindUser; here types "4" (image file), "5" (audio
            // icon) and "6" (video file) are handled, and any other type leaves the thumbnail
            // unchanged.
            if (!"2".equals(msgItem.types)) {
                if ("4".equals(msgItem.types)) {
                    thumbView.setTag(null);
                    // The path has every /uploadfile/ occurrence removed and is appended to
                    // MEDIA_HOST.
                    JJChatApplication.getInstance().getImageLoader().displayImage(
                            ImageUtils.MEDIA_HOST + msgItem.file_img.replace("/uploadfile/", ""), thumbView);
                } else if ("5".equals(msgItem.types)) {
                    thumbView.setTag(null);
                    thumbView.setImageResource(R.drawable.bg_empty_status);
                    overlayIcon.setImageResource(R.drawable.icon_audio_play);
                    overlayIcon.setVisibility(View.VISIBLE);

                } else if ("6".equals(msgItem.types)) {
                    // The placeholder is set before the thumbnail load is started from the
                    // message's video file.
                    thumbView.setImageResource(R.drawable.bg_empty_status);
                    overlayIcon.setImageResource(R.drawable.icon_video_play);
                    overlayIcon.setVisibility(View.VISIBLE);

                    ImageUtils.loadVideoThumbnail(msgItem.file_mp4, thumbView);
                }

                // Logs every non-type-2 first message at debug level.
                Logger.d("msgItem:%s", msgItem);
            }
        }
    }
}

/*
 * Receives recording callbacks for a friends row and turns a finished recording into a video
 * message to that row's friend. onStart and onRecordFinish post the start and stop EventOnRecord
 * events. The finish path also clears clickLocked, which FriendsLongClickListener set, and posts
 * EventRecord for FIRST_PAGE with true.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import org.greenrobot.eventbus.EventBus;

import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.event.EventOnRecord;
import cn.seldatix.jjchat.event.EventRecord;
import cn.seldatix.jjchat.entity.FollowUserIdsJson;
import cn.seldatix.jjchat.camera.CameraAgent.OnRecordListener;
import cn.seldatix.jjchat.util.ObjectUtils;

import java.io.File;

class FriendsRecordListener implements OnRecordListener {

    final FriendsViewHolder holder;

    FriendsRecordListener(FriendsViewHolder friendsViewHolder) {
        this.holder = friendsViewHolder;
    }

    /**
     * Neither a too-short recording nor progress updates are acted on here.
     */
    @Override
    public void tooShort() {

    }

    @Override
    public void onRecordUpdate(int time) {

    }

    @Override
    public void onRecordFinish(File file) {
        com.orhanobut.logger.Logger.d("onRecordFinish:%s", file.getPath());
        holder.clickLocked = false;
        EventBus.getDefault().post(EventOnRecord.createStop());
        EventBus.getDefault().post(new EventRecord(EventRecord.FIRST_PAGE, true));

        if (!ObjectUtils.isEmpty(file)) {
            // The recipient list is built from the holder's current friend id, and
            // FriendsMediaSendCallback gets this listener so it can reach the same holder.
            MessageSender.sendVideo(null,
                    FollowUserIdsJson.toJsonForUser(holder.user.friendid),
                    null,
                    file.getPath(),
                    "send media", 0,
                    new FriendsMediaSendCallback(this));
        }
    }

    @Override
    public void onStart() {
        EventBus.getDefault().post(EventOnRecord.createStart());
    }
}

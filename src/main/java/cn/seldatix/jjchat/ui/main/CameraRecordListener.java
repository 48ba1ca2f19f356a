/*
 * Connects CameraAgent recording callbacks to the fragment. Start and finish become EventOnRecord
 * start and stop events, and a finished file is sent as a video to userId alone.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.entity.FollowUserIdsJson;
import cn.seldatix.jjchat.event.EventOnRecord;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * Listener the video record.
 */
class CameraRecordListener implements CameraAgent.OnRecordListener {

    final CameraFragment fragment;

    /**
     * MediaSendCallback reads this to update that follower's sort index after the send.
     */
    String userId;

    public CameraRecordListener(CameraFragment f, String uid){
        fragment = f;
        userId = uid;
    }

    @Override
    public void tooShort() {
        Logger.d("record media too short.");
    }

    @Override
    public void onStart() {
        fragment.onEvent(EventOnRecord.createStart());
    }

    @Override
    public void onRecordUpdate(int progress) {

    }

    @Override
    public void onRecordFinish(File path) {
        // A null file skips the upload, but the stop event below is posted in both cases.
        if (!ObjectUtils.isNull(path)) {
            MessageSender.sendVideo(null, FollowUserIdsJson.toJsonForUser(userId), null, path.getPath(), "send media",
                    0, new MediaSendCallback(this));
        }
        fragment.onEvent(EventOnRecord.createStop());
    }

}

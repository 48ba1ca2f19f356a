/*
 * Turns camera recording events into activity calls. Start shows the shrinking progress bar, and
 * finish sends the video file and then closes through the stop state.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.event.EventOnRecord;

import java.io.File;

class RecordListener implements CameraAgent.OnRecordListener {

    final PhotoPostActivity activity;

    public RecordListener(PhotoPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.handleRecordState(EventOnRecord.createStart());
    }

    @Override
    public void onRecordUpdate(int time) {
    }

    @Override
    public void tooShort() {
        com.orhanobut.logger.Logger.d("record media too short.");
    }

    @Override
    public void onRecordFinish(File videoFile) {
        // The send runs in the background. The stop event then hides the progress bar and closes
        // the screen on the UI thread.
        activity.sendMediaFile(videoFile);
        activity.handleRecordState(EventOnRecord.createStop());
    }
}

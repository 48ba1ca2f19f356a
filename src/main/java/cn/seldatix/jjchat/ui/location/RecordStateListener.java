/*
 * Relays camera recording events to the fragment: a start raises a start state, and a finish sends
 * the recorded file and then raises a stop state.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.event.EventOnRecord;

import com.orhanobut.logger.Logger;

import java.io.File;

class RecordStateListener implements CameraAgent.OnRecordListener {

    final MsgDetailsWithLocationFragment fragment;

    public RecordStateListener(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.onRecordState(EventOnRecord.createStart());
    }

    @Override
    public void onRecordUpdate(int time) {
    }

    @Override
    public void onRecordFinish(File file) {
        // The file is handed off before the stop state is reported; progress updates are ignored,
        // and a too-short take is only logged.
        fragment.sendMediaFile(file);
        fragment.onRecordState(EventOnRecord.createStop());
    }

    @Override
    public void tooShort() {
        Logger.d("record media too short.");
    }
}

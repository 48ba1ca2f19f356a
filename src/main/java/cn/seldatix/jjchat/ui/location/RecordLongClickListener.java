/*
 * Long-press handler that arms recording on the fragment and starts camera video capture, creating
 * the shared record listener on first use.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.View;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.util.ObjectUtils;

class RecordLongClickListener implements View.OnLongClickListener {

    final MsgDetailsWithLocationFragment fragment;

    RecordLongClickListener(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // RecordTouchListener checks this flag when the finger lifts to decide whether to stop
        // recording.
        fragment.isRecordEnabled = true;   //设置为可以开启视频录制
        if (ObjectUtils.isEmpty(fragment.recordListener)) {
            fragment.recordListener = new RecordStateListener(fragment);
        }
        CameraAgent.getInstance().startRecord(fragment.recordListener);   //开始视频录制动作
        return false;
    }
}

/*
 * Touch handler that stops camera recording when the finger lifts, but only if a long press has
 * armed recording first.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.MotionEvent;
import android.view.View;

import cn.seldatix.jjchat.camera.CameraAgent;

class RecordTouchListener implements View.OnTouchListener {

    final MsgDetailsWithLocationFragment fragment;

    RecordTouchListener(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_UP == event.getAction() && fragment.isRecordEnabled) {
            //画面抬起时，如果是可以开启视频录制，则停止视频录制
            fragment.isRecordEnabled = false;
            CameraAgent.getInstance().stopRecord(fragment.recordListener);
            return true;
        }
        return false;
    }
}

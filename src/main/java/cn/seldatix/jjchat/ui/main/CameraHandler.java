package cn.seldatix.jjchat.ui.main;

import android.os.Handler;
import android.os.Message;

import cn.seldatix.jjchat.util.ObjectUtils;

class CameraHandler
    extends Handler
{

    final CameraFragment fragment;

    CameraHandler(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void dispatchMessage(Message message) {
        // The base dispatch runs first, then codes 274 and 275 are handled here.
        super.dispatchMessage(message);
        if ((274 == message.what)) {
            fragment.setFriendsVisible(false);
            return;
        }
        if ((275 == message.what)) {
            if (ObjectUtils.isNull(fragment.cameraAgent)) {
                return;
            }
            fragment.cameraAgent.autoFocus(new CameraAutoFocusCallback(this));
            // Repeats autofocus every 10000 ms (50 * 200) until the camera is null.
            fragment.uiHandler.sendEmptyMessageDelayed(275, 50 * 200);
        }
    }

}

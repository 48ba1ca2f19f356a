/*
 * Reacts to two of the camera fragment's message codes after normal dispatch: a touch timeout
 * hides the friends view, and a resume message starts autofocus.
 */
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
        super.dispatchMessage(message);
        if (CameraFragment.MESSAGE_CODE_TOUCH_TIMEOUT == message.what) {
            fragment.setFriendsVisible(false);
            return;
        }
        if (CameraFragment.MESSAGE_CODE_RESUME_CAMERA == message.what) {
            if (ObjectUtils.isNull(fragment.cameraAgent)) {
                return;
            }
            fragment.cameraAgent.autoFocus(new CameraAutoFocusCallback(this));
            // Posting the same code again after 50 × 200 = 10,000 ms repeats autofocus every ten
            // seconds; the loop stops once cameraAgent is null.
            fragment.uiHandler.sendEmptyMessageDelayed(CameraFragment.MESSAGE_CODE_RESUME_CAMERA, 50 * 200);
        }
    }

}

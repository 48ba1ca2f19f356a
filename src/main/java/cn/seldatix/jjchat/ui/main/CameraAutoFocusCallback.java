/*
 * Autofocus callback that CameraHandler hands to the camera on each resume tick; it ignores
 * whether focusing succeeded.
 */
package cn.seldatix.jjchat.ui.main;

import android.hardware.Camera;

class CameraAutoFocusCallback
    implements Camera.AutoFocusCallback
{

    final CameraHandler handler;

    CameraAutoFocusCallback(CameraHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // do nothing.
    }

}

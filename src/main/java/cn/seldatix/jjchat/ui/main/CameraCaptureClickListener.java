package cn.seldatix.jjchat.ui.main;

import android.view.View;

/**
 * Forwards a click to the fragment's switch-camera handler.
 */
class CameraCaptureClickListener
    implements View.OnClickListener
{

    final CameraFragment_ fragment;

    CameraCaptureClickListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSwitchCameraClick();
    }

}

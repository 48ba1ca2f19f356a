/*
 * Click listener that forwards any click to the fragment's onSwitchCameraClick, ignoring which
 * view was clicked.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraSwitchClickListener
    implements View.OnClickListener
{

    final CameraFragment_ fragment;

    CameraSwitchClickListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSwitchCameraClick();
    }

}

/*
 * Click listener that passes the clicked view to the camera fragment's openAppSettings; the
 * fragment reference is its only state.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraAudioPermissionClickListener
    implements View.OnClickListener
{

    final CameraFragment_ fragment;

    CameraAudioPermissionClickListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openAppSettings(view);
    }

}

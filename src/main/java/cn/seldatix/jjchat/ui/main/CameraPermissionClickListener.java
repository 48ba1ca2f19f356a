/*
 * Forwards a click to the camera fragment's openAppSettings, passing along the clicked view; no
 * other state is kept.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraPermissionClickListener
    implements View.OnClickListener
{

    final CameraFragment_ fragment;

    CameraPermissionClickListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.openAppSettings(view);
    }

}

/*
 * Click listener that passes each click on its view to the camera fragment's onCloseCameraClick.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraCloseClickListener implements View.OnClickListener {

    final CameraFragment_ fragment;
    CameraCloseClickListener(CameraFragment_ f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        fragment.onCloseCameraClick();
    }
}

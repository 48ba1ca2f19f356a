/*
 * Forwards a click on its view to the camera fragment's top-button handler, keeping only that
 * fragment reference.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraActionClickListener
    implements View.OnClickListener
{

    final CameraFragment_ fragment;

    CameraActionClickListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onTopButtonClick();
    }

}

/*
 * Click listener that hands the clicked view to the camera fragment's onRecordClick and does
 * nothing else.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraViewClickListener
    implements View.OnClickListener
{

    final CameraFragment_ fragment;

    CameraViewClickListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onRecordClick(view);
    }

}

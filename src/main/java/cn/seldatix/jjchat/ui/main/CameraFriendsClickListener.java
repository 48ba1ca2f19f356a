/*
 * Click listener that forwards any click on the view it is attached to straight to the fragment's
 * onFriendsClick, ignoring which view was clicked.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraFriendsClickListener implements View.OnClickListener {

    final CameraFragment_ fragment;
    CameraFriendsClickListener(CameraFragment_ f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        // The messages button forwards to onFriendsClick.
        fragment.onFriendsClick();
    }
}

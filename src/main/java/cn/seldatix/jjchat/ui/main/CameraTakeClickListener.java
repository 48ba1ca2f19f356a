package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraTakeClickListener implements View.OnClickListener {

    final CameraFragment_ fragment;
    CameraTakeClickListener(CameraFragment_ f){
        fragment = f;
    }
    @Override
    public void onClick(View v) {
        // The take button forwards to onFriendsClick.
        fragment.onFriendsClick();
    }
}

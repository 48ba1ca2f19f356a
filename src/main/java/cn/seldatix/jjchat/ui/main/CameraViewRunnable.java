package cn.seldatix.jjchat.ui.main;

import android.view.View;

/**
 * Posted task that applies the superclass blur to a friend view with the stored flag and url.
 */
class CameraViewRunnable
    implements Runnable
{

    final CameraFragment_ fragment;
    final View view;
    final boolean flag;
    final String url;

    CameraViewRunnable(CameraFragment_ fragment, View view, boolean flag, String url) {
        this.fragment = fragment;
        this.view = view;
        this.flag = flag;
        this.url = url;
    }

    @Override
    public void run() {
        CameraFragment_.callSuperApplyBlurToFriendView(fragment, view, flag, url);
    }

}

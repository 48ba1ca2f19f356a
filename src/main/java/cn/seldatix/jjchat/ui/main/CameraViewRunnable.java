package cn.seldatix.jjchat.ui.main;

import android.view.View;

/**
 * Posted task that applies the superclass blur to a friend view with the stored flag and user id.
 */
class CameraViewRunnable
    implements Runnable
{

    final CameraFragment_ fragment;
    final View view;
    final boolean fromRecordButton;
    final String userId;

    CameraViewRunnable(CameraFragment_ fragment, View view, boolean fromRecordButton, String userId) {
        this.fragment = fragment;
        this.view = view;
        this.fromRecordButton = fromRecordButton;
        this.userId = userId;
    }

    @Override
    public void run() {
        CameraFragment_.callSuperApplyBlurToFriendView(fragment, view, fromRecordButton, userId);
    }

}

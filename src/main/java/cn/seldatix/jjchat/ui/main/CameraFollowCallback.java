package cn.seldatix.jjchat.ui.main;

import android.view.View;

import cn.seldatix.jjchat.util.AnimationCallback;
import cn.seldatix.jjchat.util.ViewAnimations;

/**
 * First stage of the follow animation; carries view, fromRecordButton and userId to the second stage.
 */
class CameraFollowCallback implements AnimationCallback {
    final CameraFragment fragment;
    final View view;
    final boolean fromRecordButton;
    final String userId;

    CameraFollowCallback(CameraFragment f, View v, boolean fromRecordButton, String userId){
        fragment = f;
        view = v;
        this.fromRecordButton = fromRecordButton;
        this.userId = userId;
    }

    @Override
    public void onDone() {
        // When this animation ends, blurImage flies to the screen position in targetLocation;
        // CameraFollowAction runs after that.
        ViewAnimations.flyToTarget(fragment.blurImage, fragment.targetLocation, new CameraFollowAction(this));
    }
}

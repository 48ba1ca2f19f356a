/*
 * Runs after blurImage's fly-to-target animation and reads view, fromRecordButton and userId from
 * the first-stage CameraFollowCallback to call applyBlurToFriendView.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.util.AnimationCallback;

class CameraFollowAction implements AnimationCallback {

    final CameraFollowCallback parent;

    CameraFollowAction(CameraFollowCallback p){
        parent = p;
    }

    @Override
    public void onDone() {
        parent.fragment.applyBlurToFriendView(parent.view, parent.fromRecordButton, parent.userId);
    }
}

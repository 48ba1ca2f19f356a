/*
 * Runs after the opening animation. It marks the panel open, starts the camera (on the generated
 * fragment, 90 ms later), shows the overlay and dims the background to 0.9 alpha.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.util.AnimationCallback;

 class StartCameraCallback implements AnimationCallback {
    final MsgDetailsWithLocationFragment fragment;

    StartCameraCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onDone() {
        fragment.isPanelOpen = true;
        fragment.startCamera();
        fragment.setOverlayVisible(true);
        fragment.photoBounds = new int[2];
        // The record button's position on screen is written into the new two-element array, x
        // first and then y.
        fragment.recordButton.getLocationOnScreen(fragment.photoBounds);
        fragment.dimView.setAlpha(0.9f);
    }
}

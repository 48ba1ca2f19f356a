/*
 * Runs when the fade-out animation ends and puts the screen back in its closed state: it clears
 * the open flag, releases the camera at once, hides the overlay and makes the dim view
 * transparent.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.View;

import cn.seldatix.jjchat.util.AnimationCallback;

 class FadeOutCallback implements AnimationCallback {
    final MsgDetailsWithLocationFragment fragment;

    FadeOutCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onDone() {
        fragment.isPanelOpen = false;
        fragment.releaseCamera();
        fragment.setOverlayVisible(false);
        fragment.dimView.setAlpha(0f);
        // GONE rather than INVISIBLE, so the panel stops taking space in the layout.
        fragment.bottomPanel.setVisibility(View.GONE);
    }
}

/*
 * Closes the panel when a fade-out ends but releases the camera only later, through a runnable
 * posted on the panel's view.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.View;

import cn.seldatix.jjchat.util.AnimationCallback;

 class FadeOutDelayedCallback implements AnimationCallback {
    final MsgDetailsWithLocationFragment fragment;

    FadeOutDelayedCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onDone() {
        fragment.bottomPanel.setVisibility(View.GONE);
        fragment.isPanelOpen = false;
        fragment.setOverlayVisible(false);

        // The dim view is left at 0.05 alpha here, not at the 0 that FadeOutCallback sets.
        fragment.dimView.setAlpha(0.05f);
        // ResetRunnable releases the camera 90 ms after this point.
        fragment.bottomPanel.postDelayed(new ResetRunnable(this), 90);
    }
}

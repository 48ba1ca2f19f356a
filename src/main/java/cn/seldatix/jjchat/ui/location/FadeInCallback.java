package cn.seldatix.jjchat.ui.location;

import android.view.View;

import cn.seldatix.jjchat.util.AnimationCallback;

 /**
  * Runs after fade-in: it shows the panel, sets the dragging state and makes the dim view fully
  * opaque.
  */
 class FadeInCallback implements AnimationCallback {
    final MsgDetailsWithLocationFragment fragment;

    FadeInCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onDone() {
        fragment.bottomPanel.setVisibility(View.VISIBLE);
        fragment.isDragging = true;
        fragment.setOverlayVisible(true);
        fragment.dimView.setAlpha(1f);
    }
}

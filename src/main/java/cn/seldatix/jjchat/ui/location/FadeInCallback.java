package cn.seldatix.jjchat.ui.location;

import android.view.View;

import cn.seldatix.jjchat.util.AnimationCallback;

 /**
  * Runs after fade-in: it shows the panel, marks it open and makes the dim view fully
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
        fragment.isPanelOpen = true;
        fragment.setOverlayVisible(true);
        fragment.dimView.setAlpha(1f);
    }
}

/*
 * Runs after an animation ends. It resizes the photo view to a square whose sides are
 * recordButtonSize, then starts the photo-bounds animation, which the generated fragment posts to
 * the main thread.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.ViewGroup;

import cn.seldatix.jjchat.util.AnimationCallback;

 class LayoutCallback implements AnimationCallback {
    final MsgDetailsWithLocationFragment fragment;

    LayoutCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onDone() {
        ViewGroup.LayoutParams params = fragment.photoView.getLayoutParams();
        params.width = fragment.recordButtonSize;
        params.height = fragment.recordButtonSize;
        // The changed params take effect only once they are set back on the view.
        fragment.photoView.setLayoutParams(params);
        fragment.animatePhotoBounds();
    }
}

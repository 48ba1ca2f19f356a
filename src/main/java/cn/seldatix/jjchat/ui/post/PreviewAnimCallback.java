/*
 * When the reveal animation ends, flies the preview image toward the capture button's saved
 * position and then continues the chain through ViewAnimCallback.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.util.AnimationCallback;
import cn.seldatix.jjchat.util.ViewAnimations;

class PreviewAnimCallback implements AnimationCallback {

    final PhotoPostActivity activity;
    /**
     * Screen x,y of the capture button, filled by getLocationOnScreen in animatePreview.
     */
    final int[] location;

    PreviewAnimCallback(PhotoPostActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onDone() {
        ViewAnimations.flyToTarget(activity.previewImage, location, new ViewAnimCallback(this));
    }

}

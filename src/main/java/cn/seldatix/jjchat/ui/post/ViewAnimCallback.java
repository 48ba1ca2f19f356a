/*
 * After the preview image reaches the capture button, scales the shutter view in and leaves the
 * final step, closing the screen, to FinishCallback.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.util.AnimationCallback;
import cn.seldatix.jjchat.util.ViewAnimations;

class ViewAnimCallback implements AnimationCallback {

    final PreviewAnimCallback parent;

    ViewAnimCallback(PreviewAnimCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        ViewAnimations.showWithScale(parent.activity.shutterView,
                new FinishCallback(this));
    }
}

/*
 * Runs when the shutter scale animation ends in gallery mode and sends every selected photo, which
 * then closes the screen.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.util.AnimationCallback;

class SendPhotosCallback implements AnimationCallback {

    final PhotoPostActivity activity;

    SendPhotosCallback(PhotoPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.sendSelectedPhotos();
    }
}

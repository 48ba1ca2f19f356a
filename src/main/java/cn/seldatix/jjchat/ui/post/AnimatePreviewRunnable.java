package cn.seldatix.jjchat.ui.post;

import android.graphics.Bitmap;

/**
 * Runnable that, when run, passes the stored bitmap to the superclass animatePreview.
 */
class AnimatePreviewRunnable implements Runnable {
    final PhotoPostActivity_ activity;
    final Bitmap bitmap;

    /**
     * The bitmap is held by reference until run, so it reaches animatePreview exactly as it is
     * then.
     */
    AnimatePreviewRunnable(PhotoPostActivity_ activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        PhotoPostActivity_.callSuperAnimatePreview(activity, bitmap);
    }
}

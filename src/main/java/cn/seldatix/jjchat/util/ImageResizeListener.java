/*
 * Finishes a reveal animation by fixing the image view's layout to a size-by-size square, then
 * calls the callback. revealImage passes the reveal's final radius as that size.
 */
package cn.seldatix.jjchat.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.ImageView;

final class ImageResizeListener extends AnimatorListenerAdapter {
    final ImageView imageView;
    final int size;
    final AnimationCallback callback;

    ImageResizeListener(ImageView imageView, int size, AnimationCallback callback) {
        this.imageView = imageView;
        this.size = size;
        this.callback = callback;
    }

    @Override public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        imageView.clearAnimation();
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        imageView.setLayoutParams(lp);
        // The callback runs after the new layout params are set, so it sees the final size.
        imageView.requestLayout();
        if (null != callback) {
            callback.onDone();
        }
    }
}

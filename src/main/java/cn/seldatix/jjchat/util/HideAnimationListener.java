/*
 * Ends a view animation by hiding the container with GONE, detaching the animation, and then
 * calling the callback, so the callback sees the view already hidden. ViewAnimations.showWithScale
 * passes the same view as item and container; the start hook only logs.
 */
package cn.seldatix.jjchat.util;

import android.view.View;
import android.view.animation.Animation;

final class HideAnimationListener extends BaseAnimationListener {
    final View item;
    final View container;
    final AnimationCallback callback;

    HideAnimationListener(View item, View container, AnimationCallback callback) {
        this.item = item;
        this.container = container;
        this.callback = callback;
    }

    @Override public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        container.setVisibility(View.GONE);
        // Detaching removes the set that keeps fillAfter, so its end transformation no longer
        // applies to the view.
        container.setAnimation(null);
        if (null != callback) {
            callback.onDone();
        }
    }

    @Override public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        com.orhanobut.logger.Logger.d("on animation start");
        com.orhanobut.logger.Logger.d("item visible:%s", item.getVisibility());
    }
}

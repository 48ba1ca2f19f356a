/*
 * Applies each frame of the height animation started by animateRemoval to the swiped view. It
 * writes the animated Integer, produced by ofInt, into the shared layout params and reassigns them
 * so the view lays out again.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SwipeDismissTouchListener owner;
    final ViewGroup.LayoutParams params;
    CollapseUpdateListener(SwipeDismissTouchListener owner, ViewGroup.LayoutParams params) {
        this.owner = owner;
        this.params = params;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        params.height = (Integer) valueAnimator.getAnimatedValue();
        owner.view.setLayoutParams(params);
    }
}

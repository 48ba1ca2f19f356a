/*
 * Links the end of the slide-out animation to the height collapse: once the view has slid off, it
 * starts animateRemoval in the same direction.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DismissAnimationListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener listener;
    final boolean toRight;

    DismissAnimationListener(SwipeDismissTouchListener listener, boolean dismissRight) {
        this.listener = listener;
        this.toRight = dismissRight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        listener.animateRemoval(toRight);
    }
}

/*
 * Finishes a dismissal once the height collapse ends. It reports the dismissal through the owner's
 * callbacks, then restores the view's alpha, translation, rotation and captured height so the same
 * view can be shown and swiped again.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

class RestoreAnimationListener extends AnimatorListenerAdapter {
    final SwipeDismissTouchListener owner;
    final boolean toRight;
    final ViewGroup.LayoutParams params;
    final int originalHeight;

    RestoreAnimationListener(SwipeDismissTouchListener owner, boolean toRight, ViewGroup.LayoutParams params, int originalHeight) {
        this.owner = owner;
        this.toRight = toRight;
        this.params = params;
        this.originalHeight = originalHeight;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The callback runs before the reset, so it still sees the view collapsed and faded.
        owner.callbacks.onSwipeDismissed(owner.view, toRight, owner.token);

        // Reset view presentation
        owner.view.setAlpha(1f);
        owner.view.setTranslationX(0);
        owner.view.setRotation(0);
        params.height = originalHeight;
        owner.view.setLayoutParams(params);
    }
}

package cn.seldatix.jjchat.util;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing; subclasses override what they need.
 */
public class BaseAnimationListener implements Animation.AnimationListener {

    /**
     * Empty bodies let a subclass override one callback, such as onAnimationEnd, without stubbing
     * the other two.
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

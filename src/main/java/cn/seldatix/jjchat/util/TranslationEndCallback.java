/*
 * Forwards the end of an animator to an optional callback; slideWithFade attaches it to its
 * vertical slide.
 */
package cn.seldatix.jjchat.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class TranslationEndCallback extends AnimatorListenerAdapter {
    final AnimationCallback callback;

    TranslationEndCallback(AnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (null != callback) {
            callback.onDone();
        }
    }
}

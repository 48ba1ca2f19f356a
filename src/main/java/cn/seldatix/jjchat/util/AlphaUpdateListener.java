/*
 * Fades a second view in step with a translationY animation, using the fraction of the distance
 * covered as the opacity. When endY is 0 the view only fades out; otherwise it only fades in. The
 * result always stays between 0.05 and 0.9.
 */
package cn.seldatix.jjchat.util;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View view;
    final float startY;
    final float endY;

    AlphaUpdateListener(View view, float startY, float endY) {
        this.view = view;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (null == view) {
            return;
        }
        float process = Float.parseFloat(animation.getAnimatedValue().toString());
        // Example: startY 0, endY 300 and value 150 give 0.5; startY 300, endY 0 and value 150
        // also give 0.5, which the fade-out branch turns into 1 - 0.5.
        float alpha = Math.abs((process - startY) / (endY - startY));
        // Taking the min with the current alpha keeps a fade-out from brightening the view, and
        // taking the max keeps a fade-in from dimming it.
        if (endY == 0) {
            alpha = Math.min(view.getAlpha(), Math.min(0.9f, Math.max(0.05f, 1 - alpha)));
        } else {
            alpha = Math.max(view.getAlpha(), Math.min(0.9f, Math.max(0.05f, alpha)));
        }

        view.setAlpha(alpha);
    }
}

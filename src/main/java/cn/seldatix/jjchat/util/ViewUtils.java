package cn.seldatix.jjchat.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class ViewUtils {

    /**
     * The image keeps growing a little and shrinking back, around its centre.
     */
    public static void startPulse(ImageView imageView) {
        // Scales from 100% to 115% in both directions, about the view's own centre (pivot 0.5).
        ScaleAnimation pulse = new ScaleAnimation(1.0f, 1.15f, 1.0f, 1.15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(800);
        pulse.setRepeatCount(Animation.INFINITE);
        // REVERSE makes one 800 ms run grow and the next shrink, so a full pulse takes 1.6 s and
        // repeats until cleared.
        pulse.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(pulse);
    }

    /**
     * Shows an icon the layout keeps hidden.
     */
    public static void setupIcon(ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
    }
}

package cn.seldatix.jjchat.util;

import android.app.Activity;

import cn.seldatix.jjchat.R;

/**
 * Screen transitions, applied right after a screen is started or finished.
 */
public class ActivityUtils {

    /**
     * The new screen slides in from the right over the old one.
     */
    public static void applyOpenTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_slide_out);
    }

    /**
     * The finished screen slides out to the right, the one below comes back from the left.
     */
    public static void applyCloseTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * One screen fades into the next (the old one is finished).
     */
    public static void applySwitchTransition(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The new screen rises from the bottom; finishActivity lets it go down again.
     */
    public static void slideUpTransition(Activity activity) {
        // 0 keeps the screen below still while the new one rises.
        activity.overridePendingTransition(R.anim.dialog_slide_in_bottom, 0);
    }

    /**
     * Finishes only once, then sets the exit to slide down; a second call only sets the transition
     * again.
     */
    public static void finishActivity(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
        // Set after finish, when overridePendingTransition applies to the closing screen.
        activity.overridePendingTransition(0, R.anim.dialog_slide_out_bottom);
    }

    /**
     * Finishes the activity and every one below it in its task; a screen just started stays.
     */
    public static void finishAll(Activity activity) {
        activity.finishAffinity();
    }
}

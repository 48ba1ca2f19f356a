/*
 * Converts dp to pixels by screen density, rounding half up: density 2.0 and 10.3 dp give 21, and
 * a null context gives -1.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        if (null == context) return -1;
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }
}

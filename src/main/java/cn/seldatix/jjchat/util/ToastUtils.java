/*
 * Shows the given message as a short toast on the given context.
 */
package cn.seldatix.jjchat.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}

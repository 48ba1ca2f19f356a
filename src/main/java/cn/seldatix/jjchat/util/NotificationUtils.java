/*
 * Removes a shown notification by its id through the system notification service; other
 * notifications stay.
 */
package cn.seldatix.jjchat.util;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    public static void cancel(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(id);
    }
}

/*
 * Watches close-system-dialogs broadcasts and reacts according to the "reason" extra. A home-key
 * press goes to the application's home-key listener. Recent-apps and lock both post an
 * AppLeaveEvent on the default EventBus, and assist is only logged. Every such broadcast then
 * posts a CloseSystemDialogsEvent, whatever its reason. A single static receiver is shared by
 * register and unregister.
 */
package cn.seldatix.jjchat.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.event.AppLeaveEvent;
import cn.seldatix.jjchat.event.CloseSystemDialogsEvent;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public class HomeKeyWatcherReceiver extends BroadcastReceiver {

    private static HomeKeyWatcherReceiver receiver = null;

    public static void register(Context context){
        Logger.i("registerHomeKeyReceiver");
        // The receiver held is reused, so registering twice leaves one receiver, which unregister
        // reaches.
        if (receiver == null) {
            receiver = new HomeKeyWatcherReceiver();
        }
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(receiver,intentFilter);
    }

    public static  void unregister(Context context){
        Logger.i("unregisterHomeKeyReceiver");
        // The field is cleared, so a second call finds nothing to unregister.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.i("onReceive: action: " + action);
        // The filter admits only this action, but the check keeps other intents from posting
        // events.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

            String reason = intent.getStringExtra("reason");
            Logger.i("reason: " + reason);

            // Each comparison puts the constant first, so a missing (null) reason matches no
            // branch instead of throwing.
            if ("homekey".equals(reason)) {
                // 短按Home键
                Logger.i("homekey");
                JJChatApplication.getInstance().getHomeKeyListener().onHomeKeyPressed();

            }

            else if ("recentapps".equals(reason)) {
                // 长按Home键 或者 activity切换键
                Logger.i("long press home key or activity switch");
                // Recent-apps and lock trigger the same AppLeaveEvent, so subscribers cannot tell
                // them apart.
                EventBus.getDefault().post(new AppLeaveEvent());

            }

            else if ("lock".equals(reason)) {
                // 锁屏
                Logger.i("lock");
                EventBus.getDefault().post(new AppLeaveEvent());

            }

            else if ("assist".equals(reason)) {
                // Assist is logged but still falls through to the general event below.
                Logger.i("assist");

            }

            // Posted after any reason-specific handling, including for null or unrecognised
            // reasons.
            EventBus.getDefault().post(new CloseSystemDialogsEvent());


        }
    }
}

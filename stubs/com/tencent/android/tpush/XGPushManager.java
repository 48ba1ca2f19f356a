// Stand-in for the Tencent XG push SDK: registration gives this install a token, told to the callback and the app's receiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class XGPushManager {

    /**
     * The token belongs to the install: made on the first registration and kept in preferences.
     * The answer comes later on the main thread, first to the callback, then as a FEEDBACK
     * broadcast to the app's receiver.
     */
    public static void registerPush(Context context, final String account, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        String saved = prefs.getString("token", null);
        if (saved == null) {
            saved = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", saved).apply();
        }
        final String token = saved;
        if (XGPushConfig.debug) {
            Log.d("XGPush", "register account " + account + ", token " + token);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds with a local token; the XG SDK registers with its servers and
                // can call onFail.
                callback.onSuccess(token, 0);
                app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                        .setPackage(app.getPackageName())
                        .putExtra("operation", "register")
                        .putExtra("code", 0)
                        .putExtra("token", token)
                        .putExtra("account", account));
            }
        });
    }
}

/*
 * Registers for push notifications only while a user is logged in; otherwise it does nothing. It
 * first starts the push library's service, then registers under the current open id with debug
 * output off, and PushRegisterCallback logs the result.
 */
package cn.seldatix.jjchat.push;

import android.content.Context;
import android.content.Intent;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.XGPushService;

public class PushManager {

    public static void registerPush() {
        if (AccountManager.isLoggedIn()) {
            startPushService();

            String account = AccountManager.getCurrentOpenId();
            Context ctx = JJChatApplication.getInstance();
            XGPushConfig.enableDebug(ctx, false);
            // The open id is the account the push server binds this device to.
            XGPushManager.registerPush(ctx, account, new PushRegisterCallback());
        }
    }

    private static void startPushService() {
        Context ctx = JJChatApplication.getInstance();
        ctx.startService(new Intent(ctx, XGPushService.class));
    }
}

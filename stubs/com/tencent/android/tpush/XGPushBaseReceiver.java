// Stand-in for the Tencent XG push SDK: the app's push receiver base; turns the SDK's broadcasts into callbacks.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Two broadcasts reach the receiver (the actions of its manifest entry): PUSH_MESSAGE carries a
 * text message in the extra "content"; FEEDBACK carries the result of an operation, so far only
 * "register" (extras "code", "token", "account").
 */
public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only text messages and register results pass; the XG SDK also calls the unregister, tag
        // and notification callbacks.
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction()) && "register".equals(intent.getStringExtra("operation"))) {
            onRegisterResult(context, intent.getIntExtra("code", -1),
                    new XGPushRegisterResult(intent.getStringExtra("token"), intent.getStringExtra("account")));
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}

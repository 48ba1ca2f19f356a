/*
 * Receives callbacks from the XG push service, and only registration and text messages do
 * anything. A successful registration sends the device token to the server through APIBusiness,
 * with an XGTokenCallback for the reply. Text messages are only logged, and all other callbacks
 * are empty.
 */
package cn.seldatix.jjchat.broadcastreceiver;

import android.content.Context;

import cn.seldatix.jjchat.net.APIBusiness;

import com.orhanobut.logger.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 自定义接收器
 */
public class TGXGMessageReceiver extends XGPushBaseReceiver {


    @Override public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        // The log runs before the error check, so failed registrations are recorded too.
        Logger.d("XG register onRegisterResult: i:%d | result:%s", errorCode, xgPushRegisterResult.toString());

        // Only a successful registration (code 0) has a token to send.
        if (errorCode != 0) {
            return;
        }
        String token = xgPushRegisterResult.getToken();
        // The upload reply goes to XGTokenCallback, which only logs it. A failed upload is not
        // retried here.
        APIBusiness.getInstance()
                .setXGToken(token, new XGTokenCallback(this));
    }

    @Override public void onUnregisterResult(Context context, int errorCode) {

    }

    @Override public void onSetTagResult(Context context, int errorCode, String tagName) {

    }

    @Override public void onDeleteTagResult(Context context, int errorCode, String tagName) {

    }

    /**
     * The payload is only written to the debug log. It is not stored or shown.
     */
    @Override public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Logger.d("onTextMessage:%s", xgPushTextMessage.getContent());

    }

    @Override public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }
}

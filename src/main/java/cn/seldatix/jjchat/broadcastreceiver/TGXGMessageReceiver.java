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


    /**
     * Sends the push token to the server once registration finishes.
     */
    @Override public void onRegisterResult(Context context, int i, XGPushRegisterResult xgPushRegisterResult) {
        Logger.d("XG register onRegisterResult: i:%d | result:%s", i, xgPushRegisterResult.toString());

        // Only a successful registration (code 0) has a token to send.
        if (i != 0) {
            return;
        }
        String token = xgPushRegisterResult.getToken();
        APIBusiness.getInstance()
                .setXGToken(token, new XGTokenCallback(this));
    }

    @Override public void onUnregisterResult(Context context, int i) {

    }

    @Override public void onSetTagResult(Context context, int i, String s) {

    }

    @Override public void onDeleteTagResult(Context context, int i, String s) {

    }

    /**
     * Text messages are only logged.
     */
    @Override public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Logger.d("onTextMessage:%s", xgPushTextMessage.getContent());

    }

    @Override public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {

    }

    @Override public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {

    }
}

/*
 * Retrofit callback for the push-token upload started by TGXGMessageReceiver. Both outcomes only
 * write a debug log line, and nothing is retried or stored.
 */
package cn.seldatix.jjchat.broadcastreceiver;

import cn.seldatix.jjchat.net.response.SimpleResp;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class XGTokenCallback implements Callback<SimpleResp> {
    final TGXGMessageReceiver receiver;

    XGTokenCallback(TGXGMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override public void onFailure(Call<SimpleResp> call, Throwable t) {
        Logger.d("register xg token success");
    }

    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
        Logger.d("register xg token success");
    }
}

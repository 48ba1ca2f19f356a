/*
 * Logs the outcome of a message send: the body on success and the error body otherwise, while a
 * network failure is ignored.
 */
package cn.seldatix.jjchat.ui;

import cn.seldatix.jjchat.net.response.SimpleResp;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class SendMessageCallback implements Callback<SimpleResp> {
    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
        // Logged before the branch so every HTTP reply records whether it succeeded.
        Logger.d("send msg:%s", response.isSuccessful());

        if (response.isSuccessful()) {
            Logger.d("send msg success:%s", response.body().toString());
        } else {
            Logger.e("send msg error : %s", response.errorBody().toString());
        }
    }
}

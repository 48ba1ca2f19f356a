/*
 * Logs the result of sending a recorded video, either the response's success flag or the failure
 * message, and changes no activity state.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.net.response.SimpleResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendMediaCallback implements Callback<SimpleResp> {

    final PhotoPostActivity activity;

    SendMediaCallback(PhotoPostActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
        // isSuccessful is true only for 2xx codes. A non-2xx reply still arrives here, not in
        // onFailure.
        com.orhanobut.logger.Logger.d("send media message : %s", response.isSuccessful());
    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {
        com.orhanobut.logger.Logger.e("send media message : %s", t.getMessage());
    }

}

/*
 * Retrofit callback for sending a media message that only logs the outcome: the error message on
 * failure, or the success flag on a response.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.net.response.SimpleResp;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MediaSendCallback implements Callback<SimpleResp> {

    final MsgDetailsWithLocationFragment fragment;

    MediaSendCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {
        Logger.e("send media message : %s", t.getMessage());
    }

    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
        // A non-2xx response still arrives here, so it is logged as false, not as an error.
        Logger.d("send media message : %s", response.isSuccessful());
    }
}

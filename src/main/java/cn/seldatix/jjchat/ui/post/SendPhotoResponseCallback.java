/*
 * Response callback for one photo send. Both bodies are empty, so no send result reaches the
 * screen.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.net.response.SimpleResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SendPhotoResponseCallback implements Callback<SimpleResp> {

    /**
     * Held only as a reference; neither callback reads it.
     */
    final SendPhotoTask parent;

    SendPhotoResponseCallback(SendPhotoTask parent) {
        this.parent = parent;
    }


    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {

    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {

    }

}

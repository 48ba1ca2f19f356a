/*
 * Ends a photo send. Both outcomes clear the fragment's isTakingPicture through the parent
 * CameraPictureCallback and log the result, with success at debug level and errors at error level.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.net.response.SimpleResp;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Called after image send ok
 */
class ImageSendCallback implements Callback<SimpleResp> {
    final CameraPictureCallback parent;

    ImageSendCallback(CameraPictureCallback p){
        parent = p;
    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {
        parent.fragment.isTakingPicture = false;
        Logger.e("send msg:%s", t.getMessage());
        if (parent.fromRecordButton) {

        }
    }

    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
        // The flag is cleared before the response is checked, so any reply, even an HTTP error,
        // lets a new capture start.
        parent.fragment.isTakingPicture = false;
        Logger.d("send msg:%s", response.isSuccessful());
        if (response.isSuccessful()) {
            Logger.d("send msg success:%s", response.body().toString());
        } else {
            Logger.e("send msg error : %s", response.errorBody().toString());
        }
        if (parent.fromRecordButton) {

        }
    }
}

/*
 * Manual check of the follow call: follows the fixed user id 683959 through APIBusiness and logs
 * either the response body or the failure message.
 */
package cn.seldatix.jjchat.net;

import cn.seldatix.jjchat.net.response.SimpleResp;

import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class APITest {
    public static void follow() {
        APIBusiness.getInstance().follow("683959", new Callback<SimpleResp>() {
            @Override
            public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
                Logger.d("follow:" + response.body().toString());
            }

            @Override
            public void onFailure(Call<SimpleResp> call, Throwable t) {
                Logger.d("follow:" + t.getMessage());
            }
        });
    }
}

/*
 * Form-encoded POST endpoints for broadcast feeds, resolved against the base URL of whichever
 * Retrofit creates this service. Because they are POSTs, GlobalInterceptor appends openid and
 * token when a user is logged in.
 */
package cn.seldatix.jjchat.net;

import cn.seldatix.jjchat.net.response.WorldResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface TGSpecialAPIService {

    @FormUrlEncoded
    @POST("getbroadcast")
    Call<WorldResp> getBroadcast(@Field("time") String timestamp, @Field("isbackward") int isBackward);

    @FormUrlEncoded
        //历史广播
        //搜索对方user 的广播历史
    @POST("getuserallbroadcast")
    Call<WorldResp> queryUserWorldFeedInPages(@Field("userid") String userId, @Field("page") int page);

}

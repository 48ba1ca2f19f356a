/*
 * Retrofit callback for a user-details request: on success it stores the details on the fragment,
 * refreshes the shown name and avatar, and caches the details; otherwise it logs the error body.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;

import com.orhanobut.logger.Logger;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserDetailsCallback implements Callback<FollowerDetailsResp> {

    final MsgDetailsWithLocationFragment fragment;
    /**
     * This flag is passed unchanged to loadAvatar and is not read anywhere else in this class.
     */
    final boolean isFollow;

    UserDetailsCallback(MsgDetailsWithLocationFragment fragment, boolean isFollow) {
        this.fragment = fragment;
        this.isFollow = isFollow;
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable t) {
        Logger.e("get user details error:%s", t.getMessage());
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp> response) {
        if (response.isSuccessful()) {
            //返回用户信息，更新名称和头像
            fragment.followerDetails = response.body().data;

            fragment.bindFollowerName();
            fragment.loadAvatar(isFollow);

            // Caching runs after the UI update and uses the same object the fragment now holds.
            AccountManager.cacheUserDetails(fragment.followerDetails);
        } else {
            //请求用户信息失败
            try {
                // Reading the error body can throw IOException, hence the catch that prints the
                // stack trace.
                Logger.d("get user details on response error:%s", response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

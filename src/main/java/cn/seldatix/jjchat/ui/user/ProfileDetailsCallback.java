/*
 * Fills a profile fragment from the details request. A successful response's data is stored on the
 * fragment as userInfo and then bound to its views.
 */
package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.net.response.FollowerDetailsResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProfileDetailsCallback implements Callback<FollowerDetailsResp> {
    final UserProfileFragment fragment;

    ProfileDetailsCallback(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed request leaves the fragment as it was.
     */
    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp>
            response) {
        // An unsuccessful response is ignored as well.
        if (response.isSuccessful()) {
            // Unlike UserProfileDetailsCallback, this does not check for empty data before binding,
            // and it does not cache.
            this.fragment.userInfo = response.body().data;
            this.fragment.bindUserInfo();
        }
    }
}

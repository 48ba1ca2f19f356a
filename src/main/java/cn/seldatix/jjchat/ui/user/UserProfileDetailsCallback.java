/*
 * Handles the details request that the profile dialog starts. A successful response replaces the
 * dialog's details; non-empty details are also cached in the account store and bound, overwriting
 * what any cached copy showed.
 */
package cn.seldatix.jjchat.ui.user;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.util.ObjectUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserProfileDetailsCallback implements Callback<FollowerDetailsResp> {
    final UserProfileDialog owner;

    UserProfileDetailsCallback(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onFailure(Call<FollowerDetailsResp> call, Throwable th) {
    }

    @Override
    public void onResponse(Call<FollowerDetailsResp> call, Response<FollowerDetailsResp>
            response) {
        // Failures and unsuccessful responses change nothing, so any cached details stay on
        // screen.
        if (response.isSuccessful()) {
            owner.details = response.body().data;
            if (!ObjectUtils.isEmpty(owner.details)) {
                AccountManager.cacheUserDetails(owner.details);
                owner.bindDetails();
            }
        }
    }
}

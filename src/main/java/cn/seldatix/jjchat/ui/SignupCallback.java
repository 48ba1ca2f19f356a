package cn.seldatix.jjchat.ui;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.util.PrefsUtils;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.ui.main.MainActivity_;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the signup reply: code 103 (user disabled) opens the main screen locked;
 * a successful one stores the new credentials, any other refusal saves nothing.
 */
class SignupCallback implements Callback<SignupResp> {

    final IndexActivity activity;

    SignupCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<SignupResp> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<SignupResp> call, Response<SignupResp> response) {
        if (response.isSuccessful()) {
            // Code 103 means the user is disabled, so no token is saved.
            if(response.body().code == 103){
                MainActivity_.builder(activity).withOnForbidden(true).start();
            }else if(response.body().isSuccess()) {
                AccountManager.saveOpenIdToken(
                        response.body().data.openId,
                        response.body().data.token
                );
                // Stores the moment signup succeeded under key_register_time.
                PrefsUtils.putLong("key_register_time", System.currentTimeMillis());
            }
        }

    }
}

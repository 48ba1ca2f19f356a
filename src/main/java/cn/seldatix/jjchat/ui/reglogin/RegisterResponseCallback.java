/*
 * Handles the signup reply for the login index activity. A network failure or an unsuccessful HTTP
 * status hides progress and shows the buttons again. A successful reply either opens the main
 * screen flagged as forbidden, or stores the openId and token, records the registration time,
 * schedules the next start and updates the buttons.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.PrefsUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterResponseCallback implements Callback<SignupResp> {

    final RegLoginIndexActivity activity;

    RegisterResponseCallback(RegLoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<SignupResp> call, Throwable t) {
        activity.hideProgress();
        activity.showButtons();
    }

    @Override
    public void onResponse(Call<SignupResp> call, Response<SignupResp> response) {
        if (response.isSuccessful()) {
            // Code 103 (user disabled) skips saving credentials and opens the main screen locked,
            // without dismissing the loading state.
            if (response.body().code == 103) {
                MainActivity_.builder(activity).withOnForbidden(true).start();
            } else {
                AccountManager.saveOpenIdToken(response.body().data.openId, response.body().data.token);
                // The current time in epoch milliseconds is stored under key_register_time.
                PrefsUtils.putLong("key_register_time", System.currentTimeMillis());
                activity.scheduleStart();
                // true is passed only when the server returned a non-empty username.
                activity.updateButtons(!ObjectUtils.isEmpty(response.body().data.username));
            }
        } else {
            activity.hideProgress();
            activity.showButtons();
        }
    }
}

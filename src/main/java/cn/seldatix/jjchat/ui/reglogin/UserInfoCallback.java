/*
 * Updates the login screen from a short user-info reply for the entered username.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.net.response.UserShortInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserInfoCallback implements Callback<UserShortInfoResp> {

    final LoginActivity activity;

    UserInfoCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<UserShortInfoResp> call, Response<UserShortInfoResp> response) {
        // Unsuccessful replies and network failures leave the screen as it is.
        if (response.isSuccessful()) {
            // Code 119 resets the form: the not-registered message, the default avatar and an
            // invalid username, after which the submit state is recomputed.
            if (response.body().code == 119) {
                activity.tipView.setText(R.string.error_account_not_registered);
                activity.avatarView.setImageResource(R.drawable.ic_avatar_default);
                activity.usernameValid = false;
                activity.updateSubmitState();

            } else {
                activity.tipView.setText("");
                // Any other code clears the tip and loads the returned avatar into the avatar
                // view.
                activity.application.getImageLoader().displayImage(response.body().data.avatar, activity.avatarView);
            }
        }
    }

    @Override
    public void onFailure(Call<UserShortInfoResp> call, Throwable t) {

    }
}

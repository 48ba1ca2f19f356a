package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.net.response.UserShortInfoResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UsernameCheckCallback implements Callback<UserShortInfoResp> {

    final UsernameFocusListener focusListener;

    UsernameCheckCallback(UsernameFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onFailure(Call<UserShortInfoResp> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<UserShortInfoResp> call, Response<UserShortInfoResp> response) {
        if (response.isSuccessful()) {
            // Code 200 means an account already has this name (username_ok reads "already
            // registered"), so the name is not valid for a new account.
            if (response.body().code == 200) {
                this.focusListener.fragment.tipView.setText(R.string.username_ok);
                focusListener.fragment.usernameValid = false;
                // Refreshing the submit state here must not crash the network callback.
                try {
                    focusListener.fragment.updateSubmitState();
                } catch (Throwable throwable) {
                    // failures while refreshing the form state are ignored
                }
            } else if (response.body().code == 119) {
                // For code 119 the hint is only cleared; other codes and network failures leave
                // the form unchanged.
                this.focusListener.fragment.tipView.setText("");
            }
        }
    }
}

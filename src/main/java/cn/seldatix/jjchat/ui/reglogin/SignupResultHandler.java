/*
 * Listener for a signup started from the login screen. On success it marks registration done,
 * opens the main screen, finishes the other activities and stores the account and password. On
 * error it shows the message for the body's code in the tip view.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.net.ErrorMsg;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.util.ActivityUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import retrofit2.Response;

class SignupResultHandler implements SignupResultListener {

    final String account;
    final String password;
    final LoginActivity activity;

    SignupResultHandler(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(Response<SignupResp> response) {
        jonathanfinerty.once.Once.markDone("register");

        // The main screen is started before finishAll, and the login activity is closed last.
        MainActivity_.builder(activity).start();
        ActivityUtils.finishAll(activity);

        AccountManager.saveSignupWithAccount(true);
        AccountManager.saveCredentials(account, password);
        activity.closeActivity(false);
    }

    @Override
    public void onError(Response<SignupResp> response) {
        // unsuccessful HTTP responses carry no parsed body
        if (response.body() == null) {
            return;
        }
        // When no message comes back for the code, the tip text stays as it was.
        String errorMsg = ErrorMsg.getErrorMsg(response.body().code);
        if (!ObjectUtils.isNull(errorMsg)) {
            activity.tipView.setText(errorMsg);
        }
    }
}

/*
 * Handles a signup reply and reports the outcome to an optional listener. A successful HTTP reply
 * with code 103 restarts the main screen with a cleared task. Otherwise a body that reports
 * failure goes to onError, while a successful one saves the open id and token, calls onSuccess,
 * posts SignedInEvent and stores the register time. Unsuccessful HTTP replies go to onError, and
 * network failures take no action.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.event.SignedInEvent;
import cn.seldatix.jjchat.net.response.SignupResp;
import cn.seldatix.jjchat.ui.main.MainActivity_;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.PrefsUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignupCallback implements Callback<SignupResp> {

    SignupResultListener listener;

    /**
     * Time saved under key_register_time on success, taken when the callback is built.
     */
    long timestamp;

    public SignupCallback(SignupResultListener listener) {
        // Delegates to the timestamp constructor with the current time, then sets the listener.
        this(System.currentTimeMillis());

        this.listener = listener;
    }

    public SignupCallback(long timestamp) {
        super();

        this.timestamp = timestamp;

        // Zero means no time was given, so the current time replaces it.
        if (timestamp == 0) {
            this.timestamp = System.currentTimeMillis();
        }
    }

    @Override
    public void onResponse(Call<SignupResp> call, Response<SignupResp> response) {
        if (response.isSuccessful()) {
            if (response.body().code == 103) {
                // The listener is not called on this path.
                MainActivity_.builder(JJChatApplication.getInstance()).clearTask(true).start();

            } else {
                SignupResp resp = response.body();
                if (!resp.isSuccess()) {
                    if (!ObjectUtils.isNull(listener)) {
                        listener.onError(response);
                    }

                } else {
                    // Credentials are saved before the listener runs, so onSuccess sees the
                    // signed-in account.
                    AccountManager.saveOpenIdToken(resp.data.openId, resp.data.token);

                    if (!ObjectUtils.isNull(listener)) {
                        listener.onSuccess(response);
                    }

                    EventBus.getDefault().post(new SignedInEvent());
                    PrefsUtils.putLong("key_register_time", timestamp);

                    com.orhanobut.logger.Logger.d("register:%s", response.body().data.toString());
                }
            }
        } else {
            if (!ObjectUtils.isNull(listener)) {
                listener.onError(response);
            }
        }
    }

    @Override
    public void onFailure(Call<SignupResp> call, Throwable t) {

    }
}

/*
 * Handles the registration result sent from RegisterAccountFragment. When both the HTTP status and
 * the body report success, it posts ShowUserListToFollowEvent, hides the keyboard from the
 * password field and sends a greeting. When the body reports failure, the server code is mapped
 * through ErrorMsg and shown in the tip view.
 */
package cn.seldatix.jjchat.ui.reglogin;

import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.event.ShowUserListToFollowEvent;
import cn.seldatix.jjchat.net.ErrorMsg;
import cn.seldatix.jjchat.net.response.SimpleResp;
import cn.seldatix.jjchat.util.KeyboardUtils;
import cn.seldatix.jjchat.util.ObjectUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegisterResultCallback implements Callback<SimpleResp> {

    final RegisterAccountFragment fragment;

    RegisterResultCallback(RegisterAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<SimpleResp> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<SimpleResp> call, Response<SimpleResp> response) {
        // Success requires all three checks: a response exists, the HTTP status is successful and
        // the body reports success.
        if (response != null && response.isSuccessful() && response.body().isSuccess()) {
            EventBus.getDefault().post(new ShowUserListToFollowEvent());
            KeyboardUtils.hideKeyboard(fragment.getActivity(), this.fragment.passwordInput);
            MessageSender.sendGreeting();
        } else if (response != null && response.body() != null && !response.body().isSuccess()) {
            String errorMsg = ErrorMsg.getErrorMsg(response.body().code);
            // Codes with no mapped message leave the tip view unchanged instead of blanking it.
            if (!ObjectUtils.isEmpty(errorMsg)) {
                fragment.tipView.setText(errorMsg);
            }
        }
    }
}

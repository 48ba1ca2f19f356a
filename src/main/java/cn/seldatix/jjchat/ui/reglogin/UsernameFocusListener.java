/*
 * When the username field loses focus with text in it, asks the server whether the name is
 * available and hands the reply to UsernameCheckCallback. Regaining focus clears the tip text.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.util.ObjectUtils;

class UsernameFocusListener implements View.OnFocusChangeListener {

    final RegisterAccountFragment fragment;

    UsernameFocusListener(RegisterAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String username = fragment.usernameInput.getText().toString();
            // An empty name sends no request, so no tip appears until the user types.
            if (!ObjectUtils.isEmpty(username)) {
                APIBusiness.getInstance().checkUsernameAvaliable(username, new UsernameCheckCallback(this));
            }
        } else {
            this.fragment.tipView.setText("");
        }
    }
}

/*
 * Click listener bound to one login activity instance; set on the submit control, it hands every
 * click to that activity's submit handler.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {

    /**
     * Routes clicks to onSubmitClick.
     */
    final LoginActivity_ activity;

    LoginButtonClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSubmitClick();
    }
}

/*
 * Click listener bound to one login activity instance; set on a back control, it hands every click
 * to that activity.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {

    /**
     * Routes clicks to onBackClick.
     */
    final LoginActivity_ activity;

    LoginBackClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick();
    }
}

package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

class LoginActivityClickListener implements View.OnClickListener {

    /**
     * Routes clicks to onBackClick.
     */
    final LoginActivity_ activity;

    LoginActivityClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick();
    }
}

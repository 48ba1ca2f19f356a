/*
 * Forwards any click to the register activity's onRegisterClick, ignoring which view was clicked.
 */
package cn.seldatix.jjchat.ui;

import android.view.View;

class RegisterCancelClickListener implements View.OnClickListener {
    final RegisterActivity_ activity;

    RegisterCancelClickListener(RegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRegisterClick();
    }
}

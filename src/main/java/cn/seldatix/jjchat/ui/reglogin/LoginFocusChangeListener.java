/*
 * Checks the username when a field watched by this listener loses focus, and clears the tip text
 * when it gains focus.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

class LoginFocusChangeListener implements View.OnFocusChangeListener {

    final LoginActivity activity;

    LoginFocusChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.checkUsername(activity.usernameInput.getText().toString());

        } else {
            // Clearing on focus hides an earlier error message while the user edits again.
            activity.tipView.setText("");
        }
    }
}

/*
 * Watches one login text field and, after each edit, stores on the activity whether that field is
 * non-empty, shows non-empty text in bold, and asks the activity to refresh the submit control.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {

    /**
     * 0 selects the username field and 1 the password field; any other value only triggers the
     * submit refresh.
     */
    int fieldId;

    final LoginActivity activity;

    public LoginTextWatcher(LoginActivity activity, int fieldId) {
        this.activity = activity;
        this.fieldId = fieldId;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (fieldId == 0) {
            activity.usernameValid = (editable.length() > 0);

            if (activity.usernameValid) {
                activity.usernameInput.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            } else {
                activity.usernameInput.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }

        } else if (fieldId == 1) {
            activity.passwordValid = (editable.length() > 0);
            if (activity.passwordValid) {
                activity.passwordInput.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

            } else {
                activity.passwordInput.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }

        // Runs for every field id, so the submit state reflects both validity flags after any
        // edit.
        activity.updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}

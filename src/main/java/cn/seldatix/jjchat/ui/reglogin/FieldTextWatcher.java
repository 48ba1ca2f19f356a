/*
 * Watches one field of the registration form and, after each edit, marks that field valid when it
 * is non-empty and bolds its text while it is valid. fieldIndex selects the field: 0 is the
 * username and 1 is the password. Any other index changes no flag but still makes the fragment
 * recompute its submit state.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;

class FieldTextWatcher implements TextWatcher {

    final RegisterAccountFragment fragment;
    int fieldIndex;

    public FieldTextWatcher(RegisterAccountFragment fragment, int field) {
        this.fragment = fragment;
        this.fieldIndex = field;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, deleting the last character of the username leaves length 0, so
        // usernameValid becomes false and the typeface returns to normal.
        if (fieldIndex == 0) {
            this.fragment.usernameValid = editable.length() > 0;
            if (this.fragment.usernameValid) {
                this.fragment.usernameInput.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            } else {
                this.fragment.usernameInput.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        } else if (fieldIndex == 1) {
            this.fragment.passwordValid = editable.length() > 0;
            if (this.fragment.passwordValid) {
                this.fragment.passwordInput.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            }  else {
                this.fragment.passwordInput.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            }
        }
        // This runs for every edit, so the submit state always reflects the latest flags of both
        // fields.
        this.fragment.updateSubmitState();
    }
}

package cn.seldatix.jjchat.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the remark field of UserProfileDialog; the remark itself is saved on Done by
 * RemarkEditorActionListener.
 */
class RemarkTextWatcher implements TextWatcher {
    final UserProfileDialog owner;

    RemarkTextWatcher(UserProfileDialog dialog) {
        owner = dialog;
    }

    /**
     * All three callbacks are empty, so attaching this watcher changes nothing as the text is
     * edited.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

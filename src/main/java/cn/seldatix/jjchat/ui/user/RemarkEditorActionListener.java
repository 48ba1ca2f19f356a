/*
 * Saves the remark typed in the profile dialog when the keyboard's Done action fires. It updates
 * the shown name, sends the note, and drops the cached details.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.EditTextUtils;

class RemarkEditorActionListener implements TextView.OnEditorActionListener {
    final UserProfileDialog owner;

    RemarkEditorActionListener(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false, so the editor handles them as it normally would.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        String remark = owner.remarkEditText.getText().toString();
        // An empty remark is consumed, but nothing is saved and remark mode stays open.
        if (!ObjectUtils.isEmpty(remark)) {
            owner.nicknameView.setText(remark);
            CmdSender.getInstance().setFriendNote(owner.userId, remark);
            // Dropping the cached details makes the next profile load fetch them anew.
            AccountManager.deleteUserDetails(owner.userId);
            owner.exitRemarkMode();
            // exitRemarkMode has just emptied the field, so this hint, built from the new remark,
            // is what shows next time.
            EditTextUtils.setHint(owner.remarkEditText, String.format(owner.context
                    .getString(R.string.set_remark_placeholder), remark), 12);
            owner.remarkChanged = true;
        }
        return true;
    }
}

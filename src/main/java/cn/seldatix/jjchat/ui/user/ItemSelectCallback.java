/*
 * Reacts to a choice in the list dialog that the message button opens. It sends a report for the
 * profile's user with the chosen list index, then closes and dismisses the profile dialog.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.View;

import cn.seldatix.jjchat.command.CmdSender;
import com.afollestad.materialdialogs.MaterialDialog;

class ItemSelectCallback implements MaterialDialog.ListCallback {
    final UserProfileDialog owner;

    ItemSelectCallback(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View view, int index, CharSequence
            text) {
        CmdSender.getInstance().report(owner.userId, null, index);
        owner.closeDialog(false);
    }
}

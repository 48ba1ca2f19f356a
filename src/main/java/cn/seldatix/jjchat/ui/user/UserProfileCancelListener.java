/*
 * Handles a cancel, from back or an outside touch, by running the dialog's close steps with force
 * true, because the dialog is already closing.
 */
package cn.seldatix.jjchat.ui.user;

import android.content.DialogInterface;

class UserProfileCancelListener implements DialogInterface.OnCancelListener {
    final UserProfileDialog owner;

    UserProfileCancelListener(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.closeDialog(true);
    }
}

/*
 * Runs the dialog's close steps with force true when it is dismissed, so closeDialog does not
 * dismiss it a second time.
 */
package cn.seldatix.jjchat.ui.user;

import android.content.DialogInterface;

class UserProfileDismissListener implements DialogInterface.OnDismissListener {
    final UserProfileDialog owner;

    UserProfileDismissListener(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.closeDialog(true);
    }
}

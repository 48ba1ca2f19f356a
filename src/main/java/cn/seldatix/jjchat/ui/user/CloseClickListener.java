/*
 * Handles a tap on the close button by closing the profile dialog with force false, so the dialog
 * itself is also dismissed.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final UserProfileDialog owner;

    CloseClickListener(UserProfileDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(View view) {
        owner.closeDialog(false);
    }
}

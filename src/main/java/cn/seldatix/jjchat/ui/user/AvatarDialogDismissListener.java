/*
 * Passes the dialog's dismissal to dismissDialog(true), so the cached user state is cleared
 * however the dialog closed, without a second dismiss.
 */
package cn.seldatix.jjchat.ui.user;

import android.content.DialogInterface;

class AvatarDialogDismissListener
    implements DialogInterface.OnDismissListener
{

    final AvatarCameraDialog cameraDialog;

    AvatarDialogDismissListener(AvatarCameraDialog cameraDialog) {
        this.cameraDialog = cameraDialog;
    }

    public void onDismiss(DialogInterface dialogInterface) {
        cameraDialog.dismissDialog(true);
    }

}

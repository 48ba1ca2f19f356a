/*
 * Passes a dialog cancel to dismissDialog(true), which clears the cached user state without
 * calling dismiss() a second time.
 */
package cn.seldatix.jjchat.ui.user;

import android.content.DialogInterface;

class AvatarDialogCancelListener
    implements DialogInterface.OnCancelListener
{

    final AvatarCameraDialog cameraDialog;

    AvatarDialogCancelListener(AvatarCameraDialog cameraDialog) {
        this.cameraDialog = cameraDialog;
    }

    public void onCancel(DialogInterface dialogInterface) {
        cameraDialog.dismissDialog(true);
    }

}

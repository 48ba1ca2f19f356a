/*
 * Passes a click to dismissDialog(false), which clears the cached user state and then dismisses
 * the dialog itself.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.View;

class AvatarDialogClickListener
    implements View.OnClickListener
{

    final AvatarCameraDialog cameraDialog;

    AvatarDialogClickListener(AvatarCameraDialog cameraDialog) {
        this.cameraDialog = cameraDialog;
    }

    public void onClick(View view) {
        cameraDialog.dismissDialog(false);
    }

}

/*
 * Calls the owner dialog's openCamera, so that call can be handed to code that takes a Runnable.
 */
package cn.seldatix.jjchat.ui.user;

class OpenCameraRunnable implements Runnable {
    final AvatarCameraDialog owner;

    OpenCameraRunnable(AvatarCameraDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        owner.openCamera();
    }
}

package cn.seldatix.jjchat.ui.user;

/**
 * Reopens the camera when it is posted.
 */
class RefreshRunnable implements Runnable {
    final AvatarCameraDialog owner;

    RefreshRunnable(AvatarCameraDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        owner.openCamera();
    }
}

/*
 * Ties the camera to the lifetime of the preview surface. The camera opens when the surface is
 * created and stops when it is destroyed; size and format changes are ignored.
 */
package cn.seldatix.jjchat.ui.user;

import android.view.SurfaceHolder;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final AvatarCameraDialog owner;

    PreviewSurfaceCallback(AvatarCameraDialog dialog) {
        owner = dialog;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        owner.openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        owner.stopCamera();
    }
}

/*
 * Ties the camera to the lifetime of the preview surface. When the surface is created, the camera
 * is opened; the generated fragment does this on a delayed background task. When it is destroyed,
 * the preview is stopped and the camera agent released.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.SurfaceHolder;

 class SurfaceCallback implements SurfaceHolder.Callback {
    final MsgDetailsWithLocationFragment fragment;

    SurfaceCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
     
    /**
     * Changes to the surface's size or format are ignored.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        com.orhanobut.logger.Logger.e("surface view created");
        fragment.openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        com.orhanobut.logger.Logger.e("surface view destroyed");
        fragment.cameraAgent.stopPreview();
        fragment.cameraAgent.release();
    }
}

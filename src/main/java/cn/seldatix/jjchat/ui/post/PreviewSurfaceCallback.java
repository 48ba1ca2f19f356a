/*
 * Ties the camera preview to the SurfaceView's surface. When the surface is created, the camera
 * draws into it and previews; when it is destroyed, preview stops and the camera is released.
 */
package cn.seldatix.jjchat.ui.post;

import android.view.SurfaceHolder;

import cn.seldatix.jjchat.camera.CameraAgent;

class PreviewSurfaceCallback implements SurfaceHolder.Callback {

    final PhotoPostActivity activity;

    PreviewSurfaceCallback(PhotoPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // On its first pass, openCamera only opens the camera and registers this callback, leaving
        // preview setup to this point.
        CameraAgent.getInstance().initBehindPreview(activity, activity.previewSurface.getHolder());
        CameraAgent.getInstance().startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // finishPost unregisters this callback before releasing the camera itself.
        CameraAgent.getInstance().stopPreview();
        CameraAgent.getInstance().release();
    }

}

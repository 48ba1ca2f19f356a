/*
 * Ties the camera's lifetime to the preview surface. The camera opens with openCamera(false) when
 * the surface is created and is stopped and released when the surface is destroyed; size changes
 * are ignored.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.SurfaceHolder;

import com.orhanobut.logger.Logger;

/**
 * Called when the surface view ready.
 */
class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraFragment fragment;

    CameraSurfaceCallback(CameraFragment f){
        fragment = f;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.e("surface view created");
        //初始化相机
        fragment.openCamera(false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.e("surface view destroyed");
        //相机释放

        fragment.cameraAgent.stopPreview();
        // release comes after stopPreview, so the preview is stopped before the camera is freed.
        fragment.cameraAgent.release();
    }
}

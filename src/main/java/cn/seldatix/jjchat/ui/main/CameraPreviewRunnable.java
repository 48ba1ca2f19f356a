/*
 * Runnable that reopens the fragment's camera by calling openCamera(true) when run.
 */
package cn.seldatix.jjchat.ui.main;

class CameraPreviewRunnable implements Runnable {

    final CameraFragment fragment;

    CameraPreviewRunnable(CameraFragment f){
        fragment = f;
    }
    @Override
    public void run() {
        fragment.openCamera(true);
    }
}

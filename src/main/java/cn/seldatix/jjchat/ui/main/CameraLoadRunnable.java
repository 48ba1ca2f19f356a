package cn.seldatix.jjchat.ui.main;

class CameraLoadRunnable implements Runnable {
    final CameraFragment fragment;

    CameraLoadRunnable(CameraFragment f){
        fragment = f;
    }
    @Override
    public void run() {
        // Single-person mode has no surface callback, so the camera is opened here.
        fragment.openCamera(false);
    }
}

package cn.seldatix.jjchat.ui.main;

class CameraResetRunnable implements Runnable {
    final CameraFragment_ fragment;
    CameraResetRunnable(CameraFragment_ f){
        fragment = f;

    }
    @Override
    public void run() {
        // Resets the camera through CameraFragment_.resetCamera.
        CameraFragment_.resetCamera(fragment);
    }
}

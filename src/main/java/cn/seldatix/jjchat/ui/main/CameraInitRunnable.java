package cn.seldatix.jjchat.ui.main;

class CameraInitRunnable implements Runnable {
    final CameraFragment_ fragment;
    CameraInitRunnable(CameraFragment_ f){
        fragment = f;
    }
    @Override
    public void run() {
        // Starts camera setup through CameraFragment_.initCamera.
        CameraFragment_.initCamera(fragment);
    }
}

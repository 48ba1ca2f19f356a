/*
 * Runnable that, when run, calls CameraFragment_.callSuperUpdateCameraPermissionView for the
 * stored fragment.
 */
package cn.seldatix.jjchat.ui.main;

class CameraInitRunnable implements Runnable {
    final CameraFragment_ fragment;
    CameraInitRunnable(CameraFragment_ f){
        fragment = f;
    }
    @Override
    public void run() {
        CameraFragment_.callSuperUpdateCameraPermissionView(fragment);
    }
}

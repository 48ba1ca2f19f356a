/*
 * Runnable that, when run, calls CameraFragment_.callSuperShrinkRecordProgress for the stored
 * fragment.
 */
package cn.seldatix.jjchat.ui.main;

class CameraResetRunnable implements Runnable {
    final CameraFragment_ fragment;
    CameraResetRunnable(CameraFragment_ f){
        fragment = f;

    }
    @Override
    public void run() {
        CameraFragment_.callSuperShrinkRecordProgress(fragment);
    }
}

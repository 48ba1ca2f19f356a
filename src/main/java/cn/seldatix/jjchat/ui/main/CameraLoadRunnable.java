package cn.seldatix.jjchat.ui.main;

class CameraLoadRunnable implements Runnable {
    final CameraFragment fragment;

    CameraLoadRunnable(CameraFragment f){
        fragment = f;
    }
    @Override
    public void run() {
        // Loads camera data through CameraFragment.loadData.
        CameraFragment.loadData(fragment);
    }
}

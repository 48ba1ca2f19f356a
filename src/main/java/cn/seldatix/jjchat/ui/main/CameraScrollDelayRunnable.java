package cn.seldatix.jjchat.ui.main;

class CameraScrollDelayRunnable implements Runnable {

    final CameraSelectCallback parent;

    CameraScrollDelayRunnable(CameraSelectCallback c){
        parent = c;
    }
    @Override
    public void run() {
        // Reloads followers without asking the network again.
        parent.fragment.loadFollowers(false);
    }
}

package cn.seldatix.jjchat.ui.main;

/**
 * Posted task that calls the superclass camera-open with the given flag.
 */
class CameraToggleRunnable
    implements Runnable
{

    final CameraFragment_ fragment;
    final boolean flag;

    CameraToggleRunnable(CameraFragment_ fragment, boolean flag) {
        this.fragment = fragment;
        this.flag = flag;
    }

    @Override
    public void run() {
        CameraFragment_.callSuperLoadFollowers(fragment, flag);
    }

}

/*
 * Runnable wrapper that calls superStartCamera on the given fragment when run, so that call can be
 * posted for later.
 */
package cn.seldatix.jjchat.ui.location;

class StartCameraRunnable implements Runnable {

    final MsgDetailsWithLocationFragment_ fragment;

    StartCameraRunnable(MsgDetailsWithLocationFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.superStartCamera();
    }
}

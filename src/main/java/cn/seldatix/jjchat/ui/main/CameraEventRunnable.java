package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.event.EventTimedFlag;

/**
 * Posted task that hands the timed-flag event to the superclass handler.
 */
class CameraEventRunnable
    implements Runnable
{

    final CameraFragment_ fragment;
    final EventTimedFlag event;

    CameraEventRunnable(CameraFragment_ fragment, EventTimedFlag event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        CameraFragment_.callSuperOnEvent(fragment, event);
    }

}

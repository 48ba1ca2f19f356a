package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.event.EventNewMessage;

/**
 * Posted task that hands the new-message event to the superclass handler.
 */
class CameraEventRunnable
    implements Runnable
{

    final CameraFragment_ fragment;
    final EventNewMessage event;

    CameraEventRunnable(CameraFragment_ fragment, EventNewMessage event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void run() {
        CameraFragment_.callSuperOnEvent(fragment, event);
    }

}

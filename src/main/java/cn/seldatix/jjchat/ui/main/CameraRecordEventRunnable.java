/*
 * Holds one record event and, when run, passes it with the fragment to
 * CameraFragment_.callSuperOnEvent.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.event.EventOnRecord;

class CameraRecordEventRunnable implements Runnable {

    final CameraFragment_ fragment;
    final EventOnRecord event;

    CameraRecordEventRunnable(CameraFragment_ f, EventOnRecord e){
        fragment = f;
        event = e;

    }

    @Override
    public void run() {
        CameraFragment_.callSuperOnEvent(fragment, event);
    }
}

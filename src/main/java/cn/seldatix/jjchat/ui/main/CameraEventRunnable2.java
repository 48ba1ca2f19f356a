package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.event.EventOnRecord;

class CameraEventRunnable2 implements Runnable {

    final CameraFragment_ fragment;
    final EventOnRecord event;

    CameraEventRunnable2(CameraFragment_ f, EventOnRecord e){
        fragment = f;
        event = e;

    }

    @Override
    public void run() {
        CameraFragment_.callSuperOnEvent(fragment, event);
    }
}

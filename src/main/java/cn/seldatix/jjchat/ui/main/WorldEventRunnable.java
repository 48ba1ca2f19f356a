package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.event.EventTimedFlag;

/**
 * Hands a timed-flag event to the superclass's onEvent (WorldFragment_.callSuperOnEvent) when this runnable runs.
 */
class WorldEventRunnable implements Runnable {
    final WorldFragment_ fragment;
    final EventTimedFlag event;

    WorldEventRunnable(WorldFragment_ f, EventTimedFlag e) {
        fragment = f;
        event = e;
    }

    @Override
    public void run() {
        WorldFragment_.callSuperOnEvent(fragment, event);
    }
}

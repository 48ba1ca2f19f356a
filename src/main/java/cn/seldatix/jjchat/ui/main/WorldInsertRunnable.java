package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.event.EventTimedFlag;

/**
 * Hands a timed-flag event to WorldFragment_.handleTimedFlag when this runnable runs.
 */
class WorldInsertRunnable implements Runnable {
    final WorldFragment_ fragment;
    final EventTimedFlag event;

    WorldInsertRunnable(WorldFragment_ f, EventTimedFlag e) {
        fragment = f;
        event = e;
    }

    @Override
    public void run() {
        WorldFragment_.callSuperOnEvent(fragment, event);
    }
}

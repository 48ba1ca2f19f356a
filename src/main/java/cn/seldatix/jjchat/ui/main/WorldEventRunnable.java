package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.event.EventNewMessage;

/**
 * Hands a new-message event to the superclass's onEvent (WorldFragment_.callSuperOnEvent) when this runnable runs.
 */
class WorldEventRunnable implements Runnable {
    final WorldFragment_ fragment;
    final EventNewMessage event;

    /**
     * Both references are kept as given; the event handed in is the one delivered, however late
     * this runs.
     */
    WorldEventRunnable(WorldFragment_ f, EventNewMessage e) {
        fragment = f;
        event = e;
    }

    @Override
    public void run() {
        WorldFragment_.callSuperOnEvent(fragment, event);
    }
}

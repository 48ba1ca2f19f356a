/*
 * Carries a location-changed event onto the main thread. The generated fragment's event handler
 * posts it, and run passes the event to the base handler, not to the override, which would post it
 * again.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.event.EventLocationChanged;

 class EventRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;
    final EventLocationChanged event;

            EventRunnable(MsgDetailsWithLocationFragment_ fragment, EventLocationChanged event) {
                this.fragment = fragment;
                this.event = event;
            }
            
            @Override
            public void run() {
                fragment.superOnEvent(event);
            }
        }

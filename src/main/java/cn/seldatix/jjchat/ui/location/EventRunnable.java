package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.event.EventMessage;

 /**
  * Main-thread runnable that delivers an EventBus message to the base onEvent.
  */
 class EventRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;
    final EventMessage event;

            EventRunnable(MsgDetailsWithLocationFragment_ fragment, EventMessage event) {
                this.fragment = fragment;
                this.event = event;
            }
            
            @Override
            public void run() {
                fragment.superOnEvent(event);
            }
        }

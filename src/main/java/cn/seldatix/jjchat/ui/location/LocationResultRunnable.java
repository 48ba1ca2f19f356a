package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.event.EventOnRecord;

 /**
  * Main-thread runnable that hands a recording event to the base onRecordState.
  */
 class LocationResultRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;
    final EventOnRecord location;

            LocationResultRunnable(MsgDetailsWithLocationFragment_ fragment, EventOnRecord location) {
                this.fragment = fragment;
                this.location = location;
            }
            
            @Override
            public void run() {
                fragment.superOnRecordState(location);
            }
        }

/*
 * Carries a recording-state event onto the main thread. The generated fragment posts it, and run
 * passes the event to the base onRecordState, not to the override, which would post it again.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.event.EventOnRecord;

 class RecordStateRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;
    final EventOnRecord record;

            RecordStateRunnable(MsgDetailsWithLocationFragment_ fragment, EventOnRecord record) {
                this.fragment = fragment;
                this.record = record;
            }
            
            @Override
            public void run() {
                fragment.superOnRecordState(record);
            }
        }

package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.event.EventOnRecord;

/**
 * Runnable that, when run, passes one record event to the superclass handleRecordState.
 */
class RecordStateRunnable implements Runnable {
    final EventOnRecord event;
    final PhotoPostActivity_ activity;

    /**
     * One runnable per event, so each posted runnable hands its own event to handleRecordState.
     */
    RecordStateRunnable(PhotoPostActivity_ activity, EventOnRecord event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        PhotoPostActivity_.callSuperHandleRecordState(activity, event);
    }
}

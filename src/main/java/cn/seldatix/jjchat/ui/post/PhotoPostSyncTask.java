package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.event.EventOnRecord;

/**
 * Runnable that, when run, passes one record event to the superclass handleRecordState.
 */
class PhotoPostSyncTask implements Runnable {
    final EventOnRecord photo;
    final PhotoPostActivity_ activity;

    PhotoPostSyncTask(PhotoPostActivity_ activity, EventOnRecord photo) {
        this.activity = activity;
        this.photo = photo;
    }

    @Override
    public void run() {
        PhotoPostActivity_.callSuperHandleRecordState(activity, photo);
    }
}

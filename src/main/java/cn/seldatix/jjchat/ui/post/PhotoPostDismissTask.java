package cn.seldatix.jjchat.ui.post;

/**
 * Runnable that calls the activity's close when run.
 */
class PhotoPostDismissTask implements Runnable {
    final PhotoPostActivity_ activity;

    PhotoPostDismissTask(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.close();
    }
}

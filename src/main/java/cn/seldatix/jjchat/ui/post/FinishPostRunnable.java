package cn.seldatix.jjchat.ui.post;

/**
 * Runnable that calls the superclass finishPost when run.
 */
class FinishPostRunnable implements Runnable {
    final PhotoPostActivity_ activity;

    FinishPostRunnable(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // As a runnable, finishPost runs on whatever thread or handler this is posted to.
        PhotoPostActivity_.callSuperFinishPost(activity);
    }
}

package cn.seldatix.jjchat.ui.post;

/**
 * Runnable that, when run, shrinks the record progress bar one step through the superclass
 * shrinkProgress.
 */
class ShrinkProgressRunnable implements Runnable {
    final PhotoPostActivity_ activity;

    ShrinkProgressRunnable(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Each run makes a single call; nothing here posts the runnable again for the next step.
        PhotoPostActivity_.callSuperShrinkProgress(activity);
    }
}

package cn.seldatix.jjchat.ui.reglogin;

/**
 * Deferred call to showButtons.
 */
class RegLoginIndexRunnable implements Runnable {

    final RegLoginIndexActivity activity;

    RegLoginIndexRunnable(RegLoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showButtons();
    }
}

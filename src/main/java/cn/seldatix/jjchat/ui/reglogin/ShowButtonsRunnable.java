/*
 * Holds one index activity reference and calls showButtons on that instance each time it runs.
 */
package cn.seldatix.jjchat.ui.reglogin;

/**
 * Deferred call to showButtons.
 */
class ShowButtonsRunnable implements Runnable {

    final RegLoginIndexActivity activity;

    ShowButtonsRunnable(RegLoginIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showButtons();
    }
}

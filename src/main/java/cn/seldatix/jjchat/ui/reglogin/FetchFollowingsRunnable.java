/*
 * Runnable that scheduleRetry posts one second later to request the user's followings again.
 */
package cn.seldatix.jjchat.ui.reglogin;

class FetchFollowingsRunnable implements Runnable {

    final RegisterFollowFragment fragment;

    FetchFollowingsRunnable(RegisterFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.fetchFollowings();
    }
}

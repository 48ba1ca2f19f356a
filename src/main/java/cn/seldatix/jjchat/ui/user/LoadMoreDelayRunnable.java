/*
 * Posted with a delay by the load-more listener to switch off further loading on the feed list.
 */
package cn.seldatix.jjchat.ui.user;

class LoadMoreDelayRunnable implements Runnable {
    final LoadMoreListener owner;

    LoadMoreDelayRunnable(LoadMoreListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.owner.feedRecyclerView.setHasMore(false);
    }
}

package cn.seldatix.jjchat.adapter.viewholder.business;

/**
 * Turns off load-more on the holder's feed list.
 */
class LoadMoreDelayedTask implements Runnable {
    /**
     * The feed list is reached through this listener's holder.
     */
    final UserProfileLoadMoreListener owner;

    LoadMoreDelayedTask(UserProfileLoadMoreListener listener) {
        owner = listener;
    }

    @Override
    public void run() {
        owner.holder.feedList.setHasMore(false);
    }
}

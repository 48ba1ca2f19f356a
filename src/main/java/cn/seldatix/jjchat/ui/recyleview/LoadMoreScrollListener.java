/*
 * Scroll listener that asks the owning list for more data once the last adapter item comes into
 * view on a scroll that is not backward.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.support.v7.widget.RecyclerView;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final LoadMoreRecyclerView owner;

    LoadMoreScrollListener(LoadMoreRecyclerView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (owner.loadMoreListener != null && owner.loadMoreEnabled) {
            // Skips while a load is running or on a backward scroll. Calling setLoadingMore(true)
            // before onLoadMore blocks repeat calls until loadingMore is false again.
            if (!owner.loadingMore && dy >= 0) {
                if (owner.noMoreData == null || (owner.noMoreData != null && !owner.noMoreData)) {
                    int lastVisibleItem = owner.getLastVisiblePosition();
                    // With 20 items the last index is 19, so 19 + 1 == 20 fires the load, and that
                    // index is kept in loadMorePosition.
                    if (lastVisibleItem + 1 == owner.adapter.getItemCount()) {
                        owner.setLoadingMore(true);
                        owner.loadMorePosition = lastVisibleItem;
                        owner.loadMoreListener.onLoadMore();
                    }
                }
            }
        }
    }
}

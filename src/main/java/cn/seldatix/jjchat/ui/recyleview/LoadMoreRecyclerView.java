package cn.seldatix.jjchat.ui.recyleview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its OnLoadMoreListener for more items once the last item shows.
 * LoadMoreScrollListener watches the scrolling; the callers report back when a load ends.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    OnLoadMoreListener loadMoreListener;
    boolean loadMoreEnabled = false;
    // true from the moment a load is asked for until the caller reports its end
    boolean loadingMore = false;
    // null until the caller says whether more data exists
    Boolean noMoreData = null;
    int loadMorePosition;
    /**
     * The adapter last passed to setAdapter; null after setAdapter(null).
     */
    RecyclerView.Adapter adapter;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        // Each constructor adds its own listener, so exactly one is attached whichever constructor
        // is used.
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    /**
     * The adapter position of the last child laid out, which holds for the linear and grid lists
     * used here.
     */
    public int getLastVisiblePosition() {
        int count = getChildCount();
        // NO_POSITION when nothing is laid out; the last child also reports NO_POSITION while it
        // is being removed.
        return count == 0 ? NO_POSITION : getChildAdapterPosition(getChildAt(count - 1));
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Also ends a load still marked as running, so the next scroll to the end can ask again.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loadingMore = false;
    }

    public void setLoadingMore(boolean loadingMore) {
        // Setting true by hand holds off further requests until setHasMore, finishLoading,
        // resetLoadMore or setLoadMoreEnabled clears it.
        this.loadingMore = loadingMore;
    }

    /**
     * Ends the running load and records whether another page exists.
     */
    public void setHasMore(boolean hasMore) {
        // noMoreData is TRUE or FALSE from here on, null again only after resetLoadMore.
        noMoreData = !hasMore;
        loadingMore = false;
    }

    /**
     * Back to the first state: nothing loading and nothing known about more data.
     */
    public void resetLoadMore() {
        noMoreData = null;
        loadingMore = false;
    }

    public void finishLoading() {
        // Unlike setHasMore, what is known about more data stays as it was.
        loadingMore = false;
    }

    /**
     * Once the limit is reached no further load is asked for.
     */
    public void setReachLimit(boolean reachLimit) {
        // Leaves loadingMore as it is; true here matches setHasMore(false) without ending the
        // running load.
        noMoreData = reachLimit;
    }
}

package cn.seldatix.jjchat.widget.pullrefresh;

/**
 * The layout has already started moving to the refreshing position; call setRefreshing(false) to
 * end it.
 */
public interface OnRefreshListener {

    /**
     * Called when a pull is let go past the refresh distance.
     */
    void onRefresh();
}

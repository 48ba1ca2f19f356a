/*
 * Called by the scroll listener when the list reaches its last item.
 */
package cn.seldatix.jjchat.ui.recyleview;

public interface OnLoadMoreListener {

    void onLoadMore();
}

/*
 * On every scroll, in any direction and of any size, asks the header to update its visibility; the
 * dx and dy deltas are not used.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.support.v7.widget.RecyclerView;

class HeaderScrollListener extends RecyclerView.OnScrollListener {

    final RecyclerViewHeader header;

    HeaderScrollListener(RecyclerViewHeader header) {
        this.header = header;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        header.updateVisibility();
    }
}

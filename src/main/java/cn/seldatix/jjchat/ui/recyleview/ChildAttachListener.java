/*
 * Listens for child views leaving a RecyclerView's window and posts a DetachRunnable to that view,
 * so the header refresh runs on a later message-queue pass instead of inside the detach callback.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    final RecyclerViewHeader header;
    final RecyclerView recyclerView;

    ChildAttachListener(RecyclerViewHeader header, RecyclerView recyclerView) {
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Detaching can happen in the middle of a layout pass, and refreshing decorations there
        // would be refused, so the work is posted instead.
        recyclerView.post(new DetachRunnable(this));
    }

}

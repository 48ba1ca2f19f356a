/*
 * Holds one RecyclerView and keeps at most one attach listener, one scroll listener and one header
 * item decoration on it. Adding a new one replaces the old one, and clear removes all three. It
 * also forwards touch events and reports scroll offset, scroll range and whether the adapter has
 * items.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnChildAttachStateChangeListener;
import android.support.v7.widget.RecyclerView.OnScrollListener;
import android.view.MotionEvent;

class RecyclerViewHelper {

    @NonNull
    private final RecyclerView recyclerView;

    private OnChildAttachStateChangeListener attachListener;
    private OnScrollListener scrollListener;
    private HeaderItemDecoration itemDecoration;

    private RecyclerViewHelper(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static RecyclerViewHelper create(@NonNull RecyclerView recyclerView) {
        return new RecyclerViewHelper(recyclerView);
    }

    /**
     * RecyclerView refuses to invalidate decorations while it computes layout, so the call is
     * skipped then. Nothing here retries a skipped call.
     */
    final void refreshDecorations() {
        if (!recyclerView.isComputingLayout()) {
            recyclerView.invalidateItemDecorations();
        }
    }

    public final int getScrollOffset(boolean vertical) {
        return vertical ? recyclerView.computeVerticalScrollOffset()
                : recyclerView.computeHorizontalScrollOffset();
    }

    /**
     * Offsets are stored only while a decoration is attached. The refresh is posted, not run at
     * once, so it happens after any layout pass already under way.
     */
    public final void setOffsets(int verticalOffset, int horizontalOffset) {
        if (itemDecoration != null) {
            itemDecoration.setVerticalOffset(verticalOffset);
            itemDecoration.setHorizontalOffset(horizontalOffset);
            recyclerView.post(new RefreshRunnable(this));
        }
    }

    /**
     * Removing the previous listener first keeps at most one attached through this helper; the
     * same pattern holds for scroll listeners and decorations.
     */
    public final void addAttachListener(OnChildAttachStateChangeListener attachListener) {
        removeAttachListener();
        this.attachListener = attachListener;
        recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
    }

    public final void addScrollListener(OnScrollListener scrollListener) {
        removeScrollListener();
        this.scrollListener = scrollListener;
        recyclerView.addOnScrollListener(this.scrollListener);
    }

    public final void addItemDecoration(HeaderItemDecoration itemDecoration) {
        removeItemDecoration();
        this.itemDecoration = itemDecoration;
        // Index 0 inserts this decoration ahead of any decorations already on the view.
        recyclerView.addItemDecoration(this.itemDecoration, 0);

    }

    /**
     * False both when there is no adapter and when the adapter holds zero items.
     */
    public final boolean hasItems() {
        return recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() != 0;
    }

    public boolean interceptTouch(MotionEvent e) {
        return recyclerView.onInterceptTouchEvent(e);
    }

    /**
     * Gives how far the view can scroll: content length minus the view's own height or width. For
     * example, 1500 px of content in a view 1000 px tall gives 500.
     */
    public final int getScrollRange(boolean vertical) {
        return vertical ? recyclerView.computeVerticalScrollRange() - recyclerView.getHeight()
                : recyclerView.computeHorizontalScrollRange() - recyclerView.getWidth();
    }

    public final void removeItemDecoration() {
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
            itemDecoration = null;
        }
    }

    public boolean handleTouch(MotionEvent e) {
        return recyclerView.onTouchEvent(e);
    }

    public final void removeScrollListener() {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            scrollListener = null;
        }
    }

    public final void removeAttachListener() {
        if (attachListener != null) {
            recyclerView.removeOnChildAttachStateChangeListener(attachListener);
            attachListener = null;
        }
    }

    public final void clear() {
        removeItemDecoration();
        removeScrollListener();
        removeAttachListener();
    }
}

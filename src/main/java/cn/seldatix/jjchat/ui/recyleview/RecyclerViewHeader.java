/*
 * Header view that moves with a RecyclerView's scroll. attach wires scroll, decoration and
 * child-attach helpers, and layout passes the header's size plus margins to them. Each update
 * shifts the header by the list's scroll offset, or hides it once the list has left its start.
 * Touches meant for the list are intercepted and forwarded to it with corrected coordinates. The
 * caller's visibility is kept apart from the applied one.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The recyclerview header
 *
 */
public class RecyclerViewHeader extends RelativeLayout {
    /**
     * True between attach and detach. It guards touch and layout code from using the helpers while
     * they are null.
     */
    private boolean attached;

    private boolean intercepting;

    RecyclerViewHelper scrollDelegate;

    LayoutManagerWrapper layoutHelper;

    boolean vertical;

    private int touchOffset;

    /**
     * Visibility the caller requested. The applied visibility may be INVISIBLE while hidden is
     * true.
     */
    private int visibility = VISIBLE;

    private boolean hidden = false;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    final void updateVisibility() {
        // Hidden only when the list has items and is scrolled off its start, so an empty list
        // always shows the header.
        hidden = scrollDelegate.hasItems() && !layoutHelper.isAtStart();
        super.setVisibility(hidden ? INVISIBLE : visibility);
        if (!hidden) {
            int offset = computeOffset();
            if (vertical) {
                setTranslationY(offset);
            } else {
                setTranslationX(offset);
            }
        }
    }

    private void checkLayoutManager(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            throw new IllegalStateException("Be sure to attach " +
                    "RecyclerViewHeader after setting your RecyclerView's LayoutManager.");
        }
    }

    /**
     * For a normal layout the result is minus the scroll offset: scrolled 120 gives -120, and the
     * header moves up with the content. A reversed layout starts from the full scroll range
     * instead of 0.
     */
    private int computeOffset() {
        return (layoutHelper.isReverseLayout() ?
                scrollDelegate.getScrollRange(vertical) : 0)
                - scrollDelegate.getScrollOffset(vertical);
    }

    /**
     * Call this method to detach the header from its RecyclerView.
     */
    public final void detach() {
        if (attached) {
            attached = false;
            intercepting = false;
            scrollDelegate.clear();
            scrollDelegate = null;
            layoutHelper = null;
        }
    }

    /**
     * Call this method to attach your {@link RecyclerView} to this header.
     *
     * @param recyclerView
     * @throws IllegalStateException if the {@link RecyclerView}'s
     *                               {@link RecyclerView.LayoutManager} is not set.
     */
    public final void attach(@NonNull RecyclerView recyclerView) {
        // The check runs before detach, so a RecyclerView without a LayoutManager throws and
        // leaves any previous attachment in place.
        checkLayoutManager(recyclerView);
        detach();
        scrollDelegate = RecyclerViewHelper.create(recyclerView);
        layoutHelper = LayoutManagerWrapper.of(recyclerView.getLayoutManager());
        vertical = layoutHelper.isVertical();
        attached = true;

        scrollDelegate.addItemDecoration(new HeaderItemDecoration(this));
        scrollDelegate.addScrollListener(new HeaderScrollListener(this));
        scrollDelegate.addAttachListener(new ChildAttachListener(this,
                recyclerView));
    }

    /**
     * Returns the visibility requested by the caller, not the one currently applied.
     */
    @Override
    public final int getVisibility() {
        return visibility;
    }

    @Override
    @CallSuper
    public boolean onInterceptTouchEvent(MotionEvent event) {
        intercepting = attached && scrollDelegate.interceptTouch(event);
        if (intercepting && event.getAction() == MotionEvent.ACTION_MOVE) {
            // Offset captured when interception begins on a move. onTouchEvent uses it to cancel
            // out the header's own movement.
            touchOffset = computeOffset();
        }
        return intercepting || super.onInterceptTouchEvent(event);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && attached) {
            int horizontalMargin = 0;
            int verticalMargin = 0;
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams =
                        (ViewGroup.MarginLayoutParams) getLayoutParams();
                verticalMargin += marginParams.topMargin + marginParams.bottomMargin;
                horizontalMargin += marginParams.leftMargin + marginParams.rightMargin;
            }
            // Example: height 200 with top margin 10 and bottom margin 0 gives a vertical offset
            // of 210.
            scrollDelegate.setOffsets(verticalMargin + getHeight(), horizontalMargin + getWidth());

            updateVisibility();
        }
    }

    @Override
    @CallSuper
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean handled = false;
        if (intercepting) {
            // The event is shifted by how far the header has moved since interception, so the list
            // sees coordinates as if the header had stayed still. This branch returns false.
            int offset = touchOffset - computeOffset();
            int y = vertical ? offset : 0;
            int x = vertical ? 0 : offset;
            MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    event.getX() - x,
                    event.getY() - y,
                    event.getMetaState());
            scrollDelegate.handleTouch(newEvent);
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    @Override
    public final void setVisibility(int visibility) {
        this.visibility = visibility;
        // While hidden the request is only stored, and updateVisibility applies it when the header
        // shows again.
        if (!hidden) {
            super.setVisibility(this.visibility);
        }
    }
}

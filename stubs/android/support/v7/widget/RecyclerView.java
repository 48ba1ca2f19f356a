// Small replacement of the Android support library for this build: the framework's own RecyclerView does the work.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The nested types (Adapter, ViewHolder, LayoutManager, State, ...) come from the framework's copy.
 * ItemDecoration and OnScrollListener are declared again so that the code's overrides, which take
 * this RecyclerView, are the ones called; OnChildAttachStateChangeListener so it can be imported.
 */
public class RecyclerView extends com.android.internal.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnChildAttachStateChangeListener
            extends com.android.internal.widget.RecyclerView.OnChildAttachStateChangeListener {
    }

    public abstract static class ItemDecoration extends com.android.internal.widget.RecyclerView.ItemDecoration {

        public void onDraw(Canvas c, RecyclerView parent) {
        }

        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            super.getItemOffsets(outRect, itemPosition, parent);
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        /**
         * These framework-typed overrides are final and cast the parent to this RecyclerView so
         * that the overloads above run; the support library has no such methods.
         */
        @Override
        public final void onDraw(Canvas c, com.android.internal.widget.RecyclerView parent) {
            onDraw(c, (RecyclerView) parent);
        }

        @Override
        public final void getItemOffsets(Rect outRect, int itemPosition,
                com.android.internal.widget.RecyclerView parent) {
            getItemOffsets(outRect, itemPosition, (RecyclerView) parent);
        }

        @Override
        public final void getItemOffsets(Rect outRect, View view,
                com.android.internal.widget.RecyclerView parent, State state) {
            getItemOffsets(outRect, view, (RecyclerView) parent, state);
        }
    }

    public abstract static class OnScrollListener extends com.android.internal.widget.RecyclerView.OnScrollListener {

        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }

        @Override
        public final void onScrollStateChanged(com.android.internal.widget.RecyclerView recyclerView, int newState) {
            onScrollStateChanged((RecyclerView) recyclerView, newState);
        }

        @Override
        public final void onScrolled(com.android.internal.widget.RecyclerView recyclerView, int dx, int dy) {
            onScrolled((RecyclerView) recyclerView, dx, dy);
        }
    }
}

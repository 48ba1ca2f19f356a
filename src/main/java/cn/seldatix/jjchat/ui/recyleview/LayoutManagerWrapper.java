/*
 * Wraps a RecyclerView layout manager and answers span-count, at-start, reverse and orientation
 * queries the same way for a linear or a grid manager. At most one manager field is set, and each
 * query checks the fields in turn. Any other manager type is rejected when the wrapper is built.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class LayoutManagerWrapper {

    @Nullable
    private final LinearLayoutManager linearManager;
    @Nullable
    private final GridLayoutManager gridManager;
    @Nullable
    private final StaggeredGridLayoutManager staggeredManager;

    private LayoutManagerWrapper(@NonNull RecyclerView.LayoutManager layoutManager) {
        Class<?> layoutManagerClass = layoutManager.getClass();

        // The check is on the exact class, so subclasses of either manager are rejected. It also
        // keeps a GridLayoutManager, itself a LinearLayoutManager subclass, out of the linear
        // branch.
        if (layoutManagerClass == LinearLayoutManager.class) {
            linearManager = (LinearLayoutManager) layoutManager;
            gridManager = null;
            staggeredManager = null;
        } else if (layoutManagerClass == GridLayoutManager.class) {
            linearManager = null;
            gridManager = (GridLayoutManager) layoutManager;
            staggeredManager = null;
        } else {
            throw new IllegalArgumentException("Currently RecyclerViewHeader supports only" +
                    " LinearLayoutManager and GridLayoutManager.");
        }
    }

    public static LayoutManagerWrapper of(@NonNull RecyclerView.LayoutManager layoutManager) {
        return new LayoutManagerWrapper(layoutManager);
    }

    /**
     * A linear list has one item per row, so it counts as span 1. The final return is reached only
     * when neither field is set, which the constructor never allows.
     */
    public final int getSpanCount() {
        if (linearManager != null) {
            return 1;
        } else if (gridManager != null) {
            return gridManager.getSpanCount();
        }
        return 0;
    }

    /**
     * True only while adapter position 0 is the first visible item. An empty list reports
     * NO_POSITION (-1) and so gives false.
     */
    public final boolean isAtStart() {
        if (linearManager != null) {
            return linearManager.findFirstVisibleItemPosition() == 0;
        } else if (gridManager != null) {
            return gridManager.findFirstVisibleItemPosition() == 0;
        }
        return false;
    }

    public final boolean isReverseLayout() {
        if (linearManager != null) {
            return linearManager.getReverseLayout();
        } else if (gridManager != null) {
            return gridManager.getReverseLayout();
        }
        return false;
    }

    public final boolean isVertical() {
        if (linearManager != null) {
            return linearManager.getOrientation() == OrientationHelper.VERTICAL;
        } else if (gridManager != null) {
            return gridManager.getOrientation() == OrientationHelper.VERTICAL;
        }
        return false;
    }
}

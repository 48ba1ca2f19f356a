/*
 * Item decoration that offsets only the first row of items from the start edge, by amounts set
 * from outside, making room in front of them for the header.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class HeaderItemDecoration extends RecyclerView.ItemDecoration {

    final RecyclerViewHeader header;

    private int verticalOffset;
    private int horizontalOffset;
    private int spanCount;

    public HeaderItemDecoration(RecyclerViewHeader header) {
        this.header = header;
        // The span count is read once here, so a later change to the layout manager's span count
        // is not seen.
        spanCount = header.layoutHelper.getSpanCount();
    }

    public void setHorizontalOffset(int horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The first row is the first spanCount layout positions. With a span count of 3, positions
        // 0, 1 and 2 get the offset and position 3 does not.
        boolean isFirstRow = parent.getChildLayoutPosition(view) < spanCount;

        int topOffset = isFirstRow && header.vertical ? verticalOffset : 0;
        int leftOffset = isFirstRow && !header.vertical ? horizontalOffset : 0;

        // In a reverse layout the start edge is at the bottom or right, so the same offsets go on
        // those sides.
        if (header.layoutHelper.isReverseLayout()) {
            outRect.bottom = topOffset;
            outRect.right = leftOffset;
        } else {
            outRect.top = topOffset;
            outRect.left = leftOffset;
        }
    }
}

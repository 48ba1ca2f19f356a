package cn.seldatix.jjchat.adapter.oldlistview.recycleradapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spreads the gaps evenly across the columns of a grid.
 */
public class OldGridSpacingItemDecoration extends RecyclerView.ItemDecoration {
  private int spanCount;
  private int spacing;
  private boolean includeEdge;

  public OldGridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view); // item position
    // This assumes every item takes one span.
    int column = position % spanCount; // item column

    if (includeEdge) {
      // For example, span 3 and spacing 30: the left insets are 30, 20, 10 and the right insets
      // are 10, 20, 30, so every gap comes to 40 on both sides.
      outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
      outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

      if (position < spanCount) { // top edge
        outRect.top = spacing;
      }
      outRect.bottom = spacing; // item bottom
    } else {
      outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
      // Without edges: the left insets are 0, 10, 20 and the right insets are 20, 10, 0, so inner
      // gaps are 30 and the outer edges are 0.
      outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
      // Only rows after the first get a top gap.
      if (position >= spanCount) {
        outRect.top = spacing; // item top
      }
    }
  }
}

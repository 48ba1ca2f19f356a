package android.support.v7.recyclerview;

public final class R {
    /**
     * Each id here must equal its entry in R.styleable.RecyclerView, or lookups miss.
     */
    public static final class attr {
        public static final int layoutManager = 2130772230;
        public static final int reverseLayout = 2130772232;
        public static final int spanCount = 2130772231;
        public static final int stackFromEnd = 2130772233;
    }

    /**
     * These are resource ids, not sizes; resolve them through Resources before use.
     */
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361926;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131361927;
        public static final int item_touch_helper_swipe_escape_velocity = 2131361928;
    }

    public static final class styleable {
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
        /**
         * Each RecyclerView_* constant indexes this array, e.g. layoutManager 1 maps 2130772230;
         * reordering entries requires renumbering those indices.
         */
        public static final int[] RecyclerView = new int[]{16842948, 2130772230, 2130772231, 2130772232, 2130772233};
    }
}

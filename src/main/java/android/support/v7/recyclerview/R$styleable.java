package android.support.v7.recyclerview;

public final class R$styleable {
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

package android.support.v7.recyclerview;

/**
 * Each id here must equal its entry in R$styleable.RecyclerView, or lookups miss.
 */
public final class R$attr {
    public static final int layoutManager = 2130772230;
    public static final int reverseLayout = 2130772232;
    public static final int spanCount = 2130772231;
    public static final int stackFromEnd = 2130772233;
}

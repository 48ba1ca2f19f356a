package android.support.v7.recyclerview;

/**
 * These are resource ids, not sizes; resolve them through Resources before use.
 */
public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361926;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131361927;
    public static final int item_touch_helper_swipe_escape_velocity = 2131361928;
}

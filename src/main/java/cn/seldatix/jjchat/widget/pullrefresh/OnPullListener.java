package cn.seldatix.jjchat.widget.pullrefresh;

/**
 * TGPullRefreshLayout passes half the finger's travel, never below 0.
 */
public interface OnPullListener {

    /**
     * Called on each move of a pull, with how far the content is pulled down, in pixels.
     */
    void onPull(float distance);
}

/*
 * Receives a SwipeAwayFragment's swipe events: cancellation, vertical moves, progress and
 * dismissal direction.
 */
package cn.seldatix.jjchat.ui.swipefragment;

public interface SwipeAwayListener {
    void onSwipeCancelled();
    void onSwipeMove(float x);
    void onSwipeDismissed(boolean toRight);
    void onSwipeProgress(boolean directionLeft, float progress);
}

/*
 * Contract between SwipeDismissTouchListener and its owner: gesture notifications plus canSwipe,
 * which is asked at each touch-down whether to track the gesture.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.view.View;

public interface SwipeCallbacks {
    void onSwipeCancelled();
    void onSwipeMove(float x);
    void onSwipeDismissed(View view, boolean toRight, Object token);
    void onSwipeProgress(boolean directionLeft, float progress);
    boolean canSwipe(Object token);
}

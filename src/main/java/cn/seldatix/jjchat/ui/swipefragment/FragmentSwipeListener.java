/*
 * Adapts touch-listener callbacks to a SwipeAwayFragment. Cancel, move and progress are passed on
 * to the fragment's optional SwipeAwayListener and skipped when none is set. Whether a gesture may
 * be tracked is read from the fragment's swipeEnabled flag at each touch-down.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.view.View;

import cn.seldatix.jjchat.util.ObjectUtils;

class FragmentSwipeListener implements SwipeCallbacks {
    final SwipeAwayFragment fragment;
    FragmentSwipeListener(SwipeAwayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeCancelled() {
        if (!ObjectUtils.isEmpty(fragment.swipeListener))
            fragment.swipeListener.onSwipeCancelled();
    }

    @Override
    public void onSwipeMove(float x) {
        if (!ObjectUtils.isEmpty(fragment.swipeListener))
            fragment.swipeListener.onSwipeMove(x);
    }

    @Override
    public void onSwipeDismissed(View view, boolean toRight, Object token) {
        // The fragment is removed, with state loss allowed, only when shouldDismiss returns false,
        // and the base implementation always returns false; an override that returns true keeps
        // the fragment and sends no listener notification.
        if (!fragment.shouldDismiss(toRight)) {
            fragment.dismissFragment(true);
            if (!ObjectUtils.isEmpty(fragment.swipeListener))
                fragment.swipeListener.onSwipeDismissed(toRight);
        }
    }

    @Override
    public void onSwipeProgress(boolean directionLeft, float progress) {
        if (!ObjectUtils.isEmpty(fragment.swipeListener))
            fragment.swipeListener.onSwipeProgress(directionLeft, progress);
    }

    @Override
    public boolean canSwipe(Object token) {
        return fragment.swipeEnabled;
    }
}

/*
 * Turns drags on a view into swipe-to-dismiss gestures. Touch-down starts a VelocityTracker if the
 * callbacks allow it; a move past the slop then begins either a horizontal swipe, which
 * translates, rotates and reports progress, or a vertical drag, which is reported as moves;
 * touch-up either dismisses or animates the view back. A dismissal chains three steps: a slide-out
 * animation, DismissAnimationListener starting animateRemoval, and RestoreAnimationListener
 * reporting onSwipeDismissed and resetting the view. Fields such as downX, swiping, touchOffset
 * and the tracker hold one gesture's state and are cleared when a tracked gesture ends.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A {@link View.OnTouchListener} that can be used to perform swipe-to-dismiss gestures on any
 * view.
 * <p/>
 * <p>When the user performs a swipe-to-dismiss gesture, the {@link SwipeCallbacks} are
 * notified so the view can be dismissed and associated resources cleaned up.</p>
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private long animationDuration;

    // Transient properties
    private float downX;
    private float downY;
    private boolean swiping;
    private int swipingSlop;
    Object token;
    /**
     * Direction of the latest progress report, true for rightward travel; up and cancel set it
     * back to null.
     */
    Boolean dismissDirection = null;
    private VelocityTracker velocityTracker;
    /**
     * Horizontal delta of the last swiping move, added to the x of each incoming event; reset to
     * zero when the gesture ends.
     */
    private float touchOffset;
    View view;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    private boolean rotationEnabled = true;
    private boolean rightSwipeEnabled = true;
    private boolean swipeDisabled = false;

    public SwipeDismissTouchListener(View view,
                                     Object token,
                                     SwipeCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        // Half the platform slop, so swipes and vertical drags are recognized sooner than the
        // platform default.
        touchSlop = vc.getScaledTouchSlop() / 2;
        // Sixteen times the platform minimum, so only a fast flick dismisses without the view
        // crossing half its width.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = view.getContext().getResources().getInteger(
            android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }


    /**
     * Enables or disables (per the {@code rightSwipeEnabled} flag) swiping to the right.
     */
    public void setRightSwipeEnabled(boolean rightSwipeEnabled) {
        this.rightSwipeEnabled = rightSwipeEnabled;
    }

    public void setSwipeDisabled(boolean swipeDisabled) {
        this.swipeDisabled = swipeDisabled;
    }

    /**
     * Enables or disables (per the {@code enabled} flag) view rotation while swiping.
     */
    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    SwipeCallbacks callbacks;

    /**
     * True once a vertical move past the slop has been reported; while it is set a horizontal
     * swipe cannot start, until up or cancel calls endDrag.
     */
    private boolean dragging = false;
    private void notifyCancelled() {
        this.callbacks.onSwipeCancelled();
    }

    private void notifyMove(float x) {
        dragging = true;
        this.callbacks.onSwipeMove(x);
    }

    private void notifyProgress(boolean directionLeft, float progress) {
        // The direction is stored before the callback so dismissDirection matches the latest
        // report.
        dismissDirection = directionLeft;
        this.callbacks.onSwipeProgress(directionLeft, progress);
    }

    private void endDrag () {
        dragging = false;
        // Sent at the end of every gesture, whether or not a vertical drag was in progress.
        this.callbacks.onSwipeMove(-1);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean retval = false;
        motionEvent.offsetLocation(touchOffset, 0);
        // The width is read lazily because the view may not be laid out yet; while it is 0 or 1 it
        // is read again on every event.
        if (viewWidth < 2) {
            viewWidth = this.view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // Without a tracker, MOVE and UP do nothing for this gesture, which is how
                // canSwipe vetoes a swipe.
                if (this.callbacks.canSwipe(this.token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Returning false lets the down event reach child views and keeps
                // SwipeableFrameLayout from intercepting it.
                retval = false;
                break;
            }

            case MotionEvent.ACTION_UP: {
                dismissDirection = null;
                endDrag();
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // A unit of 1000 gives velocities in pixels per second, the same units as the
                // fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance rule with integer half width: for viewWidth 1080, deltaX 600 exceeds
                // 540 and dismisses to the right, while deltaX -300 falls through to the fling
                // test.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                    && absVelocityY < absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // A fling must lie between the fling limits, be more horizontal than vertical
                    // and point the same way as the drag; when it does, its sign gives the
                    // direction.
                    dismissRight = this.velocityTracker.getXVelocity() > 0;
                }
                // Slides the view a full width off the side it was swiped toward and fades it,
                // tilting it 45 degrees unless rotation is off; DismissAnimationListener then
                // collapses it.
                if (dismiss) {
                    // dismiss
                    this.view.animate()
                        .translationX(dismissRight ? viewWidth : -viewWidth)
                        .rotation(rotationEnabled ? (dismissRight ? 45 : -45) : 0)
                        .alpha(0)
                        .setDuration(animationDuration)
                        .setListener(new DismissAnimationListener(this,dismissRight));
                } else if (swiping) {
                    // Cancellation is reported before the view springs back; setListener(null)
                    // clears any dismiss listener left on the view's property animator from an
                    // earlier gesture.
                    notifyCancelled();
                    // cancel
                    this.view.animate()
                        .translationX(0)
                        .rotation(0)
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);
                }
                // The tracker is recycled once and dropped, and gesture state is cleared so the
                // next down starts fresh.
                velocityTracker.recycle();
                velocityTracker = null;
                touchOffset = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                retval = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // With right swipes off, a rightward move is ignored entirely: it starts no swipe
                // and reports no vertical move.
                if (!rightSwipeEnabled && deltaX > 0)
                    break;
                // A swipe starts when swiping is not disabled, horizontal travel is beyond the
                // slop, vertical travel is at most half of it and no vertical drag is running;
                // with slop 8 and deltaX 20, deltaY 9 starts one but 11 does not.
                if (!swipeDisabled && Math.abs(deltaX) > touchSlop && Math.abs(deltaY) <= Math.abs(deltaX) / 2 && !dragging) {
                    swiping = true;
                    // Subtracting this makes translation start at zero at the threshold: with slop
                    // 8 and deltaX 20 the view moves 12 pixels.
                    swipingSlop =
                        (deltaX > 0 ? touchSlop : -touchSlop);
                    // Stops ancestors from intercepting the rest of the gesture.
                    this.view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancel the view's own touch handling
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                        (motionEvent.getActionIndex()
                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    this.view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    touchOffset = deltaX;
                    this.view.setTranslationX(deltaX - swipingSlop);

                    // Tilt grows with distance: deltaX 540 on a 1080-wide view gives 22.5 degrees.
                    this.view.setRotation(rotationEnabled ? 45 * deltaX / viewWidth : 0);
                    float progress = Math.abs(deltaX);
                    // Progress falls from 1 toward 1 - sin(1): deltaX 270 on width 1080 gives x
                    // 0.5 and y about 0.52, and from half the width on, x is capped at 1 and y
                    // stays about 0.16.
                    float x = 2 * progress / viewWidth;
                    float y = (float) (1 - Math.sin(x > 1 ? 1 : x));
                    notifyProgress(deltaX > 0, Math.max(0, Math.min(1, y)));

                    // When called from SwipeableFrameLayout's intercept, true takes the rest of
                    // the gesture away from its children.
                    retval = true;
                } else {
                    // Once no swipe has started, vertical travel beyond the slop in either
                    // direction is reported as a move.
                    if (deltaY > touchSlop || deltaY < -touchSlop) {
                        notifyMove(deltaY);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // Unlike UP, cancellation is reported even when no tracker was started.
                endDrag();
                dismissDirection = null;
                notifyCancelled();
                if (velocityTracker == null) {
                    break;
                }

                // cancel
                this.view.animate()
                    .translationX(0)
                    .rotation(0)
                    .alpha(1)
                    .setDuration(animationDuration)
                    .setListener(null);
                velocityTracker.recycle();
                velocityTracker = null;
                touchOffset = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }
        }

        return retval;
    }

    /**
     * Collapses the view's height from its current value to 1 pixel over the short animation time;
     * CollapseUpdateListener applies each frame, and RestoreAnimationListener reports the
     * dismissal and restores the height captured here.
     */
    final void animateRemoval(final boolean toRight) {

        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new RestoreAnimationListener(this, toRight, lp, originalHeight));

        animator.addUpdateListener(new CollapseUpdateListener(this,lp));

        animator.start();
    }

}

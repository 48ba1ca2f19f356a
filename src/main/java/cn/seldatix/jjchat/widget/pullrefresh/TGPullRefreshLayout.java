/*
 * Moves all children down together by translating them, and draws its indicator over them.
 * onInterceptTouchEvent decides when a downward drag is taken from the children, and onTouchEvent
 * turns the finger's distance into an offset. Every offset change, from a finger or from the
 * ValueAnimator, goes through setOffset, which translates the children and redraws. The offset,
 * the drag flag and the refreshing flag are shared state.
 */
package cn.seldatix.jjchat.widget.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.seldatix.jjchat.R;

/**
 * Pull down to refresh: while none of its children can scroll up, a downward drag moves them down
 * at half the finger's speed; let go past the refresh distance, they stay down there and the
 * refresh listener is called, until setRefreshing(false) moves them back. An arc in the opened gap
 * shows the pull, and turns while refreshing.
 */
public class TGPullRefreshLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private boolean pullEnabled = true;
    private int toStartDuration = 300;
    private int toRefreshDuration = 300;
    private OnPullListener onPullListener;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing = false;
    /**
     * Pixels a finger must move down from its down point before a drag begins.
     */
    private final int touchSlop;
    // pixels; the children rest this far down while refreshing
    private final int refreshDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ValueAnimator animator;
    private float downY;
    private boolean beingDragged = false;
    private float offset = 0f;

    public TGPullRefreshLayout(Context context) {
        this(context, null);
    }

    public TGPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // 64 dp in pixels, e.g. 128 at density 2.
        refreshDistance = (int) (64 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        paint.setColor(getResources().getColor(R.color.main_green));
    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

    /**
     * Milliseconds of the move back to the top and of the move to the refreshing position.
     */
    public void setDurations(int toStartDuration, int toRefreshDuration) {
        this.toStartDuration = toStartDuration;
        this.toRefreshDuration = toRefreshDuration;
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Moves the children to the refreshing position or back to the top; calls no listener.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing ? refreshDistance : 0, refreshing ? toRefreshDuration : toStartDuration);
    }

    private boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Any visible child that can still scroll toward its top blocks the pull, so lists
            // scroll first; hidden children are ignored.
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward motion beyond the slop counts. An upward or sideways drag leaves
                // the events with the child.
                if (ev.getY() - downY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child, which gets a cancel, and
        // sends the later events to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = ev.getY() - downY;
                if (pulled > touchSlop) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    // Half the finger's distance, and never below 0 when the finger goes back
                    // above its down point. For example, 300 px down gives an offset of 150.
                    setOffset(Math.max(0f, pulled / 2));
                    if (onPullListener != null) {
                        onPullListener.onPull(offset);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The finger must be pulled at least twice refreshDistance, e.g. 256 px at density
                // 2.
                if (beingDragged && offset >= refreshDistance) {
                    beingDragged = false;
                    // The flag is set before the listener runs, so a listener that calls
                    // setRefreshing(false) at once sends the children back.
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                    break;
                }
                // a shorter pull goes back like a cancelled one
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                moveTo(0, toStartDuration);
                break;
        }
        // Always true, so this view keeps getting the gesture's later events even when the down
        // reached it directly.
        return true;
    }

    private void moveTo(float target, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        if (duration <= 0) {
            setOffset(target);
            return;
        }
        // The animation starts from the current offset, so a move cut short by another carries on
        // without a jump.
        animator = ValueAnimator.ofFloat(offset, target).setDuration(duration);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setOffset((Float) animation.getAnimatedValue());
    }

    private void setOffset(float offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            // The radius grows with the pull up to a quarter of refreshDistance. With
            // refreshDistance 128 it is 16 px at offset 64, and 32 px from offset 128 on.
            float radius = Math.min(offset, refreshDistance) / 4;
            float centerX = getWidth() / 2f;
            // Centred in the gap opened above the children.
            float centerY = offset / 2;
            arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            if (refreshing) {
                // The start angle turns once per second: the milliseconds within the current
                // second times 0.36 give 0 to 359.64 degrees. A new frame is requested for as long
                // as the layout is refreshing with the offset above 0.
                canvas.drawArc(arcBounds, SystemClock.uptimeMillis() % 1000 * .36f, 270, false, paint);
                postInvalidateOnAnimation();
            } else {
                // The sweep starts from the top and grows with the pull. Half of refreshDistance
                // draws 180 degrees, and a full circle is drawn from refreshDistance on.
                canvas.drawArc(arcBounds, -90, 360 * Math.min(1f, offset / refreshDistance), false, paint);
            }
        }
    }
}

/*
 * Horizontally scrolling row that slides to reveal a menu view found by the id R.id.error. On
 * release it snaps fully open or closed and reports the result to a SlidingButtonListener. The
 * menu's width, read after each layout change, sets how far the row opens. setMenuEnable hides the
 * menu and blocks all touches.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import cn.seldatix.jjchat.R;

public class SlidingButtonView extends HorizontalScrollView {

    private ImageView menuView;
    private int scrollWidth;
    private float downX;
    private Boolean opened = false;
    private SlidingButtonListener listener;
    private Boolean measured = false;
    private boolean menuEnabled = true;
    private boolean ready = true;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling while disabled is sent straight back to closed.
        if (!menuEnabled) {
            close();
        }
        // Keeps the menu's translation at scroll minus menu width: -width when closed, 0 when
        // fully open.
        menuView.setTranslationX(l - scrollWidth);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // After a layout change the row starts closed, and the open distance is re-read from
            // the menu's new width.
            scrollTo(0, 0);
            scrollWidth = menuView.getWidth();
            Log.i("asd", "mScrollWidth:" + scrollWidth);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Looks the menu up only once; getMenuTrigger may already have found it.
        if (!measured && menuView == null) {
            menuView = (ImageView) findViewById(R.id.error);
            measured = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false here drops the whole gesture, including for child views.
        if (!menuEnabled) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuEnabled) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX(0);
                    // falls through: a press is reported to the listener like a move
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        listener.onSlideStart(this);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel are consumed here instead of being passed to the scroll view,
                    // so its fling never runs and the snap decides the final position.
                    snapToState();
                    return true;
            }
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    public void snapToState() {
        if (menuEnabled) {
            // Opens at half the menu width or more: with width 120, scrollX 60 opens and 59
            // closes. Integer division makes width 121 use 60 as well.
            if (getScrollX() >= (scrollWidth / 2)) {
                this.smoothScrollTo(scrollWidth, 0);
                opened = true;
                if (listener != null) {
                    listener.onMenuOpen(this);
                }
            } else {
                this.smoothScrollTo(0, 0);
                opened = false;
                if (listener != null) {
                    listener.onMenuClose(this);
                }
            }
        }
    }

    /**
     * Unlike snapToState, close does not notify the listener.
     */
    private void close() {
        this.smoothScrollTo(0, 0);
        opened = false;
    }

    public View getMenuTrigger() {
        if (menuView == null) {
            menuView = (ImageView) findViewById(R.id.error);
        }

        return menuView;
    }

    public void setMenuEnable(boolean enable) {
        menuEnabled = enable;
        if (menuEnabled) {
            getMenuTrigger().setVisibility(View.VISIBLE);
        } else {
            getMenuTrigger().setVisibility(View.GONE);
        }
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }
}

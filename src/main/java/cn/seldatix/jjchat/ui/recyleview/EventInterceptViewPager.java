/*
 * ViewPager whose swiping can be switched off. While the flag is false it neither intercepts
 * children's gestures nor handles touches itself, so pages stay put until the flag is set again.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EventInterceptViewPager extends ViewPager {

    private boolean shouldHandlerEvent = true;

    public EventInterceptViewPager(Context context) {
        super(context);
    }

    public EventInterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses the event stream, so the pager never begins a drag from its own
        // touches.
        if (!shouldHandlerEvent) {
            // 禁止滑动
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled the pager takes no gesture from its children either, so it never drags.
        return shouldHandlerEvent && super.onInterceptTouchEvent(ev);
    }

    public void setShouldHandlerEvent(boolean shouldHandlerEvent) {
        this.shouldHandlerEvent = shouldHandlerEvent;
    }
}

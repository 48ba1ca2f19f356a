/*
 * RecyclerView whose interception of touch events from its children can be switched off, leaving
 * gestures to the children. Its own touch handling is unchanged.
 */
package cn.seldatix.jjchat.ui.recyleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

public class EventInterceptRecyclerView extends RecyclerView {
    boolean handlerEvent = true;

    public EventInterceptRecyclerView(Context context) {
        super(context);
    }

    public EventInterceptRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EventInterceptRecyclerView(Context context, @Nullable AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Logger.d("onInterceptTouchEvent:%d, handler event:%s", event.getAction(),
                handlerEvent);
        // When switched off it returns false, so the list never takes over a gesture that a child
        // is handling.
        if (handlerEvent) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setHandlerEvent(boolean handlerEvent) {
        this.handlerEvent = handlerEvent;
    }
}

/*
 * Frame layout that passes each event reaching onInterceptTouchEvent to its
 * SwipeDismissTouchListener. It takes over the gesture once the listener reports an active swipe,
 * unless interception has been switched off.
 */
package cn.seldatix.jjchat.ui.swipefragment;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SwipeableFrameLayout extends FrameLayout {

	private boolean interceptEnabled = true;

	private SwipeDismissTouchListener swipeTouchListener;

	public SwipeableFrameLayout(Context context) {
		super(context);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The listener returns true only on a move while swiping.
		if (swipeTouchListener != null && interceptEnabled
				&& swipeTouchListener.onTouch(this, ev))
			return true;
		else
			return super.onInterceptTouchEvent(ev);
	}

	public void setHandlerEvent(boolean value) {
		interceptEnabled = value;
	}

	public void setSwipeDismissTouchListener(
			SwipeDismissTouchListener swipeTouchListener) {
		this.swipeTouchListener = swipeTouchListener;
	}

}

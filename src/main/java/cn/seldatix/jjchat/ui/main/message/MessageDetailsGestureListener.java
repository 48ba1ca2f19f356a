/*
 * Gesture listener for the message details screen that logs touch-downs and vertical scroll
 * distances under the MSG_GESTURE tag, then leaves the outcome to SimpleOnGestureListener.
 */
package cn.seldatix.jjchat.ui.main.message;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class MessageDetailsGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MessageDetailsActivity activity;

    MessageDetailsGestureListener(MessageDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.d("MSG_GESTURE", String.format("MotionEvent:%d", e.getAction()));
        // Returns the superclass result, which for SimpleOnGestureListener is false.
        return super.onDown(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Log.d("MSG_GESTURE", String.format("distanceY:%f", distanceY));
        return super.onScroll(e1, e2, distanceX, distanceY);
    }
}

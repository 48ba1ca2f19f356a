/*
 * Passes capture-button touches to onRecordTouch. Its return value decides whether the button's
 * own click and long-click handling still sees the event.
 */
package cn.seldatix.jjchat.ui.post;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener
        implements View.OnTouchListener
{
    final PhotoPostActivity_ activity;

    RecordTouchListener(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.onRecordTouch(view, motionEvent);
    }
}

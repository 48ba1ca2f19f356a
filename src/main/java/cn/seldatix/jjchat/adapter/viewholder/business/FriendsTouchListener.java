/*
 * Ends a recording when the finger lifts from a friends row that FriendsLongClickListener locked.
 * It clears clickLocked, stops CameraAgent with the same record listener and posts EventRecord for
 * FIRST_PAGE with true.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.camera.CameraAgent.OnRecordListener;
import cn.seldatix.jjchat.event.EventRecord;

class FriendsTouchListener implements View.OnTouchListener {

    final FriendsViewHolder holder;
    final OnRecordListener recordListener;

    FriendsTouchListener(FriendsViewHolder friendsViewHolder, OnRecordListener onRecordListener) {
        this.holder = friendsViewHolder;
        this.recordListener = onRecordListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // finish a recording started by the long click, also when the parent takes the gesture
        if ((MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) && holder.clickLocked) {
            com.orhanobut.logger.Logger.d("action up and record complete.");
            holder.clickLocked = false;
            CameraAgent.getInstance().stopRecord(recordListener);
            EventBus.getDefault().post(new EventRecord(EventRecord.FIRST_PAGE, true));
            // The up or cancel event is consumed only in this case; returning false otherwise lets
            // the view's own touch handling run, so ordinary taps and long presses still work.
            return true;
        }
        return false;
    }

}

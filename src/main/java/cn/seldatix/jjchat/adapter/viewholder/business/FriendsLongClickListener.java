/*
 * Starts a video recording when a friends row is long-pressed: it sets the holder's clickLocked
 * flag, posts an EventRecord for FIRST_PAGE and hands the shared record listener to
 * CameraAgent.startRecord.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.camera.CameraAgent.OnRecordListener;
import cn.seldatix.jjchat.event.EventRecord;

class FriendsLongClickListener implements View.OnLongClickListener {
    final FriendsViewHolder holder;
    final OnRecordListener recordListener;

    FriendsLongClickListener(FriendsViewHolder friendsViewHolder, OnRecordListener onRecordListener) {
        this.holder = friendsViewHolder;
        this.recordListener = onRecordListener;
    }

    @Override
    public boolean onLongClick(View v) {
        // FriendsTouchListener stops the recording on release only while this flag is set.
        holder.clickLocked = true;
        EventBus.getDefault().post(new EventRecord(EventRecord.FIRST_PAGE));
        CameraAgent.getInstance().startRecord(recordListener);
        return true;
    }

}

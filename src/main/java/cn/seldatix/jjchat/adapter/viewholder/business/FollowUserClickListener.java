/*
 * Follows the user of a FollowUserViewHolder when its view is clicked: posts an
 * EventFollowByRegister with the holder's userId, then sends the follow command through CmdSender,
 * both read from the holder at click time.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.event.EventFollowByRegister;

class FollowUserClickListener implements View.OnClickListener {

    final FollowUserViewHolder holder;

    FollowUserClickListener(FollowUserViewHolder followUserViewHolder) {
        this.holder = followUserViewHolder;
    }


    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventFollowByRegister(holder.userId));
        CmdSender.getInstance().follow(holder.userId);
    }
}

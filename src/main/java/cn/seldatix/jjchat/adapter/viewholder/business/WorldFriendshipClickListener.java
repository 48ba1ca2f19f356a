/*
 * Toggles the follow state of the row's user: it updates AccountManager, sends the command through
 * CmdSender, swaps the icon and posts EventFollowChanged.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.view.View;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.event.EventFollowChanged;

import org.greenrobot.eventbus.EventBus;

/**
 * The follow icon of a world row: follows or unfollows the row's user at once and queues the
 * command for the server.
 */
class WorldFriendshipClickListener implements View.OnClickListener {

    final WorldViewHolder holder;

    WorldFriendshipClickListener(WorldViewHolder worldViewHolder) {
        this.holder = worldViewHolder;
    }

    @Override
    public void onClick(View v) {
        String userId = holder.userEntity.userId;
        // The direction comes from the current local state, so repeated taps alternate. Example: a
        // followed user gives follow false, which unfollows and shows follow_1.
        boolean follow = !AccountManager.isFollowed(userId);
        if (follow) {
            AccountManager.follow(userId);
            CmdSender.getInstance().follow(userId);
            holder.friendIcon.setImageResource(R.drawable.follow_2);
        } else {
            AccountManager.unfollow(userId);
            CmdSender.getInstance().unfollow(userId);
            holder.friendIcon.setImageResource(R.drawable.follow_1);
        }
        // Posted in both branches: true after a follow, false after an unfollow.
        EventBus.getDefault().post(new EventFollowChanged(follow));
    }
}

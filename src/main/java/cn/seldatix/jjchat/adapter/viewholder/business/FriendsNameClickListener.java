/*
 * Routes a click on a friends row's name by the kind of entry the holder shows, checking in a
 * fixed order where the first match wins. The new-friend entry switches page through
 * EventSwitchPage, the current user opens AvatarCameraDialog, a stranger gets a toast, and any
 * other friend opens UserProfileDialog for that friend id.
 */
package cn.seldatix.jjchat.adapter.viewholder.business;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.event.EventSwitchPage;
import cn.seldatix.jjchat.ui.user.AvatarCameraDialog;
import cn.seldatix.jjchat.ui.user.UserProfileDialog;
import cn.seldatix.jjchat.util.ToastUtils;

class FriendsNameClickListener implements View.OnClickListener {

    final FriendsViewHolder holder;

    FriendsNameClickListener(FriendsViewHolder friendsViewHolder) {
        this.holder = friendsViewHolder;
    }

    @Override
    public void onClick(View v) {
        com.orhanobut.logger.Logger.d("on user name click.");
        if (AccountManager.isNewFriendSimple(holder.user)) {
            EventBus.getDefault().post(new EventSwitchPage(2));
        } else if (AccountManager.isCurrentUser(holder.user.friendid)) {
            AvatarCameraDialog.newInstance().init(holder.context);
        } else if (AccountManager.isStrangerSimple(holder.user)) {
            ToastUtils.showToast(holder.context, "show wifi info");
        } else {
            UserProfileDialog.create().show(holder.context, holder.user.friendid);
        }
    }
}

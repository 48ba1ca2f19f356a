/*
 * Opens a dialog for a tapped world item. The user's own entry opens AvatarCameraDialog, and any
 * other user opens that user's profile dialog. Positions with no item are ignored.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.entity.WorldUserEntity;
import cn.seldatix.jjchat.ui.user.AvatarCameraDialog;
import cn.seldatix.jjchat.ui.user.UserProfileDialog;
import cn.seldatix.jjchat.util.ObjectUtils;

/**
 *
 * 广场item点击
 */
class WorldItemClickListener implements ItemClickListener {

    final WorldFragment fragment;

    WorldItemClickListener(WorldFragment f){
        fragment = f;
    }

    @Override
    public void onItemClick(View view, int position) {
        WorldUserEntity data = fragment.adapter.getItem(position);
        // Returning before clickedPosition is set keeps the position of the last tap that had an
        // item.
        if (ObjectUtils.isNull(data)) {
            return;
        }
        // The tapped position is kept in clickedPosition, so it changes as a side effect of the click.
        fragment.clickedPosition = position;
        // Compares the current account's open id with the item's userId to decide which dialog
        // opens.
        if (AccountManager.getCurrentOpenId().equals(data.userId)) {
            AvatarCameraDialog.newInstance().init(fragment.getActivity());
        } else {
            UserProfileDialog.create().show(fragment.getActivity(), data.userId);
        }

    }
}

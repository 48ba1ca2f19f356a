/*
 * Starts a photo for a tapped friend in the grid. It ignores taps while a capture is in progress
 * and records the tapped position and the cell's on-screen location on the fragment. It then calls
 * captureFrame with fromRecordButton false.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.util.ObjectUtils;

import com.orhanobut.logger.Logger;

/**
 * Called when click a camera grid item
 */
class CameraItemClickListener implements ItemClickListener {

    final CameraFragment fragment;

    CameraItemClickListener(CameraFragment f){
        fragment = f;
    }

    @Override
    public void onItemClick(View view, int position) {
        // isTakingPicture works as a guard, so a second tap during a capture is dropped.
        if (fragment.isTakingPicture) {
            return;
        }
        final UserSimple data = fragment.friendsAdapter.getItem(position);
        if (ObjectUtils.isNull(data)) {
            fragment.isTakingPicture = false;
            return;
        }

        fragment.isTakingPicture = true;

        final String userId = data.friendid;
        fragment.pendingIndex = position;
        fragment.targetLocation = new int[2];
        view.getLocationOnScreen(fragment.targetLocation);
        Logger.d("click location[%d,%d]", fragment.targetLocation[0], fragment.targetLocation[1]);
        fragment.captureFrame(userId, false, view);
    }
}

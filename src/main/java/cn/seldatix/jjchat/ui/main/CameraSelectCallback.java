/*
 * Runs when the capture animation ends. It hides the friends grid, updates userId's follower sort
 * index and refreshes the list. In single-person mode it closes the camera, and it always clears
 * isTakingPicture.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventFollowChanged;
import cn.seldatix.jjchat.util.AnimationCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Called when the ui animation ends
 */
class CameraSelectCallback implements AnimationCallback {

    final CameraFragment fragment;

    final String userId;

    final boolean fromRecordButton;

    CameraSelectCallback(CameraFragment f, String uid, boolean fromRecordButton){
        fragment = f;
        userId = uid;
        this.fromRecordButton = fromRecordButton;
    }

    @Override
    public void onDone() {
        fragment.setFriendsVisible(false);
        GlobalDao.updateFollowerSortIndex(userId);
        if (!fromRecordButton) {
            // A grid tap at index 0 needs no move. A tap at index 3 moves that item to position 0,
            // and pendingIndex is then reset to -1.
            if (fragment.pendingIndex > 0) {
                //用户点进来的不是第一个
                //向上插入动画
                fragment.friendsAdapter.notifyItemMoved(fragment.pendingIndex, 0);
                fragment.pendingIndex = -1;
            }
            //load followers
            fragment.friendsGrid.postDelayed(new CameraScrollDelayRunnable(this), 400L);
        } else {
            //需要刷新列表...
            EventBus.getDefault().post(new EventFollowChanged(false));
        }
        if (fragment.isSinglePerson) {
            fragment.onCloseCameraClick();
        }
        fragment.isTakingPicture = false;
    }

}

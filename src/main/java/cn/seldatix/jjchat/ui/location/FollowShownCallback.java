/*
 * Runs once the follow button has finished scaling in. It updates the follower sort index for the
 * fragment's user, closes the page by clicking its close button, and then simulates a swipe on the
 * swipe layout, sized to the screen.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.util.AnimationCallback;

 class FollowShownCallback implements AnimationCallback {
    final ShowFollowButtonCallback parent;

    FollowShownCallback(ShowFollowButtonCallback parent) {
        this.parent = parent;
    }
 
    @Override
    public void onDone() {
        GlobalDao.updateFollowerSortIndex(parent.fragment.userId);
        parent.fragment.closeButton.performClick();
        PictureHelper.simulateSwipe(parent.fragment.swipeLayout, false, 
                parent.fragment.app.screenSize.width, parent.fragment.app.screenSize.height, 0);
    }
}

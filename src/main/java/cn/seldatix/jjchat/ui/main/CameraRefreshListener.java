/*
 * On refresh, ends the refresh indicator at once, shows the friends grid and restarts the touch
 * timeout. Removing any queued timeout before posting a new one leaves a single pending timeout.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.widget.pullrefresh.OnRefreshListener;

/**
 *
 * Called while refresh...
 */
class CameraRefreshListener implements OnRefreshListener {

    final CameraFragment fragment;

    CameraRefreshListener(CameraFragment f){
        fragment = f;
    }
    @Override
    public void onRefresh() {
        fragment.pullRefreshLayout.setRefreshing(false) ;
        fragment.setFriendsVisible(true);
        fragment.uiHandler.removeMessages(CameraFragment.MESSAGE_CODE_TOUCH_TIMEOUT);
        fragment.uiHandler.sendEmptyMessageDelayed(CameraFragment.MESSAGE_CODE_TOUCH_TIMEOUT, CameraFragment.MESSAGE_WAIT_DELAY_TIMEOUT);
    }
}

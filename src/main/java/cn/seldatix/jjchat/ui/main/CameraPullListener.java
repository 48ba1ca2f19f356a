/*
 * On each pull, shows the friends grid and queues a delayed touch-timeout message on uiHandler.
 * Unlike the refresh listener, it does not remove timeouts that are already queued.
 */
package cn.seldatix.jjchat.ui.main;

import cn.seldatix.jjchat.widget.pullrefresh.OnPullListener;

/**
 * Called while pulling down
 */
class CameraPullListener implements OnPullListener {

    final CameraFragment fragment;

    CameraPullListener(CameraFragment f){
        fragment = f;
    }
    @Override
    public void onPull(float distance) {
        fragment.setFriendsVisible(true);
        fragment.uiHandler.sendEmptyMessageDelayed(CameraFragment.MESSAGE_CODE_TOUCH_TIMEOUT, CameraFragment.MESSAGE_WAIT_DELAY_TIMEOUT);
    }
}

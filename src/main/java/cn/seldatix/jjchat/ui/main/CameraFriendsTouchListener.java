/*
 * Touch listener that hands every touch event to the fragment's onFriendsTouch; that method's
 * boolean result decides whether the event counts as consumed.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.MotionEvent;
import android.view.View;

class CameraFriendsTouchListener implements View.OnTouchListener {

    final CameraFragment_ fragment;
    CameraFriendsTouchListener(CameraFragment_ f){
        fragment = f;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.onFriendsTouch(event);
    }
}

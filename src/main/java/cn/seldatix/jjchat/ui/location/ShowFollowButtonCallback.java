/*
 * One step in a chain of animations. When the previous animation ends, it scales in the follow
 * button found on the bottom panel, and FollowShownCallback runs once that animation has finished.
 */
package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.AnimationCallback;
import cn.seldatix.jjchat.util.ViewAnimations;

 class ShowFollowButtonCallback implements AnimationCallback {
    final MsgDetailsWithLocationFragment fragment;

    ShowFollowButtonCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onDone() {
       
         ViewAnimations.showWithScale(fragment.bottomPanel.findViewById(R.id.bt_follow),
        new FollowShownCallback(this));
       
    }
}

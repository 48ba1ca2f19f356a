package cn.seldatix.jjchat.ui.location;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.util.AnimationCallback;
import cn.seldatix.jjchat.util.ViewAnimations;

 /**
  * After the panel animation, shows the follow button with a scale effect.
  */
 class ButtonBindCallback implements AnimationCallback {
    final MsgDetailsWithLocationFragment fragment;

    ButtonBindCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onDone() {
       
         ViewAnimations.showWithScale(fragment.bottomPanel.findViewById(R.id.bt_follow),
        new FollowClickCallback(this));
       
    }
}

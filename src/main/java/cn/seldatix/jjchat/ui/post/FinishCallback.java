/*
 * Last step of the picture animation chain: when the shutter scale ends, it closes the activity
 * through the activity reference that the chain shares.
 */
package cn.seldatix.jjchat.ui.post;

import cn.seldatix.jjchat.util.AnimationCallback;

class FinishCallback implements AnimationCallback {

    final ViewAnimCallback parent;

    FinishCallback(ViewAnimCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDone() {
        parent.parent.activity.close();
    }

}

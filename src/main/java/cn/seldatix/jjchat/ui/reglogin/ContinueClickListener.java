/*
 * Forwards each click on the view it is attached to to the follow fragment's onNextClick, which
 * ends registration.
 */
package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

    final RegisterFollowFragment_ fragment;

    ContinueClickListener(RegisterFollowFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onNextClick();
    }
}

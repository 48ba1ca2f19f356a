package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the fragment's back handler; the view argument is ignored.
 */
class RegisterAccountBackClickListener implements View.OnClickListener {

    final RegisterAccountFragment_ fragment;

    /**
     * Holds the fragment for as long as the view keeps this listener.
     */
    RegisterAccountBackClickListener(RegisterAccountFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each tap calls onBackClick again; repeated taps are not filtered here.
        fragment.onBackClick();
    }
}

package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the fragment's avatar handler; the view argument is ignored.
 */
class RegisterAccountAvatarClickListener implements View.OnClickListener {

    final RegisterAccountFragment_ fragment;

    /**
     * Holds the fragment for as long as the view keeps this listener.
     */
    RegisterAccountAvatarClickListener(RegisterAccountFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Each tap calls onAvatarClick again; repeated taps are not filtered here.
        fragment.onAvatarClick();
    }
}

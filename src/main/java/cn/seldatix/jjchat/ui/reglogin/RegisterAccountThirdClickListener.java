package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the fragment's submit handler; the view argument is ignored.
 */
class RegisterAccountThirdClickListener implements View.OnClickListener {

    final RegisterAccountFragment_ fragment;

    RegisterAccountThirdClickListener(RegisterAccountFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onSubmitClick();
    }
}

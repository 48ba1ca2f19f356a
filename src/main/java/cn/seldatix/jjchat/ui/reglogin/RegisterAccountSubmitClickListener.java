package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the fragment's submit handler; the view argument is ignored.
 */
class RegisterAccountSubmitClickListener implements View.OnClickListener {

    final RegisterAccountFragment_ fragment;

    /**
     * Holds the fragment for as long as the view keeps this listener.
     */
    RegisterAccountSubmitClickListener(RegisterAccountFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A double tap reaches onSubmitClick twice; nothing here debounces.
        fragment.onSubmitClick();
    }
}

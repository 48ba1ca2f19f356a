package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the activity's register handler; the view argument is ignored.
 */
class RegLoginIndexRegisterClickListener implements View.OnClickListener {

    final RegLoginIndexActivity_ activity;

    /**
     * Holds the activity for as long as the view keeps this listener.
     */
    RegLoginIndexRegisterClickListener(RegLoginIndexActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A double tap reaches onRegisterClick twice; nothing here debounces.
        activity.onRegisterClick();
    }
}

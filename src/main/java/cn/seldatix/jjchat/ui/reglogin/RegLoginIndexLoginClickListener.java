package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the activity's login handler; the view argument is ignored.
 */
class RegLoginIndexLoginClickListener implements View.OnClickListener {

    final RegLoginIndexActivity_ activity;

    /**
     * Holds the activity for as long as the view keeps this listener.
     */
    RegLoginIndexLoginClickListener(RegLoginIndexActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A double tap reaches onLoginClick twice; nothing here debounces.
        activity.onLoginClick();
    }
}

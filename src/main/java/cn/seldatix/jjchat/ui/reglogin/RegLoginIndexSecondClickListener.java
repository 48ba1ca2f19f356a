package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the activity's register handler; the view argument is ignored.
 */
class RegLoginIndexSecondClickListener implements View.OnClickListener {

    final RegLoginIndexActivity_ activity;

    RegLoginIndexSecondClickListener(RegLoginIndexActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onRegisterClick();
    }
}

package cn.seldatix.jjchat.ui.reglogin;

import android.view.View;

/**
 * Forwards clicks to the activity's agreement handler; the view argument is ignored.
 */
class RegLoginIndexAgreementClickListener implements View.OnClickListener {

    final RegLoginIndexActivity_ activity;

    /**
     * Holds the activity for as long as the view keeps this listener.
     */
    RegLoginIndexAgreementClickListener(RegLoginIndexActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Every tap calls onAgreementClick again; repeated taps are not filtered here.
        activity.onAgreementClick();
    }
}

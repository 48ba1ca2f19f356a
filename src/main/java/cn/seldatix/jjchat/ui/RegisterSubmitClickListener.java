/*
 * Forwards any click to the register activity's onAgreementClick; the clicked view itself is not
 * used.
 */
package cn.seldatix.jjchat.ui;

import android.view.View;

class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity_ activity;

    RegisterSubmitClickListener(RegisterActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAgreementClick();
    }
}

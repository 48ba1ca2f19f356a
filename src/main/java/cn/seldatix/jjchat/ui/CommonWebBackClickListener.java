/*
 * Forwards each click to the activity's onButtonClick with the clicked view, the same handler the
 * close listener calls.
 */
package cn.seldatix.jjchat.ui;

import android.view.View;

class CommonWebBackClickListener implements View.OnClickListener {
    final CommonWebViewActivity_ activity;

    CommonWebBackClickListener(CommonWebViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onButtonClick(view);
    }
}

package cn.seldatix.jjchat.ui;

import android.view.View;

/**
 * Forwards each click to the activity's onButtonClick with the clicked view, the same handler the
 * back listener calls.
 */
class CommonWebCloseClickListener implements View.OnClickListener {
    final CommonWebViewActivity_ activity;

    CommonWebCloseClickListener(CommonWebViewActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onButtonClick(view);
    }
}

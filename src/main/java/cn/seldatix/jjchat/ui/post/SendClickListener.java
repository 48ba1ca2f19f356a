package cn.seldatix.jjchat.ui.post;

import android.view.View;

/**
 * Despite the name, this only closes the screen.
 */
class SendClickListener
        implements View.OnClickListener
{
    final PhotoPostActivity_ activity;

    SendClickListener(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}

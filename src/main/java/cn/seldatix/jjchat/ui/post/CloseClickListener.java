/*
 * Routes taps on the close view to close(), whose finishPost releases the camera and ends the
 * activity once it has been posted to the UI thread.
 */
package cn.seldatix.jjchat.ui.post;

import android.view.View;

/**
 * Bound to close; it closes the screen.
 */
class CloseClickListener
        implements View.OnClickListener
{
    final PhotoPostActivity_ activity;

    CloseClickListener(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}

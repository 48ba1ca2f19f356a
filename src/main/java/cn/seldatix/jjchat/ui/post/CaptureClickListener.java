/*
 * Forwards a tap on the capture button to the activity's capture(), which either sends chosen
 * photos or takes a picture.
 */
package cn.seldatix.jjchat.ui.post;

import android.view.View;

class CaptureClickListener
        implements View.OnClickListener
{
    final PhotoPostActivity_ activity;

    CaptureClickListener(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.capture();
    }
}

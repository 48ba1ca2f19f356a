/*
 * Starts video recording on a long press of the capture button.
 */
package cn.seldatix.jjchat.ui.post;

import android.view.View;

class RecordLongClickListener
        implements View.OnLongClickListener
{
    final PhotoPostActivity_ activity;

    RecordLongClickListener(PhotoPostActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.startRecording();
        // Returning true marks the long press as handled, so no click follows on release.
        return true;
    }
}

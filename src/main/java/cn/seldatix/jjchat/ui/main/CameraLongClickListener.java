/*
 * Passes a long press to the fragment's record handler; returning true consumes it, so no ordinary
 * click follows.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.View;

class CameraLongClickListener
    implements View.OnLongClickListener
{

    final CameraFragment_ fragment;

    CameraLongClickListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.onRecordLongClick();
        return true;
    }

}

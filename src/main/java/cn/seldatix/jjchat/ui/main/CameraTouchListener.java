/*
 * Delegates every touch on its view to the fragment's onRecordTouch, whose return value decides
 * whether the event is consumed or passed on.
 */
package cn.seldatix.jjchat.ui.main;

import android.view.MotionEvent;
import android.view.View;

class CameraTouchListener
    implements View.OnTouchListener
{

    final CameraFragment_ fragment;

    CameraTouchListener(CameraFragment_ fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return fragment.onRecordTouch(view, motionEvent);
    }

}

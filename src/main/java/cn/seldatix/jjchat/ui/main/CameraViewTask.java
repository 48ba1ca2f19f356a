package cn.seldatix.jjchat.ui.main;

import android.view.View;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that captures a frame with the user id, flag and view through the superclass,
 * reporting any failure to the default uncaught handler.
 */
class CameraViewTask
    extends BackgroundExecutor.Task
{

    final CameraFragment_ fragment;
    final String userId;
    final boolean fromRecordButton;
    final View view;

    CameraViewTask(CameraFragment_ fragment, String id, int delay, String tag, String userId, boolean fromRecordButton, View view) {
        super(id, delay, tag);
        this.fragment = fragment;
        this.userId = userId;
        this.fromRecordButton = fromRecordButton;
        this.view = view;
    }

    @Override
    public void execute() {
        try {
            CameraFragment_.callSuperCaptureFrame(fragment, userId, fromRecordButton, view);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}

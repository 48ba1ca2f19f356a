package cn.seldatix.jjchat.ui.main;

import android.view.View;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that captures a frame with the url, flag and view through the superclass,
 * reporting any failure to the default uncaught handler.
 */
class CameraViewTask
    extends BackgroundExecutor.Task
{

    final CameraFragment_ fragment;
    final String url;
    final boolean flag;
    final View view;

    CameraViewTask(CameraFragment_ fragment, String id, int date, String tag, String url, boolean flag, View view) {
        super(id, date, tag);
        this.fragment = fragment;
        this.url = url;
        this.flag = flag;
        this.view = view;
    }

    @Override
    public void execute() {
        try {
            CameraFragment_.callSuperCaptureFrame(fragment, url, flag, view);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}

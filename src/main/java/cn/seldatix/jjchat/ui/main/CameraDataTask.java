/*
 * Background executor task that holds one camera frame's bytes and runs the fragment's superclass
 * frame processing off the calling thread.
 */
package cn.seldatix.jjchat.ui.main;

import org.androidannotations.api.BackgroundExecutor;

class CameraDataTask
    extends BackgroundExecutor.Task
{

    final CameraFragment_ fragment;
    final byte[] data;

    CameraDataTask(CameraFragment_ fragment, String id, int delay, String tag, byte[] data) {
        super(id, delay, tag);
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void execute() {
        try {
            CameraFragment_.callSuperProcessFrame(fragment, data);
        } catch (Throwable e) {
            // Any Throwable, errors included, goes to the process-wide default handler, so the
            // failure is reported the same way as an uncaught crash.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}

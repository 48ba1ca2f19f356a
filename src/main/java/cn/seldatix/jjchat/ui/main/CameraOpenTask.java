package cn.seldatix.jjchat.ui.main;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that opens the camera through the superclass; failures go to the default uncaught
 * handler.
 */
class CameraOpenTask
    extends BackgroundExecutor.Task
{

    /**
     * Kept for execute, which may run after a delay; the fragment reference is held until then.
     */
    final CameraFragment_ fragment;
    final boolean resume;

    /**
     * id, delay and tag are handed unchanged to BackgroundExecutor.Task, which schedules the task.
     */
    CameraOpenTask(CameraFragment_ fragment, String id, int delay, String tag, boolean resume) {
        super(id, delay, tag);
        this.fragment = fragment;
        this.resume = resume;
    }

    @Override
    public void execute() {
        try {
            // Runs on the executor's thread, so the superclass openCamera is reached off the main
            // thread.
            CameraFragment_.callSuperOpenCamera(fragment, resume);
        } catch (Throwable e) {
            // Throwables are rethrown to the default handler so background errors are not silently
            // swallowed.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}

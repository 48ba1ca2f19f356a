/*
 * Background task that opens the camera through the base implementation, off the main thread. The
 * generated fragment queues it with a 90 ms delay.
 */
package cn.seldatix.jjchat.ui.location;

import org.androidannotations.api.BackgroundExecutor.Task;

 class OpenCameraTask extends Task {
    final MsgDetailsWithLocationFragment_ fragment;

            OpenCameraTask(MsgDetailsWithLocationFragment_ fragment, String id, int delay, String serial) {
                super(id, delay, serial);
                this.fragment = fragment;
            }
            
            @Override
            public void execute() {
                try {
                    fragment.superOpenCamera();
                } catch (Throwable e) {
                    // A failure while opening is passed to the process's default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),e );
                }
            }
        }

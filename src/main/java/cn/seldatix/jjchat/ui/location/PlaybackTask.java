/*
 * Background task that holds a video path and the surface to draw it on, and runs the base
 * processVideoPath off the main thread. The generated fragment queues one per call with no delay.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.SurfaceHolder;

import org.androidannotations.api.BackgroundExecutor.Task;

 class PlaybackTask extends Task{
    final MsgDetailsWithLocationFragment_ fragment;
    final String videoPath;
    final SurfaceHolder holder;

            PlaybackTask(MsgDetailsWithLocationFragment_ fragment, String id, int delay, String serial, String videoPath, SurfaceHolder holder) {
                super(id, delay, serial);
                this.fragment = fragment;
                this.videoPath = videoPath;
                this.holder = holder;
            }
            
            @Override
            public void execute() {
                try {
                    fragment.superProcessVideoPath(videoPath, holder);
                } catch (Throwable e) {
                    // A Throwable from the base method is passed, along with the current thread,
                    // to the default uncaught-exception handler, as in the other tasks of this
                    // package.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }

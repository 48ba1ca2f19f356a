/*
 * Background-executor task that passes the bytes of one camera frame to the base frame handler,
 * off the main thread. The generated fragment queues one per onFrameData call, with an empty id
 * and serial and no delay.
 */
package cn.seldatix.jjchat.ui.location;

import org.androidannotations.api.BackgroundExecutor.Task;

 class FrameDataTask extends Task {
    final MsgDetailsWithLocationFragment_ fragment;
    final byte[] bytes;

            FrameDataTask(MsgDetailsWithLocationFragment_ fragment, String id, int delay, String serial, byte[] bytes) {
                super(id, delay, serial);
                this.fragment = fragment;
                this.bytes = bytes;
            }
            
            @Override
            public void execute() {
                try {

                    fragment.superOnFrameData(bytes);
                } catch (Throwable e) {
                    // Any Throwable is passed to the process's default uncaught-exception handler,
                    // together with the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }

/*
 * Background task that passes a media file to the base sendMediaFile, off the main thread. The
 * generated fragment queues one per call with an empty id and serial and no delay.
 */
package cn.seldatix.jjchat.ui.location;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor.Task;

 class SendMediaFileTask extends Task {
    final MsgDetailsWithLocationFragment_ fragment;
    final File file;

            SendMediaFileTask(MsgDetailsWithLocationFragment_ fragment, String id, int delay, String serial, File file) {
                super(id, delay, serial);
                this.fragment = fragment;
                this.file = file;
            }
            
            @Override
            public void execute() {
                try {
                    fragment.superSendMediaFile(file);
                } catch (Throwable e) {
                    // Any Throwable raised while sending is passed to the default
                    // uncaught-exception handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }

package cn.seldatix.jjchat.ui.location;

import org.androidannotations.api.BackgroundExecutor.Task;

 /**
  * Background task that runs the base takePhoto.
  */
 class TakePhotoTask extends Task {
    /**
     * Tasks sharing a serial run one after another, so photos taken in quick succession do not
     * overlap within that serial.
     */
    final MsgDetailsWithLocationFragment_ fragment;

            TakePhotoTask(MsgDetailsWithLocationFragment_ fragment, String id, int delay, String serial) {
                // id allows cancelling the task; delay is in milliseconds.
                super(id, delay, serial);
                this.fragment = fragment;
            }
            
            @Override
            public void execute() {
                try {

                    fragment.superTakePhoto();
                } catch (Throwable e) {
                    // Throwables go to the default uncaught handler instead of being lost inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }

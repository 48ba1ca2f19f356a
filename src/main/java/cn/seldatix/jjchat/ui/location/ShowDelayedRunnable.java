package cn.seldatix.jjchat.ui.location;

 /**
  * Delayed runnable that runs the base shrinkRecordProgress.
  */
 class ShowDelayedRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;

            ShowDelayedRunnable(MsgDetailsWithLocationFragment_ fragment) {
                this.fragment = fragment;
            }
            
            @Override
            public void run() {
                fragment.superShrinkRecordProgress();
            }
        }

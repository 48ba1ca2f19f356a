package cn.seldatix.jjchat.ui.location;

 /**
  * Delayed runnable that runs the base refreshAll.
  */
 class StartDelayedRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;

            StartDelayedRunnable(MsgDetailsWithLocationFragment_ fragment) {
                this.fragment = fragment;
            }
            
            @Override
            public void run() {
                fragment.superRefreshAll();
            }
        }

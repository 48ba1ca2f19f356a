package cn.seldatix.jjchat.ui.location;

 /**
  * Runnable that runs the base animatePhotoBounds.
  */
 class InitRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;

            InitRunnable(MsgDetailsWithLocationFragment_ fragment) {
                this.fragment = fragment;
            }
            
            @Override
            public void run() {
                fragment.superAnimatePhotoBounds();
            }
        }

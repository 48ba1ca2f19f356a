package cn.seldatix.jjchat.ui.location;

 /**
  * Runnable that releases the fragment's camera.
  */
 class UpdateRunnable implements Runnable {
        final MsgDetailsWithLocationFragment fragment;

                UpdateRunnable(MsgDetailsWithLocationFragment fragment) {
                    this.fragment = fragment;
                }
                
                @Override
                public void run() {
                    fragment.releaseCamera();
                }
        }

/*
 * Wraps a call to the fragment's releaseCamera so that it can be posted and run later, on the
 * thread of whichever queue it was posted to.
 */
package cn.seldatix.jjchat.ui.location;

 class ReleaseCameraRunnable implements Runnable {
        final MsgDetailsWithLocationFragment fragment;

                ReleaseCameraRunnable(MsgDetailsWithLocationFragment fragment) {
                    this.fragment = fragment;
                }
                
                @Override
                public void run() {
                    fragment.releaseCamera();
                }
        }

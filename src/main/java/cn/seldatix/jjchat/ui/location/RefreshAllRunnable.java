/*
 * Runs the base refreshAll on the main thread. The generated fragment posts it 60 ms after each
 * refreshAll call.
 */
package cn.seldatix.jjchat.ui.location;

 class RefreshAllRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;

            RefreshAllRunnable(MsgDetailsWithLocationFragment_ fragment) {
                this.fragment = fragment;
            }
            
            @Override
            public void run() {
                fragment.superRefreshAll();
            }
        }

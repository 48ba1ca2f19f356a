/*
 * Runnable that, when run, calls superShrinkRecordProgress on the fragment it was built with, to
 * shrink the record progress.
 */
package cn.seldatix.jjchat.ui.location;

 class ShrinkRecordProgressRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;

            ShrinkRecordProgressRunnable(MsgDetailsWithLocationFragment_ fragment) {
                this.fragment = fragment;
            }
            
            @Override
            public void run() {
                fragment.superShrinkRecordProgress();
            }
        }

/*
 * Moves the base photo-bounds animation onto the main thread: the generated fragment posts this
 * runnable, and run calls the superclass implementation directly.
 */
package cn.seldatix.jjchat.ui.location;

 class AnimatePhotoBoundsRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;

            AnimatePhotoBoundsRunnable(MsgDetailsWithLocationFragment_ fragment) {
                this.fragment = fragment;
            }
            
            @Override
            public void run() {
                fragment.superAnimatePhotoBounds();
            }
        }

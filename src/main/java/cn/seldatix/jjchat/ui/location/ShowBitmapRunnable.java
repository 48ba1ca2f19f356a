/*
 * Shows a captured photo through the base showCapturedPhoto on the main thread. Unlike
 * ShowBitmapDelayedRunnable, the generated fragment posts it with no delay.
 */
package cn.seldatix.jjchat.ui.location;

import android.graphics.Bitmap;

 class ShowBitmapRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;
    final Bitmap bitmap;

            ShowBitmapRunnable(MsgDetailsWithLocationFragment_ fragment, Bitmap bitmap) {
                this.fragment = fragment;
                this.bitmap = bitmap;
            }
            
            @Override
            public void run() {
                fragment.superShowCapturedPhoto(bitmap);
            }
        }

/*
 * Applies a bitmap through the base applyPhotoBitmap on the main thread. The generated fragment
 * posts it 30 ms after each applyPhotoBitmap call, which PictureSaveCallback makes.
 */
package cn.seldatix.jjchat.ui.location;

import android.graphics.Bitmap;

 class ShowBitmapDelayedRunnable implements Runnable {
    final MsgDetailsWithLocationFragment_ fragment;
    final Bitmap bitmap;

            ShowBitmapDelayedRunnable(MsgDetailsWithLocationFragment_ fragment, Bitmap bitmap) {
                this.fragment = fragment;
                this.bitmap = bitmap;
            }
            
            @Override
            public void run() {
                fragment.superApplyPhotoBitmap(bitmap);
            }
        }

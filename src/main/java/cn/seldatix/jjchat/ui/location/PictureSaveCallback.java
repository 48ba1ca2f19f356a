/*
 * Receives the processed picture and passes it to the fragment's applyPhotoBitmap. On the
 * generated fragment, that call shows the bitmap on the main thread 30 ms later.
 */
package cn.seldatix.jjchat.ui.location;

import android.graphics.Bitmap;

import cn.seldatix.jjchat.ui.PictureCallback;

 class PictureSaveCallback implements PictureCallback {
    final PictureTakenCallback callback;

    PictureSaveCallback(PictureTakenCallback callback) {
        this.callback = callback;
    }
 
    @Override
    public void onPictureReady(Bitmap bitmap) {
        callback.fragment.applyPhotoBitmap(bitmap);
    }
}

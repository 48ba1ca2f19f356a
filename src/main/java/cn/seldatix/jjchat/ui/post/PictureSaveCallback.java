/*
 * Takes the processed picture from PictureHelper and passes the bitmap to animatePreview, which
 * runs it 30 ms later on the UI thread.
 */
package cn.seldatix.jjchat.ui.post;

import android.graphics.Bitmap;

import cn.seldatix.jjchat.ui.PictureCallback;

class PictureSaveCallback implements PictureCallback {

    final PictureTakenCallback pictureCallback;

    PictureSaveCallback(PictureTakenCallback callback) {
        this.pictureCallback = callback;
    }

    @Override
    public void onPictureReady(Bitmap bitmap) {
        pictureCallback.activity.animatePreview(bitmap);
    }
}

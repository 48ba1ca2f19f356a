/*
 * Handles a taken picture: passes bitmap, path and the preview's top margin to PictureHelper, then
 * clears the activity's taking flag.
 */
package cn.seldatix.jjchat.ui.post;

import android.graphics.Bitmap;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.ui.PictureHelper;

class PictureTakenCallback implements CameraAgent.OnPictureTaken {

    final PhotoPostActivity activity;

    PictureTakenCallback(PhotoPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(Bitmap bitmap, String path) {
        PictureHelper.processAndSendPicture(bitmap, path, activity.previewTopMargin, "-1", new PictureSaveCallback(this));
        // Clearing taking lets capture() take another picture. It runs once the helper call
        // returns.
        activity.taking = false;
    }

}

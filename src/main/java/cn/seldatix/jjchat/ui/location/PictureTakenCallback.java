/*
 * Handles a captured picture. It passes the bitmap, its original path, the surface's top margin
 * and the user id to the picture helper, which returns the result through PictureSaveCallback.
 */
package cn.seldatix.jjchat.ui.location;

import android.graphics.Bitmap;

import cn.seldatix.jjchat.camera.CameraAgent.OnPictureTaken;
import cn.seldatix.jjchat.ui.PictureHelper;

 class PictureTakenCallback implements OnPictureTaken {
    final MsgDetailsWithLocationFragment fragment;

    PictureTakenCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }
 
    @Override
    public void onPictureTaken(Bitmap bitmap, String originalPath) {
        // Math.abs makes the margin non-negative; for example, a margin of -120 is passed as 120.
        PictureHelper.processAndSendPicture(bitmap, originalPath,
                Math.abs(fragment.surfaceTopMargin), fragment.userId,
                new PictureSaveCallback(this));
    }
}

package cn.seldatix.jjchat.ui.user;

import android.graphics.Bitmap;
import android.graphics.Point;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.util.BitmapUtils;
import cn.seldatix.jjchat.util.DensityUtils;

import com.orhanobut.logger.Logger;

/**
 * Scales and crops the photo, overwrites the file, then flies it from a point 185dp into the
 * preview.
 */
class PictureTakenListener
    implements CameraAgent.OnPictureTaken
{

    final AvatarCameraDialog cameraDialog;

    PictureTakenListener(AvatarCameraDialog cameraDialog) {
        this.cameraDialog = cameraDialog;
    }

    public void onPictureTaken(Bitmap bitmap, String filePath) {
        // The absolute preview offset is used as the crop margin.
        Bitmap cropped = BitmapUtils.cropTop(BitmapUtils.scale(bitmap, filePath), Math.abs(cameraDialog.previewOffset));
        BitmapUtils.saveToFile(cropped, filePath);
        Logger.i("on picture taken:%s", filePath);
        int location[] = new int[2];
        cameraDialog.previewView.getLocationOnScreen(location);
        int offset = DensityUtils.dpToPx(cameraDialog.context, 185);
        Point point = new Point(location[0] + offset, location[1] + offset);
        // true selects the 80dp default size, so scale stays 1.
        cameraDialog.flyAvatarToTarget(filePath, cropped, true, point);
    }

}

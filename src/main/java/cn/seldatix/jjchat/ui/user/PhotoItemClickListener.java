/*
 * Handles taps in the avatar dialog's photo grid. An entry without a path starts the camera
 * preview. A real photo becomes the selection, and its bitmap is flown from its place in the grid
 * to the avatar target.
 */
package cn.seldatix.jjchat.ui.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.view.View;

import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.adapter.viewholder.ItemClickListener;

class PhotoItemClickListener implements ItemClickListener {
    final AvatarCameraDialog owner;

    PhotoItemClickListener(AvatarCameraDialog dialog) {
        owner = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside galleryPhotos are ignored.
        if (position >= 0 && position < owner.galleryPhotos.size()) {
            String path = owner.galleryPhotos.get(position).getPath();
            if (path == null) {
                owner.startCameraPreview();
            } else {
                View check = view.findViewById(R.id.checked);
                // Tapping the photo that is already checked does nothing. Otherwise the previous
                // check mark is hidden, and this one is shown and remembered.
                if (check != owner.selectedPhotoView) {
                    if (owner.selectedPhotoView != null) {
                        owner.selectedPhotoView.setVisibility(View.GONE);
                    }
                    check.setVisibility(View.VISIBLE);
                    owner.selectedPhotoView =
                            check;
                    // The decoded bitmap and the photo view's on-screen top-left corner go to
                    // flyAvatarToTarget as the starting point.
                    Bitmap avatarBitmap = BitmapFactory.decodeFile(path);
                    int[] location = new int[2];
                    view.findViewById(R.id.photo).getLocationOnScreen(location);
                    owner.flyAvatarToTarget(path, avatarBitmap, false, new Point(location[0],
                            location[1]));
                }
            }
        }
    }
}

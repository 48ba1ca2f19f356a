/*
 * Receives the avatar image once it has loaded and spreads the bitmap across the fragment. It
 * stores the bitmap, may show the photo, puts the bitmap on the marker's avatar view and possibly
 * the marker icon, and sets it on the record button.
 */
package cn.seldatix.jjchat.ui.location;

import android.graphics.Bitmap;
import android.view.View;

import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.util.ObjectUtils;

 class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final MsgDetailsWithLocationFragment fragment;
    final boolean visible;

        ImageLoadListener(MsgDetailsWithLocationFragment fragment, boolean visible) {
            this.fragment = fragment;
            this.visible = visible;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            fragment.avatarBitmap = loadedImage;

            // The photo is shown when the listener was built with visible set, or when the message
            // details exist and their types is "2"; otherwise it stays hidden.
            if (visible
                    || (fragment.msgDetails != null && "2".equals(fragment.msgDetails
                            .types)))
                fragment.showPhoto();

            fragment.markerAvatarView.setImageBitmap(fragment.avatarBitmap);
            if (!ObjectUtils.isEmpty(fragment.marker)) {
                // The marker icon is rebuilt from the marker view only when there is no detailed
                // description or the view is collapsed. fromView renders the view into a bitmap,
                // so the view is detached from its parent first.
                if (!fragment.hasDetailedDesc || fragment.isCollapsed) {
                    PictureHelper.removeFromParent(fragment.markerView);
                    fragment.marker.setIcon(com.amap.api.maps2d.model.BitmapDescriptorFactory
                            .fromView(fragment.markerView));

                }
            }

            fragment.recordButton.setImageBitmap(loadedImage);

        }

    }

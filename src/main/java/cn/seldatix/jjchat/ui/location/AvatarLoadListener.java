/*
 * Image-loader listener that shows a finished avatar bitmap in the fragment's avatar view and then
 * reveals that view.
 */
package cn.seldatix.jjchat.ui.location;

import android.graphics.Bitmap;
import android.view.View;

class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

    final MsgDetailsWithLocationFragment fragment;

    AvatarLoadListener(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        // This sets the fragment's own avatar view, not the view the loader passed in.
        fragment.avatarView.setImageBitmap(loadedImage);
        fragment.revealView(fragment.avatarView);
    }
}

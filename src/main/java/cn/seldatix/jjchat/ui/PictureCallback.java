/*
 * Receives the bitmap after PictureHelper has scaled, cropped and saved it.
 */
package cn.seldatix.jjchat.ui;

import android.graphics.Bitmap;

public interface PictureCallback {
    void onPictureReady(Bitmap bitmap);
}

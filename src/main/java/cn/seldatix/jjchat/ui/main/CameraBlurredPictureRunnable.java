/*
 * Defers showing a blurred picture: the fields hold the bitmap, target view, trigger source and
 * user id until run() passes them unchanged to CameraFragment_.callSuperShowBlurredPicture.
 */
package cn.seldatix.jjchat.ui.main;

import android.graphics.Bitmap;
import android.view.View;

class CameraBlurredPictureRunnable implements Runnable {
    final CameraFragment_ fragment;
    final Bitmap bitmap;
    final View view;
    final boolean fromRecordButton;
    final String userId;
    CameraBlurredPictureRunnable(CameraFragment_ f, Bitmap b, View v, boolean fromRecordButton, String userId){
        fragment = f;
        bitmap = b;
        view = v;
        this.fromRecordButton = fromRecordButton;
        this.userId = userId;
    }
    @Override
    public void run() {
        CameraFragment_.callSuperShowBlurredPicture(fragment, bitmap, view, fromRecordButton, userId);
    }
}

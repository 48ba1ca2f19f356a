/*
 * Carries one bitmap to the camera fragment and, when run, shows it through the fragment's
 * superclass preview method via a static bridge.
 */
package cn.seldatix.jjchat.ui.main;

import android.graphics.Bitmap;

class CameraBitmapRunnable
    implements Runnable
{

    final CameraFragment_ fragment;
    final Bitmap bitmap;

    CameraBitmapRunnable(CameraFragment_ fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        CameraFragment_.callSuperShowPreview(fragment, bitmap);
    }

}

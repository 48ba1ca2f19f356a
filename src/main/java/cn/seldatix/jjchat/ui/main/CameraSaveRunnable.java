package cn.seldatix.jjchat.ui.main;

import android.graphics.Bitmap;
import android.view.View;

class CameraSaveRunnable implements Runnable {
    final CameraFragment_ fragment;
    final Bitmap bitmap;
    final View view;
    final boolean isSend;
    final String path;
    CameraSaveRunnable(CameraFragment_ f, Bitmap b, View v, boolean send, String p){
        fragment = f;
        bitmap = b;
        view = v;
        isSend = send;
        path = p;
    }
    @Override
    public void run() {
        CameraFragment_.callSuperShowBlurredPicture(fragment, bitmap, view, isSend, path);
    }
}

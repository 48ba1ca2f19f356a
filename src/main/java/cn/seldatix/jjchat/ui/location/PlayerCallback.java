/*
 * When a media file's local path becomes ready, starts playback on the given surface and keeps the
 * returned player in the fragment.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.SurfaceHolder;

import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.util.DownloadCallback;

 class PlayerCallback implements DownloadCallback {
    final MsgDetailsWithLocationFragment fragment;
    final SurfaceHolder holder;

    PlayerCallback(MsgDetailsWithLocationFragment fragment, SurfaceHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void onPathReady(String path) {
        fragment.mediaPlayer = CameraAgent.getInstance()
                .startPlay(holder, "file://" + path);
    }
}

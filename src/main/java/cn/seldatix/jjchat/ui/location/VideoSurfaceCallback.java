/*
 * Surface callback that starts video handling once the surface exists, taking the path from the
 * message details and keeping it on the fragment for later replays.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.SurfaceHolder;

class VideoSurfaceCallback implements SurfaceHolder.Callback {

    final MsgDetailsWithLocationFragment fragment;

    VideoSurfaceCallback(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // VideoLongClickListener reuses this stored path.
        fragment.videoPath = fragment.msgDetails.file_mp4;
        fragment.processVideoPath(fragment.videoPath, fragment.videoSurface.getHolder());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

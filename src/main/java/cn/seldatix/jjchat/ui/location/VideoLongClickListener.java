/*
 * Long-press handler that replays the fragment's video through its surface holder when a player
 * and a path exist and the player is idle.
 */
package cn.seldatix.jjchat.ui.location;

import android.view.View;

import cn.seldatix.jjchat.util.ObjectUtils;

class VideoLongClickListener implements View.OnLongClickListener {

    final MsgDetailsWithLocationFragment fragment;

    VideoLongClickListener(MsgDetailsWithLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // The isPlaying check keeps a long press during playback from restarting the video.
        if (!ObjectUtils.isEmpty(fragment.mediaPlayer)
                && !ObjectUtils.isEmpty(fragment.videoPath) && !fragment.mediaPlayer.isPlaying()) {
            //播放视频
            fragment.processVideoPath(fragment.videoPath, fragment.videoSurface.getHolder());
        }
        return false;
    }
}

package cn.seldatix.jjchat.util;

/**
 * Told the local path of a media file once it is there.
 */
public interface DownloadCallback {
    /**
     * Called on the thread that ran the download, and never when the download fails.
     */
    void onPathReady(String path);
}

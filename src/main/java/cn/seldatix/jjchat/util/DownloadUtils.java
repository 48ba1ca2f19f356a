/*
 * Fetches a remote file into a fixed folder on external storage and hands its local path to a
 * callback, reusing a copy fetched earlier when one is there. The transfer runs on the calling
 * thread. Failures are only logged, and the callback is then not called.
 */
package cn.seldatix.jjchat.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUtils {

    /**
     * Fetches the file at url into tg_video_download on external storage, on the calling thread,
     * and tells the callback its path. A file fetched before is not fetched again; nothing is told
     * when the download fails.
     */
    public static void download(String url, DownloadCallback callback) {
        File dir = new File(Environment.getExternalStorageDirectory(), "tg_video_download");
        dir.mkdirs();
        // The name joins the URL's hash in hex with its last path segment, so equal segments from
        // different URLs don't clash. A URL without '/' uses the whole URL, since lastIndexOf
        // gives -1 and the substring then starts at 0.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.substring(url.lastIndexOf('/') + 1));
        if (!file.exists()) {
            // Bytes go to a .part file and are renamed only after a full copy, so the exists check
            // never takes an interrupted download for a finished one.
            File part = new File(dir, file.getName() + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        com.orhanobut.logger.Logger.e("download %s: HTTP %d", url, connection.getResponseCode());
                        return;
                    }
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                com.orhanobut.logger.Logger.e("download %s: %s", url, e.toString());
                part.delete();
                return;
            }
            part.renameTo(file);
        }
        callback.onPathReady(file.getPath());
    }
}

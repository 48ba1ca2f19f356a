package cn.seldatix.jjchat.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {

    /**
     * Read only once, when the class loads, so setting the jjchat.host property afterwards changes
     * nothing.
     */
    public static final String MEDIA_HOST = "http://" + System.getProperty("jjchat.host", "203.0.113.10") + ":9001/";

    /**
     * One thread, so downloads and thumbnail decoding run one at a time, in the order asked.
     */
    static final ExecutorService loader = Executors.newSingleThreadExecutor();

    /**
     * Keyed by video address. It holds at most 32 thumbnails, since LruCache counts entries when
     * sizeOf is not overridden.
     */
    static final LruCache<String, Bitmap> thumbnails = new LruCache<>(32);

    /**
     * Shows the first frame of a video sent to the server (its file_mp4 path). The video is
     * downloaded in the background; the view's tag holds the video's address, so a view reused
     * for another item in the meantime keeps that one.
     */
    public static void loadVideoThumbnail(String mp4, final ImageView imageView) {
        // The uploadfile/ part is dropped from the path: uploadfile/a.mp4 becomes MEDIA_HOST +
        // "a.mp4".
        final String url = MEDIA_HOST + mp4.replace("uploadfile/", "");
        // Tagged before the cache check, so an older load still pending for this view sees another
        // tag and leaves it alone.
        imageView.setTag(url);
        Bitmap cached = thumbnails.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                DownloadUtils.download(url, new DownloadCallback() {
                    @Override
                    public void onPathReady(String path) {
                        // Null when the file can't be decoded; then nothing is cached and the view
                        // keeps its image.
                        final Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                        if (thumbnail == null) {
                            return;
                        }
                        thumbnails.put(url, thumbnail);
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread. A view rebound to another video in the
                                // meantime is left as it is, though the thumbnail is still cached.
                                if (url.equals(imageView.getTag())) {
                                    imageView.setImageBitmap(thumbnail);
                                }
                            }
                        });
                    }
                });
            }
        });
    }
}

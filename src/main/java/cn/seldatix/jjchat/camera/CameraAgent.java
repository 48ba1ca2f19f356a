package cn.seldatix.jjchat.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The one camera of the app: preview, pictures and short videos go through this object, and so
 * does video playback. Pictures and videos are written to tg_picture_taken on external storage.
 */
public class CameraAgent {

    /**
     * Longest recording, in seconds.
     */
    public static int mRecordMaxTime = 15;

    /**
     * Recordings shorter than this (ms) are dropped as too short.
     */
    static final int MIN_RECORD_TIME = 1000;

    public interface OnPictureTaken {
        void onPictureTaken(Bitmap bitmap, String path);
    }

    public interface OnRecordListener {
        void onStart();

        /**
         * Seconds recorded so far, once a second.
         */
        void onRecordUpdate(int time);

        void tooShort();

        void onRecordFinish(File file);
    }

    private static CameraAgent instance;

    /**
     * Synchronized, so there is only one instance per process.
     */
    public static synchronized CameraAgent getInstance() {
        if (instance == null) {
            instance = new CameraAgent();
        }
        return instance;
    }

    /**
     * Ticks and record listener calls run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    /**
     * Survives release, so reopening uses the camera last switched to.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int width;
    private int height;
    /**
     * Degrees the image must turn to be upright. Set in initBehindPreview; used for picture
     * rotation and the recording hint.
     */
    private int rotation;
    private Camera.Size previewSize;
    private SurfaceHolder holder;

    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;
    private Runnable recordTicker;

    private CameraAgent() {
    }

    public boolean isNotOpen() {
        return camera == null;
    }

    /**
     * Opens the current camera (the back one at first). When the camera can't be had (no
     * permission, in use), it stays closed: see isNotOpen.
     */
    public void openCameraDefault(Camera.ErrorCallback errorCallback) {
        // Already open: this returns, and the error callback is not replaced.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            camera.setErrorCallback(errorCallback);
        } catch (RuntimeException e) {
            Logger.e("open camera %d failed: %s", cameraId, e.toString());
            camera = null;
        }
    }

    /**
     * The size of the view that shows the preview, in portrait.
     */
    public void initSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Turns the preview upright for the activity's display, picks the preview and picture sizes
     * nearest to the view's shape and binds the preview to the holder.
     */
    public void initBehindPreview(Activity activity, SurfaceHolder holder) {
        this.holder = holder;
        if (camera == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int display;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For example, a front camera at 270 on an unturned display gives rotation 270 and
            // display 90, which also makes up for the mirroring.
            rotation = (info.orientation + degrees) % 360;
            display = (360 - rotation) % 360;
        } else {
            // For example, a back camera at 90 with the display at 90 gives rotation 0.
            rotation = (info.orientation - degrees + 360) % 360;
            display = rotation;
        }
        camera.setDisplayOrientation(display);

        Camera.Parameters params = camera.getParameters();
        // Camera sizes are landscape; a quarter turn swaps the view's sides.
        boolean turned = display % 180 != 0;
        // For example, a 720x1280 view with display 90 is matched as 1280x720.
        int w = turned ? height : width;
        int h = turned ? width : height;
        previewSize = nearest(params.getSupportedPreviewSizes(), w, h);
        if (previewSize != null) {
            params.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = nearest(params.getSupportedPictureSizes(), w, h);
        if (pictureSize != null) {
            params.setPictureSize(pictureSize.width, pictureSize.height);
        }
        params.setRotation(rotation);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(params);
        // Read back so previewSize holds the camera's own size, even when nearest found none.
        previewSize = camera.getParameters().getPreviewSize();
        try {
            // On failure this is only logged; the preview stays unbound to the holder.
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Logger.e("preview display: %s", e.toString());
        }
    }

    /**
     * The size with the shape closest to w:h, the largest of those.
     */
    private static Camera.Size nearest(List<Camera.Size> sizes, int w, int h) {
        // Null also when initSize was never called and the sizes are still 0.
        if (sizes == null || sizes.isEmpty() || w <= 0 || h <= 0) {
            return null;
        }
        float ratio = (float) w / h;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            // Ratios within 0.01 count as equal, and then the larger area wins. For w:h 16:9, both
            // 1920x1080 and 1280x720 differ by 0, so 1920x1080 is picked.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Throws when the camera is not open, so callers can try again.
     */
    public void startPreview() {
        if (camera == null) {
            throw new IllegalStateException("camera is not open");
        }
        camera.startPreview();
    }

    public void stopPreview() {
        if (camera != null) {
            // Clears any preview callback before stopping, so no frame arrives afterwards.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    /**
     * Gives the camera back; a recording in progress is thrown away.
     */
    public void release() {
        if (recorder != null) {
            // The ticker goes first, so it can't call stopRecord on a recorder that is gone.
            handler.removeCallbacks(recordTicker);
            recorder.reset();
            recorder.release();
            recorder = null;
            // The partial file is deleted, and no listener is told.
            recordFile.delete();
        }
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Closes the camera whatever it is doing.
     */
    public void forceClose() {
        stopPreview();
        release();
    }

    /**
     * Goes over to the other camera (front or back) and previews it on the holder.
     */
    public void switchCamera(Activity activity, SurfaceHolder holder) {
        // With one camera nothing happens, and the current preview goes on.
        if (Camera.getNumberOfCameras() < 2) {
            return;
        }
        stopPreview();
        release();
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // The camera switched to gets no error callback.
        openCameraDefault(null);
        initBehindPreview(activity, holder);
        // If opening failed, the agent stays closed and nothing throws.
        if (camera != null) {
            startPreview();
        }
    }

    /**
     * Hands the next preview frame (NV21) to the callback.
     */
    public void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setOneShotPreviewCallback(callback);
        }
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null) {
            camera.autoFocus(callback);
        }
    }

    /**
     * The JPEG is written as it comes from the camera (its EXIF tells the orientation); the
     * callback gets it decoded together with the file's path. The preview starts again.
     */
    public void takePicture(final OnPictureTaken callback) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                File file = newMediaFile("IMG_", ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    out.write(data);
                    out.close();
                } catch (IOException e) {
                    Logger.e("save picture: %s", e.toString());
                }
                // Decoded from the bytes in memory at full size, so this works even if the write
                // failed.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Taking a picture stops the preview. The camera may also have been released
                // meanwhile, so the preview is restarted only when it is still open.
                if (camera != null) {
                    camera.startPreview();
                }
                callback.onPictureTaken(bitmap, file.getPath());
            }
        });
    }

    private static File newMediaFile(String prefix, String suffix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "tg_picture_taken");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    /**
     * Records video and sound from the open camera. The listener hears onStart, then the seconds
     * once a second; at mRecordMaxTime the recording stops by itself as with stopRecord.
     */
    public void startRecord(final OnRecordListener listener) {
        // Does nothing when the camera is closed or already recording.
        if (camera == null || recorder != null) {
            return;
        }
        recordFile = newMediaFile("VID_", ".mp4");
        recorder = new MediaRecorder();
        try {
            // The camera must be unlocked before MediaRecorder can take it. The setters then
            // follow MediaRecorder's order: sources, format, encoders, then prepare.
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // previewSize is null if initBehindPreview never configured the camera. The resulting
            // NullPointerException lands in the catch below.
            recorder.setVideoSize(previewSize.width, previewSize.height);
            // 2 * 1024 * 1024 is 2,097,152 bits per second.
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            recorder.setOrientationHint(rotation);
            recorder.setOutputFile(recordFile.getPath());
            if (holder != null) {
                recorder.setPreviewDisplay(holder.getSurface());
            }
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.e("start record: %s", e.toString());
            recorder.release();
            recorder = null;
            // Locks the camera back so this app can use it again.
            camera.lock();
            recordFile.delete();
            return;
        }
        // Timed only after start succeeded.
        recordStart = SystemClock.elapsedRealtime();
        listener.onStart();
        recordTicker = new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.elapsedRealtime() - recordStart;
                // mRecordMaxTime is read on each tick, so a change affects a recording already
                // under way. The default 15 gives 15000 ms.
                if (elapsed >= mRecordMaxTime * 1000L) {
                    stopRecord(listener);
                } else {
                    // For example, a tick at 1003 ms reports 1.
                    listener.onRecordUpdate((int) (elapsed / 1000));
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick comes after one second.
        handler.postDelayed(recordTicker, 1000);
    }

    /**
     * Ends the recording: a recording under MIN_RECORD_TIME is deleted and reported as too short,
     * any other is handed over as a file. Nothing happens when nothing is recording (for example
     * after the length limit has stopped it).
     */
    public void stopRecord(OnRecordListener listener) {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(recordTicker);
        // Measured before stop; for example, 900 ms counts as too short.
        boolean recorded = SystemClock.elapsedRealtime() - recordStart >= MIN_RECORD_TIME;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when no data has been recorded yet
            recorded = false;
        }
        recorder.release();
        recorder = null;
        camera.lock();
        if (recorded) {
            // The file is kept; from here the listener owns it.
            listener.onRecordFinish(recordFile);
        } else {
            recordFile.delete();
            listener.tooShort();
        }
    }

    /**
     * Plays the video once on the holder; null when it can't be opened.
     */
    public MediaPlayer startPlay(SurfaceHolder holder, String url) {
        // On success the caller owns the player and must release it. prepare blocks until the
        // source is ready, including a network url.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDisplay(holder);
            player.setDataSource(url);
            player.prepare();
            player.start();
            return player;
        } catch (IOException | RuntimeException e) {
            Logger.e("play %s: %s", url, e.toString());
            player.release();
            return null;
        }
    }
}

/*
 * Runs the screen for posting to the users listed by FollowUserIdsJson, either with photos picked
 * in an embedded gallery or with a new picture or video from the camera, in a square area as high
 * as the screen is wide. The screen starts in gallery mode (photoMode true). onCameraClick
 * switches it to camera mode, and close_preview switches it back and releases the camera. In
 * gallery mode, capture() plays the shutter animation and then sends the selections. In camera
 * mode, a tap takes a picture and a long press records until the finger lifts. Every posting path,
 * and back, ends in finishPost. The annotated methods are overridden in PhotoPostActivity_, so UI
 * and background work runs later, not inline.
 */
package cn.seldatix.jjchat.ui.post;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventOnRecord;
import cn.seldatix.jjchat.entity.FollowUserIdsJson;
import cn.seldatix.jjchat.ui.BaseActivity;
import cn.seldatix.jjchat.util.ActivityUtils;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DensityUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.ViewAnimations;

import com.litao.android.lib.GalleryFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Photo and Video Post Activity;
 *
 */

@Fullscreen
@EActivity(R.layout.activity_post)
public class PhotoPostActivity extends BaseActivity implements GalleryFragment.OnGalleryAttachedListener {

    @App
    JJChatApplication app;

    @ViewById(R.id.gallery_fragment_container)
    FrameLayout galleryContainer;
    @ViewById(R.id.record_progress)
    View progressView;
    /**
     * Layout params of progressView, kept so the shrink loop can change the width in place and
     * apply it again.
     */
    RelativeLayout.LayoutParams progressParams;
    @ViewById(R.id.preview_container)
    RelativeLayout previewContainer;
    @ViewById(R.id.preview_surface)
    SurfaceView previewSurface;
    /**
     * Kept so that finishPost can unregister the same instance that openCamera added.
     */
    SurfaceHolder.Callback surfaceCallback;
    @ViewById(R.id.capture)
    View recordButton;
    @ViewById(R.id.capture)
    ImageView recordIcon;
    @ViewById(R.id.preview)
    ImageView previewImage;
    @ViewById(R.id.shutter)
    View shutterView;
    @ViewById(R.id.bottom_bar)
    View bottomBar;

    private GalleryFragment galleryFragment;

    /**
     * Top margin of the surface, set by layoutPreview and usually negative. It is also passed to
     * PictureHelper with each shot.
     */
    int previewTopMargin;
    /**
     * true means gallery mode, where capture sends selections. false means camera mode, where a
     * tap takes a picture and a long press records.
     */
    boolean photoMode = true;
    /**
     * Set by startRecording and cleared on the first ACTION_UP, so stopRecord runs once per
     * recording.
     */
    boolean recording = false;
    /**
     * Set on the first openCamera and never cleared here, so later calls take the reopen branch.
     */
    boolean cameraOpened;
    /**
     * The latest list from onChoosePhotos. It is null until the gallery reports one.
     */
    List<com.litao.android.lib.entity.PhotoEntry> selectedPhotos;
    List<String> photoHistory = null;
    /**
     * Pixels the progress bar loses on each 45 ms tick. initData replaces this value.
     */
    int progressStep = 10;
    /**
     * Created on the first long press and reused for every recording after that.
     */
    RecordListener recordListener;

    @AfterInject
    void initData() {
        // Integer division rounds the step down. For example, width 1080 and mRecordMaxTime 10
        // give 1080 / 10 = 108, then 108 / 20 = 5 px, so a full bar empties in 216 ticks, about
        // 9.7 s.
        progressStep = app.screenSize.width / CameraAgent.mRecordMaxTime / 20;
        // This runs from init_ before the layout exists, so the history is ready when initViews
        // calls showGallery.
        photoHistory = GlobalDao.queryAllPhotoSendHistory();
    }

    @AfterViews
    void initViews() {
        // Must be read before any handleRecordState call, because that method writes through this
        // reference.
        progressParams = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        layoutPreview();
        showGallery();

        // Makes the preview image square, one screen width on each side. Taken pictures are
        // revealed here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        lp.width = app.screenSize.width;
        lp.height = app.screenSize.width;
        previewImage.setLayoutParams(lp);
    }

    private void layoutPreview() {
        ViewGroup.LayoutParams vlp = galleryContainer.getLayoutParams();
        vlp.height = app.screenSize.width;
        galleryContainer.setLayoutParams(vlp);

        vlp = previewContainer.getLayoutParams();
        vlp.height = app.screenSize.width;
        previewContainer.setLayoutParams(vlp);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) previewSurface.getLayoutParams();
        lp.height = app.screenSize.height;
        lp.width = app.screenSize.width;
        // Centers the full-screen surface in the square container. A 1080 x 1920 screen gives
        // (1080 - 1920) / 2 = -420, so surface rows 420 to 1500 show through the 1080-high
        // container.
        lp.setMargins(0, (previewTopMargin = (lp.width - lp.height) / 2), 0, 0);
        previewSurface.setLayoutParams(lp);

        RelativeLayout.LayoutParams blp = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        // Puts the bottom bar just below the square area.
        blp.setMargins(0, app.screenSize.width, 0, 0);
    }

    private void showGallery() {
        galleryFragment = (GalleryFragment) GalleryFragment.newInstance();
        galleryFragment.setOnGalleryAttachedListener(this);
        Bundle args = new Bundle();
        // The cast needs queryAllPhotoSendHistory to return an ArrayList or null. Any other List
        // type throws ClassCastException here.
        args.putStringArrayList("key_photo_history", (ArrayList<String>) photoHistory);
        galleryFragment.setArguments(args);
        // replace() swaps out any fragment already in the container. commit() applies the change
        // asynchronously.
        getFragmentManager().beginTransaction().replace(R.id.gallery_fragment_container, galleryFragment).commit();
    }

    private void openCamera() {
        // On later calls, the camera is reopened and the preview rebound only if the camera
        // reports it is not open. Preview then restarts.
        if (cameraOpened) {
            if (CameraAgent.getInstance().isNotOpen()) {
                CameraAgent.getInstance().openCameraDefault(null);
                CameraAgent.getInstance().initBehindPreview(this, previewSurface.getHolder());
            }
            CameraAgent.getInstance().startPreview();
        } else {
            // On the first call, the capture size is set square and the camera opened. Preview
            // setup waits for PreviewSurfaceCallback.
            CameraAgent.getInstance().initSize(app.screenSize.width, app.screenSize.width);
            CameraAgent.getInstance().openCameraDefault(null);

            previewSurface.getHolder().addCallback(surfaceCallback = new PreviewSurfaceCallback(this));

            cameraOpened = true;
        }
    }

    private void releaseCamera() {
        CameraAgent.getInstance().stopPreview();
        CameraAgent.getInstance().release();
    }

    /**
     * The caller must make sure selectedPhotos is non-null. capture() reaches this method only
     * after an emptiness check.
     */
    final void sendSelectedPhotos() {
        // History is written before any send task is queued.
        GlobalDao.recordPhotoSendHistory(selectedPhotos);

        // The recipient JSON is built once and shared by every task.
        String followUsers = FollowUserIdsJson.toJsonAllFollowUsers();
        for (com.litao.android.lib.entity.PhotoEntry photo : selectedPhotos) {
            app.runTask(new SendPhotoTask(this, followUsers, photo));
        }

        // Closes right after queuing, without waiting for any send to finish.
        finishPost();
    }

    @Click(R.id.close)
    void close() {
        finishPost();
    }

    @Override
    public void onSelectedCountChanged(int count) {
        com.orhanobut.logger.Logger.d("onSelectedCountChanged");
        // The icon switches to the selected drawable when count is above 0 and back to the photo
        // button when it is 0.
        if (count > 0) {
            recordIcon.setImageResource(R.drawable.ic_selected_default);
        } else {
            recordIcon.setImageResource(R.drawable.btn_photo_default);
        }
    }

    @Override
    public void onTakePhoto(com.litao.android.lib.entity.PhotoEntry photo) {
        com.orhanobut.logger.Logger.d("onTakePhoto");
    }

    @Override
    public void onPhotoClick(com.litao.android.lib.entity.PhotoEntry photo) {
        com.orhanobut.logger.Logger.d("onPhotoClick");
    }

    @Override
    public void onAlbumChanged(String albumName) {
        com.orhanobut.logger.Logger.d("onAlbumChanged");
    }

    @Override
    public void onChoosePhotos(List<com.litao.android.lib.entity.PhotoEntry> photos) {
        com.orhanobut.logger.Logger.d("onChoosePhotos:%s", photos.toString());
        // Stores the gallery's list as given. capture() and sendSelectedPhotos read it later.
        selectedPhotos = photos;
    }

    @Override
    public com.litao.android.lib.Configuration getConfiguration() {
        // Configures a gallery with a camera entry, shade and preview, at most 9 selectable
        // photos, and no tip or album title.
        return new com.litao.android.lib.Configuration.Builder()
                .hasCamera(true)
                .hasShade(true)
                .hasPreview(true)
                .setSpaceSize(0)
                .setPhotoMaxWidth(120)
                .setCheckBoxColor(-12627531)
                .setDialogHeight(com.litao.android.lib.Configuration.DIALOG_HALF)
                .setDialogMode(com.litao.android.lib.Configuration.DIALOG_GRID)
                .setMaximum(9)
                .setTip(null)
                .setAblumsTitle(null)
                .build();
    }

    @Override
    public List<com.litao.android.lib.entity.PhotoEntry> getSelectPhotos() {
        com.orhanobut.logger.Logger.d("getSelectPhotos");
        return null;
    }

    @Override
    public void onCameraClick() {
        com.orhanobut.logger.Logger.d("onCameraClick");
        photoMode = false;

        previewSurface.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.VISIBLE);
        galleryContainer.setVisibility(View.GONE);

        recordIcon.setImageResource(R.drawable.ic_selected_default);

        openCamera();
    }

    @Touch(R.id.capture)
    boolean onRecordTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Only the lift that ends a recording is consumed, so that lift does not also fire
        // onClick. Every other event returns false and reaches the button's normal click and
        // long-click handling.
        if (MotionEvent.ACTION_UP == event.getAction() && recording) { // up;
            recording = false;
            CameraAgent.getInstance().stopRecord(recordListener);
            consumed = true;
        }
        return consumed;
    }

    @Click(R.id.close_preview)
    void resetToGallery() {
        // Returns to gallery mode. selectedPhotos is not cleared, so capture can still send an
        // earlier choice.
        photoMode = true;

        previewContainer.setVisibility(View.GONE);
        previewSurface.setVisibility(View.GONE);
        galleryContainer.setVisibility(View.VISIBLE);

        recordIcon.setImageResource(R.drawable.btn_photo_default);

        // The camera is released when leaving camera mode. openCamera reopens it on the next
        // onCameraClick.
        releaseCamera();
    }

    @Click(R.id.capture)
    void capture() {
        // With at least one selection, the shutter animates and SendPhotosCallback sends when it
        // ends. With none, the tap does nothing.
        if (photoMode) {
            if (!CollectionUtils.isEmpty(selectedPhotos)) {
                ViewAnimations.showWithScale(bottomBar.findViewById(R.id.shutter), new SendPhotosCallback(this));
            }
            return;
        }

        // taking blocks another shot until PictureTakenCallback clears it, so repeated taps during
        // the 600 ms delay take only one picture.
        if (!taking) {
            taking = true;
            takePicture();
        }
    }

    boolean taking = false;

    @Background(delay = 600)
    protected void takePicture() {
        CameraAgent.getInstance().takePicture(new PictureTakenCallback(this));
    }

    @UiThread
    protected void finishPost() {
        // Unregistering first keeps PreviewSurfaceCallback from stopping and releasing the camera
        // a second time when the surface is torn down during finishing.
        previewSurface.getHolder().removeCallback(surfaceCallback);
        releaseCamera();

        closeActivity(false);
        ActivityUtils.finishActivity(this);
    }

    @UiThread(delay = 30)
    protected void animatePreview(Bitmap bitmap) {
        // The reveal starts at x = screen width, y = 80 dp. The capture button's position is read
        // now and used later by the fly-to animation.
        int left = app.screenSize.width;
        int top = DensityUtils.dpToPx(this, 80.0F);
        int[] loc = new int[2];
        recordButton.getLocationOnScreen(loc);
        ViewAnimations.revealImage(bitmap, previewImage, left, top, new PreviewAnimCallback(this, loc));
    }

    @Background
    protected void sendMediaFile(File file) {
        // A null file sends nothing.
        if (!ObjectUtils.isNull(file)) {
            // SendMediaCallback only logs the result.
            MessageSender.sendVideo(null, FollowUserIdsJson.toJsonAllFollowUsers(),
                    null, file.getPath(), "send media", 1, new SendMediaCallback(this));
        }
    }

    @LongClick(R.id.capture)
    void startRecording() {
        // In gallery mode a long press does nothing.
        if (!photoMode) {
            recording = true;
            if (ObjectUtils.isNull(recordListener)) {
                recordListener = new RecordListener(this);
            }

            CameraAgent.getInstance().startRecord(recordListener);
        }
    }

    @UiThread
    public void handleRecordState(EventOnRecord event) {
        // On start, the bar is reset to full width and the shrink loop begins. On stop, the bar is
        // hidden, its width reset for next time, and the screen closed.
        if (event.isStarted()) {
            progressParams.width = app.screenSize.width;
            progressView.setLayoutParams(progressParams);

            progressView.setVisibility(View.VISIBLE);
            shrinkProgress();
        } else if (event.isStopped()) {
            progressView.setVisibility(View.GONE);
            progressParams.width = app.screenSize.width;
            progressView.setLayoutParams(progressParams);
            close();
        }
    }

    @UiThread(delay = 45)
    protected void shrinkProgress() {
        // After the tick that reaches 0, the next tick hides the bar and schedules no more ticks.
        if (progressParams.width <= 0) {
            progressView.setVisibility(View.GONE);
        } else {
            progressParams.width -= progressStep;
            // Clamped so the last tick never sets a negative width.
            if (progressParams.width <= 0) {
                progressParams.width = 0;
            }
            progressView.setLayoutParams(progressParams);

            // This call dispatches to the PhotoPostActivity_ override, which posts again with a 45
            // ms delay. The result is a timed loop on the UI thread, not recursion.
            shrinkProgress();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishPost so the camera is released before the activity finishes.
        finishPost();
    }
}

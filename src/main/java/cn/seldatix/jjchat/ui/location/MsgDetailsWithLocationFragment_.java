/*
 * Generated subclass that loads the fragment's arguments and application object, and moves
 * selected base methods onto the proper thread. Each override either posts a runnable to a
 * main-looper handler, sometimes after a delay, or queues a task on the background executor. That
 * runnable or task later calls a matching super-prefixed method, which runs the base
 * implementation. onCreate installs this fragment's view-changed notifier while the base onCreate
 * runs. onCreateView keeps the root view so that findViewById can search it until onDestroyView
 * clears it.
 */
package cn.seldatix.jjchat.ui.location;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.event.EventLocationChanged;
import cn.seldatix.jjchat.event.EventOnRecord;

import com.amap.api.maps2d.model.LatLng;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;

public final class MsgDetailsWithLocationFragment_ extends MsgDetailsWithLocationFragment
        implements HasViews
  {
    /**
     * Bound to the main looper in the constructor, so every posted runnable runs on the UI thread,
     * whichever thread called the override.
     */
    private Handler mainHandler;
    private View rootView;
    /**
     * Installed as the current notifier for the length of onCreate, and notified from
     * onViewCreated once the view exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MsgDetailsWithLocationFragment_( )
    {
          mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Runs before the base onCreate, so the arguments and app are already set when it executes.
     */
    private void initFields(Bundle savedInstanceState) {
        injectArguments();
        app = JJChatApplication_.getInstance();
    }

    public static MsgDetailsWithLocationFragmentBuilder builder() {
          return new MsgDetailsWithLocationFragmentBuilder();
    }

    /**
     * Each field is set only if its key is present, so a missing argument leaves that field
     * unchanged. With no arguments bundle at all, nothing is set.
     */
    private void injectArguments() {
          Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("key_msg_count")) {
                msgCount = args.getInt("key_msg_count");
            }
            if (args.containsKey("key_msg_details")) {
                msgDetails = ((MessageFeedMixEntity) args.getSerializable("key_msg_details"));
            }
            if (args.containsKey("key_user_id")) {
                userId = args.getString("key_user_id");
            }
            if (args.containsKey("key_location")) {
                location =((LatLng) args.getParcelable("key_location"));
            }
            if (args.containsKey("key_page_come_from")) {
                comeFrom =args.getString("key_page_come_from");
            }
        }
    }

    @Override
    public void showCapturedPhoto(final Bitmap bitmap) {
          // Posted with no delay, so the photo is shown on the next turn of the main loop.
          mainHandler.post(new ShowBitmapRunnable(this, bitmap));
    }

    @Override
    public void onRecordState(final EventOnRecord record) {
          mainHandler.post(new RecordStateRunnable(this, record));
    }

    @Override
    public void sendMediaFile(final File f) {
          // Tasks queued here use an empty id and serial. Only openCamera asks for a delay, of 90
          // ms; every other task has none.
          BackgroundExecutor.execute(new SendMediaFileTask(this, "", 0, "",f));
    }

    @Override
    public void processVideoPath(final String videoPath, final SurfaceHolder holder) {
          BackgroundExecutor.execute(new PlaybackTask(this, "", 0, "",videoPath,holder));
    }

    @Override
    public void onFrameData(final byte[] data) {
          BackgroundExecutor.execute(new FrameDataTask(this, "", 0, "",data));
    }

    @Override
    public void refreshAll() {
          // The posting delays differ per method: 60 ms here, 30 for applying a bitmap, 90 for
          // starting the camera and 45 for shrinking the record progress.
          mainHandler.postDelayed(new RefreshAllRunnable(this), 60);
    }

    @Override
    public void applyPhotoBitmap(final Bitmap bitmap) {
          mainHandler.postDelayed(new ShowBitmapDelayedRunnable(this, bitmap), 30);
    }

    @Override
    public void startCamera() {
          mainHandler.postDelayed(new StartCameraRunnable(this), 90);
    }

    @Override
    public void openCamera() {
          BackgroundExecutor.execute(new OpenCameraTask(this, "", 90, ""));
    }

    @Override
    public View findViewById(int id) {
          // Views are looked up only in the stored root, so this returns null before onCreateView
          // and after onDestroyView.
          if (rootView == null) {
              return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void takePhoto() {
          BackgroundExecutor.execute(new TakePhotoTask(this, "", 0, ""));
    }

    @Override
    public void animatePhotoBounds() {
          mainHandler.post(new AnimatePhotoBoundsRunnable(this));
    }

    @Override
    public void shrinkRecordProgress() {
          mainHandler.postDelayed(new ShrinkRecordProgressRunnable(this), 45);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced, which is put back after the base
        // onCreate, so the swap lasts only for this fragment's creation.
        OnViewChangedNotifier previousNotifier  = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
          // Dropping the root view makes findViewById return null once the layout is gone.
          rootView = null;
        super.onDestroyView();
    }

    @Override
    @Subscribe
    public void onEvent(final EventLocationChanged message) {
          mainHandler.post(new EventRunnable(this, message));
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Listeners are notified after the base onViewCreated, when the root view is already
        // stored.
        viewChangedNotifier.notifyViewChanged(this);
    }

    // Direct calls to the base implementations, used by the posted runnables and background tasks
    void superStartCamera() {
        // Each super-prefixed method skips the override. Calling the override instead would post
        // or queue the same work again, endlessly.
        super.startCamera();
    }

    void superShowCapturedPhoto(Bitmap bitmap) {
        super.showCapturedPhoto(bitmap);
    }

    void superOnEvent(EventLocationChanged message) {
        super.onEvent(message);
    }

    void superOnRecordState(EventOnRecord record) {
        super.onRecordState(record);
    }

    void superSendMediaFile(File f) {
        super.sendMediaFile(f);
    }

    void superProcessVideoPath(String videoPath, SurfaceHolder holder) {
        super.processVideoPath(videoPath, holder);
    }

    void superOnFrameData(byte[] data) {
        super.onFrameData(data);
    }

    void superShrinkRecordProgress() {
        super.shrinkRecordProgress();
    }

    void superApplyPhotoBitmap(Bitmap bitmap) {
        super.applyPhotoBitmap(bitmap);
    }

    void superRefreshAll() {
        super.refreshAll();
    }

    void superAnimatePhotoBounds() {
        super.animatePhotoBounds();
    }

    void superTakePhoto() {
        super.takePhoto();
    }

    void superOpenCamera() {
        super.openCamera();
    }

  }

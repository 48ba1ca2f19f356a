/*
 * Builds the camera screen fragment on top of CameraFragment: it injects the fragment arguments,
 * binds the layout's views and click listeners, and routes many CameraFragment methods onto set
 * threads. UI work (previews, blur, follower loading, permission view, bus events) is posted to a
 * main-looper Handler, sometimes after a fixed delay, while frame capture, frame processing and
 * camera opening go to BackgroundExecutor. Each posted runnable or task gets this instance and
 * reaches the base implementation through a static callSuper helper and a private superX method.
 * The lifecycle order is onCreate, which runs init_ before the base onCreate, then onCreateView,
 * then onViewCreated, which fires onViewChanged.
 */
package cn.seldatix.jjchat.ui.main;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seldatix.jjchat.JJChatApplication_;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.event.EventOnRecord;
import cn.seldatix.jjchat.event.EventNewMessage;
import cn.seldatix.jjchat.ui.recyleview.EventInterceptRecyclerView;
import cn.seldatix.jjchat.widget.pullrefresh.TGPullRefreshLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;

public final class CameraFragment_
    extends CameraFragment
    implements HasViews, OnViewChangedListener
{

    @SuppressWarnings("unused")
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, whatever
     * thread called the overriding method.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public CameraFragment_() {
    }

    @SuppressWarnings("unused")
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = JJChatApplication_.getInstance();
        initCamera();
    }

    // Let the posted runnables and background tasks reach the superclass implementations.
    static void callSuperUpdateCameraPermissionView(CameraFragment_ fragment) {
        fragment.superUpdateCameraPermissionView();
    }

    static void callSuperShowPreview(CameraFragment_ fragment, Bitmap bitmap) {
        fragment.superShowPreview(bitmap);
    }

    static void callSuperShowBlurredPicture(CameraFragment_ fragment, Bitmap bitmap, View view, boolean fromRecordButton, String userId) {
        fragment.superShowBlurredPicture(bitmap, view, fromRecordButton, userId);
    }

    static void callSuperApplyBlurToFriendView(CameraFragment_ fragment, View view, boolean fromRecordButton, String userId) {
        fragment.superApplyBlurToFriendView(view, fromRecordButton, userId);
    }

    static void callSuperOnEvent(CameraFragment_ fragment, EventNewMessage event) {
        fragment.superOnEvent(event);
    }

    static void callSuperOnEvent(CameraFragment_ fragment, EventOnRecord event) {
        fragment.superOnEvent(event);
    }

    static void callSuperCaptureFrame(CameraFragment_ fragment, String userId, boolean fromRecordButton, View view) {
        fragment.superCaptureFrame(userId, fromRecordButton, view);
    }

    static void callSuperLoadFollowers(CameraFragment_ fragment, boolean refresh) {
        fragment.superLoadFollowers(refresh);
    }

    static void callSuperProcessFrame(CameraFragment_ fragment, byte[] buffer) {
        fragment.superProcessFrame(buffer);
    }

    static void callSuperShrinkRecordProgress(CameraFragment_ fragment) {
        fragment.superShrinkRecordProgress();
    }

    static void callSuperOpenCamera(CameraFragment_ fragment, boolean resume) {
        fragment.superOpenCamera(resume);
    }

    public static CameraFragmentBuilder builder() {
        return new CameraFragmentBuilder();
    }

    /**
     * When the arguments are missing, or a key is absent, the matching field keeps the value it
     * already had, so a fragment built without arguments leaves userId and isSinglePerson
     * untouched.
     */
    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            if (args.containsKey("key_user_id")) {
                userId = args.getString("key_user_id");
            }
            if (args.containsKey("key_is_single_person")) {
                isSinglePerson = args.getBoolean("key_is_single_person");
            }
        }
    }

    @Override
    public void showPreview(final Bitmap bitmap) {
        // Callers on any thread reach the base showPreview on the UI thread; the call returns at
        // once and does not wait for the preview to show.
        handler_.post(new CameraBitmapRunnable(this, bitmap));
    }

    @Override
    public void showBlurredPicture(final Bitmap bitmap, final View view, final boolean fromRecordButton, final String userId) {
        // Delayed by 30 ms rather than run at the next turn of the looper, so the base
        // showBlurredPicture runs at least 30 ms after this call.
        handler_.postDelayed(new CameraBlurredPictureRunnable(this, bitmap, view, fromRecordButton, userId), 30L);
    }

    @Override
    public void applyBlurToFriendView(final View view, final boolean fromRecordButton, final String userId) {
        handler_.post(new CameraViewRunnable(this, view, fromRecordButton, userId));
    }

    @Override
    public void captureFrame(final String userId, final boolean fromRecordButton, final View view) {
        // Moves the base captureFrame off the caller's thread; the call returns before the capture
        // has run.
        BackgroundExecutor.execute(new CameraViewTask(this, "", 0, "", userId, fromRecordButton, view));
    }

    @Override
    public void openCamera(final boolean resume) {
        // Opening goes to a background task too, and this task is handed 100 where the capture and
        // frame tasks are handed 0.
        BackgroundExecutor.execute(new CameraOpenTask(this, "", 100, "", resume));
    }

    @Override
    public void processFrame(final byte[] buffer) {
        // Each frame buffer becomes its own background task, so the base processFrame never runs
        // on the thread that delivered the buffer.
        BackgroundExecutor.execute(new CameraDataTask(this, "", 0, "", buffer));
    }

    @Override
    public void loadFollowers(final boolean refresh) {
        handler_.post(new CameraFollowersRunnable(this, refresh));
    }

    @Override
    public View findViewById(int id) {
        // Lookups only work between onCreateView and onDestroyView; before or after, every id
        // gives null, which is why onViewChanged checks each view for null before adding a
        // listener.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public void updateCameraPermissionView() {
        handler_.post(new CameraInitRunnable(this));
    }

    @Override
    public void shrinkRecordProgress() {
        handler_.postDelayed(new CameraResetRunnable(this), 45L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own while init_ runs, so the
        // registration in init_ lands in onViewChangedNotifier_, then the previous notifier is put
        // back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class supplies no view, the camera layout is inflated without attaching it
        // to the container, since the fragment manager attaches it later.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_camera, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the base call, so findViewById returns null from the moment the view
        // starts to be torn down.
        rootView = null;
        super.onDestroyView();
    }

    @Override
    @Subscribe
    public void onEvent(final EventNewMessage event) {
        // Bus events can arrive on any thread; posting hands them to the base handler on the UI
        // thread, one turn of the looper later.
        handler_.post(new CameraEventRunnable(this, event));
    }

    @Override
    @Subscribe
    public void onEvent(final EventOnRecord event) {
        handler_.post(new CameraRecordEventRunnable(this, event));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the base class's view fields from the root view, fixes listeners on the buttons,
        // the permission layouts and the friend grid, then calls initViews() last, so initViews
        // sees every field bound.
        unreadMsgView = hasViews.findViewById(R.id.view_unread_msg);
        topBarView = hasViews.findViewById(R.id.view_topbar);
        newWorldFeedView = hasViews.findViewById(R.id.view_network);
        friendsEmptyView = hasViews.findViewById(R.id.view_empty_friend);
        friendsGrid = ((EventInterceptRecyclerView) hasViews.findViewById(R.id.grid_friend));
        pullRefreshLayout = ((TGPullRefreshLayout) hasViews.findViewById(R.id.ptr_friend_photo));
        locationPermissionView = hasViews.findViewById(R.id.layout_perm_loc);
        previewImage = ((ImageView) hasViews.findViewById(R.id.img_preview));
        cameraPermissionView = hasViews.findViewById(R.id.layout_perm_camera);
        recordProgressView = hasViews.findViewById(R.id.view_record_progress);
        audioPermissionView = hasViews.findViewById(R.id.layout_perm_audio);
        cameraSurface = ((SurfaceView) hasViews.findViewById(R.id.capture_surface));
        blurImage = ((ImageView) hasViews.findViewById(R.id.img_blur));
        View view_btn_message = hasViews.findViewById(R.id.btn_message);
        if (view_btn_message!= null) {
            view_btn_message.setOnClickListener(new CameraFriendsClickListener(this));
        }
        View view_btn_unread_msg = hasViews.findViewById(R.id.btn_unread_msg);
        if (view_btn_unread_msg!= null) {
            view_btn_unread_msg.setOnClickListener(new CameraActionClickListener(this));
        }
        View view_btn_take = hasViews.findViewById(R.id.btn_take);
        if (view_btn_take!= null) {
            view_btn_take.setOnClickListener(new CameraViewClickListener(this));
            view_btn_take.setOnLongClickListener(new CameraLongClickListener(this));
            view_btn_take.setOnTouchListener(new CameraTouchListener(this));
        }
        if (locationPermissionView!= null) {
            locationPermissionView.setOnClickListener(new CameraLocationPermissionClickListener(this));
        }
        if (audioPermissionView!= null) {
            audioPermissionView.setOnClickListener(new CameraAudioPermissionClickListener(this));
        }
        if (cameraPermissionView!= null) {
            cameraPermissionView.setOnClickListener(new CameraPermissionClickListener(this));
        }
        View view_btn_cancel = hasViews.findViewById(R.id.btn_cancel);
        if (view_btn_cancel!= null) {
            view_btn_cancel.setOnClickListener(new CameraSwitchClickListener(this));
        }
        View view_btn_switch = hasViews.findViewById(R.id.btn_switch);
        if (view_btn_switch!= null) {
            view_btn_switch.setOnClickListener(new CameraCloseClickListener(this));
        }
        if (friendsGrid!= null) {
            friendsGrid.setOnTouchListener(new CameraFriendsTouchListener(this));
        }
        // Called after every field and listener is set; moving it earlier would leave initViews
        // with null views.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the base onViewCreated has run and rootView is set, so
        // findViewById can resolve the ids.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * These private forwarders let the static callSuper helpers run the base implementations,
     * because a plain call would reach this class's overrides and post the work again.
     */
    private void superUpdateCameraPermissionView() {
        super.updateCameraPermissionView();
    }

    private void superShowPreview(Bitmap bitmap) {
        super.showPreview(bitmap);
    }

    private void superShowBlurredPicture(Bitmap bitmap, View view, boolean fromRecordButton, String userId) {
        super.showBlurredPicture(bitmap, view, fromRecordButton, userId);
    }

    private void superApplyBlurToFriendView(View view, boolean fromRecordButton, String userId) {
        super.applyBlurToFriendView(view, fromRecordButton, userId);
    }

    private void superOnEvent(EventNewMessage event) {
        super.onEvent(event);
    }

    private void superOnEvent(EventOnRecord event) {
        super.onEvent(event);
    }

    private void superCaptureFrame(String userId, boolean fromRecordButton, View view) {
        super.captureFrame(userId, fromRecordButton, view);
    }

    private void superLoadFollowers(boolean refresh) {
        super.loadFollowers(refresh);
    }

    private void superProcessFrame(byte[] buffer) {
        super.processFrame(buffer);
    }

    private void superShrinkRecordProgress() {
        super.shrinkRecordProgress();
    }

    private void superOpenCamera(boolean resume) {
        super.openCamera(resume);
    }

}

package cn.seldatix.jjchat.ui.main;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jonathanfinerty.once.Once;
import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.oldlistview.recycleradapter.OldGridSpacingItemDecoration;
import cn.seldatix.jjchat.adapter.viewholder.business.FriendsViewHolder;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.db.UserSimple;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.event.EventActivityClosed;
import cn.seldatix.jjchat.event.EventAutoFocus;
import cn.seldatix.jjchat.event.EventCameraRelease;
import cn.seldatix.jjchat.event.EventFollowChanged;
import cn.seldatix.jjchat.event.EventSwitchPage;
import cn.seldatix.jjchat.event.EventOnCameraPaneShow;
import cn.seldatix.jjchat.event.EventOnRecord;
import cn.seldatix.jjchat.event.EventRecord;
import cn.seldatix.jjchat.event.EventReloadCamera;
import cn.seldatix.jjchat.event.EventNewMessage;
import cn.seldatix.jjchat.event.EventVisibility;
import cn.seldatix.jjchat.location.LocationManager;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.ui.BaseFragment;
import cn.seldatix.jjchat.ui.RegisterActivity_;
import cn.seldatix.jjchat.ui.recyleview.EventInterceptRecyclerView;
import cn.seldatix.jjchat.ui.recyleview.LayoutManagerFactory;
import cn.seldatix.jjchat.util.BitmapUtils;
import cn.seldatix.jjchat.util.DensityUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.PermissionUtil;
import cn.seldatix.jjchat.util.SettingsUtil;
import cn.seldatix.jjchat.util.ViewAnimations;
import cn.seldatix.jjchat.widget.pullrefresh.TGPullRefreshLayout;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.LongClick;
import org.androidannotations.annotations.Touch;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@EFragment(R.layout.fragment_camera)
public class CameraFragment extends BaseFragment implements Camera.PreviewCallback {
    @ViewById(R.id.previewImage)
    ImageView previewImage;

    @ViewById(R.id.layout_empty_gift)
    View friendsEmptyView;

    @ViewById(R.id.redRound)
    View unreadMsgView;

    @ViewById(R.id.navice)
    View newWorldFeedView;

    @ViewById(R.id.recordProgress)
    View recordProgressView;
    RelativeLayout.LayoutParams recordLayoutParams;

    @ViewById(R.id.topBarView)
    View topBarView;

    @UiThread
    protected void updateCameraPermissionView() {
        if(cameraAgent.isNotOpen()) {
            cameraPermissionView.setVisibility(View.VISIBLE);
        } else {
            cameraPermissionView.setVisibility(View.GONE);
        }
    }

    @Click({R.id.locationPermissionView, R.id.audioPermissionView, R.id.cameraPermissionView})
    void openAppSettings(View btnView) {
        SettingsUtil.openSettings(getActivity());
    }

    @ViewById(R.id.cameraPermissionView)
    View cameraPermissionView;

    @ViewById(R.id.locationPermissionView)
    View locationPermissionView;

    @ViewById(R.id.audioPermissionView)
    View audioPermissionView;

    // null until the location permission has been checked once
    Boolean locationPermissionGranted = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.d("onRequestPermissionsResult");
        // Recording this key stops initViews from asking for permissions again on later launches.
        Once.markDone("key_permission_grant");

        if(permissions != null && permissions.length > 0) {
            int index = 0;
            for(String permission : permissions) {
                // grantResults is parallel to permissions, so index tracks the position of the
                // current permission.
                int state = grantResults[index];

                if(Manifest.permission.CAMERA.equals(permission)) {
                    if(state != PackageManager.PERMISSION_GRANTED) {
                        cameraPermissionView.setVisibility(View.VISIBLE);
                    } else {
                        cameraPermissionView.setVisibility(View.GONE);
                        // Once camera access is granted, the camera is marked for reload.
                        needReload = true;
                    }
                } else if(Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                        || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    if(state == PackageManager.PERMISSION_GRANTED) {
                        locationPermissionView.setVisibility(View.GONE);
                        LocationManager.getInstance().restart(getContext());
                    } else {
                        locationPermissionView.setVisibility(View.VISIBLE);
                    }
                } else if(Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    if (state == PackageManager.PERMISSION_GRANTED) {
                        audioPermissionView.setVisibility(View.GONE);
                    } else {
                        audioPermissionView.setVisibility(View.VISIBLE);
                    }
                }

                index ++;
            }
        }
    }

    @Click(R.id.openAlbumView)
    void onTopButtonClick() {
        EventBus.getDefault().post(new EventSwitchPage(2));
    }

    @UiThread
    protected void showPreview(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);

        previewImage.setVisibility(View.VISIBLE);
        // The blurred frame fades from opaque to transparent over 2 seconds.
        ObjectAnimator
                .ofFloat(previewImage, "alpha", 1.0f, 0.f)
                .setDuration(2000)
                .start();

        // The switch waits until the blurred last frame is on screen, so it covers the change of
        // camera. The flag is cleared so later frames do not switch again.
        if(switchCameraPending) {
            cameraAgent.switchCamera(getActivity(), surfaceHolder);
            switchCameraPending = false;
        }
    }

    int previewTopMargin = 0;

    @App
    JJChatApplication app;

    CameraAgent cameraAgent;

    @UiThread(delay = 30L)
    public void showBlurredPicture(Bitmap bitmap, View view, boolean fromRecordButton, String userId) {
        // Integer division happens before the float multiply. With a width of 1080 this gives 1080
        // / 5 = 216, then 216 * 1.2 = 259.
        int height = (int) (JJChatApplication.getInstance().screenSize.width / 5 * 1.2f);
        ViewAnimations.revealImage(bitmap, blurImage, app.screenSize.width, height, new CameraFollowCallback(this, view, fromRecordButton, userId));
    }

    @ViewById(R.id.blurImage)
    ImageView blurImage;

    boolean isTakingPicture = false;

    @UiThread(delay = 0L)
    protected void applyBlurToFriendView(View view, boolean fromRecordButton, String userId) {
        ViewAnimations.showWithScale(view.findViewById(R.id.defAvatar), new CameraSelectCallback(this, userId, fromRecordButton));
    }

    @Background(delay = 0)
    public void captureFrame(String userId, boolean fromRecordButton, View view) {
        // A pending touch timeout is cancelled so it cannot act during a capture.
        uiHandler.removeMessages(MESSAGE_CODE_TOUCH_TIMEOUT);

        cameraAgent.takePicture(new CameraPictureCallback(this, view, fromRecordButton, userId));
    }

    @Background
    protected void processFrame(byte[] data) {
        Logger.d("on preview frame : %d", data != null ? data.length : -1);

        // The preview frame is converted with a 90 degree rotation and then blurred with radius
        // 20.
        Bitmap bitmap = BitmapUtils.blur(BitmapUtils.yuvToBitmap(data, cameraAgent.getPreviewSize(), 90), 20, false, getContext());
        showPreview(bitmap);
    }

    int[] targetLocation = null;

    private long msgDate;

    @ViewById(R.id.friendsGridView)
    EventInterceptRecyclerView friendsGrid;
    SingleViewTypeAdapter<UserSimple, FriendsViewHolder> friendsAdapter;
    List<UserSimple> followers = new ArrayList<>();

    @ViewById(R.id.swipe)
    TGPullRefreshLayout pullRefreshLayout;

    @Touch(R.id.friendsGridView)
    boolean onFriendsTouch(MotionEvent touchEvent) {
        Logger.d("on friends grid touch event:%d | forbiddon:%s", touchEvent.getAction(), friendsForbidden);

        switch(touchEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if(!friendsForbidden) {
                    // After the finger lifts, the touch timeout fires in 5 seconds, unless friends
                    // are forbidden while recording.
                    uiHandler.sendEmptyMessageDelayed(MESSAGE_CODE_TOUCH_TIMEOUT, MESSAGE_WAIT_DELAY_TIMEOUT);
                }
                break;
            default:
                break;
        }

        // Returning false lets the grid still handle scrolling and clicks.
        return false;
    }

    boolean friendsForbidden = false;

    EventVisibility friendListState = new EventVisibility(false);

    boolean isRecording = false;

    CameraRecordListener recordCallback;

    @Touch(R.id.recordButton)
    boolean onRecordTouch(View v, MotionEvent motionEvent) {
        // Only the release that ends a recording is consumed. Other touches return false so click
        // and long click still fire.
        if(MotionEvent.ACTION_UP == motionEvent.getAction()) {
            if(isRecording) {
                isRecording = false;

                CameraAgent.getInstance().stopRecord(recordCallback);
                return true;
            }
        }

        return false;
    }

    @Click(R.id.bottomBarFriendsIcon)
    void onFriendsClick() {
        EventBus.getDefault().post(new EventSwitchPage(0));
    }

    boolean switchCameraPending = false;

    @Click(R.id.bottomBarSwitchCamera)
    void onSwitchCameraClick() {
        if(!ObjectUtils.isNull(cameraAgent)) {
            // Routes the next preview frame to onPreviewFrame. That frame is blurred and shown in
            // showPreview, which then performs the actual switch.
            cameraAgent.setOneShotPreviewCallback(this);
            switchCameraPending = true;
        }
    }


    @ViewById(R.id.cameraSurface)
    SurfaceView cameraSurface;

    SurfaceHolder surfaceHolder;
    SurfaceHolder.Callback surfaceCallback;

    @Click(R.id.closeIcon)
    void onCloseCameraClick() {
        // The surface callback is removed before stopping and releasing, so surface events cannot
        // touch the released camera.
        cameraSurface.getHolder().removeCallback(surfaceCallback);

        cameraAgent.stopPreview();
        cameraAgent.release();
        getActivity().finish();
    }

    @Click(R.id.recordButton)
    void onRecordClick(View recordButton) {
        if(ObjectUtils.isNull(userId)) {return;}

        // Further taps are ignored while isTakingPicture is set.
        if(isTakingPicture) {return;}

        isTakingPicture = true;
        // the picture flies to the record button, as to a friend's cell
        targetLocation = new int[2];
        recordButton.getLocationOnScreen(targetLocation);
        captureFrame(userId, true, recordButton);
    }

    @LongClick(R.id.recordButton)
    void onRecordLongClick() {
        if(ObjectUtils.isNull(userId)) {
            return;
        }

        isRecording = true;

        // The listener is created once and reused for later recordings.
        if(ObjectUtils.isNull(recordCallback)) {
            recordCallback = new CameraRecordListener(this, userId);
        }

        CameraAgent.getInstance().startRecord(recordCallback);
    }

    @AfterInject
    void initCamera() {
        // This is integer division, so each step is truncated. With a screen width of 1080 the
        // result is 1080 / mRecordMaxTime / 20. The bar shrinks by this many pixels on every 45 ms
        // tick of shrinkRecordProgress.
        recordStep = app.screenSize.width / CameraAgent.mRecordMaxTime / 20;

        cameraAgent = CameraAgent.getInstance();

        cameraAgent.initSize(app.screenSize.width, app.screenSize.height);

        Logger.d("Screen size[width:%d, height:%d]", app.screenSize.width, app.screenSize.height);
    }

    @Background(delay = 100)
    void openCamera(boolean resume) {
        // The counter rises on every attempt and drops back to 0 only after startPreview succeeds.
        // Retries therefore stop after maxRetryCount consecutive failures.
        cameraRetryCount ++;

        long start = System.currentTimeMillis();

        // 尝试打开Surface的时候为null，我们这里重新获取一下
        if(ObjectUtils.isNull(surfaceHolder)) {
            surfaceHolder = cameraSurface.getHolder();
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // When resuming, the camera is reopened and its preview is rebuilt even if the agent
        // reports it is already open.
        if(cameraAgent.isNotOpen() || resume) {
            cameraAgent.openCameraDefault(null);

            if(!resume) {
                updateCameraPermissionView();
            }

            cameraAgent.initBehindPreview(getActivity(), surfaceHolder);
        }

        try {
            cameraAgent.startPreview();
            cameraRetryCount = 0;
        } catch(Throwable throwable) {
            // Closes the half-opened camera before any retry so the next open starts clean.
            cameraAgent.forceClose();
            if(cameraRetryCount < maxRetryCount) {
                // The retry is another @Background call, so it runs on a worker thread after the
                // 100 ms delay rather than recursing on this stack.
                openCamera(resume);
            }
        }

        Logger.i("prepare camera cost : %d", System.currentTimeMillis() - start);
    }

    @AfterViews
    void initViews() {
        // A view made again keeps the one registration, which onDestroy ends.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        adjustLayoutSizes();

        // In single-person mode the camera loads after a 300 ms delay. Otherwise the surface
        // callback drives the camera.
        if(isSinglePerson) {
            uiHandler.postDelayed(new CameraLoadRunnable(this), 300L);
        } else {
            initSurface();
        }

        if(!AccountManager.isLoggedIn()) {
            RegisterActivity_.intentBuilder(CameraFragment.this).start();
        } else {
            pullRefreshLayout.setPullEnabled(true);
            pullRefreshLayout.setDurations(120, 0);
            pullRefreshLayout.setOnPullListener(new CameraPullListener(this));
            pullRefreshLayout.setOnRefreshListener(new CameraRefreshListener(this));
            recordLayoutParams = (RelativeLayout.LayoutParams) recordProgressView.getLayoutParams();

            // In single-person mode the shared friends list is not used, so friendsAdapter stays
            // null.
            if(isSinglePerson) {
                // 将公用的朋友列表隐藏掉
                friendsGrid.setVisibility(View.GONE);
                friendsEmptyView.setVisibility(View.VISIBLE);
            } else {
                friendsGrid.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(getActivity(), 4));
                friendsGrid.addItemDecoration(new OldGridSpacingItemDecoration(4, DensityUtils.dpToPx(getActivity(), 5), true));

                friendsAdapter = new SingleViewTypeAdapter<>(getActivity(), R.layout.cell_friends_grid, FriendsViewHolder.class);
                friendsGrid.setAdapter(friendsAdapter);
                friendsGrid.setItemAnimator(new DefaultItemAnimator());

                friendsAdapter.setItemClickListener(new CameraItemClickListener(this));

                loadFollowers(true);

                // Permissions are requested only while the key has not been marked by
                // onRequestPermissionsResult.
                if(!Once.beenDone(Once.THIS_APP_INSTALL, "key_permission_grant")) {
                    PermissionUtil.requestPermission(getActivity(), this);
                }

                friendsGrid.addOnScrollListener(new CameraScrollListener(this));
            }
        }
    }

    boolean isFollowed;

    static final int MESSAGE_CODE_TOUCH_TIMEOUT = 274;

    static final int MESSAGE_CODE_RESUME_CAMERA = 275;

    static final long MESSAGE_WAIT_DELAY_TIMEOUT = 5000L;

    @FragmentArg("key_is_single_person")
    boolean isSinglePerson;

    @FragmentArg("key_user_id")
    String userId;

    Handler uiHandler = new CameraHandler(this);

    int pendingIndex = -1;

    int maxRetryCount = 3;
    int cameraRetryCount;

    private void initSurface() {
        surfaceHolder = cameraSurface.getHolder();

        surfaceCallback = new CameraSurfaceCallback(this);
        surfaceHolder.addCallback(surfaceCallback);

        if(isSinglePerson) {
            openCamera(false);
        }
    }

    private void adjustLayoutSizes() {
        ViewGroup.LayoutParams params = topBarView.getLayoutParams();
        params.height = app.screenSize.width;
        topBarView.setLayoutParams(params);

        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) cameraSurface.getLayoutParams();
        previewParams.width = app.screenSize.width;
        previewParams.height = app.screenSize.height;
        // Centres the full-screen preview on the square top area. With a 1080x1920 screen the
        // margin is (1080 - 1920) / 2 = -420, so the surface is pulled up by 420 px and its middle
        // band lines up with the 1080 px square.
        previewTopMargin = (previewParams.width - previewParams.height) / 2;
        previewParams.setMargins(0, previewTopMargin, 0, 0);
        cameraSurface.setLayoutParams(previewParams);

        params = blurImage.getLayoutParams();
        params.height = app.screenSize.width;
        blurImage.setLayoutParams(params);
    }

    private void updatePermissionViews() {
        // Runtime permissions exist only from Android M, so below that the permission views are
        // left as they are.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(PermissionUtil.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                cameraPermissionView.setVisibility(View.GONE);
            } else {
                cameraPermissionView.setVisibility(View.VISIBLE);
            }

            if(PermissionUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                audioPermissionView.setVisibility(View.GONE);
            } else {
                audioPermissionView.setVisibility(View.VISIBLE);
            }

            if(!PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    && !PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationPermissionView.setVisibility(View.VISIBLE);
                locationPermissionGranted = false;
            } else {
                locationPermissionView.setVisibility(View.GONE);
                // restart location once a previously denied permission has been granted
                if(locationPermissionGranted != null && !locationPermissionGranted) {
                    LocationManager.getInstance().restart(getContext());
                }
                locationPermissionGranted = true;
            }
        }
    }

    @UiThread
    public void loadFollowers(boolean netOn) {
        // friendsAdapter is null in single-person mode or before views are bound, so there is
        // nothing to load.
        if(ObjectUtils.isNull(friendsAdapter)) {return;}

        AccountManager.insertDefaultFollowers();
        followers = GlobalDao.queryFollowers();
        friendsAdapter.setItems(followers);

        if(netOn) {
            // The local database result is shown first, then refreshed from the network when netOn
            // is true.
            APIBusiness.getInstance().getFollowings(new FollowerCallback(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        scheduleCameraCheck();
    }

    @Override
    public void onStop() {
        super.onStop();

        if(isSinglePerson) {
            Logger.d("个人相机页面onStop");
        } else {
            Logger.d("公用相机页面onStop");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister pairs with the register in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventActivityClosed event) {
        // The camera is released only when the closed page is MainActivity.
        if(MainActivity_.class.getSimpleName().equals(event.getPageId())) {
            if(!ObjectUtils.isNull(cameraAgent)) {
                cameraAgent.release();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if(hidden) {
            // While the fragment is hidden, the delayed camera resume check is cancelled.
            uiHandler.removeMessages(MESSAGE_CODE_RESUME_CAMERA);
        }
    }

    @Subscribe
    public void onEvent(EventAutoFocus event) {
        if(cameraAgent != null) {
            cameraAgent.autoFocus(null);
        }
    }

    @Subscribe
    public void onEvent(EventCameraRelease event) {
        if(!ObjectUtils.isNull(cameraAgent)) {
            cameraAgent.release();
        }
    }

    @Subscribe
    public void onEvent(EventReloadCamera event) {
        needReload = true;
    }

    long lastFollowRefreshTime;

    @Subscribe
    public void onEvent(EventFollowChanged event) {
        long current = System.currentTimeMillis();

        // Follow changes are throttled, so followers reload at most once every 5 seconds. Events
        // inside that window are dropped.
        if((current - lastFollowRefreshTime) >= 5000) {
            loadFollowers(true);
            lastFollowRefreshTime = current;

            // The assignment stores the event's follow flag in isFollowed. The camera reloads only
            // when follow is true.
            if(!ObjectUtils.isNull(event) && (isFollowed = event.follow)) {
                needReload = true;
                uiHandler.postDelayed(new CameraPreviewRunnable(this), 500L);
            }
        }
    }

    @Subscribe
    @UiThread
    public void onEvent(EventNewMessage event) {
        if(!ObjectUtils.isNull(event)) {
            if(event.isChatMsg) {
                unreadMsgView.setVisibility(View.VISIBLE);
            } else {
                newWorldFeedView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void scheduleCameraCheck() {
        updatePermissionViews();

        // The timestamp identifies this particular resume for the runnable.
        long resumeCode = System.currentTimeMillis();
        uiHandler.postDelayed(new CameraResumeRunnable(this, resumeCode), 0);
        // A second check is scheduled 5 seconds later. onHiddenChanged cancels it when the
        // fragment is hidden.
        uiHandler.sendEmptyMessageDelayed(MESSAGE_CODE_RESUME_CAMERA, 5000L);
    }

    boolean needReload;

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.processFrame(data);
    }

    @Subscribe
    public void onEvent(EventOnCameraPaneShow eventOnCameraPaneShow) {
        refreshUnreadBadges();
    }

    @Subscribe
    @UiThread
    public void onEvent(EventOnRecord eventOnRecord) {

        if(eventOnRecord.isStarted()) {
            // The bar starts at full screen width for every recording.
            recordLayoutParams.width = app.screenSize.width;
            recordProgressView.setLayoutParams(recordLayoutParams);

            recordProgressView.setVisibility(View.VISIBLE);
            shrinkRecordProgress();
        } else if(eventOnRecord.isStopped()) {
            recordProgressView.setVisibility(View.GONE);
            // The width is reset so the next recording starts from full width.
            recordLayoutParams.width = app.screenSize.width;
            recordProgressView.setLayoutParams(recordLayoutParams);
        }
    }

    int recordStep = 10;

    @UiThread(delay = 45L)
    protected void shrinkRecordProgress() {
        // The method calls itself every 45 ms, each time shrinking the bar by recordStep. It hides
        // the bar once the width reaches 0, and ends once a stop has hidden it.
        if(recordLayoutParams.width <= 0 || recordProgressView.getVisibility() != View.VISIBLE) {
            recordProgressView.setVisibility(View.GONE);
        } else {
            recordLayoutParams.width -= recordStep;
            if(recordLayoutParams.width <= 0) {
                // The width is clamped so it never goes negative.
                recordLayoutParams.width = 0;
            }

            recordProgressView.setLayoutParams(recordLayoutParams);
            shrinkRecordProgress();
        }
    }

    @Subscribe
    public void onEvent(EventRecord eventRecord) {
        if(eventRecord.isFirstPage()) {
            // Friends stay forbidden until the record event reports a stop. Stopping schedules the
            // touch timeout.
            friendsForbidden = !eventRecord.stop;
            friendsGrid.setHandlerEvent(eventRecord.stop);

            if(eventRecord.stop) {
                uiHandler.sendEmptyMessageDelayed(MESSAGE_CODE_TOUCH_TIMEOUT, MESSAGE_WAIT_DELAY_TIMEOUT);
            }
        }
    }

    final void refreshUnreadBadges() {
        boolean hasUnreadMessages = GlobalDao.queryUnreadMsgCount() > 0L || GlobalDao.queryReceiptUnreadCount() > 0L;
        boolean hasNewUnreadWorldFeed = MessageSender.hasNewUnreadWorldFeed();

        unreadMsgView.setVisibility(hasUnreadMessages ? View.VISIBLE : View.GONE);
        newWorldFeedView.setVisibility(!hasNewUnreadWorldFeed ? View.GONE : View.VISIBLE);
    }

    final void setFriendsVisible(boolean visible) {
        if(friendListState.isVisible != visible) {
            if(visible) {
                // Showing the list cancels any pending timeout.
                uiHandler.removeMessages(MESSAGE_CODE_TOUCH_TIMEOUT);
            }

            friendsGrid.setHandlerEvent(!friendsForbidden);
            // While friends are forbidden, the list may only be shown, not hidden.
            if(!friendsForbidden || visible) {
                friendListState.isVisible = visible;
                friendsAdapter.setExtra(friendListState);
            }
        }
    }
}

/*
 * Runs a bottom-anchored dialog that shows the current user's profile and device details and lets
 * the user edit the shown nickname, view a QR code, and pick or shoot a new avatar. init inflates
 * the layout, shows the dialog and binds the views. It then fills the views from cached details
 * and starts a network refresh whose callback rebinds the same views. Four panels share one
 * content view; switchPanel shows the one asked for and records it in currentPanelId. A camera
 * shot flies the cropped image onto the avatar and stores its path, which the send button uploads.
 * Listener classes in this package hold this instance and read or write its package-private
 * fields.
 */
package cn.seldatix.jjchat.ui.user;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.adapter.SingleViewTypeAdapter;
import cn.seldatix.jjchat.adapter.viewholder.business.AvatarUpdateViewHolder;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.command.CmdSender;
import cn.seldatix.jjchat.entity.NetworkStatus;
import cn.seldatix.jjchat.entity.TGNetworkInfo;
import cn.seldatix.jjchat.event.EventFollowChanged;
import cn.seldatix.jjchat.imageconfig.ImageOptions;
import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.util.KeyboardUtils;
import cn.seldatix.jjchat.util.CollectionUtils;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.DensityUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.QrCodeUtils;
import cn.seldatix.jjchat.util.ViewAnimations;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Create with newInstance, then call init with an Activity context before anything else.
 * openCamera, switchCamera and the gallery helper all cast the context to Activity.
 */
public class AvatarCameraDialog
        implements View.OnClickListener, com.litao.android.lib.controller.MediaController.OnDataLoadListener {

    ImageView avatarView;
    EditText inputEdit;
    TextView nicknameView;
    private TextView addressView;
    private TextView batteryTextView;
    private TextView networkNameView;
    private TextView deviceModelView;
    private TextView languageView;
    private TextView updateTimeView;
    private ImageView qrCodeView;
    Context context;
    View sendButton;
    private View contentView;
    private com.afollestad.materialdialogs.MaterialDialog dialog;
    FollowerDetailsResp.DataBean userInfo;
    /**
     * Id of the last panel shown. switchPanel reads it before overwriting it, so it can hide the
     * keyboard when leaving the input panel. It starts at 0, which matches no panel.
     */
    int currentPanelId;
    /**
     * Filled by bindViews with the info, QR code, input and grid panels. switchPanel matches each
     * view by id, so the order in the list has no effect.
     */
    List<View> panels = null;
    /**
     * Read once when the instance is built; the profile lookup, the nickname note and the avatar
     * upload all use this id.
     */
    String userId = AccountManager.getCurrentOpenId();
    List<com.litao.android.lib.entity.PhotoEntry> galleryPhotos;
    View selectedPhotoView;
    private com.litao.android.lib.controller.MediaController galleryHelper;
    private RecyclerView recyclerView;
    private int columnCount = 3;
    /**
     * Built on the first switch to the QR panel and reused on every later switch.
     */
    private Bitmap qrBitmap;
    private int qrSize;
    boolean nicknameEdited;
    private View cameraContainer;
    SurfaceView previewView;
    /**
     * Top margin given to the preview: (screen width - screen height) / 2. It is negative on a
     * portrait screen; for example, 1080x1920 gives -420, which pulls the full-screen surface up
     * by 420 px. PictureTakenListener crops the photo by its absolute value.
     */
    int previewOffset;
    /**
     * retryCount counts attempts in the current openCamera chain and returns to 0 once a preview
     * starts; maxRetry caps the chain.
     */
    int maxRetry = 3;
    int retryCount;
    int[] avatarLocation;
    private ImageView previewImage;
    /**
     * Avatar screen position taken on the first flyAvatarToTarget call; later flights reuse it.
     */
    Point targetPoint;
    /**
     * Path of the last photo flown onto the avatar. The send button uploads it only when it is
     * non-null.
     */
    private String pendingPath;
    SingleViewTypeAdapter<com.litao.android.lib.entity.PhotoEntry, AvatarUpdateViewHolder> avatarAdapter;
    private RelativeLayout.LayoutParams previewParams;
    private View progressView;
    View spareView;
    private SurfaceHolder previewHolder;
    private SurfaceHolder.Callback surfaceCallback;

    private AvatarCameraDialog() {
    }

    public static AvatarCameraDialog newInstance() {
        return new AvatarCameraDialog();
    }

    /**
     * Always asks the server, whether or not cached details were bound. FollowerDetailsCallback
     * caches the reply and calls bindUserInfo again.
     */
    private void requestUserDetails() {
        APIBusiness.getInstance().getFollowerDetailInfo(userId, new FollowerDetailsCallback(this));
    }

    /**
     * Does nothing when userInfo is empty. bindViews must have run first, because every view
     * written here is looked up there.
     */
    final void bindUserInfo() {
        if (!ObjectUtils.isEmpty(userInfo)) {

            JJChatApplication.getInstance().getImageLoader().displayImage(userInfo.avatar, avatarView, ImageOptions.getAvatarOptions());
            PictureHelper.setDisplayName(nicknameView, userInfo);

            // The address falls back in order: the user's own address, then the application's last
            // known location, then the default string.
            String address = context.getString(R.string.location_default);
            if (ObjectUtils.isEmpty(userInfo.address)) {
                if (!ObjectUtils.isEmpty(JJChatApplication.getInstance().location)) {
                    address = JJChatApplication.getInstance().location.getAddress();
                }
            } else {
                address = userInfo.address;
            }
            addressView.setText(address);

            // Without a reported battery value, fall back to this device's battery level
            float battery = userInfo.battery;
            float level = battery == 0.0F && !ObjectUtils.isEmpty(JJChatApplication.getInstance().batteryInfo)
                    ? JJChatApplication.getInstance().batteryInfo.level / 100.0F : battery;
            // battery is a fraction, so 0.57 shows as 57%. The device level is divided by 100
            // first so that both sources share that scale; for example, a device level of 57 gives
            // 0.57 and also shows as 57%.
            batteryTextView.setText((int) (level * 100.0F) + "%");

            networkNameView.setText("");
            // Network info is refreshed only when it is missing. On Wi-Fi the BSSID is shown,
            // otherwise the network name; if the info is still missing, the default string is
            // shown.
            if (ObjectUtils.isEmpty(JJChatApplication.getInstance().networkInfo)) {
                TGNetworkInfo.refreshNetworkInfo(JJChatApplication.getInstance());
            }
            if (!ObjectUtils.isEmpty(JJChatApplication.getInstance().networkInfo)) {
                String networkName = JJChatApplication.getInstance().networkInfo.netType == NetworkStatus.STATUS_WIFI
                        ? JJChatApplication.getInstance().networkInfo.bssid
                        : JJChatApplication.getInstance().networkInfo.netName;
                networkNameView.setText(networkName);
            } else {
                networkNameView.setText(R.string.network_default);
            }

            deviceModelView.setText(Build.MODEL);

            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String languageName;
            // Traditional Chinese covers a "zhHant" language, or zh with country TW in any case.
            // Any other zh, or "zhHans", falls to Simplified, so zh_HK shows Simplified.
            if ("zhHant".equals(language)
                    || (language.equals("zh") && "TW".equalsIgnoreCase(locale.getCountry()))) {
                languageName = context.getString(R.string.language_zh_hant);
            } else if ("zhHans".equals(language) || language.equalsIgnoreCase("zh")) {
                languageName = context.getString(R.string.language_zh_hans);
            } else if ("en".equals(language)) {
                languageName = context.getString(R.string.language_en);
            } else if ("ja".equals(language)) {
                languageName = context.getString(R.string.language_ja);
            } else if ("ko".equals(language)) {
                languageName = context.getString(R.string.language_ko);
            } else if ("fr".equals(language)) {
                languageName = context.getString(R.string.language_fr);
            } else {
                languageName = context.getString(R.string.language_other);
            }
            languageView.setText(languageName);

            // Stamps the time of this bind rather than any time taken from userInfo.
            updateTimeView.setText(DateUtils.minuteDateFormat.format(new Date(System.currentTimeMillis())));
        }
    }

    /**
     * Order matters here. showDialog needs contentView as the dialog's custom view, and bindViews
     * must run before loadUserInfo because bindUserInfo writes into the bound views. Setting
     * qrSize last is enough, since the QR code is drawn only on a later panel switch.
     */
    public void init(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.item_follower_info, null);

        showDialog();

        bindViews();
        loadUserInfo();

        qrSize = DensityUtils.dpToPx(context, 120);
    }

    /**
     * Binds cached details at once when there are any, then always requests fresh ones. After the
     * send button deletes the cache, only the network reply fills the panel.
     */
    private void loadUserInfo() {
        userInfo = AccountManager.getUserDetails(userId);
        if (!ObjectUtils.isEmpty(userInfo)) {
            bindUserInfo();
        }
        requestUserDetails();
    }

    private void bindViews() {
        nicknameView = (TextView) contentView.findViewById(R.id.tv_nickname);
        addressView = (TextView) contentView.findViewById(R.id.tv_address);
        batteryTextView = (TextView) contentView.findViewById(R.id.tv_battery_index);
        networkNameView = (TextView) contentView.findViewById(R.id.tv_network_name);
        deviceModelView = (TextView) contentView.findViewById(R.id.tv_device_model);
        languageView = (TextView) contentView.findViewById(R.id.tv_language_name);
        updateTimeView = (TextView) contentView.findViewById(R.id.tv_update_time);
        qrCodeView = (ImageView) contentView.findViewById(R.id.iv_qrcode);
        avatarView = (ImageView) contentView.findViewById(R.id.iv_user_avatar);
        inputEdit = (EditText) contentView.findViewById(R.id.edit_input);
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputEdit.setOnEditorActionListener(new NicknameEditorListener(this));
        contentView.findViewById(R.id.btn_change_nickname).setOnClickListener(this);
        contentView.findViewById(R.id.btn_set_location).setOnClickListener(this);
        contentView.findViewById(R.id.btn_see_qrcode).setOnClickListener(this);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.btn_take_avatar).setOnClickListener(this);
        contentView.findViewById(R.id.btn_pick_avatar).setOnClickListener(this);
        sendButton = contentView.findViewById(R.id.btn_avatar_send);
        sendButton.setOnClickListener(this);
        contentView.findViewById(R.id.tv_input_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_qrcode_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.iv_sample_avatar).setOnClickListener(this);

        panels = new ArrayList<>(4);
        panels.add(contentView.findViewById(R.id.panel_info));
        panels.add(contentView.findViewById(R.id.panel_qrcode));
        panels.add(contentView.findViewById(R.id.panel_input));
        panels.add(contentView.findViewById(R.id.panel_grid));

        final TextView nicknameTitle = (TextView) contentView.findViewById(R.id.tv_change_nickname);
        nicknameTitle.setText(String.format(context.getString(R.string.button_change_nickname), context.getString(R.string.console_nickname)));

        final TextView inputTitle = (TextView) contentView.findViewById(R.id.tv_input_title);
        inputTitle.setText(String.format(context.getString(R.string.tips_change_nickname2), context.getString(R.string.console_nickname)));

        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);

        cameraContainer = contentView.findViewById(R.id.panel_camera);
        previewView = (SurfaceView) contentView.findViewById(R.id.preview);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewView.getLayoutParams();
        params.width = JJChatApplication.getInstance().screenSize.width;
        // The camera preview takes the screen's size (CameraAgent.initSize), which the content view,
        // not laid out yet, cannot give.
        params.height = JJChatApplication.getInstance().screenSize.height;
        // Computed from the screen size, because the content view has not been measured yet; see
        // the previewOffset field for a worked value.
        previewOffset = (params.width - params.height) / 2;
        params.setMargins(0, previewOffset, 0, 0);
        previewView.setLayoutParams(params);

        contentView.findViewById(R.id.btn_close).setOnClickListener(this);
        contentView.findViewById(R.id.iv_switch_camera).setOnClickListener(this);

        previewImage = (ImageView) contentView.findViewById(R.id.iv_avatar_preview);

        progressView = contentView.findViewById(R.id.panel_progress);
        contentView.findViewById(R.id.iv_shot_camera).setOnClickListener(this);
    }

    /**
     * Swaps the grid for the camera panel and stops and force-closes any running camera. It then
     * sizes the agent to the screen, registers a new surface callback, and posts a runnable one
     * second later on the application handler. The callback is kept in a field so stopCamera can
     * remove it.
     */
    final void startCameraPreview() {
        recyclerView.setVisibility(View.GONE);
        cameraContainer.setVisibility(View.VISIBLE);
        stopCamera();
        CameraAgent.getInstance().forceClose();
        CameraAgent.getInstance().initSize(JJChatApplication.getInstance().screenSize.width, JJChatApplication.getInstance().screenSize.height);
        previewHolder = previewView.getHolder();

        surfaceCallback = new PreviewSurfaceCallback(this);
        previewHolder.addCallback(surfaceCallback);
        JJChatApplication.getInstance().getHandler().postDelayed(new OpenCameraRunnable(this), 1000);
    }

    /**
     * Each call counts one attempt. On a thrown error it recurses while retryCount < maxRetry, so
     * with maxRetry 3 the counts go 1, 2, 3 and it stops after three tries. A started preview
     * resets the count to 0. The holder is fetched here only when startCameraPreview has not
     * already set it.
     */
    final void openCamera() {
        retryCount++;
        long begin = System.currentTimeMillis();
        if (ObjectUtils.isEmpty(previewHolder)) {
            previewHolder = previewView.getHolder();
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        CameraAgent.getInstance().openCameraDefault(null);
        CameraAgent.getInstance().initBehindPreview((Activity) context, previewHolder);
        try {
            CameraAgent.getInstance().startPreview();
            retryCount = 0;

        } catch (Throwable e) {
            // Try again until maxRetry attempts have been made
            if (retryCount < maxRetry)
                openCamera();
        }

        // Runs at each recursion level, so a retried open logs once per attempt.
        long loaded = System.currentTimeMillis();
        Logger.e("prepare camera cost : %d", (loaded - begin));
    }

    /**
     * Removes the surface callback first, then stops the preview and releases the camera. Both
     * startCameraPreview and closeCameraPanel go through here.
     */
    final void stopCamera() {
        if (previewHolder != null && surfaceCallback != null)
            previewHolder.removeCallback(surfaceCallback);
        CameraAgent.getInstance().stopPreview();
        CameraAgent.getInstance().release();
    }

    @Override
    public void onLoadFinished(List<com.litao.android.lib.entity.AlbumEntry> folders) {
        if (!CollectionUtils.isEmpty(galleryPhotos)) {
            galleryPhotos.clear();
        }
        if (folders != null && folders.size() > 0) {
            galleryPhotos = folders.get(0).getPhotos();
        }
        if (galleryPhotos == null)
            galleryPhotos = new ArrayList<>();
        // The entry without a file is the camera tile, first in the grid.
        galleryPhotos.add(0, new com.litao.android.lib.entity.PhotoEntry(0, null));
        avatarAdapter.setItems(galleryPhotos);
    }

    /**
     * Shows the panel whose id equals panelId and hides the rest; an id not in the list hides all
     * four.
     */
    void switchPanel(int panelId) {
        for (View panel : panels) {
            panel.setVisibility(panel.getId() == panelId ? View.VISIBLE : View.GONE);
        }

        // Focuses the nickname input and shows the keyboard; it is hidden again below when the
        // panel being left is the input panel.
        if (panelId == R.id.panel_input) {
            inputEdit.requestFocus();
            KeyboardUtils.showKeyboard(context, inputEdit);
        }

        if (panelId == R.id.panel_qrcode) {
            // Built once. The content is a JSON array with the current open id put in place of the
            // $ marker, drawn as a qrSize square with the header image as cover.
            if (ObjectUtils.isEmpty(qrBitmap)) {
                String qrContent = "[{\"name\":\"JJChat\", \"userid\":\"$\"}]";
                qrContent = qrContent.replace("$", AccountManager.getCurrentOpenId());
                Bitmap coverBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.header);
                qrBitmap = QrCodeUtils.createQrCode(qrContent, qrSize, qrSize, coverBitmap, null);
                qrCodeView.setImageBitmap(qrBitmap);
            }
        } else if (panelId == R.id.panel_grid) {
            showAvatarUpdatePanel();
        }

        if (panelId == R.id.panel_info) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }

        // Relies on the previous panel id, so this check must stay before currentPanelId is
        // overwritten.
        if (currentPanelId == R.id.panel_input) {
            KeyboardUtils.hideKeyboard(context, inputEdit);
        }

        // The close icon shows only on the info panel.
        contentView.findViewById(R.id.iv_close).setVisibility((panelId != R.id.panel_info ? View.GONE : View.VISIBLE));
        currentPanelId = panelId;
    }

    /**
     * Creates the gallery helper and the grid adapter on the first call only, then reloads the
     * photos on every call; results arrive through onLoadFinished.
     */
    private void showAvatarUpdatePanel() {
        if (galleryHelper == null)
            galleryHelper = new com.litao.android.lib.controller.MediaController(this, (Activity) context);

        if (avatarAdapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            recyclerView.setAdapter(avatarAdapter
                    = new SingleViewTypeAdapter<>(context, R.layout.adapter_item_avatar_photo, AvatarUpdateViewHolder.class));

            avatarAdapter.setItemClickListener(new PhotoItemClickListener(this));
        }

        galleryHelper.loadGalleryPhotos();
    }

    /**
     * Reverses startCameraPreview: releases the camera and shows the grid again.
     */
    private void closeCameraPanel() {
        stopCamera();
        cameraContainer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void switchCamera() {
        CameraAgent.getInstance().switchCamera((Activity) context, previewHolder);
    }

    private void takePicture() {
        CameraAgent.getInstance().takePicture(new PictureTakenListener(this));
    }

    /**
     * Stores path as the photo to upload, then animates bitmap in previewImage from avatarPos
     * toward the avatar's screen position over 300 ms. With defaultPos, the image is an 80dp
     * square kept at scale 1. Otherwise it starts at a third of 340dp plus 1.5, rounded down, and
     * shrinks toward 80dp. For example, at 2 px per dp: width (int)(226 + 1.5) = 227, scale
     * 160/227 ≈ 0.70, sizeDiff 67, margin 8. avatarPos is changed in place.
     */
    final void flyAvatarToTarget(String path, Bitmap bitmap, boolean defaultPos, Point avatarPos) {
        pendingPath = path;

        if (avatarLocation == null)
            avatarLocation = new int[2];
        avatarView.getLocationOnScreen(avatarLocation);

        if (targetPoint == null)
            targetPoint = new Point(avatarLocation[0], avatarLocation[1]);

        if (previewParams == null)
            previewParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();

        float scale = 1f, margin = 0;
        int sizeDiff = 0;
        if (defaultPos) {
            previewParams.width = DensityUtils.dpToPx(context, 80);
            previewParams.height = previewParams.width;
            previewImage.setLayoutParams(previewParams);
        } else {
            previewParams.width = (int) (DensityUtils.dpToPx(context, 340) / 3 + 1.5f);
            previewParams.height = previewParams.width;
            previewImage.setLayoutParams(previewParams);

            scale = (float) DensityUtils.dpToPx(context, 80) / previewParams.width;
            sizeDiff = previewParams.width - DensityUtils.dpToPx(context, 80);
            margin = DensityUtils.dpToPx(context, 4);
        }

        previewImage.setVisibility(View.VISIBLE);
        previewImage.setImageBitmap(bitmap);

        Log.d("fly", String.format("point start: (%d,%d)", avatarPos.x, avatarPos.y));
        Log.d("fly", String.format("point end: (%d,%d)", targetPoint.x, targetPoint.y));

        // The start x moves left by sizeDiff/2 - 2·margin (33 - 16 = 17 px in that example). The
        // start y becomes relative to the target row, whose end y is -sizeDiff/2 (-33).
        avatarPos.x = (int) (avatarPos.x - (sizeDiff / 2 - margin * 2));
        avatarPos.y -= targetPoint.y;
        ViewAnimations.animateTransform(previewImage, avatarPos, new Point((int) (targetPoint.x - sizeDiff * scale - margin), 0 - sizeDiff / 2),
                1, scale, 300, new AvatarLoadCallback(this, bitmap));
    }

    @Override
    public void onClick(View view) {
        // The QR and input cancel buttons, the sample avatar and the pick-avatar button all lead
        // back to the info panel.
        switch (view.getId()) {
            case R.id.btn_see_qrcode:
                switchPanel(R.id.panel_qrcode);
                break;
            case R.id.tv_qrcode_cancel:
                switchPanel(R.id.panel_info);
                break;
            case R.id.btn_change_nickname:
                switchPanel(R.id.panel_input);
                break;
            case R.id.tv_input_cancel:
                switchPanel(R.id.panel_info);
                break;
            case R.id.iv_close:
                dismissDialog(false);
                break;
            case R.id.btn_take_avatar:
                switchPanel(R.id.panel_grid);
                break;
            case R.id.iv_sample_avatar:
                switchPanel(R.id.panel_info);
                break;
            case R.id.iv_shot_camera:
                takePicture();
                break;
            // Uploads the pending photo, deletes the cached details and hides the send button, so
            // the reload below comes from the server. Without a pending photo, it only returns to
            // the info panel.
            case R.id.btn_avatar_send:
                if (pendingPath != null) {
                    CmdSender.getInstance().uploadAvatar(pendingPath);
                    AccountManager.deleteUserDetails(userId);
                    sendButton.setVisibility(View.GONE);

                    loadUserInfo();
                }
                switchPanel(R.id.panel_info);
                break;
            case R.id.btn_pick_avatar:
                switchPanel(R.id.panel_info);
                break;
            case R.id.iv_switch_camera:
                switchCamera();
                break;
            case R.id.btn_close:
                closeCameraPanel();
                break;
            default:
                break;
        }
    }

    /**
     * fromListener is true when called from the dismiss or cancel listener; the dialog is already
     * closing then, so dismiss() is skipped. A direct call dismisses the dialog, which fires the
     * dismiss listener, so clearChatState runs on both calls.
     */
    void dismissDialog(boolean fromListener) {
        clearChatState();
        if (!fromListener && !ObjectUtils.isEmpty(dialog))
            dialog.dismiss();
    }

    /**
     * Builds the dialog around contentView with a transparent window pinned to the bottom and 60
     * px narrower than the screen. Back or an outside touch cancels it, and both cancel and
     * dismiss route to dismissDialog(true).
     */
    private void showDialog() {
        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .customView(contentView, false)
                .backgroundColor(context.getResources().getColor(R.color.header_bg_transparent))
                .build();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimBottom);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = JJChatApplication.getInstance().screenSize.width - 60;
        params.verticalMargin = 0f;
        dialog.getWindow().setAttributes(params);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new AvatarDialogDismissListener(this));
        dialog.setOnCancelListener(new AvatarDialogCancelListener(this));
        dialog.show();

        // bindViews runs after this in init and sets this instance as the listener for the same
        // view; its onClick makes the same dismissDialog(false) call.
        contentView.findViewById(R.id.iv_close).setOnClickListener(new AvatarDialogClickListener(this));
    }

    /**
     * Drops the cached details for userId and posts a sticky EventFollowChanged(false), which
     * EventBus keeps for subscribers that register later.
     */
    private void clearChatState() {
        AccountManager.deleteUserDetails(userId);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventFollowChanged(false));
    }

}

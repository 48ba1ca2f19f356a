/*
 * Shows one location message on a map screen: the sender's avatar, time, network, battery, weather
 * and distance, any photo or video, a favourite toggle, and a camera panel dragged down to shoot
 * media that is sent to this user. onCreateView binds the views and sets up the AMap 2D map;
 * refreshAll then loads the follower, weather, distance, address and message fields and places the
 * marker. Expanding and collapsing the map go through animateSlide, which steps on message 17 of
 * slideHandler and tracks state in isExpanded, slideOffset and expandOffset. Drag offsets arrive
 * through onDragOffset, which opens the panel and starts the camera through startCamera and
 * openCamera; releaseCamera undoes that. EventBus events, registered in onCreate and unregistered
 * in onDestroy, refresh distance, follower data and autofocus.
 */
package cn.seldatix.jjchat.ui.location;

import android.Manifest;
import cn.seldatix.jjchat.util.ImageUtils;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.R;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.camera.CameraAgent;
import cn.seldatix.jjchat.command.MessageSender;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.entity.FollowUserIdsJson;
import cn.seldatix.jjchat.entity.MessageDesc;
import cn.seldatix.jjchat.entity.MessageFeedMixEntity;
import cn.seldatix.jjchat.entity.WeatherDesc;
import cn.seldatix.jjchat.event.ActionEvent;
import cn.seldatix.jjchat.event.EventAutoFocus;
import cn.seldatix.jjchat.event.EventFollowChanged;
import cn.seldatix.jjchat.event.EventLocationChanged;
import cn.seldatix.jjchat.event.EventMsgDetailsFragTrans;
import cn.seldatix.jjchat.event.EventOnRecord;
import cn.seldatix.jjchat.event.EventWorldFeedStatusChanged;
import cn.seldatix.jjchat.location.LocationManager;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.response.FollowerDetailsResp;
import cn.seldatix.jjchat.ui.PictureHelper;
import cn.seldatix.jjchat.ui.main.message.MessageDetailsActivity;
import cn.seldatix.jjchat.ui.swipefragment.SwipeAwayFragment;
import cn.seldatix.jjchat.ui.user.AvatarCameraDialog;
import cn.seldatix.jjchat.ui.user.UserProfileDialog;
import cn.seldatix.jjchat.util.ActivityUtils;
import cn.seldatix.jjchat.util.BitmapUtils;
import cn.seldatix.jjchat.util.DateUtils;
import cn.seldatix.jjchat.util.DensityUtils;
import cn.seldatix.jjchat.util.DownloadUtils;
import cn.seldatix.jjchat.util.ObjectUtils;
import cn.seldatix.jjchat.util.PermissionUtil;
import cn.seldatix.jjchat.util.PrefsUtils;
import cn.seldatix.jjchat.util.SettingsUtil;
import cn.seldatix.jjchat.util.ViewAnimations;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Date;

import jonathanfinerty.once.Once;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static cn.seldatix.jjchat.util.ObjectUtils.isNull;

@EFragment
public class MsgDetailsWithLocationFragment extends SwipeAwayFragment implements Camera.PreviewCallback, View.OnClickListener, AMap.OnMapLoadedListener {

    @App
    JJChatApplication app;
    @FragmentArg("key_user_id")
    String userId;

    @FragmentArg("key_page_come_from")
    String comeFrom;

    /**
     * Null when the screen opens without message details; bindMsgDetails, loadLocationAddress and
     * the favourite button then do nothing, and loadWeather hides its layout.
     */
    @FragmentArg("key_msg_details")
    MessageFeedMixEntity msgDetails = null;
    /**
     * Coordinates of the message. updateMapMarker and onMapLoaded replace null with (0,0), and
     * updateDistance treats (0,0) as having no location.
     */
    @FragmentArg("key_location")
    LatLng location = null;
    /**
     * Badge count that updateMsgCount shows while the map is collapsed; 0 or less hides it.
     */
    @FragmentArg("key_msg_count")
    int msgCount;
    /**
     * Set in onCreate when comeFrom equals "come_from_fav"; it disables right swipe at start and
     * skips marking the message read.
     */
    boolean comeFromFav;
    /**
     * Cached sender profile; loadFollowerDetails fills it from AccountManager, and loadAvatar goes
     * back there while it is still null.
     */
    FollowerDetailsResp.DataBean followerDetails = null;
    MediaPlayer mediaPlayer;

    /**
     * Set from app.screenSize.width in onCreate. It is the height of the square map container and
     * the top margin of the collapsed map view.
     */
    int screenWidth = 0;
    int slideOffset = 0;
    /**
     * Evaluated while screenWidth is still 0, so it starts at 0; startSlide sets it to screenWidth
     * before every slide, and animateSlide resets it after expanding.
     */
    int expandOffset = screenWidth;
    int surfaceTopMargin = 0;
    int[] photoBounds = null;

    Marker marker;
    boolean isAddressFound = false;
    /**
     * Chooses which half of onDragOffset handles a drag; resetPanel clears it.
     */
    boolean isPanelOpen;
    boolean hasWeather = false;
    /**
     * Set by bindMsgDetails when the message carries a JSON desc. It switches the map to a heading
     * overlay with the marker hidden, and changes the marker anchor.
     */
    boolean hasDetailedDesc;
    boolean isCollapsed = false;
    /**
     * Parsed from msgDetails.weatherid by loadWeather. A value of 0 means no weather, and
     * animateSlide then shows the distance bubble in place of the weather layout.
     */
    int weatherId;

    View closeButton;
    View dimView;
    ImageView photoView;
    View bottomPanel;
    View contentPanel;
    View cameraPermissionView;
    View audioPermissionView;
    View locationPermissionView;
    String videoPath;
    ImageView recordButton;
    View recordProgressView;
    View mapContainer;
    ImageView avatarView;
    CircleImageView markerAvatarView;
    TextView nameText;
    TextView timeText;
    TextView ownerText;
    ImageView batteryIcon;
    TextView batteryText;
    View infoPanel;
    ImageView favButton;
    TextView distanceText;
    TextView distanceTextSub;
    TextView distanceLabel;
    View distanceLayout;
    View weatherLayout;
    ImageView weatherIcon;
    TextView temperatureText;
    TextView weatherDescText;
    ImageView networkIcon;
    TextView networkText;
    ImageView chargingIcon;
    View overlayContent;
    View hintView;
    TextView hintText;
    ImageView hintIcon;
    SurfaceView videoSurface;
    SurfaceView previewSurface;
    SurfaceHolder previewHolder;

    RecordStateListener recordListener;
    View markerView = null;
    GroundOverlay accuracyOverlay = null;
    private int mapType;

    /**
     * Built with this fragment and sent message 17 for each slide step. slideStep counts the steps
     * of the current slide and adds to each move. slideSpeed, set to screenWidth in onCreate, is
     * the base move. slideTarget minus slideStep is the wait between steps.
     */
    Handler slideHandler = new FragmentMessageHandler(this);
    int slideStep = 0;
    int slideSpeed = 0;
    int slideTarget = 0;

    /**
     * Counts failed preview starts in openCamera over the fragment's life. Nothing resets it, so
     * retries end after the fifth failure.
     */
    private int previewRetryCount;
    Bitmap avatarBitmap;
    private View rootView;

    /**
     * True while the map fills the screen; animateSlide flips it when a slide ends and reads it to
     * choose the direction of the next one.
     */
    boolean isExpanded;
    TextView msgCountView;
    private ImageView mapTypeButton;
    ImageView expandButton;

    private AMap aMap;
    private MapView mapView;
    private RelativeLayout.LayoutParams mapLayoutParams;

    /**
     * Set by enablePreviewCallback and cleared in showCapturedPhoto, which switches the camera
     * once the captured frame is on screen.
     */
    boolean switchCameraPending = false;
    /**
     * Time of the last EventAutoFocus; it is updated on every event, including skipped ones.
     */
    long lastAutoFocusTime = 0L;

    /**
     * Resolves the sender. userId falls back to msgDetails.userid and keeps that value, so later
     * calls and onClick use it. A cached AccountManager profile is shown at once through
     * loadAvatar and bindFollowerName. Otherwise the server is asked and UserDetailsCallback
     * receives forceRefresh. With neither an id nor a message it returns without touching the
     * views.
     */
    private void loadFollowerDetails(final boolean forceRefresh) {
        if (isNull(userId)) {
            if (isNull(msgDetails) || isNull(msgDetails.userid)) {
                return;
            }
            userId = msgDetails.userid;
        }
        followerDetails = AccountManager.getUserDetails(userId);
        if (isNull(followerDetails)) {
            APIBusiness.getInstance().getFollowerDetailInfo(userId, new UserDetailsCallback(this, forceRefresh));
        } else {
            loadAvatar(forceRefresh);
            bindFollowerName();
        }
    }

    /**
     * Loads followerDetails.avatar through the app image loader into ImageLoadListener. With no
     * profile yet it calls loadFollowerDetails first. That method calls back into loadAvatar only
     * when a cached profile exists, so the two cannot loop on a null profile.
     */
    final void loadAvatar(boolean forceRefresh) {
        if (isNull(followerDetails)) {
            loadFollowerDetails(forceRefresh);
            return;
        }
        app.getImageLoader().loadImage(followerDetails.avatar, new ImageLoadListener(this, forceRefresh));
    }

    /**
     * Shows the straight-line distance between the message location and the app's last
     * AMapLocation, in both the bubble and the info panel. By Java precedence the test reads:
     * message location null, or its longitude and latitude both 0, or own location null, or its
     * latitude and longitude both 0. Any of these restarts LocationManager and shows the
     * no-location text. EventLocationChanged runs this again.
     */
    private void updateDistance() {
        if (isNull(location) || 0 == location.longitude && 0 == location.latitude
                || isNull(JJChatApplication.getInstance().location)
                || 0 == JJChatApplication.getInstance().location.getLatitude()
                && 0 == JJChatApplication.getInstance().location.getLongitude()) {
            LocationManager.getInstance().restart(JJChatApplication.getInstance());
            distanceText.setText(R.string.no_location_fetched);
            distanceTextSub.setText(R.string.no_location_fetched);
        } else {
            AMapLocation myLocation = JJChatApplication.getInstance().location;
            LatLng myLatLng = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            // An exception from the calculation or the formatting is only logged, and the previous
            // text stays.
            try {
                float distance = AMapUtils.calculateLineDistance(location, myLatLng);
                com.orhanobut.logger.Logger.d("dinstance:%f", distance);
                // The local distanceText shadows the field, hence this.distanceText below. For
                // example, 2345.6 m is above 1000 and shows "2.35" in the distance_end format.
                // 873.9 m shows 873 in distance_meters, because the cast drops the fraction.
                String distanceText = distance > 1000 ? String.format(getString(R.string.distance_end),
                        String.format("%.2f", distance / 1000f)) : String.format(getString(R.string.distance_meters), (int) distance);
                this.distanceText.setText(distanceText);
                this.distanceTextSub.setText(distanceText);
            } catch (Exception e) {
                com.orhanobut.logger.Logger.d("show distance error:%s", e.getMessage());
            }
        }
    }

    /**
     * Hides the badge while the map is expanded, and also when msgCount is 0 or less.
     */
    private void updateMsgCount(boolean expanded) {
        if (expanded) {
            msgCountView.setVisibility(View.GONE);
        } else if (msgCount > 0) {
            msgCountView.setText(String.valueOf(msgCount));
            msgCountView.setVisibility(View.VISIBLE);
        } else {
            msgCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Circular reveal from the view's centre, growing from radius 0 to the screen width over 300
     * ms. Below Lollipop the view just appears. An exception while creating or starting the reveal
     * is swallowed, and the content already set stays visible.
     */
    @TargetApi(21)
    void revealView(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int cx = view.getMeasuredWidth() / 2;
            int cy = view.getMeasuredHeight() / 2;
            try {
                Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f,
                        JJChatApplication.getInstance().screenSize.width);
                anim.setDuration(300).start();
            } catch (Exception e) {
            }
        }
    }

    /**
     * For detailed messages only, adds two ground overlays at the message location, rotated by the
     * sender's heading. The first is a 64 dp square centred image kept in accuracyOverlay. The
     * second is a 209 by 358 dp image anchored at its top centre, drawn below it at zIndex 0.
     * updateMapMarker later shows or hides only the first. aMap and location must already exist.
     */
    private void showAccuracyOverlay(float bearing) {
        if (hasDetailedDesc) {
            accuracyOverlay = aMap.addGroundOverlay(new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromResource(R.mipmap.overlay_norm))
                    .transparency(0.1f).bearing(bearing).anchor(0.5f, 0.5f)
                    .position(location, DensityUtils.dpToPx(getActivity(), 64), DensityUtils.dpToPx(getActivity(), 64))
                    .zIndex(1f));

            aMap.addGroundOverlay(new GroundOverlayOptions()
                    .image(BitmapDescriptorFactory.fromResource(R.mipmap.location_tip_shooting))
                    .transparency(0.1f).bearing(bearing).anchor(0.5f, 0)
                    .position(location, DensityUtils.dpToPx(getActivity(), 209), DensityUtils.dpToPx(getActivity(), 358))
                    .zIndex(0f));
        }
    }

    /**
     * Makes the map container a square of screenWidth height and gives mapView a top margin of
     * screenWidth, its collapsed position, which animateSlide later moves. It reads mapType, so
     * setupMap must run first, as onCreateView arranges.
     */
    private void setupMapLayout() {
        ViewGroup.LayoutParams params = mapContainer.getLayoutParams();
        params.height = screenWidth;
        mapContainer.setLayoutParams(params);
        mapLayoutParams = (RelativeLayout.LayoutParams) mapView.getLayoutParams();
        mapLayoutParams.setMargins(0, screenWidth, 0, 0);
        mapView.setLayoutParams(mapLayoutParams);

        mapTypeButton = (ImageView) contentPanel.findViewById(R.id.iv_map_type);
        mapTypeButton.setOnClickListener(this);
        // The button is selected only for the normal map.
        mapTypeButton.setSelected(mapType == AMap.MAP_TYPE_NORMAL);

        favButton = (ImageView) rootView.findViewById(R.id.iv_fav);
        favButton.setOnClickListener(this);
    }

    /**
     * Used for type "6" messages: hides the vs_camera view and shows the video surface with a
     * long-click listener.
     */
    private void setupVideoSurface() {
        rootView.findViewById(R.id.vs_camera).setVisibility(View.GONE);
        videoSurface = (SurfaceView) rootView.findViewById(R.id.vs_video);
        videoSurface.setVisibility(View.VISIBLE);
        videoSurface.setOnLongClickListener(new VideoLongClickListener(this));
    }

    /**
     * Looks up the info-panel views. bindMsgDetails and updateDistance write to them, so this must
     * finish before refreshAll does its work.
     */
    private void bindInfoViews() {
        infoPanel = rootView.findViewById(R.id.rl_info);
        nameText = (TextView) rootView.findViewById(R.id.msg_userName);
        timeText = (TextView) rootView.findViewById(R.id.tv_time_full);
        ownerText = (TextView) infoPanel.findViewById(R.id.tv_owner);
        distanceTextSub = (TextView) infoPanel.findViewById(R.id.tv_location);
        rootView.findViewById(R.id.msg_avatar).setOnClickListener(this);
        msgCountView = (TextView) rootView.findViewById(R.id.tv_message_count);
        msgCountView.setOnClickListener(this);
        networkIcon = (ImageView) infoPanel.findViewById(R.id.iv_network);
        networkText = (TextView) infoPanel.findViewById(R.id.tv_network);
        chargingIcon = (ImageView) infoPanel.findViewById(R.id.iv_charging);
        batteryIcon = (ImageView) infoPanel.findViewById(R.id.img_battery);
        batteryText = (TextView) infoPanel.findViewById(R.id.tv_battery);
    }

    /**
     * Weather views filled by loadWeather and toggled by animateSlide.
     */
    private void bindWeatherViews() {
        weatherLayout = rootView.findViewById(R.id.rl_weather);
        weatherIcon = (ImageView) weatherLayout.findViewById(R.id.iv_weather);
        temperatureText = (TextView) weatherLayout.findViewById(R.id.tv_temperature);
        weatherDescText = (TextView) weatherLayout.findViewById(R.id.tv_weather);
    }

    /**
     * Distance bubble views written by updateDistance and toggled by animateSlide.
     */
    private void bindDistanceViews() {
        distanceLayout = rootView.findViewById(R.id.ll_distance);
        distanceLabel = (TextView) distanceLayout.findViewById(R.id.tv_bubble_hint);
        distanceText = (TextView) distanceLayout.findViewById(R.id.tv_distance);
    }

    /**
     * Wires the camera panel: the close, capture and switch buttons and the three permission
     * prompts. It sizes the preview, the photo and the record button from the screen size. It also
     * sets recordStep and recordProgressParams, which onRecordState and shrinkRecordProgress need.
     */
    private void setupBottomPanel() {
        dimView = contentPanel.findViewById(R.id.bg_dim);
        closeButton = bottomPanel.findViewById(R.id.btn_close);
        recordButton = (ImageView) bottomPanel.findViewById(R.id.btn_capture);
        closeButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

        //unscale record placeholder
        View placeholder = bottomPanel.findViewById(R.id.view_placeholder);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
        // The first placeholder starts one screen width down, below the square preview area.
        params.setMargins(0, app.screenSize.width, 0, 0);
        placeholder.setLayoutParams(params);

        cameraPermissionView = bottomPanel.findViewById(R.id.ll_open_camera_permission);
        locationPermissionView = bottomPanel.findViewById(R.id.ll_open_location_permission);
        audioPermissionView = bottomPanel.findViewById(R.id.ll_open_record_permission);
        cameraPermissionView.setOnClickListener(this);
        locationPermissionView.setOnClickListener(this);
        audioPermissionView.setOnClickListener(this);

        //crop camera preview region
        View croppedLayout = bottomPanel.findViewById(R.id.rl_cropped);
        params = (RelativeLayout.LayoutParams) croppedLayout.getLayoutParams();
        params.height = app.screenSize.width;
        croppedLayout.setLayoutParams(params);
        previewSurface = (SurfaceView) rootView.findViewById(R.id.camera_preview);
        params = (RelativeLayout.LayoutParams) previewSurface.getLayoutParams();
        params.width = app.screenSize.width;
        params.height = app.screenSize.height;
        // Centres the full-screen preview vertically within the square crop. On a 1080 by 1920
        // screen, (1080 - 1920) / 2 = -420, which pulls the surface 420 px up so its middle 1080
        // px fill the crop.
        surfaceTopMargin = (params.width - params.height) / 2;
        params.setMargins(0, surfaceTopMargin, 0, 0);
        previewSurface.setLayoutParams(params);

        photoView = (ImageView) rootView.findViewById(R.id.img_capture_photo);
        params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        params.height = app.screenSize.width;
        photoView.setLayoutParams(params);
        //switch camera direction
        bottomPanel.findViewById(R.id.btn_switch).setOnClickListener(this);

        //init global record length
        recordStep = app.screenSize.width / CameraAgent.mRecordMaxTime / 20;
        recordProgressView = bottomPanel.findViewById(R.id.view_progress);
        recordProgressParams = (RelativeLayout.LayoutParams) recordProgressView.getLayoutParams();

        recordButton.setOnLongClickListener(new RecordLongClickListener(this));
        recordButton.setOnTouchListener(new RecordTouchListener(this));

        // The integer division comes first: 1080 / 5 = 216, times 1.2 gives 259.2, cast to 259 px
        // for both the button and placeholder1.
        recordButtonSize = (int) (JJChatApplication.getInstance().screenSize.width / 5 * 1.2);
        params = (RelativeLayout.LayoutParams) recordButton.getLayoutParams();
        params.width = recordButtonSize;
        params.height = recordButtonSize;
        recordButton.setLayoutParams(params);
        placeholder = bottomPanel.findViewById(R.id.view_placeholder1);
        params = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
        params.width = recordButtonSize;
        params.height = recordButtonSize;
        placeholder.setLayoutParams(params);
    }

    /**
     * Runs only on Android 6 and later, from onResume, and shows each prompt whose permission is
     * missing. Either location permission counts. locationGranted is null before the first check,
     * so LocationManager restarts only when location changes from denied to granted, never on the
     * first pass.
     */
    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtil.hasPermission(getContext(), Manifest.permission.CAMERA)) {
                cameraPermissionView.setVisibility(View.GONE);
            } else {
                cameraPermissionView.setVisibility(View.VISIBLE);
            }
            if (PermissionUtil.hasPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
                audioPermissionView.setVisibility(View.GONE);
            } else {
                audioPermissionView.setVisibility(View.VISIBLE);
            }
            if (PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    || PermissionUtil.hasPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                locationPermissionView.setVisibility(View.GONE);
                if (null != locationGranted && !locationGranted) {
                    LocationManager.getInstance().restart(getContext());
                }
                locationGranted = true;
            } else {
                locationPermissionView.setVisibility(View.VISIBLE);
                locationGranted = false;
            }
        }
    }

    /**
     * The map starts static, with no zoom buttons and no gestures until animateSlide expands it.
     * The map type comes from the key_map_type preference; the first run stores satellite. Marker
     * clicks go to LocationMarkerClickListener, and load completion goes to onMapLoaded.
     */
    private void setupMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setLogoPosition(uiSettings.getLogoPosition() + 100);
        uiSettings.setAllGesturesEnabled(false);

        mapType = PrefsUtils.getInt("key_map_type", -1);
        if (-1 == mapType) {
            mapType = AMap.MAP_TYPE_SATELLITE;
            PrefsUtils.putInt("key_map_type", mapType);
        }
        aMap.setMapType(mapType);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(new LocationMarkerClickListener(this));
    }

    /**
     * One step of the map slide, reposted as message 17 until the slide is done. Collapsing
     * (isExpanded true) adds slideSpeed + slideStep to slideOffset and sizes the map to the area
     * below the square. Expanding subtracts the same amount from expandOffset and uses a
     * full-height map. With slideSpeed equal to screenWidth, the first step already reaches the
     * end: 0 + 1080 + 0 = 1080, or 1080 - 1080 = 0. The finishing step resets its offset and
     * slideStep, flips isExpanded, and toggles swipe, gestures, and the back, avatar, badge and
     * exchange views.
     */
    final void animateSlide() {
        // Wait before the next step, clamped to 0 once slideStep passes slideTarget.
        int delay = slideTarget - slideStep;
        if (delay < 0) {
            delay = 0;
        }
        if (isExpanded) {
            slideOffset += slideSpeed + slideStep++;
            if (slideOffset >= screenWidth) {
                slideOffset = screenWidth;
            }
            mapLayoutParams.setMargins(0, slideOffset, 0, 0);
            mapLayoutParams.height = app.screenSize.height - app.screenSize.width;
            mapView.setLayoutParams(mapLayoutParams);

            if (slideOffset >= screenWidth) {
                setSwipeEnabled(true);
                // Recentres the camera on the message location now that the map is collapsed.
                onMapLoaded();
                slideOffset = 0;
                isExpanded = false;
                slideStep = 0;
                aMap.getUiSettings().setAllGesturesEnabled(false);

                rootView.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.msg_avatar).setVisibility(View.VISIBLE);
                updateMsgCount(false);
                rootView.findViewById(R.id.img_exchange).setVisibility(View.VISIBLE);

                weatherLayout.setVisibility(View.GONE);
                infoPanel.setVisibility(View.VISIBLE);
                // Collapsed without weather, the distance bubble is hidden; the info panel carries
                // the distance instead.
                if (0 == weatherId) {
                    distanceLayout.setVisibility(View.GONE);
                }
                expandButton.setSelected(false);
                // The assignment records the state and passes true, so for detailed messages
                // updateMapMarker shows the heading overlay and hides the marker.
                updateMapMarker(isCollapsed = true);
            } else {
                slideHandler.sendEmptyMessageDelayed(17, delay);
            }
        } else {
            expandOffset -= slideSpeed + slideStep++;
            if (expandOffset <= 0) {
                expandOffset = 0;
            }
            mapLayoutParams.setMargins(0, expandOffset, 0, 0);
            mapLayoutParams.height = app.screenSize.height;
            mapView.setLayoutParams(mapLayoutParams);

            if (expandOffset <= 0) {
                setSwipeEnabled(false);
                expandOffset = screenWidth;
                isExpanded = true;
                slideStep = 0;
                aMap.getUiSettings().setAllGesturesEnabled(true);

                rootView.findViewById(R.id.iv_back).setVisibility(View.GONE);
                rootView.findViewById(R.id.msg_avatar).setVisibility(View.GONE);
                updateMsgCount(true);
                rootView.findViewById(R.id.img_exchange).setVisibility(View.GONE);

                infoPanel.setVisibility(View.GONE);
                // Expanded without weather, the distance bubble takes the weather layout's place.
                // With weather, hasWeather shows the weather layout.
                if (0 == weatherId) {
                    weatherLayout.setVisibility(View.GONE);
                    distanceLayout.setVisibility(View.VISIBLE);
                }
                if (hasWeather) {
                    weatherLayout.setVisibility(View.VISIBLE);
                }
                expandButton.setSelected(true);
                // Passing false shows the avatar marker instead, and creates it on the first
                // expand.
                updateMapMarker(isCollapsed = false);
                onMapLoaded();
            } else {
                slideHandler.sendEmptyMessageDelayed(17, delay);
            }
        }
    }

    final void bindFollowerName() {
        PictureHelper.setDisplayName(nameText, followerDetails);
    }

    /**
     * Called for type "2" messages. If avatarBitmap is already loaded it is revealed in
     * avatarView; otherwise a forced avatar load starts.
     */
    final void showPhoto() {
        if (!ObjectUtils.isNull(avatarBitmap)) {
            avatarView.setImageBitmap(avatarBitmap);
            revealView(avatarView);
        } else {
            loadAvatar(true);
        }
    }

    /**
     * Runs on a background thread 90 ms after the call, usually through startCamera, which has
     * already made the surface visible. It opens the default camera when none is open and shows or
     * hides the camera prompt depending on whether that worked. It then binds the preview to
     * previewHolder and starts it.
     */
    @Background(delay = 90)
    protected void openCamera() {
        if (ObjectUtils.isNull(previewHolder)) {
            previewHolder = previewSurface.getHolder();
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        try {
            if (cameraAgent.isNotOpen()) {
                cameraAgent.openCameraDefault(null);
                if (cameraAgent.isNotOpen()) {
                    cameraPermissionView.setVisibility(View.VISIBLE);
                } else {
                    cameraPermissionView.setVisibility(View.GONE);
                }
            }
            cameraAgent.initBehindPreview(getActivity(), previewHolder);
            cameraAgent.startPreview();
        } catch (Throwable t) {
            com.orhanobut.logger.Logger.e("start preview error:%s", t.toString());
            // On any failure the agent and the holder are dropped, and startCamera rebuilds them.
            // The counter is incremented before the test, so failures 1 to 4 retry and the fifth
            // stops, giving at most five attempts per fragment.
            if (++previewRetryCount < 5) {
                cameraAgent = null;
                previewHolder = null;
                startCamera();
            }
        }
    }

    /**
     * Fills in time, network, battery, favourite state and media from msgDetails. Without a desc
     * JSON, the plain networkstatus and battery strings are parsed. With one, Gson supplies
     * network state, battery, SSID or carrier text, and heading, and hasDetailedDesc is set before
     * the heading overlay is drawn. refreshAll must run this before updateMapMarker, which reads
     * hasDetailedDesc.
     */
    private void bindMsgDetails() {
        if (isNull(msgDetails)) {
            return;
        }
        timeText.setText(DateUtils.minuteDateFormat.format(new Date(msgDetails.timeLong)));
        String ssid = getString(R.string.csLA_wifi);
        int networkStatus;
        int batteryState;
        float batteryPerc;
        // A networkstatus that does not parse stays 0, which leaves the network icon as it is; an
        // unparsable battery becomes 0.
        if (isNull(msgDetails.desc)) {
            networkStatus = 0;
            try {
                networkStatus = Integer.parseInt(msgDetails.networkstatus);
            } catch (Exception e) {

            }
            batteryState = 0;
            try {
                batteryPerc = Float.parseFloat(msgDetails.battery);
            } catch (Exception e) {
                batteryPerc = 0.0f;
            }
        } else {
            hasDetailedDesc = true;
            MessageDesc msgDesc = new Gson().fromJson(msgDetails.desc, MessageDesc.class);
            networkStatus = msgDesc.networkstatus;
            batteryState = msgDesc.batterystate;
            // 1: wifi, 2: cellular
            if (1 == networkStatus) {
                ssid = msgDesc.ssid;
            } else if (2 == networkStatus) {
                ssid = msgDesc.netstr;
            }
            // Heading in the desc rotates both overlays; showAccuracyOverlay depends on
            // hasDetailedDesc being set just above.
            batteryPerc = (float) msgDesc.battery;
            showAccuracyOverlay((float) msgDesc.heading);
        }

        // Strips one pair of surrounding double quotes; an eight-character quoted Office becomes
        // the six letters Office.
        if (!isNull(ssid)) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        networkText.setText(ssid);
        if (0 != networkStatus) {
            if (1 == networkStatus) {
                networkIcon.setImageResource(R.drawable.room);
            } else if (2 == networkStatus) {
                networkIcon.setImageResource(R.drawable.connection_cellular);
            }

        }

        // A battery value of exactly 2 is shown as full and charging.
        if (2 == batteryPerc) {
            batteryPerc = 1;
            batteryState = 1;
        }
        chargingIcon.setVisibility(1 == batteryState ? View.VISIBLE : View.GONE);
        // A battery value of 0 shows the no-battery text and clears the icon.
        if (0 == batteryPerc) {
            batteryText.setText(R.string.msg_no_battery);
            batteryIcon.setImageResource(0);
        } else {
            // Left padding grows as the level falls. With 20 dp = 60 px, 0.5 gives offset 30 and
            // padding 40. 0.25 gives offset 45; since 55 > 48 it drops to 35, padding 45. 1.0
            // gives offset 0, raised to 1, padding 11. At or below 0.2, the low icon gets padding
            // 48.
            int width = DensityUtils.dpToPx(getActivity(), 20);
            batteryText.setText((int) (batteryPerc * 100) + "%");
            if (batteryPerc <= 0.2f) {
                batteryIcon.setImageResource(R.mipmap.bege_low_media);
                batteryIcon.setPadding((int) (width * 0.8f), 6, 6, 6);
            } else {
                batteryIcon.setImageResource(R.mipmap.bege_2_media);
                int offset = (int) (width * (1f - batteryPerc));
                if (offset + 10 > width * 0.8f) {
                    offset -= 10;
                } else if (offset == 0) {
                    offset = 1;
                }
                batteryIcon.setPadding(offset + 10, 6, 6, 6);
            }
        }

        // Type "2" reveals the sender avatar. Type "4" loads an image from MEDIA_HOST with every
        // "uploadfile/" removed, so uploadfile/a/b.jpg becomes MEDIA_HOST plus a/b.jpg. Type "6"
        // switches to the video surface and waits for its holder. Other types show no media.
        if ("2".equals(msgDetails.types)) {
            showPhoto();
        } else if ("4".equals(msgDetails.types)) {
            app.getImageLoader().loadImage(ImageUtils.MEDIA_HOST + msgDetails.file_img.replace("uploadfile/", ""), new AvatarLoadListener(this));
        } else if ("6".equals(msgDetails.types)) {
            setupVideoSurface();
            videoSurface.getHolder().addCallback(new VideoSurfaceCallback(this));
        }

        // The favourite button mirrors the local store for this message id and chat flag.
        if (GlobalDao.isFav(msgDetails.id, msgDetails.isChatMsg)) {
            favButton.setSelected(true);
        } else {
            favButton.setSelected(false);
        }
    }

    /**
     * Closes the camera panel. It clears isPanelOpen and dragOffset, then onDragOffset(-1) runs in
     * the closed branch with dragOffset 0, so a visible panel slides the content back to 0 before
     * the bottom panel is hidden.
     */
    private void resetPanel() {
        isPanelOpen = false;
        dragOffset = 0;
        onDragOffset(-1);
        bottomPanel.setVisibility(View.GONE);
    }

    /**
     * Asks for one preview frame. showCapturedPhoto shows its blurred copy and then switches the
     * camera because of the pending flag. Without a camera agent the switch button does nothing.
     */
    private void enablePreviewCallback() {
        if (!ObjectUtils.isNull(cameraAgent)) {
            cameraAgent.setOneShotPreviewCallback(this);
            switchCameraPending = true;
        }
    }

    /**
     * Passes the first part and then the second to reverseGeocode, and GeocodeListener receives
     * the result.
     */
    private void loadLocationAddress() {
        if (!isNull(msgDetails) && !isNull(msgDetails.lbsStr)) {
            String[] lbsPair = msgDetails.lbsStr.split(",");
            // The value is used only when it splits into exactly two numbers; a non-numeric part
            // leaves the address unresolved.
            if (null != lbsPair && lbsPair.length == 2) {
                try {
                    LocationManager.reverseGeocode(getActivity(), Double.parseDouble(lbsPair[0]),
                            Double.parseDouble(lbsPair[1]), new GeocodeListener(this));
                } catch (NumberFormatException e) {
                    // not a location
                }
            }
        }
    }

    /**
     * Weather comes from the app's weatherMap, keyed by the weatherid string. A missing message
     * hides the layout. An unparsable or zero id returns early with hasWeather false, and
     * animateSlide then shows distance instead. An id missing from the map also leaves hasWeather
     * false.
     */
    private void loadWeather() {
        if (isNull(msgDetails)) {
            weatherLayout.setVisibility(View.GONE);
        } else {
            weatherId = 0;
            try {
                weatherId = Integer.parseInt(msgDetails.weatherid);
            } catch (Exception e) {

            }
            if (0 == weatherId) {
                return;
            }
            WeatherDesc weatherDesc = JJChatApplication.getInstance().weatherMap.get(String.valueOf(weatherId));
            if (!isNull(weatherDesc)) {
                hasWeather = true;
                // The drawable is looked up by name, "w" plus the icon code; an unknown name
                // yields id 0.
                weatherIcon.setImageResource(getResources().getIdentifier("w" + weatherDesc.icon, "drawable", getActivity().getPackageName()));
                float temperature = 0;
                try {
                    // Temperature is in kelvin: "293.6" becomes 20.6 and prints 20℃. An unparsable
                    // value prints 0℃.
                    temperature = Float.parseFloat(msgDetails.temperature) - 273;
                } catch (Exception e) {
                }
                temperatureText.setText(String.format("%d℃", (int) temperature));
            }
        }
    }

    /**
     * Uses the parent's view when it returns one, and inflates the layout otherwise.
     * mapView.onCreate must come before getMap. setupMap runs once per map and sets mapType, which
     * setupMapLayout then reads. All view lookups finish before refreshAll, whose work is posted
     * 60 ms later on the UI thread. markerView is inflated without a parent and becomes marker
     * icons later.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_msg_details_location, container, false);
        }
        bottomPanel = rootView.findViewById(R.id.ll_bottom);
        contentPanel = rootView.findViewById(R.id.rl_content);
        mapContainer = rootView.findViewById(R.id.rl_map_container);
        avatarView = (ImageView) rootView.findViewById(R.id.img_avatar);
        hintView = rootView.findViewById(R.id.ll_overlay_hint);
        overlayContent = rootView.findViewById(R.id.rl_overlay);
        hintIcon = (ImageView) rootView.findViewById(R.id.img_hint);
        hintText = (TextView) rootView.findViewById(R.id.tv_hint);

        rootView.findViewById(R.id.img_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.iv_expand).setOnClickListener(this);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_frag_trans).setOnClickListener(this);
        expandButton = (ImageView) rootView.findViewById(R.id.iv_expand);

        mapView = (MapView) rootView.findViewById(R.id.mapview);
        try {
            // A failure in map creation is ignored, so the rest of the screen still builds.
            mapView.onCreate(savedInstanceState);
        } catch (Throwable t) {

        }
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
        markerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_custom_marker, null);
        markerAvatarView = (CircleImageView) markerView.findViewById(R.id.img_user_avatar);

        setupMapLayout();
        bindInfoViews();
        bindWeatherViews();
        bindDistanceViews();
        setupBottomPanel();

        refreshAll();
        updateMsgCount(false);

        // Posts ReleaseCameraRunnable to run on the root view after 500 ms.
        rootView.postDelayed(new ReleaseCameraRunnable(this), 500);
        return rootView;
    }

    /**
     * The order matters. loadWeather sets weatherId and hasWeather, which slides use.
     * bindMsgDetails sets hasDetailedDesc and the overlay. updateMapMarker(true) then picks the
     * overlay or the avatar marker from that flag.
     */
    @UiThread(delay = 60)
    void refreshAll() {
        loadFollowerDetails(false);
        loadWeather();
        updateDistance();
        loadLocationAddress();
        bindMsgDetails();
        updateMapMarker(true);
    }

    /**
     * Resets both offsets and sends the first step at once; animateSlide picks the direction from
     * isExpanded.
     */
    void startSlide() {
        slideOffset = 0;
        expandOffset = screenWidth;
        slideHandler.sendEmptyMessage(17);
    }

    /**
     * Handles three kinds of value: positive offsets from a closed panel, offsets below -1 from an
     * open panel, and -1 when the finger lifts. It moves contentPanel with setTranslationY and
     * fades dimView between 0.05 and 0.9. On release, the outcome depends on whether the drag
     * passed half the screen width. The camera starts on the first positive offset of each
     * gesture.
     */
    public void onDragOffset(float offset) {
        if (isPanelOpen) {
            if (offset > 0) {
                return;
            }
            if (offset < -1) {
                // On a 1920 px screen, offset -480 gives alpha 0.75 and moves contentPanel to
                // 1440.
                float alpha = 1 - Math.abs(offset / app.screenSize.height);
                if (dimView.getVisibility() == View.GONE) {
                    dimView.setVisibility(View.VISIBLE);
                }
                dimView.setAlpha(Math.min(0.9f, Math.max(0.05f, alpha)));

                com.nineoldandroids.view.ViewHelper.setTranslationY(contentPanel, app.screenSize.height - Math.abs(offset));
            } else if (offset == -1 && bottomPanel.getVisibility() != View.GONE) {
                // Past half the screen width (540 px of 1080), the content slides to 0 with
                // FadeOutCallback; otherwise it slides back to the bottom with FadeInCallback.
                if (Math.abs(dragOffset) > app.screenSize.width / 2) {
                    ViewAnimations.slideWithFade(contentPanel, dimView, app.screenSize.height - Math.abs(dragOffset), 0,
                            new FadeOutCallback(this));

                } else {
                    ViewAnimations.slideWithFade(contentPanel, dimView, app.screenSize.height - Math.abs(dragOffset),
                            app.screenSize.height, new FadeInCallback(this));
                }
            }

            // After a release this stores -1.
            dragOffset = offset;
        } else {
            // Negative offsets other than -1 are ignored while the panel is closed. -1 marks the end
            // of a gesture.
            if (offset < -1) {
                return;
            } else if (offset == -1) { //up end
                if (bottomPanel.getVisibility() != View.GONE) {
                    // With a width of 1080, a release after 600 px slides the content to the
                    // bottom and runs StartCameraCallback; a release after 400 px slides it back
                    // to 0.
                    if (dragOffset > app.screenSize.width / 2) {
                        ViewAnimations.slideWithFade(contentPanel, dimView, dragOffset, app.screenSize.height,
                                new StartCameraCallback(this));
                    } else {
                        ViewAnimations.slideWithFade(contentPanel, dimView, dragOffset, 0,
                                new FadeOutDelayedCallback(this));
                    }
                }
                dragOffset = 0;
                // Lets the next downward drag start the camera again.
                hasPreviewStarted = false;
            } else { //down end
                if (bottomPanel.getVisibility() == View.GONE) {
                    bottomPanel.setVisibility(View.VISIBLE);
                    bottomPanel.setOnClickListener(this);
                }
                // 960 px on a 1920 px screen gives alpha 0.5; very small drags are raised to 0.05.
                float alpha = offset / app.screenSize.height;
                if (dimView.getVisibility() == View.GONE) {
                    dimView.setVisibility(View.VISIBLE);
                }
                dimView.setAlpha(Math.min(0.9f, Math.max(0.05f, alpha)));
                com.nineoldandroids.view.ViewHelper.setTranslationY(contentPanel, offset);
                dragOffset = offset;

                // Only one startCamera call per gesture.
                if (offset > 0 && !hasPreviewStarted) {
                    hasPreviewStarted = true;
                    startCamera();
                }
            }
        }
    }

    /**
     * Flies photoView to photoBounds on the UI thread, then runs ShowFollowButtonCallback.
     */
    @UiThread
    protected void animatePhotoBounds() {
        ViewAnimations.flyToTarget(photoView, photoBounds,
                new ShowFollowButtonCallback(this));
    }

    /**
     * Each call, 45 ms after the previous one, narrows the progress bar by recordStep and clamps
     * it at 0. The call after it reaches 0 hides the bar and ends the loop. At 6 px a tick, 1080
     * px takes 180 ticks, about 8.1 s.
     */
    @UiThread(delay = 45)
    protected void shrinkRecordProgress() {
        if (recordProgressParams.width <= 0) {
            recordProgressView.setVisibility(View.GONE);
        } else {
            recordProgressParams.width -= recordStep;
            if (recordProgressParams.width <= 0) {
                recordProgressParams.width = 0;
            }
            recordProgressView.setLayoutParams(recordProgressParams);
            shrinkRecordProgress();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_expand:
                startSlide();
                break;
            case R.id.iv_back:
                // Back stops any playing video, asks the host to close, and finishes all
                // activities through ActivityUtils. The host must be a MessageDetailsActivity for
                // the cast to hold.
                if (!isNull(mediaPlayer)) {
                    mediaPlayer.stop();
                }
                ((MessageDetailsActivity) getActivity()).closeActivity(false);
                ActivityUtils.finishAll(getActivity());
                break;
            case R.id.btn_close:
                // The panel is hidden before the camera is released.
                resetPanel();
                releaseCamera();
                break;
            case R.id.msg_avatar:
                // The current account's own message opens the avatar camera dialog; anyone else's
                // opens the sender's profile.
                if (AccountManager.getCurrentOpenId().equals(userId)) {
                    AvatarCameraDialog.newInstance().init(getActivity());
                } else {
                    UserProfileDialog.create().show(getActivity(), userId);
                }
                break;
            case R.id.img_exchange:
                EventBus.getDefault().post(new ActionEvent(userId, null));
                break;
            case R.id.tv_message_count:
                PictureHelper.simulateSwipe(swipeLayout, false, app.screenSize.width, app.screenSize.height, 0);
                break;
            case R.id.btn_frag_trans:
                EventBus.getDefault().post(new EventMsgDetailsFragTrans(true));
                break;
            case R.id.btn_switch:
                enablePreviewCallback();
                break;
            case R.id.btn_capture:
                takePhoto();
                break;
            case R.id.ll_open_camera_permission:
            case R.id.ll_open_location_permission:
            case R.id.ll_open_record_permission:
                // All three permission prompts open the app settings.
                SettingsUtil.openSettings(getActivity());
                break;
            case R.id.iv_map_type:
                // The map type toggles between normal and satellite and the choice is persisted.
                // setupMap defaults to satellite.
                if (mapType == AMap.MAP_TYPE_NORMAL) {
                    aMap.setMapType(mapType = AMap.MAP_TYPE_SATELLITE);
                } else {
                    aMap.setMapType(mapType = AMap.MAP_TYPE_NORMAL);
                }
                mapTypeButton.setSelected(mapType == AMap.MAP_TYPE_NORMAL);
                PrefsUtils.putInt("key_map_type", mapType);
                break;
            case R.id.iv_fav:
                // Without message details there is nothing to favour.
                if (isNull(msgDetails)) {
                    break;
                }
                // Removing a favourite only updates the local store. Adding one also posts
                // EventWorldFeedStatusChanged and records action 1 through MessageSender.
                if (GlobalDao.isFav(msgDetails.id, msgDetails.isChatMsg)) {
                    GlobalDao.undoFav(msgDetails.id, msgDetails.isChatMsg);
                    favButton.setSelected(false);
                } else {
                    GlobalDao.favChatMsg(msgDetails.id);
                    EventBus.getDefault().post(new EventWorldFeedStatusChanged(msgDetails.id));
                    MessageSender.saveWorldFeedAction(msgDetails.id, 1);
                    favButton.setSelected(true);
                }
                break;
        }
    }

    /**
     * Also called by animateSlide after each slide. A null location becomes (0,0) first. The
     * camera animates to the message location at zoom 18 and tilt 30 over 1300 ms, then moveCamera
     * sets zoom 15.
     */
    @Override
    public void onMapLoaded() {
        if (isNull(location)) {
            location = new LatLng(0, 0);
        }
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 18, 0, 30)), 1300, null);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    /**
     * Shows or hides the hint and swaps it with the header avatar.
     */
    public void setOverlayVisible(boolean visible) {
        hintView.setVisibility(visible ? View.VISIBLE : View.GONE);
        hintText.setVisibility(visible ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.msg_avatar).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * On a call made while the hint is hidden, it shows the close-preview hint and hides the
     * avatar. The overlay alpha is 1 minus the input, clamped to 0.15..0.9. An input of 0.5 gives
     * 0.5; 0.95 gives 0.05, raised to 0.15; 0 gives 1, lowered to 0.9.
     */
    public void updateDragAlpha(float alpha) {
        if (hintView.getVisibility() != View.VISIBLE) {
            rootView.findViewById(R.id.msg_avatar).setVisibility(View.GONE);

            hintView.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            hintIcon.setImageResource(R.drawable.circular_arrow);
            hintText.setText(R.string.to_close_preview);
        }
        alpha = 1 - alpha;
        if (alpha < 0.15f) {
            alpha = 0.15f;
        } else if (alpha > 0.9f) {
            alpha = 0.9f;
        }
        overlayContent.setAlpha(alpha);
    }

    /**
     * Limits startCamera to once per drag gesture; the fields below hold the last drag offset, the
     * camera agent (null after releaseCamera), and the record button size set in setupBottomPanel.
     */
    boolean hasPreviewStarted = false;
    float dragOffset;
    CameraAgent cameraAgent;
    int recordButtonSize;

    /**
     * Runs on a background thread. It turns the preview frame into a bitmap at the agent's preview
     * size, blurs it with BitmapUtils, and hands it to showCapturedPhoto. cameraAgent must still
     * be held here.
     */
    @Background
    protected void onFrameData(byte[] data) {
        com.orhanobut.logger.Logger.d("on preview frame : %d", null != data ? data.length : -1);
        Bitmap bitmap = BitmapUtils.yuvToBitmap(data, cameraAgent.getPreviewSize(), 90);
        bitmap = BitmapUtils.blur(bitmap, 20, false, getContext());
        showCapturedPhoto(bitmap);
    }

    /**
     * Covers the preview with the blurred frame in img_swap, fades it out over 2000 ms, and
     * performs any pending camera switch behind it.
     */
    @UiThread
    protected void showCapturedPhoto(Bitmap bitmap) {
        ImageView imageView = (ImageView) rootView.findViewById(R.id.img_swap);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f).setDuration(2000).start();
        if (switchCameraPending) {
            cameraAgent.switchCamera(getActivity(), previewHolder);
            switchCameraPending = false;
        }
    }

    boolean isRecordEnabled;
    RelativeLayout.LayoutParams recordProgressParams;
    /**
     * Replaced in setupBottomPanel; the surface callback below is kept so releaseCamera can remove
     * the one startCamera added.
     */
    int recordStep = 10;
    SurfaceHolder.Callback surfaceCallback;

    /**
     * On start, fills the progress bar to the screen width and begins the 45 ms shrink loop. On
     * stop, hides and refills the bar, clicks the close button (panel reset plus camera release),
     * and simulates a swipe on swipeLayout.
     */
    @UiThread
    public void onRecordState(EventOnRecord event) {
        if (event.isStarted()) {
            recordProgressParams.width = app.screenSize.width;
            recordProgressView.setLayoutParams(recordProgressParams);
            recordProgressView.setVisibility(View.VISIBLE);
            shrinkRecordProgress();
        } else if (event.isStopped()) {
            recordProgressView.setVisibility(View.GONE);
            recordProgressParams.width = app.screenSize.width;
            recordProgressView.setLayoutParams(recordProgressParams);
            closeButton.performClick();
            PictureHelper.simulateSwipe(swipeLayout, false, app.screenSize.width, app.screenSize.height, 0);
        }
    }

    @Background
    public void processVideoPath(String url, SurfaceHolder holder) {
        DownloadUtils.download(url, new PlayerCallback(this, holder));
    }

    /**
     * Adds a new marker at location on every call and keeps the newest one in marker. Detailed
     * messages are centred on the point; others are anchored at 0.5, 0.7. The avatar is drawn into
     * markerView, which is detached from any parent before it becomes the icon.
     */
    private void setupMapMarker(boolean setBitmap) {
        MarkerOptions markerOptions = new MarkerOptions().position(location);
        // A detailed message with setBitmap set gets no explicit icon here. Otherwise the avatar
        // is used if it is loaded, or an azure default marker.
        if (!hasDetailedDesc || !setBitmap) {
            if (!isNull(avatarBitmap)) {
                markerAvatarView.setImageBitmap(avatarBitmap);
                PictureHelper.removeFromParent(markerView);
                markerOptions.icon(BitmapDescriptorFactory.fromView(markerView));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE));
            }
        }
        markerOptions.draggable(false);
        markerOptions.zIndex(2.0f);
        if (hasDetailedDesc) {
            markerOptions.anchor(0.5f, 0.5f);
        } else {
            markerOptions.anchor(0.5f, 0.7f);
        }
        marker = aMap.addMarker(markerOptions);
        marker.showInfoWindow();
    }

    /**
     * For detailed messages, setBitmap true shows the heading overlay and hides the marker, while
     * false shows the avatar marker and hides the overlay. For a detailed message: refreshAll
     * passes true with no marker yet, so only the overlay shows. The first expand passes false
     * with marker still null and goes to setupMapMarker(false). Later collapses and expands just
     * toggle. Messages without desc always go to setupMapMarker.
     */
    public void updateMapMarker(boolean setBitmap) {
        if (isNull(location)) {
            location = new LatLng(0, 0);
        }
        if (hasDetailedDesc && (null != marker || setBitmap)) {
            if (setBitmap) {
                if (null != accuracyOverlay) {
                    accuracyOverlay.setVisible(true);
                }
                if (null != marker) {
                    marker.setVisible(false);
                }
            } else {
                PictureHelper.removeFromParent(markerView);
                if (null != accuracyOverlay) {
                    accuracyOverlay.setVisible(false);
                }
                if (null != marker) {
                    // The icon is rebuilt from markerView so a newly loaded avatar appears.
                    marker.setIcon(BitmapDescriptorFactory.fromView(markerView));
                    marker.setVisible(true);
                }
            }
        } else {
            setupMapMarker(setBitmap);
        }
    }

    @Background
    protected void takePhoto() {
        // Runs on a background thread; cameraAgent must be open, as it is after startCamera.
        cameraAgent.takePicture(new PictureTakenCallback(this));
    }

    @Background
    protected void sendMediaFile(File file) {
        // Sends the file to this screen's user only, with MediaSendCallback; a null file is
        // ignored.
        if (!isNull(file)) {
            MessageSender.sendVideo(null, FollowUserIdsJson.toJsonForUser(userId), null, file.getPath(), "send media", 0, new MediaSendCallback(this));
        }
    }

    @UiThread(delay = 30)
    protected void applyPhotoBitmap(Bitmap bitmap) {
        // Reveals the taken photo in photoView 30 ms later on the UI thread, sized by the screen
        // width and the button size.
        ViewAnimations.revealImage(bitmap, photoView, app.screenSize.width, recordButtonSize, new LayoutCallback(this));
    }

    /**
     * Removes the surface callback and hides the preview, so startCamera adds both again next
     * time. If no agent is held, it takes CameraAgent.getInstance() so the preview is still
     * stopped and released. cameraAgent ends up null either way.
     */
    public void releaseCamera() {
        if (null != previewSurface) {
            previewSurface.getHolder().removeCallback(surfaceCallback);
            previewSurface.setVisibility(View.GONE);
        }

        if (cameraAgent == null) {
            cameraAgent = CameraAgent.getInstance();
        }
        if (cameraAgent != null) {
            cameraAgent.stopPreview();
            cameraAgent.release();
            cameraAgent = null;
        }
    }

    @UiThread(delay = 90)
    protected void startCamera() {
        // On the UI thread, 90 ms after the call, gets and sizes a CameraAgent when none is held.
        // When the holder is missing or the surface is hidden, it shows the surface and attaches a
        // new SurfaceCallback. It then schedules openCamera.
        if (cameraAgent == null) {
            cameraAgent = CameraAgent.getInstance();
            cameraAgent.initSize(app.screenSize.width, app.screenSize.height);
        }
        if (previewHolder == null
                || previewSurface.getVisibility() == View.GONE) {
            previewSurface.setVisibility(View.VISIBLE);
            previewHolder = previewSurface.getHolder();
            previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            previewHolder.addCallback(surfaceCallback = new SurfaceCallback(this));
        }
        openCamera();
    }

    @Subscribe
    public void onEvent(EventAutoFocus event) {
        // Autofocus runs only after a gap over 1000 ms, measured from the previous event even if
        // that one was skipped. Events at 0, 600 and 1200 ms focus only at 0, because each later
        // gap is 600 ms.
        long timeNow = System.currentTimeMillis();
        if (timeNow - lastAutoFocusTime > 1000 && null != cameraAgent) {
            cameraAgent.autoFocus(null);
        }

        lastAutoFocusTime = timeNow;
    }

    @Subscribe
    public void onEvent(EventFollowChanged event) {
        com.orhanobut.logger.Logger.d("refresh data list");
        // Reloads the sender; photo messages (type "2") force a fresh avatar.
        loadFollowerDetails(msgDetails != null && "2".equals(msgDetails.types));
    }

    @Subscribe
    @UiThread
    public void onEvent(EventLocationChanged event) {
        // Delivered by EventBus and run on the UI thread.
        updateDistance();
    }

    /**
     * Carries a camera grant over to the next onResume; locationGranted below stays null until
     * checkPermissions first runs.
     */
    boolean cameraPermissionPending = false;
    Boolean locationGranted = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Read here because app is injected by the time onCreate runs.
        screenWidth = app.screenSize.width;
        slideSpeed = screenWidth;

        comeFromFav = "come_from_fav".equals(comeFrom);
        setRightSwipeDisabledOnStart(comeFromFav);
        // Unless the screen was opened from favourites, an unread chat message is marked read.
        // Action 7 is sent when the sender is not the current account.
        if (!comeFromFav && !ObjectUtils.isNull(msgDetails)) {
            if (msgDetails.isChatMsg && !GlobalDao.isChatMsgRead(msgDetails.id)) {
                GlobalDao.markChatMsgRead(msgDetails.id);
                if (!AccountManager.getCurrentOpenId().equals(userId)) {
                    MessageSender.saveChatMsgAction(msgDetails, 7);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView needs the lifecycle passed on here, in onPause, in onSaveInstanceState and in
        // onDestroy.
        mapView.onResume();

        checkPermissions();
        // A camera grant received while paused is acted on once, when the fragment resumes.
        if (cameraPermissionPending) {
            cameraPermissionPending = false;
            startCamera();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Registered through setOneShotPreviewCallback in enablePreviewCallback; the frame work
        // moves to a background thread.
        onFrameData(data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, destroys the map, releases a held camera and stops any media
        // player.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        // A camera this screen opened is let go with it.
        if (!ObjectUtils.isNull(cameraAgent)) {
            releaseCamera();
        }

        if (!ObjectUtils.isNull(mediaPlayer)) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Marks key_permission_grant done with Once, then walks the permissions using a parallel
        // index into grantResults. A camera grant only hides the prompt and sets
        // cameraPermissionPending; onResume starts the camera. A location grant restarts
        // LocationManager. An audio result only toggles its prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        com.orhanobut.logger.Logger.d("onRequestPermissionsResult");
        Once.markDone("key_permission_grant");

        if (permissions != null && permissions.length > 0) {
            int index = 0;
            for (String permission : permissions) {
                int result = grantResults[index];
                if (Manifest.permission.CAMERA.equals(permission)) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        cameraPermissionView.setVisibility(View.VISIBLE);
                    } else {
                        cameraPermissionView.setVisibility(View.GONE);
                        cameraPermissionPending = true;
                    }
                } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)
                        || Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        locationPermissionView.setVisibility(View.GONE);
                        LocationManager.getInstance().restart(getContext());
                    } else {
                        locationPermissionView.setVisibility(View.VISIBLE);
                    }
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        audioPermissionView.setVisibility(View.GONE);
                    } else {
                        audioPermissionView.setVisibility(View.VISIBLE);
                    }
                }

                index++;
            }
        }
    }
}

/*
 * Builds the app's shared services when the process starts, then holds device state that other
 * parts of the app set through the update and set methods and read from the public fields,
 * reaching this object through getInstance. onCreate assigns instance first, so code started later
 * in the same method can already reach it. runTask queues ApiTask work onto one background thread.
 * The Home-key listener turns a Home press into an AppLeaveEvent on the default EventBus.
 */
package cn.seldatix.jjchat;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import cn.seldatix.jjchat.base.AccountInfo;
import cn.seldatix.jjchat.base.ApiTask;
import cn.seldatix.jjchat.broadcastreceiver.BatteryBroadcastReceiver;
import cn.seldatix.jjchat.broadcastreceiver.HomeKeyWatcherReceiver;
import cn.seldatix.jjchat.command.FollowerLoader;
import cn.seldatix.jjchat.device.DeviceInfo;
import cn.seldatix.jjchat.entity.AppInfo;
import cn.seldatix.jjchat.entity.BatteryInfo;
import cn.seldatix.jjchat.entity.DirectionInfo;
import cn.seldatix.jjchat.entity.NetworkStatus;
import cn.seldatix.jjchat.entity.ScreenSize;
import cn.seldatix.jjchat.entity.TGNetworkInfo;
import cn.seldatix.jjchat.entity.WeatherDesc;
import cn.seldatix.jjchat.entity.WeatherEntity;
import cn.seldatix.jjchat.event.AppLeaveEvent;
import cn.seldatix.jjchat.location.LocationManager;
import cn.seldatix.jjchat.net.APIBusiness;
import cn.seldatix.jjchat.net.RetrofitManager;
import cn.seldatix.jjchat.service.WorldfeedMsgFetchService_;
import cn.seldatix.jjchat.util.PrefsUtils;
import cn.seldatix.jjchat.weather.WeatherDescTable;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.AnalyticsConfig;

import org.androidannotations.annotations.EApplication;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jonathanfinerty.once.Once;

/**
 * The application: holds what the whole app shares (the device's state as last reported by the
 * receivers, sensors and location, the screen metrics, the image loader) and runs background tasks.
 */
@EApplication
public class JJChatApplication extends Application {

    /**
     * Called when the Home key is pressed.
     */
    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }

    /**
     * Null until onCreate runs; onCreate sets it.
     */
    private static JJChatApplication instance;

    public AppInfo appInfo;
    public AccountInfo accountInfo = new AccountInfo();
    public DeviceInfo deviceInfo;
    public ScreenSize screenSize;
    public LayoutInflater inflater;

    public AMapLocation location;
    public WeatherEntity weather;
    /**
     * Filled when the object is constructed, so it is ready before onCreate runs.
     */
    public Map<String, WeatherDesc> weatherMap = WeatherDescTable.create();
    public BatteryInfo batteryInfo;
    public NetworkStatus networkStatus;
    public TGNetworkInfo networkInfo;
    /**
     * Null until the first setOrientation call; after that, the same object is updated in place.
     */
    public DirectionInfo orientation;

    /** When this run (process) started; outbox rows saved before it are an earlier run's. */
    public final long startTime = System.currentTimeMillis();
    /**
     * False until setMainStarted is called; isMainActivityRunning returns it.
     */
    private boolean mainStarted;
    private Handler handler;
    // One worker, so tasks run in the order they were handed in.
    private final ExecutorService taskExecutor = Executors.newSingleThreadExecutor();

    // Home leaves the app, like the recent-apps key and locking do.
    private final HomeKeyListener homeKeyListener = new HomeKeyListener() {
        @Override
        public void onHomeKeyPressed() {
            EventBus.getDefault().post(new AppLeaveEvent());
        }
    };

    /**
     * Returns null if called before onCreate has run.
     */
    public static JJChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so anything posted through getHandler runs on the UI thread,
        // whichever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        inflater = LayoutInflater.from(this);
        screenSize = new ScreenSize(getResources().getDisplayMetrics());
        appInfo = new AppInfo(AnalyticsConfig.getChannel(this));
        PrefsUtils.init(this);
        Once.initialise(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        deviceInfo = new DeviceInfo(cn.seldatix.jjchat.util.DeviceInfo.getDeviceId(this));
        // Both API clients are set up here, ahead of the follower fetch and the feed service start
        // below.
        APIBusiness.getInstance().init(false, RetrofitManager.generateTGGsonConverterFactory(), null);
        APIBusiness.getInstance().initTGSpecial(false, RetrofitManager.generateTGGsonConverterFactory(), null);
        BatteryBroadcastReceiver.register(this);
        HomeKeyWatcherReceiver.register(this);
        TGNetworkInfo.refreshNetworkInfo(this);
        LocationManager.getInstance().initLocation(this).start();
        FollowerLoader.fetchFollowers();
        WorldfeedMsgFetchService_.intentBuilder(this).start();
    }

    public ImageLoader getImageLoader() {
        return ImageLoader.getInstance();
    }

    public Handler getHandler() {
        return handler;
    }

    public HomeKeyListener getHomeKeyListener() {
        return homeKeyListener;
    }

    /**
     * Each task is wrapped in a Runnable and queued, and tasks run one after another on the single
     * worker. If a task throws, the executor replaces its thread, so later tasks still run.
     */
    public void runTask(final ApiTask<?> task) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /**
     * Replaces the whole reading; unlike setOrientation, no object is reused.
     */
    public void updateBatteryInfo(BatteryInfo batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setNetworkInfo(TGNetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public void updateLocation(AMapLocation location) {
        this.location = location;
    }

    /**
     * The first reading creates the DirectionInfo; later ones change its degree in place, so code
     * that kept the object sees the new readings.
     */
    public void setOrientation(float degree) {
        if (orientation == null) {
            orientation = new DirectionInfo(degree);
        } else {
            orientation.setDegree(degree);
        }
    }

    public void setMainStarted(boolean mainStarted) {
        this.mainStarted = mainStarted;
    }

    /**
     * Returns the last value passed to setMainStarted, or false if none.
     */
    public boolean isMainActivityRunning() {
        return mainStarted;
    }
}

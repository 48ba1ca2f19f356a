package cn.seldatix.jjchat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.db.DatabaseTestBase;
import cn.seldatix.jjchat.db.dao.GlobalDao;
import cn.seldatix.jjchat.net.RetrofitManager;
import cn.seldatix.jjchat.pomelo.PomeloAgent;
import cn.seldatix.jjchat.service.ReSendMsgInCacheService;
import cn.seldatix.jjchat.ui.IndexActivity_;
import cn.seldatix.jjchat.ui.reglogin.RegLoginIndexActivity_;
import jonathanfinerty.once.Once;
import org.greenrobot.eventbus.EventBus;
import server.JJChatServer;

/**
 * The start, as Android does it, in Robolectric: the replacement server on this machine, the
 * application, then the launcher activity and every screen it opens, until the app settles.
 * Prints the screen that shows and saves a picture of it. The device (preferences, database)
 * is kept in target/device between runs, so a second run starts as the same device:
 * {@code mvn -B -q test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Relative to the working directory, which under Maven is the module's root.
     */
    static final File DEVICE = new File("target/device");
    /** What the replacement server keeps between runs of the start, as a real backend keeps it. */
    static final File SERVER_STATE = new File(DEVICE, "server.json");

    public static JJChatServer server;

    /** The services the app started, as Android keeps them: one instance per class until it stops. */
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The application the services map belongs to. Each test has a new one, and the old services
     * are dropped without being destroyed.
     */
    static Application servicesOf;
    /** The activities follow opened, to be destroyed at the end of a test as Android destroys them. */
    static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * Increases with every start, so no two starts share an id.
     */
    static int startId;
    /**
     * Wall-clock time the last step ended. It is 0 at first, so the first step moves the looper
     * the full 50 ms.
     */
    static long lastStep;

    /** Starts the replacement server once per JVM and points the app's hosts at it. */
    public static void startServer() throws IOException {
        startServer(new JJChatServer());
    }

    public static void startServer(JJChatServer backend) throws IOException {
        // Only the first call starts a server; while one runs, a backend passed later is not used.
        if (server == null) {
            try {
                server = backend.start();
            } catch (java.net.BindException alreadyRunning) {
                // started by a test class of another Robolectric sandbox in this JVM
            }
        }
        // MEDIA_HOST reads this property only when ImageUtils first loads, so it has to be set
        // before then.
        System.setProperty("jjchat.host", "127.0.0.1");
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // the app's process ends with the test: the next test's application starts signed out, as its preferences do
        ReflectionHelpers.setStaticField(AccountManager.class, "currentUser", null);
    }

    /** Launches the launcher activity and each activity it starts; returns the one showing when no new screen came for quietMs. */
    public static Activity launch(long quietMs, long maxMs) throws Exception {
        return follow(Robolectric.buildActivity(IndexActivity_.class, new Intent()).setup().get(), quietMs, maxMs);
    }

    /** Runs the main looper in step with real time, opening each activity started, until no new screen came for quietMs. */
    public static Activity follow(Activity showing, long quietMs, long maxMs) throws Exception {
        long start = System.currentTimeMillis();
        long lastChange = start;
        // Stops after quietMs with no new activity, or after maxMs in all, whichever comes first.
        while (System.currentTimeMillis() - lastChange < quietMs && System.currentTimeMillis() - start < maxMs) {
            step();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with no component is consumed and nothing is opened for it.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = runningSingleTask(type, next);
                if (controller == null) {
                    // A new activity is set up fully and kept in opened for closeActivities.
                    controller = Robolectric.buildActivity(type, next).setup();
                    opened.add(controller);
                }
                showing = controller.get();
                // A new screen starts the quiet period again.
                lastChange = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
        // A last idle runs whatever is due now before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return showing;
    }

    /** For an activity launched singleTask, the running one, which Android hands the intent to (onNewIntent); else null. */
    static ActivityController<? extends Activity> runningSingleTask(Class<? extends Activity> type, Intent intent) throws Exception {
        // The launch mode comes from the manifest entry of the intent's component.
        if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> controller : opened) {
                // Only a live instance takes the intent; a finishing or destroyed one leads to a
                // new activity.
                if (controller.get().getClass() == type && !controller.get().isFinishing() && !controller.get().isDestroyed()) {
                    // The running controller is returned, so it is not added to opened a second
                    // time.
                    return controller.newIntent(intent);
                }
            }
        }
        return null;
    }

    /** The backend is up, with the state it kept, before Robolectric creates the application. */
    @BeforeClass
    public static void startBackend() throws IOException {
        // loadState reads what saveState wrote at the end of the previous run.
        startServer(new JJChatServer().loadState(SERVER_STATE));
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        restoreDevice(app);
        // the application's start runs over the kept device's files, as the phone runs it
        new Instrumentation().callApplicationOnCreate(app);
        // The start settles after 5 s without a new screen, or after 30 s at most.
        Activity showing = launch(5000, 30000);
        // -Dsignup=name:password. The password is everything after the first colon, so "ann:pa:ss"
        // gives user ann with password pa:ss.
        String signup = System.getProperty("signup");
        if (signup != null && showing instanceof RegLoginIndexActivity_) {
            showing = signUp(showing, signup.substring(0, signup.indexOf(':')), signup.substring(signup.indexOf(':') + 1));
        }
        String name = showing.getClass().getSimpleName();
        System.out.println("Showing: " + name);
        System.out.println("Services running: " + services.keySet());
        String openid = AccountManager.getCurrentOpenId();
        System.out.println("Realtime: " + openid + (server.isOnline(openid) ? " logged in" : " not logged in"));
        View decor = showing.getWindow().getDecorView();
        // At least 1x1, since createBitmap rejects a zero width or height, as a view has before
        // its first layout.
        Bitmap picture = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getPath());
        // Saved only when the run gets this far, so a failing run leaves the kept device as it
        // was.
        saveDevice(app);
        server.saveState(SERVER_STATE);
    }

    /**
     * The user signs up on the welcome screen: register, the account form (the gallery is empty, so
     * the avatar is the default one), then the follow step, where they follow a user who has shared
     * to the world from another phone.
     */
    public static Activity signUp(Activity welcome, String username, String password) throws Exception {
        // Sent before the welcome screen, so the follow step later has a user who shared to the
        // world.
        post("sendmsg", otherPhone("another-phone") + "&types=2&status=1&txt=hello");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        waitUntil(() -> welcome.findViewById(R.id.register).isEnabled());
        welcome.findViewById(R.id.register).performClick();
        Activity form = follow(welcome, 1000, 10000);
        ((TextView) form.findViewById(R.id.input_account)).setText(username);
        ((TextView) form.findViewById(R.id.input_password)).setText(password);
        form.findViewById(R.id.avatar).performClick();
        View dismiss = waitFor(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.avatar_picker_dismiss);
        follow(form, 1000, 10000);
        dismiss.performClick();
        form.findViewById(R.id.submit_button).performClick();
        waitFor(form.getWindow().getDecorView(), R.id.follow_button).performClick();
        follow(form, 1000, 10000);
        form.findViewById(R.id.next).performClick();
        // The main screen gets longer to settle: 5 s quiet, 30 s at most.
        return follow(form, 5000, 30000);
    }

    /**
     * Plays Android's part for the services the app starts: each start reaches onStartCommand of the
     * one instance of its class, created on its first start; after stopSelf or stopService the next
     * start creates a new instance.
     */
    public static void runStartedServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (servicesOf != app) {
            services.clear();
            servicesOf = app;
        }
        ShadowApplication system = shadowOf(app);
        // Stops are handled before starts, so a stop followed by a start since the last step ends
        // with a fresh instance.
        for (Intent stop; (stop = system.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(stop.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        services.values().removeIf(AppStart::destroyIfStoppedBySelf);
        for (Intent start; (start = system.getNextStartedService()) != null; ) {
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                services.put(name, running);
            }
            // Flags 0; each start gets its own id.
            running.withIntent(start).startCommand(0, ++startId);
            // Checked after each start, so a service that stops itself in onStartCommand is gone
            // before the next start of its class creates a new one.
            services.values().removeIf(AppStart::destroyIfStoppedBySelf);
        }
    }

    static boolean destroyIfStoppedBySelf(ServiceController<? extends Service> running) {
        if (!shadowOf(running.get()).isStoppedBySelf()) {
            return false;
        }
        running.destroy();
        return true;
    }

    /** The view with the id, once the main looper has shown it. */
    public static View waitFor(View root, int id) throws Exception {
        // After the 20 s of waitUntil without the view, this returns null.
        waitUntil(() -> root.findViewById(id) != null);
        return root.findViewById(id);
    }

    /**
     * One step of the main looper, then the started services run. As on a device, where the app times
     * its polls by the looper and compares them by the wall clock, the looper's clock never gains on
     * real time: it moves on by nine tenths of the real time since the last step ended (the time the
     * step itself takes is not made up), 50 ms at most. Screen frames wait for that clock; they do
     * not move it on (Robolectric's default, which let drawing run the polls' clock ahead).
     */
    static void step() throws Exception {
        // 40 ms of real time since the last step moves the looper 36 ms; 100 ms moves it 50.
        long since = System.currentTimeMillis() - lastStep;
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, since * 9 / 10)));
        // Services started by this step's work run in the same step.
        runStartedServices();
        lastStep = System.currentTimeMillis();
    }

    /** Runs the main looper in step with real time until done, for 20 s at most. */
    public static void waitUntil(BooleanSupplier done) throws Exception {
        // The condition is checked first, so one already true returns without running the looper.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            step();
            // The real sleep lets the server's and the app's own threads work between steps.
            Thread.sleep(50);
        }
    }

    /** A new install runs in a new process: the statics the app keeps start afresh, on an empty database. */
    public static void newProcess() throws Exception {
        DatabaseTestBase.emptyDatabase();
        PomeloAgent.getInstance().release();
        ReflectionHelpers.setStaticField(PomeloAgent.class, "lastQueryEntryTime", 0L);
        ReflectionHelpers.setStaticField(ReSendMsgInCacheService.class, "cmdSending", false);
        ReflectionHelpers.setStaticField(AccountManager.class, "currentUser", null);
        // EventBus.getDefault() then builds a new bus, so no subscriber of the old process gets
        // events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ImageLoader.getInstance().clearMemoryCache();
        // Pooled connections are dropped, so the new process opens its own to the server.
        for (String client : new String[]{"mOkHttpClient", "mOkHttpClientTGSpecial"}) {
            for (RetrofitManager manager : new RetrofitManager[]{RetrofitManager.getInstance(), RetrofitManager.getInstanceTgSpecial()}) {
                OkHttpClient http = ReflectionHelpers.getField(manager, client);
                if (http != null) {
                    http.connectionPool().evictAll();
                }
            }
        }
        // Controllers of the old process are forgotten without being destroyed.
        opened.clear();
    }

    /** Another phone signed up on the server: "openid=..&token=..", as its requests carry them. */
    public static String otherPhone(String device) throws IOException {
        return auth(phone(device));
    }

    /** The other phone sends this device count photo messages (type 4, with the fields given); returns their row in the conversation list once it counts them unread. */
    public static View messagesFrom(String phone, Activity main, int count, String fields) throws Exception {
        // The recipients go as URL-encoded JSON inside the form, e.g. {"userids":["<openid>"]}.
        String to = URLEncoder.encode("{\"userids\":[\"" + AccountManager.getCurrentOpenId() + "\"]}", "UTF-8");
        for (int i = 0; i < count; i++) {
            post("sendmsg", phone + "&types=4&touserids=" + to + fields);
        }
        RecyclerView list = (RecyclerView) main.findViewById(R.id.list_message);
        // a row is tapped as a user sees it: laid out after the list's last reload
        waitUntil(() -> list.getChildCount() == 1 && !list.hasPendingAdapterUpdates()
                && String.valueOf(count).equals(((TextView) list.getChildAt(0).findViewById(R.id.unread_badge)).getText().toString()));
        return list.getChildAt(0);
    }

    /** The other phone logs in on the realtime server; each push it gets (route, body) lands in the queue. */
    public static BlockingQueue<JsonObject> listen(String phone) throws IOException {
        Socket socket = new Socket("127.0.0.1", JJChatServer.DEFAULT_REALTIME_PORT);
        // "openid=A&token=B" splits into [openid, A, token, B]. The token is URL-encoded, so an =
        // or & of its own can't split it.
        String[] auth = phone.split("[=&]");
        JsonObject body = new JsonObject();
        body.addProperty("openid", auth[1]);
        body.addProperty("token", URLDecoder.decode(auth[3], "UTF-8"));
        // One JSON packet per line, ended by a newline, as the reader below reads them.
        socket.getOutputStream().write(("{\"id\":1,\"route\":\"connector.entryHandler.login\",\"body\":" + body + "}\n").getBytes(StandardCharsets.UTF_8));
        BlockingQueue<JsonObject> pushes = new LinkedBlockingQueue<>();
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = in.readLine()) != null; ) {
                    JsonObject packet = new JsonParser().parse(line).getAsJsonObject();
                    // Only packets with a route are pushes; the login reply is left out.
                    if (packet.has("route")) {
                        pushes.add(packet);
                    }
                }
            } catch (IOException closed) {
                // the server stopped
            }
        });
        // A daemon thread, so a socket still open does not keep the JVM from exiting.
        reader.setDaemon(true);
        reader.start();
        return pushes;
    }

    /** A form POST to the replacement server's API, as another phone sends it. */
    public static JsonObject post(String endpoint, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8001/" + endpoint).openConnection();
        // setDoOutput makes the request a POST with the form as its body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // A status of 400 or above throws an IOException here.
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The form fields that sign a POST as the user. */
    public static String auth(String openId, String token) throws IOException {
        // Only the token is URL-encoded; the openid goes as it is.
        return "openid=" + openId + "&token=" + URLEncoder.encode(token, "UTF-8");
    }

    /** The form fields that sign a POST as the phone that phone() signed in. */
    public static String auth(JsonObject phone) throws IOException {
        return auth(phone.get("openId").getAsString(), phone.get("token").getAsString());
    }

    /** What the replacement server keeps (users with their profiles, messages, ...), read from the state it saves. */
    public static JsonObject serverState() {
        try {
            // Overwritten on each call.
            File state = new File("target/server-now.json");
            server.saveState(state);
            return new JsonParser().parse(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** What the server keeps of this device's user's profile. */
    public static JsonObject profile() {
        return serverState().getAsJsonObject("users").getAsJsonObject(AccountManager.getCurrentOpenId()).getAsJsonObject("profile");
    }

    /** Puts the kept device's files back and makes the app read them again. */
    static void restoreDevice(Context app) throws Exception {
        File prefs = new File(DEVICE, "shared_prefs");
        // the database the app has open is closed, so that it opens the kept one
        DatabaseTestBase.closeDatabase();
        // Only shared_prefs and databases are copied, and files with the same name are replaced.
        copy(DEVICE, app.getDataDir());
        String[] names = prefs.list();
        if (names != null) {
            for (String file : names) {
                // MODE_MULTI_PROCESS makes preferences already loaded read the copied file again.
                app.getSharedPreferences(file.replace(".xml", ""), Context.MODE_MULTI_PROCESS);
            }
        }
        // Initialised again, so Once reads the restored files.
        Once.initialise(app);
        // Cleared, so no user from before the restore stays in memory.
        ReflectionHelpers.setStaticField(AccountManager.class, "currentUser", null);
    }

    static void saveDevice(Context app) throws IOException {
        copy(app.getDataDir(), DEVICE);
    }

    static void copy(File from, File to) throws IOException {
        for (String dir : new String[]{"shared_prefs", "databases"}) {
            File[] files = new File(from, dir).listFiles();
            // A missing folder is skipped. Nothing is deleted in the target, so files gone from
            // the source stay there.
            if (files == null) {
                continue;
            }
            new File(to, dir).mkdirs();
            for (File file : files) {
                Files.copy(file.toPath(), new File(new File(to, dir), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** A new phone (its own wifi MAC) with a back camera, all permissions given, on its first start: the user signs up as name; the main screen. */
    public static Activity signedUp(String name) throws Exception {
        newProcess();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The MAC comes from the name's hash, so the same name always gives the same device: hash
        // 0x01020304 gives 02:00:01:02:03:04.
        int id = name.hashCode();
        shadowOf(wifi).setMacAddress(String.format("02:00:%02x:%02x:%02x:%02x", id >>> 24, id >> 16 & 255, id >> 8 & 255, id & 255));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Every phone signed up this way has the password "secret".
        return signUp(launch(3000, 30000), name, "secret");
    }

    /** The app starts again on this device, as after its process ended: the application's start runs over the kept files, then the launcher; the screen that shows. */
    public static Activity restart() throws Exception {
        // The old activities are destroyed first, so their bus subscriptions end before the new
        // start.
        closeActivities();
        // Unlike newProcess, this resets no statics; they keep their values.
        new Instrumentation().callApplicationOnCreate(RuntimeEnvironment.getApplication());
        return launch(3000, 30000);
    }

    /** Another phone signs in on the server as device; its openId and token. */
    public static JsonObject phone(String device) throws IOException {
        return post("signup", "mobile_device=" + device + "&logintype=1").getAsJsonObject("data");
    }

    /** The messages waiting for that phone, as its realtime connection gets them when it logs in (none is acknowledged). */
    public static List<JsonObject> inbox(JsonObject phone) throws IOException {
        List<JsonObject> chats = new ArrayList<>();
        try (Socket socket = new Socket("127.0.0.1", JJChatServer.DEFAULT_REALTIME_PORT)) {
            JsonObject login = new JsonObject();
            login.addProperty("openid", phone.get("openId").getAsString());
            login.addProperty("token", phone.get("token").getAsString());
            OutputStream out = socket.getOutputStream();
            // the reply to the second request comes after every push of the login
            out.write(("{\"id\":1,\"route\":\"connector.entryHandler.login\",\"body\":" + login + "}\n"
                    + "{\"id\":2,\"route\":\"connector.msgHandler.arrive\",\"body\":{}}\n").getBytes(StandardCharsets.UTF_8));
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            // Reads until the reply with id 2. Packets with a route are the pushes, and the login
            // reply is skipped.
            for (JsonObject packet; !(packet = new JsonParser().parse(in.readLine()).getAsJsonObject()).has("id") || packet.get("id").getAsInt() != 2; ) {
                if (packet.has("route")) {
                    chats.add(packet.getAsJsonObject("body"));
                }
            }
        }
        return chats;
    }

    /** The phone's media store (its MediaStore provider, which the host lacks): images as the camera app inserts them. */
    public static class MediaStoreProvider extends ContentProvider {
        SQLiteDatabase images;

        @Override
        public boolean onCreate() {
            // An in-memory database, so the photos last only as long as this provider.
            images = SQLiteDatabase.create(null);
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // The uri is ignored; every query reads the one images table.
            return images.query("images", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's id is appended to the uri, as an insert into MediaStore answers.
            return ContentUris.withAppendedId(uri, images.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            // Nothing is ever deleted or updated.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Another phone shares a photo with everybody: sendmsg, type 4, status 1, the JPEG as its file_img part. */
    public static void sharePhoto(JsonObject phone) throws IOException {
        String boundary = "jjchat-test-boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        String[][] fields = {{"openid", phone.get("openId").getAsString()}, {"token", phone.get("token").getAsString()}, {"types", "4"}, {"status", "1"}};
        for (String[] field : fields) {
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file part goes last, after the plain fields.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file_img\"; filename=\"photo.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(jpeg(0x2878c8));
        // The CRLF ends the JPEG part, and the closing boundary has two trailing dashes.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8001/sendmsg").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        }
        // Reading the response sends the request; an error status throws here.
        connection.getInputStream().close();
    }

    /** Destroys the activities follow opened, as Android does once they are done (their bus subscriptions end). */
    public static void closeActivities() {
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) {
                // Paused and stopped before being destroyed, in the order Android calls them.
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Android's part once the screen shown over this one has closed: this one, paused under it, is resumed. */
    public static void resumeUnder(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                // Paused first, so it goes through onPause and onResume as when the screen above
                // it closes.
                controller.pause().resume();
            }
        }
    }

    /**
     * A location fix, handed to the listener as AMap's location client hands it (its network positioning needs AMap's
     * online service, so here it answers only with errors). It comes after the client's own first answer and again once
     * the weather for it is there, as a phone's fixes keep coming, so a late error answer does not leave the app without it.
     */
    public static void locationFix(double lat, double lng) throws Exception {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        waitUntil(() -> JJChatApplication.getInstance().location != null);
        cn.seldatix.jjchat.location.LocationManager.getInstance().onLocationChanged(fix);
        waitUntil(() -> JJChatApplication.getInstance().weather != null);
        cn.seldatix.jjchat.location.LocationManager.getInstance().onLocationChanged(fix);
    }

    /** The battery's state, charging, as Android broadcasts it. */
    public static void battery(int percent) {
        // Sticky, so a receiver registered later still gets the last state.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", percent).putExtra("scale", 100).putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
    }

    /** A finger pulls the view down by 300 px from its top and lets go. */
    public static void pullDown(View view) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10, 0));
        // 15 moves, 20 px and 16 ms apart, from y 10 to 310. In a TGPullRefreshLayout the 300 px
        // become 150, past the refresh distance up to about density 2.3.
        for (int y = 30; y <= 310; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time += 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 16, MotionEvent.ACTION_UP, x, 310, 0));
    }

    /** How many photos userId has shared with everybody, as that phone sees them (getuserallbroadcast). */
    public static int sharedPhotos(JsonObject phone, String userId) throws IOException {
        int photos = 0;
        for (JsonElement item : post("getuserallbroadcast", auth(phone)
                + "&userid=" + userId + "&page=1").getAsJsonArray("data")) {
            // Only items of type 4 are counted.
            photos += "4".equals(item.getAsJsonObject().get("types").getAsString()) ? 1 : 0;
        }
        return photos;
    }

    /** Runs the app, its view animations moved on, until count has grown past before and the app's outbox is empty again; by how much it grew. */
    public static int grown(Activity screen, Callable<Integer> count, int before) throws Exception {
        waitUntil(screen, () -> {
            try {
                return count.call() > before && GlobalDao.queryAllSendInfoEntities().isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Counted again after the wait; if the wait ran out, the result can be 0 or less.
        return count.call() - before;
    }

    /** Android's part for a surface view once it is on screen: its surface is there. */
    public static void surfaceCreated(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        // A copy, so callbacks that register or unregister during surfaceCreated don't disturb the
        // loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** As waitUntil, while the display moves the screen's view animations on each frame (Robolectric draws no frames). */
    public static void waitUntil(Activity showing, BooleanSupplier done) throws Exception {
        waitUntil(() -> {
            animationFrame(showing.getWindow().getDecorView());
            return done.getAsBoolean();
        });
    }

    static void animationFrame(View view) {
        if (view.getAnimation() != null) {
            // Asking for the state at the current animation time moves the animation on, and ends
            // it once its time is up.
            view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            animationFrame(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The recorder as a phone has it: once started it writes its file (Robolectric's writes none). */
    @Implements(MediaRecorder.class)
    public static class RecorderWithFile extends ShadowMediaRecorder {
        @Implementation
        protected void start() {
            super.start();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                // Twelve bytes, so the output file exists and is not empty.
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static Application mediaStoreOf;

    /** A photo taken on the phone: a JPEG in Pictures, inserted into MediaStore; returns its file. */
    public static File galleryPhoto(String name) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Registered once per application; a new test's application needs it again.
        if (mediaStoreOf != app) {
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            mediaStoreOf = app;
        }
        // Named after name, so the same name writes the same file, and a repeated call adds a
        // second row for it.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".jpg");
        file.getParentFile().mkdirs();
        // The colour comes from the name's hash, so different names give different pictures.
        Files.write(file.toPath(), jpeg(name.hashCode()));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        // In seconds, as MediaStore keeps date_added.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** A 640x480 JPEG of one colour, as a camera writes it. */
    public static byte[] jpeg(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * The phone's camera, as Robolectric's ShadowCamera plays it, except that a picture taken is
     * the JPEG in frame (ShadowCamera hands over no bytes). Use with @Config(shadows = CameraFrame.class).
     */
    @Implements(Camera.class)
    public static class CameraFrame extends ShadowCamera {
        /**
         * Static, so a test sets it before the app takes a picture; every camera shares it.
         */
        public static byte[] frame;
        public static boolean previewing;
        @RealObject
        Camera camera;

        @Override
        @Implementation
        protected void startPreview() {
            super.startPreview();
            // Stays true after the preview stops.
            previewing = true;
        }

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the JPEG callback is called, at once and on the caller's thread; shutter and
            // raw are never called.
            jpeg.onPictureTaken(frame, camera);
        }
    }
}

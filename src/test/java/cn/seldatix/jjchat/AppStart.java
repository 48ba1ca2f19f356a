package cn.seldatix.jjchat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.pomelo.PomeloAgent;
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

    static final File DEVICE = new File("target/device");
    /** What the replacement server keeps between runs of the start, as a real backend keeps it. */
    static final File SERVER_STATE = new File(DEVICE, "server.json");

    public static JJChatServer server;

    /** The services the app started, as Android keeps them: one instance per class until it stops. */
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    static Application servicesOf;
    static int startId;

    /** Starts the replacement server once per JVM and points the app's hosts at it. */
    public static void startServer() throws IOException {
        startServer(new JJChatServer());
    }

    public static void startServer(JJChatServer backend) throws IOException {
        if (server == null) {
            try {
                server = backend.start();
            } catch (java.net.BindException alreadyRunning) {
                // started by a test class of another Robolectric sandbox in this JVM
            }
        }
        System.setProperty("jjchat.host", "127.0.0.1");
    }

    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Launches the launcher activity and each activity it starts; returns the one showing when no new screen came for quietMs. */
    public static Activity launch(long quietMs, long maxMs) throws Exception {
        return follow(Robolectric.buildActivity(IndexActivity_.class, new Intent()).setup().get(), quietMs, maxMs);
    }

    /** Runs the main looper in step with real time, opening each activity started, until no new screen came for quietMs. */
    public static Activity follow(Activity showing, long quietMs, long maxMs) throws Exception {
        long start = System.currentTimeMillis();
        long lastChange = start;
        while (System.currentTimeMillis() - lastChange < quietMs && System.currentTimeMillis() - start < maxMs) {
            // the main looper's clock keeps pace with real time, so delayed steps run as on a device
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runStartedServices();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                showing = Robolectric.buildActivity(type, next).setup().get();
                lastChange = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return showing;
    }

    /** The backend is up, with the state it kept, before Robolectric creates the application. */
    @BeforeClass
    public static void startBackend() throws IOException {
        startServer(new JJChatServer().loadState(SERVER_STATE));
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        restoreDevice(app);
        Activity showing = launch(5000, 30000);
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
        Bitmap picture = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        File png = new File("target/screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getPath());
        saveDevice(app);
        server.saveState(SERVER_STATE);
    }

    /**
     * The user signs up on the welcome screen: register, the account form (the gallery is empty, so
     * the avatar is the default one), then the follow step, where they follow a user who has shared
     * to the world from another phone.
     */
    public static Activity signUp(Activity welcome, String username, String password) throws Exception {
        JsonObject other = post("signup", "mobile_device=another-phone&logintype=1").getAsJsonObject("data");
        post("sendmsg", "openid=" + other.get("openId").getAsString() + "&token=" + URLEncoder.encode(other.get("token").getAsString(), "UTF-8")
                + "&types=2&status=1&txt=hello");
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
        for (Intent stop; (stop = system.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> running = services.remove(stop.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        for (Intent start; (start = system.getNextStartedService()) != null; ) {
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running != null && shadowOf(running.get()).isStoppedBySelf()) {
                running.destroy();
                running = null;
            }
            if (running == null) {
                running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                services.put(name, running);
            }
            running.withIntent(start).startCommand(0, ++startId);
        }
    }

    /** The view with the id, once the main looper has shown it. */
    static View waitFor(View root, int id) throws Exception {
        waitUntil(() -> root.findViewById(id) != null);
        return root.findViewById(id);
    }

    /** Runs the main looper in step with real time until done, for 20 s at most. */
    public static void waitUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            runStartedServices();
            Thread.sleep(50);
        }
    }

    /** A form POST to the replacement server's API, as another phone sends it. */
    public static JsonObject post(String endpoint, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8001/" + endpoint).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * A new process for the next start: no event subscribers, realtime client or gate throttle
     * left from an app an earlier test started in this JVM.
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        PomeloAgent.getInstance().release();
        ReflectionHelpers.setStaticField(PomeloAgent.class, "lastLongTime", 0L);
    }

    /** Another phone signs up on the replacement server; returns its data (openId, token). */
    public static JsonObject otherPhone(String device) throws IOException {
        return post("signup", "mobile_device=" + device + "&logintype=1").getAsJsonObject("data");
    }

    /** The form fields that sign a POST as the user. */
    public static String auth(String openId, String token) throws IOException {
        return "openid=" + openId + "&token=" + URLEncoder.encode(token, "UTF-8");
    }

    /** What the replacement server keeps (users with their profiles, messages, ...), read from the state it saves. */
    public static JsonObject serverState() {
        try {
            File state = new File("target/server-now.json");
            server.saveState(state);
            return new JsonParser().parse(new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Puts the kept device's files back and makes the app read them again. */
    static void restoreDevice(Context app) throws IOException {
        File prefs = new File(DEVICE, "shared_prefs");
        copy(DEVICE, app.getDataDir());
        String[] names = prefs.list();
        if (names != null) {
            for (String file : names) {
                app.getSharedPreferences(file.replace(".xml", ""), Context.MODE_MULTI_PROCESS);
            }
        }
        Once.initialise(app);
    }

    static void saveDevice(Context app) throws IOException {
        copy(app.getDataDir(), DEVICE);
    }

    static void copy(File from, File to) throws IOException {
        for (String dir : new String[]{"shared_prefs", "databases"}) {
            File[] files = new File(from, dir).listFiles();
            if (files == null) {
                continue;
            }
            new File(to, dir).mkdirs();
            for (File file : files) {
                Files.copy(file.toPath(), new File(new File(to, dir), file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}

package cn.seldatix.jjchat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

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
import cn.seldatix.jjchat.ui.IndexActivity_;
import cn.seldatix.jjchat.ui.reglogin.RegLoginIndexActivity_;
import jonathanfinerty.once.Once;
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

    static void startServer(JJChatServer backend) throws IOException {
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
        services.values().removeIf(AppStart::destroyIfStoppedBySelf);
        for (Intent start; (start = system.getNextStartedService()) != null; ) {
            String name = start.getComponent().getClassName();
            ServiceController<? extends Service> running = services.get(name);
            if (running == null) {
                running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
                services.put(name, running);
            }
            running.withIntent(start).startCommand(0, ++startId);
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

    /** The phone's media store (its MediaStore provider, which the host lacks): images as the camera app inserts them. */
    public static class MediaStoreProvider extends ContentProvider {
        SQLiteDatabase images;

        @Override
        public boolean onCreate() {
            images = SQLiteDatabase.create(null);
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            return images.query("images", columns, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, images.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    static Application mediaStoreOf;

    /** A photo taken on the phone: a JPEG in Pictures, inserted into MediaStore; returns its file. */
    public static File galleryPhoto(String name) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        if (mediaStoreOf != app) {
            Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
            mediaStoreOf = app;
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg(name.hashCode()));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /** A 640x480 JPEG of one colour, as a camera writes it. */
    public static byte[] jpeg(int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * The phone's camera, as Robolectric's ShadowCamera plays it, except that a picture taken is
     * the JPEG in frame (ShadowCamera hands over no bytes). Use with @Config(shadows = CameraFrame.class).
     */
    @Implements(Camera.class)
    public static class CameraFrame extends ShadowCamera {
        public static byte[] frame;
        public static boolean previewing;
        @RealObject
        Camera camera;

        @Override
        @Implementation
        protected void startPreview() {
            super.startPreview();
            previewing = true;
        }

        @Override
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(frame, camera);
        }
    }
}

package cn.seldatix.jjchat.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import cn.seldatix.jjchat.AppStart;
import cn.seldatix.jjchat.account.AccountManager;
import cn.seldatix.jjchat.camera.CameraAgent;

/** What the system tells the camera page: the home key (J33), the compass and a shake (J36). */
@RunWith(RobolectricTestRunner.class)
public class CameraEventsTest {

    SensorManager sensors;
    CameraFragment page;
    Camera camera;

    /** Signs up on a phone with a compass, and the system creates the camera page's surface. */
    @Before
    public void signUpWithTheCameraOpen() throws Exception {
        // This class runs its own server instead of extending ServerTestBase, and stops it after
        // each test.
        AppStart.startServer();
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Both sensors must exist before sign-up, so the camera page finds a compass when it
        // starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        MainActivity_ main = (MainActivity_) AppStart.signedUp("alice");
        page = (CameraFragment) main.getSupportFragmentManager().findFragmentByTag("camera");
        AppStart.surfaceCreated(page.cameraSurface);
        // The camera opens asynchronously once the surface exists. Its Camera is read only after
        // that.
        AppStart.waitUntil(() -> !CameraAgent.getInstance().isNotOpen());
        // The Camera sits in a private field read by name, so renaming it in CameraAgent breaks
        // these tests.
        camera = ReflectionHelpers.getField(CameraAgent.getInstance(), "camera");
    }

    @After
    public void stopServer() {
        AppStart.stopServer();
    }

    @Test
    public void homeKeyReleasesTheCamera() throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        AppStart.waitUntil(() -> CameraAgent.getInstance().isNotOpen());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void headingReachesASentMessageAndAShakeAsksTheCameraToFocus() throws Exception {
        // the page's own timed focus is over
        camera.cancelAutoFocus();
        // Flat, its top to the east: gravity along z, north (the field) to the left. The first
        // reading, the phone at rest, is no shake; a jolt along x is, and the phone lies flat again.
        Sensor magnetometer = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The field's horizontal part is -30 along x, so north lies to the left. The top of the
        // phone then points 90 degrees clockwise from north, which the heading check below
        // expects.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-30, 0, -40}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        // A single reading gives nothing to compare against, so it never counts as a shake.
        assertFalse(shadowOf(camera).hasRequestedAutoFocus());
        // The 3 m/s² jump along x is the jolt. The reading after it puts the phone flat again.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{3, 0, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        assertTrue(shadowOf(camera).hasRequestedAutoFocus());

        AppStart.waitUntil(() -> page.friendsGrid.getChildCount() > 0);
        page.friendsGrid.getChildAt(page.friendsGrid.getChildCount() - 1).performClick();
        String me = AccountManager.getCurrentOpenId();
        AppStart.waitUntil(() -> heading(me) != null);
        // A tolerance of one degree covers rounding in the heading.
        assertEquals(90, heading(me), 1);
    }

    @Test
    public void theSensorsStopListeningWhenTheMainScreenCloses() throws Exception {
        AppStart.closeActivities();
        // The listeners are removed asynchronously as the screen closes, hence the wait.
        AppStart.waitUntil(() -> shadowOf(sensors).getListeners().isEmpty());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    /** The heading in the desc of the last message the user sent after sign-up's greeting, as the server keeps it. */
    static Double heading(String sender) {
        Double heading = null;
        for (Map.Entry<String, JsonElement> m : AppStart.serverState().getAsJsonObject("messages").entrySet()) {
            JsonObject message = m.getValue().getAsJsonObject();
            if (sender.equals(message.get("sender").getAsString()) && !"2".equals(message.get("types").getAsString()) && message.has("desc")) {
                // Later matches overwrite earlier ones, so the last match in the server's order
                // wins. Null when none matches.
                heading = message.getAsJsonObject("desc").get("heading").getAsDouble();
            }
        }
        return heading;
    }
}

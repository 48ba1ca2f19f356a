/*
 * Keeps accelerometer and magnetic-field listeners registered while the service runs and turns
 * their latest readings into a compass heading in degrees, which it stores on the application
 * object. SensorEventHandler writes readings and shake state into the package-private fields and
 * calls updateOrientation after each event. start and stop send the intents that run and end the
 * service.
 */
package cn.seldatix.jjchat.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.seldatix.jjchat.JJChatApplication;
import cn.seldatix.jjchat.util.ObjectUtils;

public class SensorListenerService extends Service {

  /**
   * Stays null until the first start, so it also shows whether the listeners have been registered.
   */
  SensorManager sensorManager = null;
  int lastX;
  int lastY;
  int lastZ;
  // false until the first accelerometer sample, which has no previous one to compare with
  boolean hasLastSample = false;
  long lastShakeTime = 0;
  private Sensor accelerometer;
  private Sensor magneticField;
  /**
   * Holds the latest reading copied in by the handler; it is all zeros until that sensor delivers
   * its first event.
   */
  float[] acceleration = new float[3];
  float[] geomagnetic = new float[3];
  /**
   * Holds the last heading handed to the application, already mapped into 0 to 360.
   */
  private float lastAzimuth;

  final SensorEventListener sensorListener = new SensorEventHandler(this);

  final void updateOrientation() {
    float[] values = new float[3];

    float[] R = new float[9];
    // Builds the rotation matrix from the gravity and geomagnetic vectors; null is passed because
    // the inclination matrix is not needed.
    SensorManager.getRotationMatrix(R, null, acceleration, geomagnetic);
    SensorManager.getOrientation(R, values);

    // getOrientation gives the azimuth in radians from -π to π, so after conversion it lies
    // between -180 and 180.
    values[0] = (float) Math.toDegrees(values[0]);
    // Returns early when the raw degree value equals lastAzimuth, which holds the value stored
    // after the mapping below.
    if (lastAzimuth == values[0]) {
      return;
    }

    float tmpOrientation = values[0];
    // Negative headings map onto 180 to 360; for example, -90 becomes 360 - 90 = 270.
    if (values[0] < 0) {
      tmpOrientation = 360 - Math.abs(values[0]);
    }
    JJChatApplication.getInstance().setOrientation(tmpOrientation);
    lastAzimuth = tmpOrientation;
  }

  public static void start(Context context) {
    Intent inService = new Intent(context, SensorListenerService.class);
    inService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startService(inService);
  }

  public static void stop(Context context) {
    Intent inService = new Intent(context, SensorListenerService.class);
    context.stopService(inService);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Registers both sensors only on the first start of this instance; later starts reuse that
    // registration.
    if (ObjectUtils.isNull(sensorManager)) {
      sensorManager = (SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE);
      accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
      sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
      sensorManager.registerListener(sensorListener, magneticField, SensorManager.SENSOR_DELAY_NORMAL);
    }

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (!ObjectUtils.isNull(sensorManager)) {
      // Unregistering by listener alone removes it from every sensor it was registered for.
      sensorManager.unregisterListener(sensorListener);
    }
  }
}

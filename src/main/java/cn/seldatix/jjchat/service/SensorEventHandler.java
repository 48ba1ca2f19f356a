package cn.seldatix.jjchat.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import cn.seldatix.jjchat.event.ShakeEvent;

class SensorEventHandler implements SensorEventListener {

  final SensorListenerService service;

  SensorEventHandler(SensorListenerService service) {
    this.service = service;
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {

  }

  @Override
  public void onSensorChanged(SensorEvent sensorEvent) {
    if (sensorEvent.sensor == null) {
      return;
    }

    if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      // Axis values are truncated to ints, so a shake is judged on whole-unit changes.
      int x = (int) sensorEvent.values[0];
      int y = (int) sensorEvent.values[1];
      int z = (int) sensorEvent.values[2];

      int dX = Math.abs(service.lastX - x);
      int dY = Math.abs(service.lastY - y);
      int dZ = Math.abs(service.lastZ - z);

      double magnitude = Math.sqrt(dX * dX + dY * dY + dZ * dZ);
      // A shake is a change above 1.5 from the previous sample. Example: dX 1, dY 1, dZ 1 gives
      // about 1.73, which counts. The first sample has no previous one, so it never counts.
      if (magnitude > 1.5 && service.hasLastSample) {
        long now = System.currentTimeMillis();
        // post at most one shake event per second
        if (now - service.lastShakeTime >= 1000) {
          org.greenrobot.eventbus.EventBus.getDefault().post(new ShakeEvent());
        }
        // Updated on every shake, even a suppressed one, so continuous shaking keeps pushing the
        // one-second window forward.
        service.lastShakeTime = now;
      }

      service.lastX = x;
      service.lastY = y;
      service.lastZ = z;
      service.hasLastSample = true;
    }

    if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
      // Copies are stored because the framework may reuse the values array.
      service.geomagnetic = sensorEvent.values.clone();
    }

    if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
      service.acceleration = sensorEvent.values.clone();
    }

    // Runs on every event, including before both sensors have reported.
    service.updateOrientation();
  }
}

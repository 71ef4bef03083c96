/*
 * Turns three-axis sensor readings into a device rotation in whole degrees from 0 to 359 and sends
 * it to the given Handler as arg1 of a message; readings taken while the device is close to flat
 * send nothing.
 */
package com.telrorix.test.orientation;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class OrientationSensorListener implements SensorEventListener {
    private static final int DATA_X = 0;
    private static final int DATA_Y = 1;
    private static final int DATA_Z = 2;

    private Handler rotateHandler;

    public OrientationSensorListener(Handler handler) {
        rotateHandler = handler;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[DATA_X];
        float y = -event.values[DATA_Y];
        float z = -event.values[DATA_Z];
        // 平放时无法判断方向
        if ((x * x + y * y) * 4 < z * z) {
            // Skipped when z is more than twice the in-plane magnitude, i.e. a tilt of under about
            // 26.6 degrees.
            return;
        }
        // For example, values (0, 9.8, 0) give x=0, y=-9.8, atan2 of 90 and orientation 0, while
        // values (9.8, 0, 0) give atan2 of 180, then -90, normalized to 270.
        int orientation = 90 - Math.round((float) Math.toDegrees(Math.atan2(-y, x)));
        while (orientation >= 360) {
            orientation -= 360;
        }
        while (orientation < 0) {
            orientation += 360;
        }
        rotateHandler.obtainMessage(888, orientation, 0).sendToTarget();
    }
}

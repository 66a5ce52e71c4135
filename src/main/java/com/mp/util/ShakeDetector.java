/*
 * Turns accelerometer events into numbered shakes for a registered listener. A reading above twice
 * gravity counts as a shake unless it comes within 200 ms of the previous one. The count restarts
 * after 1.5 s without shakes or after reaching 8.
 */
package com.mp.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

public class ShakeDetector implements SensorEventListener {
    public interface OnShakeListener {
        void onShake(int shakeCount);
    }

    private static final float LIMITE_GRAVEDAD = 2;
    private static final int TIEMPO_REINICIO = 1500;
    private static final int TIEMPO_AGITACION = 200;

    private OnShakeListener mListener;
    private long mShakeTimestamp;
    private int mShakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are ignored entirely, with no timing state updated, until a listener is set.
        if (mListener != null) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            float gX = x / SensorManager.GRAVITY_EARTH;
            float gY = y / SensorManager.GRAVITY_EARTH;
            float gZ = z / SensorManager.GRAVITY_EARTH;

            // gForce will be close to 1 when there is no movement
            float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

            // For example, a reading of (0, 0, 24.5) m/s² gives about 2.5 g and counts as a shake,
            // while a phone lying still reads about 1 g.
            if (gForce > LIMITE_GRAVEDAD) {
                Log.d("onSensorChanged", "X: " + gX + "  Y: " + gY + " Z: " + gZ);
                Log.d("onSensorChanged", "G: " + gForce);
                final long now = System.currentTimeMillis();
                // ignore shake events too close to each other (200ms)
                if (mShakeTimestamp + TIEMPO_AGITACION > now) {
                    return;
                }

                // reset the shake count after 1.5 seconds of no shakes
                if (mShakeTimestamp + TIEMPO_REINICIO < now) {
                    mShakeCount = 0;
                }
                // Tras 8 sacudidas seguidas el contador vuelve a empezar
                if (mShakeCount == 8) {
                    mShakeCount = 0;
                }

                // The timestamp starts at 0, so the first shake always takes the reset branch; the
                // listener then sees 1, 2, up to 8, and then 1 again.
                mShakeTimestamp = now;
                mShakeCount++;

                mListener.onShake(mShakeCount);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) { /* ignore */ }
}

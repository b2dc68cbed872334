package com.cz2030.coolchat.home.conversationlist.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Drives the wake lock from the proximity sensor.
 */
class ProximitySensorListener implements SensorEventListener {
    final VoiceCallActivity activity;

    ProximitySensorListener(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;

        // While the lock is held, near events are ignored. Only a lock that is not held ever
        // reaches acquire().
        if (this.activity.wakeLock.isHeld() && values[0] == 0.0D) {
            return;
        }

        // values[0] is the distance reading. Only an exact 0 counts as near; a reading of 0.5, for
        // example, takes the release path.
        if (values[0] == 0.0D) {
            this.activity.wakeLock.acquire();
            return;
        }

        // With reference counting off, one release() frees the lock however many times it was
        // acquired.
        this.activity.wakeLock.setReferenceCounted(false);
        this.activity.wakeLock.release();
    }
}

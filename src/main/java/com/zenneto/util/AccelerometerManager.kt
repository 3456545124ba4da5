/*
 * Detects a double shake from accelerometer readings and then broadcasts Utils.getEnvironment()
 * through UIUtils. The listener keeps the time of the last counted shake and a running count.
 * stopListening clears the running flag and detaches the listener.
 */
package com.zenneto.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.zenneto.util.ui.UIUtils

import java.util.NoSuchElementException

class AccelerometerManager  {

    private var sensorManager: SensorManager? = null

    private var running = false
    private var mShakeTimeStamp: Long = 0
    private var mShakeCount = 0

    fun stopListening() {
        running = false

        try {
            if (sensorManager != null) {
                // A NoSuchElementException from unregistering is ignored, and the manager counts
                // as stopped either way.
                sensorManager!!.unregisterListener(sensorEventListener)
            }
        } catch (e: NoSuchElementException) {
        }
    }

    fun isListening(): Boolean {
        return running
    }

    private fun onShake() {
        UIUtils.broadcastMessage(Utils.getEnvironment())
    }

    private val sensorEventListener: SensorEventListener = object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        override fun onSensorChanged(event: SensorEvent) {
            val x = event.values[0] / SensorManager.GRAVITY_EARTH
            val y = event.values[1] / SensorManager.GRAVITY_EARTH
            val z = event.values[2] / SensorManager.GRAVITY_EARTH
            // Each axis is divided by gravity, so the result is in g and reads about 1 at rest.
            val gForce = Math.sqrt((x * x + y * y + z * z).toDouble()).toFloat()

            // gForce will be close to 1 when there is no movement.
            // Change the following threshold value according to your need.
            val shakeThreshold = 1.5f
            if (gForce > shakeThreshold) {
                val now = System.currentTimeMillis()
                // Readings within 500 ms of the last counted shake are dropped, and a gap of more
                // than 2000 ms restarts the count. For example, counted shakes at 0 ms and 800 ms
                // reach a count of 2 and broadcast. A later shake at 3000 ms starts over at 1.
                if (mShakeTimeStamp + 500 > now)
                    return
                else if (mShakeTimeStamp + 2000 < now)
                    mShakeCount = 0

                mShakeCount++
                mShakeTimeStamp = now

                if (mShakeCount >= 2) // If 2 shakes in 2 seconds
                    onShake()
            }
        }
    }

}

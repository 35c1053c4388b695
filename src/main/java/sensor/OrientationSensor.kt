package sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Watches the accelerometer while a tilt level is open and calls [onRightResult] once the device
 * is held upside down.
 */
class OrientationSensor private constructor(
    private val sensorManager: SensorManager,
    private val onRightResult: () -> Unit,
) : SensorEventListener {

    override fun onSensorChanged(event: SensorEvent) {
        // Gravity on the y axis turns negative when the top of the device points down.
        if (event.values[1] < -UPSIDE_DOWN_GRAVITY) {
            disable()
            onRightResult()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    fun disable() {
        sensorManager.unregisterListener(this)
    }

    companion object {
        private const val UPSIDE_DOWN_GRAVITY = 7f

        /** Null when the device has no accelerometer. */
        fun create(context: Context, levelNumber: Int, onRightResult: () -> Unit): OrientationSensor? {
            if (!SensorLevels.isSensorLevel(levelNumber)) return null
            val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return null
            return OrientationSensor(manager, onRightResult).also {
                manager.registerListener(it, accelerometer, SensorManager.SENSOR_DELAY_UI)
            }
        }
    }
}

/*
 * Reads the language code and time zone ID from JVM defaults on every call.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

class SystemDeviceInfo : DeviceInfo {
    override fun getLanguage(): String {
        return Locale.getDefault().language
    }
    override fun getTimeZoneId(): String {
        return TimeZone.getDefault().id
    }
}

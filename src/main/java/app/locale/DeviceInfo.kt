package app.locale

/** The device's language and time zone. */
interface DeviceInfo {
    fun getLanguage(): String
    fun getTimeZoneId(): String
}

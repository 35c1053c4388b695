package app.logging

import android.util.Log

/**
 * Logging facade of the app over android.util.Log. Messages without a tag of their own go out
 * under [DEFAULT_TAG]; [tag] (also [withTag], [forTag]) gives a logger for one tag.
 */
object Logger {

    private const val DEFAULT_TAG = "MultiplicationTable"

    @JvmStatic
    fun log(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun debug(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    /** [format] is a java.util.Formatter pattern, e.g. "index = %s". */
    @JvmStatic
    fun debug(format: String, vararg args: Any?) {
        Log.d(DEFAULT_TAG, String.format(format, *args))
    }

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun e(message: String) {
        Log.e(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(DEFAULT_TAG, message)
    }

    @JvmStatic
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    @JvmStatic
    fun withTag(tag: String): TaggedLogger = TaggedLogger(tag)

    @JvmStatic
    fun forTag(tag: String): TaggedLogger = TaggedLogger(tag)

    class TaggedLogger(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }

        fun debug(message: String) {
            Log.d(tag, message)
        }

        fun error(throwable: Throwable, message: String) {
            Log.e(tag, message, throwable)
        }
    }
}

typealias Logger2 = Logger

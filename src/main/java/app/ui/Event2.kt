package app.ui

/**
 * Wraps a value that is published through LiveData but must be acted on only once, such as a
 * navigation step or a message. Observers take it with [getContentIfNotHandled] (or [consume]);
 * the peek functions read it without taking it.
 */
open class Event2<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** Returns the content the first time and null on every later call. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun consume(): T? = getContentIfNotHandled()

    fun contentIfNotHandled(): T? = getContentIfNotHandled()

    val contentIfNotHandled: T?
        @JvmName("takeContentIfNotHandled") get() = getContentIfNotHandled()

    /** Returns the content whether or not it has been handled. */
    fun peekContent(): T = content

    fun peekContentOrNull(): T? = content

    fun getContent(): T = content

    val contentOrNull: T?
        @JvmName("peekContentOrNullValue") get() = content
}

typealias Event<T> = Event2<T>

/** Content of a possibly absent event, without taking it. */
fun <T> Event2<T>?.getContent(): T? = this?.peekContent()

fun <T> Event2<T>?.contentOrNull(): T? = this?.peekContent()

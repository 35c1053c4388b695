package app.util

import android.content.Context

object ContextGuard {
    /**
     * Has no effect on the given context and never throws.
     */
    fun checkContext(context: Context) {
        // Currently performs no checks.
    }
}

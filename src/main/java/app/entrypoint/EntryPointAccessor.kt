/*
 * Fetches a Hilt entry point for any Context by first resolving its Application. Callers cast the
 * untyped result themselves.
 */
package app.entrypoint

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

object EntryPointAccessor {
    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint:Class<*>): Any{
        return EntryPoints.get(Contexts.getApplication(context.applicationContext), entryPoint)
    }
}

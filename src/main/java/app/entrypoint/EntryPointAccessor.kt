package app.entrypoint

import android.content.Context
import applicationlookup.ApplicationLookup
import entrypointlookup.EntryPointLookup

object EntryPointAccessor {
    /**
     * JvmStatic lets Java call this as a static method without going through INSTANCE.
     */
    @JvmStatic
    fun getEntryPoint(context: Context, entryPoint:Class<*>): Any{
        return EntryPointLookup.get(ApplicationLookup.fromContext(context.applicationContext), entryPoint)
    }
}

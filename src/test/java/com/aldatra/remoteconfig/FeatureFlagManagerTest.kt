/*
 * Points AppHolder.app at the Robolectric application before using the FeatureFlagManager
 * singleton. Overrides are written as strings and read back through RemoteConfigValues as a
 * Boolean, a String and an Int. A sync without reset keeps the stored overrides, while a sync with
 * reset clears them both from the local config flow and from the local debug config manager.
 */
package com.aldatra.remoteconfig

import android.app.Application
import config.AppHolder
import de.dralelia.multiplication.table.config.RemoteConfigValues
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// A value set in the local override store wins over the remote one for every RemoteConfigValues read; a reset drops it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureFlagManagerTest {

    @Test
    fun overridesAreReadByTypeUntilReset() = runBlocking {
        AppHolder.app = RuntimeEnvironment.getApplication()
        val flags = FeatureFlagManager.getInstance()
        // The reset starts from an empty override store, whatever earlier tests left in the
        // singleton.
        flags.syncLocalDebugConfigCache(reset = true)

        flags.overrideRemoteConfigValue("is_statistics_free", "true")
        flags.overrideRemoteConfigValue("remote_server_base_url", "http://127.0.0.1:8080/")
        flags.overrideRemoteConfigValue("remote_levels_to_preload", "7")
        assertTrue(RemoteConfigValues.isStatisticsFree)
        assertEquals("http://127.0.0.1:8080/", RemoteConfigValues.remoteServerBaseUrl)
        assertEquals(7, RemoteConfigValues.remoteLevelsToPreload)

        // A second override for the same key replaces the first.
        flags.overrideRemoteConfigValue("is_statistics_free", "false")
        assertFalse(RemoteConfigValues.isStatisticsFree)

        // kept in the store: a later sync (as at each config load) still sees it
        flags.syncLocalDebugConfigCache()
        assertEquals(7, RemoteConfigValues.remoteLevelsToPreload)

        flags.syncLocalDebugConfigCache(reset = true)
        // After the reset the key is still listed in the flow's params, otherwise first would
        // throw, but its value is null.
        assertNull(flags.getLocalConfigFlow().first().params.first { it.name == "remote_levels_to_preload" }.value)
        assertNull(flags.localDebugConfigManager.overriddenValue<Long>("remote_levels_to_preload"))
    }
}

package config

import de.dralelia.multiplication.table.config.RemoteConfigValues

/**
 * Every ConfigOwner reads the same shared RemoteConfigValues object. Nothing is stored per owner.
 */
val ConfigOwner.config: RemoteConfigValues
    get() = RemoteConfigValues

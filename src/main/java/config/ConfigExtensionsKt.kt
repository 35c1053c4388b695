package config

/**
 * Every ConfigOwner reads the same shared AppConfig instance. Nothing is stored per owner.
 */
val ConfigOwner.config: AppConfig
    get() = AppConfig.getInstance()

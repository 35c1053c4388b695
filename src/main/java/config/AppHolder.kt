package config

import android.app.Application

/** The running application, set once at start by app.startup.AppInitializer. */
object AppHolder {
    lateinit var app: Application
}

package app.startup

import android.app.Application
import com.google.firebase.FirebaseApp
import config.AppHolder

/**
 * First step of the app start: keeps the application for the remote config and starts Firebase
 * from the google-services resources (the launch provider is not run everywhere, e.g. in tests).
 */
object AppInitializer {
    fun initialize(application: Application) {
        AppHolder.app = application
        FirebaseApp.initializeApp(application)
    }
}

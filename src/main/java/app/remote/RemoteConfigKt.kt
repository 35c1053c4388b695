package app.remote

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * The receiver is ignored. Every read calls FirebaseRemoteConfig.getInstance() again and nothing is cached here.
 */
inline val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

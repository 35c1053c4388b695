package app.remote

import config.c_2
import app.remote.e

/**
 * The receiver is ignored. Every read calls e.c() again and nothing is cached here.
 */
inline val c_2.remoteConfig: e
    get() = e.c()

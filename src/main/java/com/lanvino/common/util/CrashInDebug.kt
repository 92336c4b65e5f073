package com.lanvino.common.util

import com.lanvino.common.BuildConfig

/**
 * Rethrows an unexpected error in a debug build, so it is seen at once; a release build logs it.
 */
object CrashInDebug {
    fun with(tag: String, error: Throwable) {
        if (BuildConfig.DEBUG) {
            throw error
        }
        // Reached only in a release build.
        android.util.Log.e(tag, "Unexpected error", error)
    }
}

package com.lanvino.common.util

/**
 * The library's log, over android.util.Log.
 */
object Log {
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }
}

package com.pribevia.android.module.utils.umeng

import android.util.Log

/**
 * Stand-in for the analytics service (UMeng). Its SDK is not part of this project, so nothing is
 * collected or sent: preInit (every process, before the user has agreed to the statement) and
 * init (after the splash statement is accepted) only log that they ran.
 */
class UMManager {
    companion object {
        private const val TAG = "UMManager"

        fun preInit() {
            Log.i(TAG, "analytics pre-initialised: nothing is collected before consent")
        }

        fun init() {
            Log.i(TAG, "analytics initialised (stand-in: nothing is sent)")
        }
    }
}

package com.renmeren.rosefmtuner.common

import android.app.Application

class MyApp : Application() {
    private val LOG_TAG = "MyApp"

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private var instance: MyApp? = null
        /**
         * Returns the instance set in onCreate, or null before the framework has created the
         * application; only the framework can create one with a base context.
         */
        val application: Application?
            get() {
                return instance
            }
    }
}

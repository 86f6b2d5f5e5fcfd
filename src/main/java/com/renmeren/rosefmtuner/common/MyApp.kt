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
         * Returns the instance set in onCreate. If none exists yet, it constructs one directly and
         * calls onCreate on it.
         */
        val application: Application?
            get() {
                if (instance == null) initialize()
                return instance
            }

        private fun initialize() {
            instance = MyApp()
            instance!!.onCreate()
        }
    }
}

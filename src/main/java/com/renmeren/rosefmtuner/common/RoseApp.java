/*
 * Keeps the running Application and the current play id in static fields so code without a Context
 * can reach them. getContext works only after onCreate has stored the instance, and the play id
 * starts empty.
 */
package com.renmeren.rosefmtuner.common;

import android.app.Application;
import android.content.Context;

public class RoseApp extends Application {
    private static RoseApp roseApp;
    private static String currentPlayId = "";

    @Override
    public void onCreate(){
        super.onCreate();
        roseApp = this;
    }

    public static Context getContext(){
        return roseApp.getBaseContext();
    }
    public static String getCurrentPlayId() {
        return currentPlayId;
    }
    public static void setCurrentPlayId(String currentPlayId) {
        RoseApp.currentPlayId = currentPlayId;
    }
}

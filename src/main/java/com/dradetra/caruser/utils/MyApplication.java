package com.dradetra.caruser.utils;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * The application's context, for the shared instances (LibVlcSingle).
     */
    public static Context getContext() {
        return context;
    }
}

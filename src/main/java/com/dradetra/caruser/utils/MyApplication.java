package com.dradetra.caruser.utils;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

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

    /** The video cache proxy that the players share. */
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null)
            app.proxy = new HttpProxyCacheServer(app);
        return app.proxy;
    }
}

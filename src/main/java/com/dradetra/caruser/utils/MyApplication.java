package com.dradetra.caruser.utils;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * The app's Application.
 */
public class MyApplication extends Application {

    /** The video cache proxy that the players share. */
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        if (app.proxy == null)
            app.proxy = new HttpProxyCacheServer(app);
        return app.proxy;
    }
}

package com.dradetra.caruser.utils;

import android.app.Application;

/**
 * The app's Application.
 */
public class MyApplication extends Application {
}

/*
 * Keeps one shared stack of activities: addActivity pushes, finishActivity removes one and
 * finishes it, and finishAllActivity finishes every held activity and empties the stack. An
 * activity stays referenced here until one of those two finish methods drops it.
 */
package com.dradetra.caruser.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, added by BaseActivity when each is created.
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized AppManager getAppManager() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * How many activities of the class are held.
     */
    public int activitySize(Class<?> cls) {
        int size = 0;
        for (Activity activity : activityStack) {
            // Comparing runtime classes with equals counts exact matches only, so subclasses of
            // cls are not counted.
            if (activity.getClass().equals(cls))
                size++;
        }
        return size;
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}

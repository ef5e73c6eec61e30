/*
 * Static holders for the contexts, host activity and runtime interface used by the vertical video
 * layer. There is no locking, and every field is null until set.
 */
package com.syteria.verticalvideo.app;

import android.app.Activity;
import android.content.Context;

public class VerticalVideoLayerEnv {
    private static Context resContext;
    private static Context appContext;
    private static Context activityContext;
    private static QZoneWeishiFeedsAppInterface verticalVideoAppInterface;
    private static Activity hostActivity;

    /**
     * Called at the start of the runtime's onCreate. It sets only the interface and app context,
     * so the resource, activity and host activity values stay null until their own setters run.
     */
    public static void init(QZoneWeishiFeedsAppInterface appInterface, Context context) {
        verticalVideoAppInterface = appInterface;
        appContext = context;
    }

    public static QZoneWeishiFeedsAppInterface getAppInterface() {
        return verticalVideoAppInterface;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setResContext(Context context) {
        resContext = context;
    }

    public static Context getResContext() {
        return resContext;
    }

    public static void setActivityContext(Context context) {
        activityContext = context;
    }

    public static Context getActivityContext() {
        return activityContext;
    }

    public static void setHostActivity(Activity activity) {
        hostActivity = activity;
    }

    public static Activity getHostActivity() {
        return hostActivity;
    }
}

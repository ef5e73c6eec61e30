/*
 * Holds one process-wide Ext implementation, together with the Application as both context fields,
 * and set by init. g() throws until init has run, while getContext returns null until then.
 */
package com.tencent.component;

import android.app.Application;
import android.content.Context;

public abstract class Ext {

    private static Context context = null;
    private static Application application = null;
    private static Ext instance = null;

    public static Ext g() {
        if (instance == null) {
            throw new RuntimeException("Ext 没有初始化！！！");
        }
        return instance;
    }

    public static void init(Application a, Ext ext) {
        context = a;
        application = a;
        instance = ext;
        // The subclass init runs after the static fields are assigned, so it can already use
        // getContext and g().
        instance.init();
    }

    public static Context getContext() {
        return context;
    }

    public abstract void init();

    public abstract Context getAppContext();

    public abstract int getScreenWidth();

    public abstract int getScreenHeight();

    public abstract float getDensity();
}

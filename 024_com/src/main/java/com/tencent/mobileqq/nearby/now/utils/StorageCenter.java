/*
 * Static facade over one shared-preferences proxy: init fetches the named store and keeps it on a
 * single instance, and the boolean helpers then read and write keys in that store.
 */
package com.tencent.mobileqq.nearby.now.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mqq.shared_file_accessor.SharedPreferencesProxyManager;

public class StorageCenter
{

    public StorageCenter()
    {
    }

    /**
     * Must run before saveBoolean or getBoolean, since prefs stays null until it is assigned here;
     * calling it again replaces the store.
     */
    public static void init(Context context, String s)
    {
        proxyManager.init(context);
        instance.prefs = proxyManager.getProxy(s, 0);
        initialized = true;
    }

    public static void saveBoolean(String s, boolean flag)
    {
        android.content.SharedPreferences.Editor editor = instance.prefs.edit();
        editor.putBoolean(s, flag);
        editor.commit();
    }

    public static boolean getBoolean(String s, boolean flag)
    {
        boolean flag1;
        try
        {
            // A key stored under another type throws ClassCastException, which falls back to the
            // caller's default.
            flag1 = instance.prefs.getBoolean(s, flag);
        }
        catch(ClassCastException _ex)
        {
            flag1 = flag;
        }
        return flag1;
    }

    static boolean initialized = false;
    private static StorageCenter instance = new StorageCenter();
    private static SharedPreferencesProxyManager proxyManager;
    private SharedPreferences prefs;

    static 
    {
        proxyManager = SharedPreferencesProxyManager.getInstance();
    }
}

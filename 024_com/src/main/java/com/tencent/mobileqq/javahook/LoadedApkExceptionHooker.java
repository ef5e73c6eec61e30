/*
 * Registers a hook object on android.app.LoadedApk.removeContextRegistrations(Context, String,
 * String) through JavaHookBridge, and only on API levels 17 to 21. If the class or the method
 * cannot be found, the exception goes to Utils.handleException and nothing is hooked.
 */
package com.tencent.mobileqq.javahook;

import android.content.Context;
import android.os.Build;

import com.tencent.mobileqq.javahooksdk.JavaHookBridge;
import com.tencent.mobileqq.util.Utils;

import unnamed.LoadedApkHook;

public class LoadedApkExceptionHooker {
    private static LoadedApkHook hook = new LoadedApkHook(null);

    public static void installHook() {
        if (Build.VERSION.SDK_INT >= 17 && Build.VERSION.SDK_INT <= 21) {
            try {
                Class clazz = Class.forName("android.app.LoadedApk");
                JavaHookBridge.findAndHookMethod(clazz, "removeContextRegistrations", Context.class, String.class, String.class, hook);
            } catch (NoSuchMethodException e) {
                Utils.handleException(e);
            } catch (ClassNotFoundException e) {
                Utils.handleException(e);
            }
        }
    }
}

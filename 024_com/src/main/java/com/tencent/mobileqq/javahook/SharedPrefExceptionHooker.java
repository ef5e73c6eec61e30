/*
 * Registers one shared hook object on two methods of android.app.SharedPreferencesImpl,
 * loadFromDiskLocked and writeToFile, through JavaHookBridge. Lookup failures are passed to
 * Utils.handleException.
 */
package com.tencent.mobileqq.javahook;

import com.tencent.mobileqq.javahooksdk.JavaHookBridge;
import com.tencent.mobileqq.util.Utils;

import unnamed.SharedPrefHook;

public class SharedPrefExceptionHooker {
    private static SharedPrefHook hook = new SharedPrefHook(null);

    public static void installHooks() {
        Class impl = null;
        try {
            impl = Class.forName("android.app.SharedPreferencesImpl");
        } catch (ClassNotFoundException e) {
            Utils.handleException(e);
            // Neither method can be found without the class, so both hooks are skipped.
            return;
        }

        // Each method has its own try, so a missing loadFromDiskLocked does not stop the
        // writeToFile hook.
        try {
            JavaHookBridge.findAndHookMethod(impl, "loadFromDiskLocked", hook);
        } catch (NoSuchMethodException e) {
            Utils.handleException(e);
        }
        try {
            // The writeToFile parameter is a nested class, so it must be resolved by name before
            // the method can be matched.
            JavaHookBridge.findAndHookMethod(impl, "writeToFile", Class.forName("android.app.SharedPreferencesImpl$MemoryCommitResult"), hook);
        } catch (ClassNotFoundException e) {
            Utils.handleException(e);
        } catch (NoSuchMethodException e) {
            Utils.handleException(e);
        }
    }
}

/*
 * Static facade that passes licence setup straight to Auth.init.
 */
package com.tencent.ytcommon.util;

import android.content.Context;

import com.tencent.ytcommon.auth.Auth;

public class YTCommonInterface {
    public static void initAuth(Context context, final String licence, final int initType, boolean debug) {
        // No validation here; all four arguments reach Auth.init unchanged.
        Auth.init(context, licence, initType, debug);
    }
}

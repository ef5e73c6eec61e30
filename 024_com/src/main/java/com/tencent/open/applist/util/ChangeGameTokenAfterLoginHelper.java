/*
 * Lazily created process-wide singleton whose two methods each take a Context and a Handler; the
 * constants 0 to 3 are the success and failure codes for the A8 and vkey token steps.
 */
package com.tencent.open.applist.util;

import android.content.Context;
import android.os.Handler;

public class ChangeGameTokenAfterLoginHelper {
    public static final int GET_A8_SUCCEED = 0;
    public static final int GET_A8_FAIL = 1;
    public static final int GET_VKEY_SUCCEED = 2;
    public static final int GET_VKEY_FAIL = 3;

    private static ChangeGameTokenAfterLoginHelper changeTokenAfterLoginHelper = null;

    private ChangeGameTokenAfterLoginHelper() {
    }

    /**
     * Creates the instance on the first call and hands back that same object on every later call.
     */
    public static ChangeGameTokenAfterLoginHelper getInstance() {
        if(changeTokenAfterLoginHelper == null) {
            changeTokenAfterLoginHelper = new ChangeGameTokenAfterLoginHelper();
        }
        return changeTokenAfterLoginHelper;
    }

    public void changeA8TokenAfterLogin(final Context context, final Handler handler) {
    }

    public void changeVkeyTokenAfterLogin(final Context context, final Handler handler) {
    }
}

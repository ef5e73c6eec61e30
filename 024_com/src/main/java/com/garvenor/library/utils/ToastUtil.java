/*
 * Shows short toasts through one shared Toast. It is created on the first call with the
 * application context taken from ContextUtil, and on later calls only its text is replaced before
 * show is called again. This means every message reuses the same toast object.
 */
package com.garvenor.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context getContext() {
        return ContextUtil.getContext().getApplicationContext();
    }

    private static class Singleton {
        private static final ToastUtil TOAST_UTIL = new ToastUtil();
    }

    private Toast toast;

    public static void show(String content) {
        if (Singleton.TOAST_UTIL.toast == null) {
            Singleton.TOAST_UTIL.toast = Toast
                    .makeText(getContext(), content, Toast.LENGTH_SHORT);
        } else {
            Singleton.TOAST_UTIL.toast.setText(content);
        }
        Singleton.TOAST_UTIL.toast.show();
    }

}

/*
 * Records in private SharedPreferences whether the scroll-more guide has already been handled.
 * isGuideMoreChecked() returns true until updateGuideMoreFirstState() has written the flag. A null
 * context or missing preferences makes the check return false.
 */
package com.syteria.commoncode.module.verticalvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syteria.component.util.QZLog;

public class ScrollMoreChecked {
    private static final String TAG = "ScrollMoreChecked";
    private static final String SCROLL_MORE_SHARED_NAME = "scroll_more_shared_name";
    private static final String SCROLL_NOT_FIRST_NAME = "scroll_not_first_name";
    /**
     * Once the stored flag has been read as true it is cached here, and preferences are not read
     * again while the process lives. While it is false, every call reads the stored value again.
     */
    private static boolean isNotFirstInstall = false;

    static public boolean isGuideMoreChecked(Context context) {
        if (context == null) {
            QZLog.d(TAG, 2, "isGuideMoreChecked() context == null.");
            return false;
        }

        if (!isNotFirstInstall) {
            SharedPreferences sharedPreferences = obtain(context);
            if (sharedPreferences == null) {
                QZLog.d(TAG, 2, "isGuideMoreChecked() shared == null.");
                return false;
            }
            // If nothing has been stored yet, the read defaults to false, meaning the guide is
            // still due.
            isNotFirstInstall = sharedPreferences.getBoolean(SCROLL_NOT_FIRST_NAME, false);
            QZLog.d(TAG, 2, "isGuideMoreChecked() isNotFirstInstall => " + isNotFirstInstall);
        }
        // The result is inverted: true means the guide has not yet been marked as handled.
        return !isNotFirstInstall;
    }

    static public void updateGuideMoreFirstState(Context context) {
        SharedPreferences sharedPreferences = obtain(context);
        if (sharedPreferences == null) {
            QZLog.d(TAG, 2, "updateGuideMoreFirstState() shared == null.");
            return;
        }
        // The cached static flag is not changed here. apply() writes to disk asynchronously, and
        // the next isGuideMoreChecked() call reads the new value and caches it.
        sharedPreferences.edit().putBoolean(SCROLL_NOT_FIRST_NAME, true).apply();
    }

    static private SharedPreferences obtain(Context context) {
        SharedPreferences sharedPreferences = null;
        if (context == null) {
            QZLog.d(TAG, 2, "obtain() context == null.");
        } else {
            sharedPreferences = context.getSharedPreferences(SCROLL_MORE_SHARED_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}

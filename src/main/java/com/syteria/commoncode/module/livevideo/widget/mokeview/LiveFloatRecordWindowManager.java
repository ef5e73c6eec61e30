package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

/**
 * The floating window of a screen-record live (mode 6), which stays over other apps while the
 * screen is recorded. Its error tip is shown as a toast, which also shows over other apps.
 */
public class LiveFloatRecordWindowManager {
    public static void setErrorTips(final String tips) {
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Context context = LiveVideoEnvPolicy.g().getApplicationContext();
                if (context != null) {
                    Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}

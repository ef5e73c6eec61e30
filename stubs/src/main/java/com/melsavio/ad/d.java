/*
 * Stand-in for the ad SDK's event report (an ad and analytics service, not rebuilt): the event is
 * written to the log only.
 */
package com.melsavio.ad;

import android.content.Context;
import android.util.Log;

public class d {

    public static void a(Context context, String event) {
        Log.i("AdEvent", event);
    }
}

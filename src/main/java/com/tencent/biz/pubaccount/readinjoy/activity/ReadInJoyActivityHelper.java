package com.tencent.biz.pubaccount.readinjoy.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the read-in-joy (QQ看点) feeds from the host's screens: the plug-in's start screen,
 * named by class as the plug-in's screens are.
 */
public class ReadInJoyActivityHelper {
    /** The plug-in's start screen, which shows the feeds. */
    public static final String START_ACTIVITY = "com.tencent.qqreadinjoy.ReadInJoyStartActivity";

    public static void open(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, START_ACTIVITY);
        intent.putExtra("leftViewText", activity.getString(com.tencent.mobileqq.R.string.readinjoy_account_back));
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // the plug-in's start screen is not in this build yet
        }
    }
}

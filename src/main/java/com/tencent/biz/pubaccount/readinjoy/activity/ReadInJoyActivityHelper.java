package com.tencent.biz.pubaccount.readinjoy.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qqreadinjoy.ReadInJoyStartActivity;

/**
 * Opens the read-in-joy (QQ看点) feeds from the host's screens: the plug-in's start screen.
 */
public class ReadInJoyActivityHelper {
    public static void open(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ReadInJoyStartActivity.class);
        intent.putExtra("leftViewText", activity.getString(com.tencent.mobileqq.R.string.readinjoy_account_back));
        activity.startActivity(intent);
    }
}

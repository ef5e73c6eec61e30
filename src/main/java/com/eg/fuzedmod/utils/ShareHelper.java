package com.eg.fuzedmod.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * Shares a page through the apps the system offers: the title as subject, the description and
 * the page's address as text. The icon's address goes along as an extra for the apps that show
 * one. onActivityResult takes the answer of the share screen.
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";
    public static final String EXTRA_ICON_URL = "share_icon_url";
    public static final int REQUEST_SHARE = 0x5348;

    public static void share(Activity activity, String title, String url, String iconUrl, String desc) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(desc) ? url : desc + "\n" + url);
        send.putExtra(EXTRA_ICON_URL, iconUrl);
        activity.startActivityForResult(Intent.createChooser(send, title), REQUEST_SHARE);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SHARE) {
            Log.i(TAG, resultCode == Activity.RESULT_OK ? "shared" : "share cancelled");
        }
    }
}

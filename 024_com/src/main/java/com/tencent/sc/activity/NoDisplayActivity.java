/*
 * Shows a tips dialog and opens a web page in a browser. onCreate shows the dialog unless the
 * preference Pop_Show_Qzone_Install_Tips is false; the dialog gets a custom layout, a message and
 * two buttons whose listeners receive this activity. openQzonePage builds a URL with
 * AccountInfo.sid and sends a VIEW intent, aimed at a fixed browser activity when that package is
 * installed and the QQBrowser preference is true. It then saves the dialog checkbox state into the
 * tips preference.
 */
package com.tencent.sc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.sc.app.AccountInfo;

import unnamed.InstallPositiveListener;
import unnamed.InstallNegativeListener;

/**
 * 提供跳转去相应的H5页面,由浏览器显示出来
 */
public class NoDisplayActivity extends Activity {

    /**
     * Default shared preferences, set in onCreate and read again when the checkbox state is saved.
     */
    public SharedPreferences prefs;
    /**
     * Built once and reused; each display resets its view, message and both buttons.
     */
    public AlertDialog popupDialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager
                .getDefaultSharedPreferences(NoDisplayActivity.this);

        // Defaults to true, so the dialog appears until the preference is stored as false.
        Boolean isVisible = prefs.getBoolean(
                "Pop_Show_Qzone_Install_Tips", true);
        if (isVisible) {
            LayoutInflater factory = LayoutInflater.from(this);
            final View view = factory.inflate(R.layout.dialog, null);

            if (popupDialog == null) {
                popupDialog = new AlertDialog.Builder(NoDisplayActivity.this)
                        .create();
            }

            popupDialog.setView(view);
            popupDialog.setMessage(BaseApplication.getContext().getString(
            R.string.qzone_show_null_page_tips));
            popupDialog.setButton(BaseApplication.getContext().getString(
            R.string.qzone_show_null_page_button_capital), new InstallPositiveListener(this));
            popupDialog.setButton2(BaseApplication.getContext().getString(
            R.string.qzone_show_null_page_button_cancel), new InstallNegativeListener(this));
            popupDialog.show();
        }

    }

    /**
     * Looks up the browser package together with its activities; true only when it is installed
     * and its first activity has a name, false when the package is not found.
     */
    public final boolean isQQBrowserInstalled() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = null;
            pi = pm.getPackageInfo("com.tencent.mtt", PackageManager.GET_ACTIVITIES);
            if (pi.activities[0].name != null) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openUrl(String url) {
        // A null or empty url shows a toast instead of launching anything.
        if (TextUtils.isEmpty(url)) {

            Toast.makeText(
                    this,BaseApplication.getContext().getString(
                    R.string.null_activity_anchor_null), 
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            Intent i = new Intent("android.intent.action.VIEW");
            // The explicit class is set only when both conditions hold; otherwise the system picks
            // a handler for the VIEW intent.
            if (isQQBrowserInstalled()
                    && prefs.getBoolean("QQBrowser", false)) {
                i.setClassName("com.tencent.mtt",
                        "com.tencent.mtt.MainActivity");

            }
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void showInstallTipsDialog() {
        Boolean isVisible = prefs.getBoolean(
                "Pop_Show_Qzone_Install_Tips", true);

        if (isVisible) {
            LayoutInflater factory = LayoutInflater.from(this);
            final View view = factory.inflate(R.layout.dialog, null);

            if (popupDialog == null) {
                popupDialog = new AlertDialog.Builder(NoDisplayActivity.this)
                        .create();
            }           

            popupDialog.setView(view);
            
            popupDialog.setMessage(BaseApplication.getContext().getString(
            R.string.qzone_show_null_page_tips));
            popupDialog.setButton(BaseApplication.getContext().getString(
            R.string.qzone_show_null_page_button_capital), new InstallPositiveListener(this));
            popupDialog.setButton2(BaseApplication.getContext().getString(
            R.string.qzone_show_null_page_button_cancel), new InstallNegativeListener(this));
            popupDialog.show();
        }

    }
    
    public void openQzonePage() {
        
        String url = "http://portal.example:8080/forward.jsp?bid=590&sid=" + AccountInfo.sid;

        if (TextUtils.isEmpty(url)) {

            Toast.makeText(
                    this,BaseApplication.getContext().getString(
                    R.string.null_activity_anchor_null), 
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(this);
            Intent i = new Intent("android.intent.action.VIEW");
            if (isQQBrowserInstalled()
                    && prefs.getBoolean("QQBrowser", false)) {
                i.setClassName("com.tencent.mtt",
                        "com.tencent.mtt.MainActivity");

            }
            i.setData(Uri.parse(url));
            startActivity(i);
        }
        
        // Relies on popupDialog having been built in onCreate. A checked box stores false, so the
        // next onCreate skips the dialog, and an unchecked box stores true, so it keeps appearing.
        View view = popupDialog.findViewById(R.id.show_qzone_install_tips);
        CheckBox cb = (CheckBox) view;        
        
        if (cb.isChecked()) {
            prefs.edit().putBoolean("Pop_Show_Qzone_Install_Tips",false).commit();
        } else {
            prefs.edit().putBoolean("Pop_Show_Qzone_Install_Tips", true).commit();
        } 
 
    }

}

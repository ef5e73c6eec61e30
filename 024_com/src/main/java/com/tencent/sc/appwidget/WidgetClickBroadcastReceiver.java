package com.tencent.sc.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.sc.activity.MainActivity;
import com.tencent.sc.activity.NoDisplayActivity;
import com.tencent.sc.activity.QZonePublishMoodActivity;
import com.tencent.sc.activity.QZoneScreenShotActivity;
import com.tencent.sc.app.AccountInfo;
import com.tencent.sc.app.MsfManager;

/**
 * Handles clicks on the QCenter widget. Each broadcast reads the main account again and then opens
 * the screen that matches the intent action.
 */
public class WidgetClickBroadcastReceiver extends BroadcastReceiver {
    public static final String FromWidget = "FromWidget";
    private static String mNickName;
    public static boolean log_out_status = true;
    private static String mUin;
    private AppWidgetManager appWidgetManager;
    private ComponentName componentName;
    private Context context;
    private short faceId;
    private MsfManager msfManager;
    private RemoteViews remoteViews;

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        // Everything later uses these fields, so they are set first. The RemoteViews is built
        // fresh on every broadcast.
        this.context = paramContext;
        this.msfManager = MsfManager.get();
        this.appWidgetManager = AppWidgetManager.getInstance(this.context);
        this.componentName = new ComponentName(this.context, QzoneWidgetProvider.class);
        this.remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.qcenter_appwidget_mother);
        // mUin and mNickName are static. If reading the account throws, they keep whatever an
        // earlier broadcast in this process stored.
        readAccount:
        {
            String str;
            try {
                SimpleAccount localObject = this.msfManager.getServiceHelper().getMainUser();
                if ((localObject == null) || (!localObject.isLogined())) {
                    mUin = "";
                    mNickName = "";
                    this.faceId = 0;
                    break readAccount;
                }
                AccountInfo.initFromLogin(localObject);
                mUin = localObject.getUin();
                mNickName = localObject.getNickName();
                str = localObject.getAttribute("face_id");
            } catch (Exception localException) {
                localException.printStackTrace();
                break readAccount;
            }
            try {
                this.faceId = Short.parseShort(str);
            } catch (Exception localException2) {
                // a missing or non-numeric face id keeps the previous value
            }
        }
        // An empty uin or "0" counts as logged out, so the widget only opens MainActivity.
        if ((!TextUtils.isEmpty(mUin)) && (!mUin.equals("0"))) {
            String action = paramIntent.getAction();
            Intent localIntent = new Intent();
            // 536870912 is FLAG_ACTIVITY_SINGLE_TOP.
            localIntent.addFlags(536870912);
            // A null action starts nothing. An action that matches no branch below leaves
            // localIntent without a target class.
            if (action == null) {
                return;
            }
            if (action.equals("com.tencent.sc.appwidget.qzonewidget.publishmood")) {
                localIntent.setClass(this.context, QZonePublishMoodActivity.class);
                localIntent.putExtra("FromWidget", true);
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.qq")) {
                // HomeActivity, the QQ main window of another version, is this app's main window.
                Intent homeIntent = new Intent(this.context, SplashActivity.class);
                homeIntent.addCategory("android.intent.category.CONTACT");
                homeIntent.putExtra("TabPosition", 3);
                // The flags are CLEAR_TOP, NEW_TASK and RESET_TASK_IF_NEEDED. NEW_TASK is required
                // because a receiver context has no task of its own.
                homeIntent.addFlags(67108864);
                homeIntent.addFlags(268435456);
                homeIntent.addFlags(2097152);
                this.context.startActivity(homeIntent);
                // Returning here skips the shared flags and the QZone account sync below.
                return;
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.qzone.my")) {
                // Passing 0 hides the remind badge before its tab is opened.
                updateViewVisibility(R.id.ui_remind_badge, 0);
                localIntent.setClass(this.context, MainActivity.class);
                localIntent.putExtra("page", "tab_remind");
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.qzone.friend")) {
                localIntent.setClass(this.context, MainActivity.class);
                localIntent.putExtra("page", "tab_qzone");
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.more")) {
                localIntent.setClass(this.context, MainActivity.class);
                localIntent.putExtra("page", "tab_more");
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.usericon")) {
                // Long.parseLong expects mUin to hold only digits.
                openQZonePersonHome(Long.parseLong(mUin), mNickName);
                return;
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.publishcamera")) {
                localIntent.setClass(this.context, QZoneScreenShotActivity.class);
                localIntent.putExtra("FromWidget", true);
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.login")) {
                updateViewVisibility(R.id.ui_remind_badge, 0);
                localIntent.setClass(this.context, MainActivity.class);
                localIntent.putExtra("page", "tab_qzone");
            }
            // The flags are NEW_TASK and CLEAR_TOP.
            localIntent.addFlags(268435456);
            localIntent.addFlags(67108864);
            if (isQZoneSupported()) {
                // keep the QZone app's account in step with this one
                Intent syncIntent = new Intent();
                syncIntent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
                Bundle localBundle = new Bundle();
                localBundle.putString("selfUin", AccountInfo.uin);
                localBundle.putString("AccountInfoSync", "mobileqq.service");
                localBundle.putInt("CMDSync", 1);
                syncIntent.putExtras(localBundle);
                syncIntent.addFlags(268435456);
                this.context.startActivity(syncIntent);
            }
            // The target activity is started after the sync activity, so it is the last one
            // launched.
            this.context.startActivity(localIntent);
        } else {
            Intent mainIntent = new Intent(this.context, MainActivity.class);
            mainIntent.addFlags(268435456);
            this.context.startActivity(mainIntent);
        }
    }

    /**
     * Opens the user's QZone home page in the QZone app when it qualifies. Otherwise it falls back
     * to NoDisplayActivity. A uin of zero or below only shows a short hint.
     */
    private void openQZonePersonHome(long paramLong, String paramString) {
        if (paramLong <= 0L) {
            Toast.makeText(this.context, BaseApplicationImpl.getContext().getString(R.string.mq_hint_cmd_100), 0).show();
        } else {
            if (isQZoneSupported()) {
                try {
                    Intent localIntent = new Intent();
                    localIntent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
                    Bundle localBundle = new Bundle();
                    localBundle.putLong("qqid", paramLong);
                    localBundle.putInt("tab", 1);
                    localBundle.putBoolean("isFromWidget", true);
                    localBundle.putString("QZ_ALBUM_USERNAME", paramString);
                    localBundle.putBoolean("isbackmenu", true);
                    localBundle.putString("selfUin", AccountInfo.uin);
                    localBundle.putString("AccountInfoSync", "mobileqq.service");
                    localBundle.putString("ClassNameSync", "com.syteria.QZonePersonHomeActivity");
                    localIntent.addFlags(268435456);
                    // 134217728 is FLAG_ACTIVITY_MULTIPLE_TASK.
                    localIntent.addFlags(134217728);
                    localIntent.putExtras(localBundle);
                    this.context.startActivity(localIntent);
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                }
            }
            Intent fallbackIntent = new Intent(this.context, NoDisplayActivity.class);
            fallbackIntent.addFlags(268435456);
            fallbackIntent.addFlags(67108864);
            fallbackIntent.addFlags(134217728);
            this.context.startActivity(fallbackIntent);
        }
    }

    /**
     * True only when com.syteria is installed, its versionCode is 17 or higher, and its first
     * activity has a name. A missing package gives false.
     */
    private boolean isQZoneSupported() {
        boolean bool1 = false;
        try {
            // Flag 1 (GET_ACTIVITIES) is needed so that activities is filled in.
            PackageInfo localPackageInfo = this.context.getPackageManager().getPackageInfo("com.syteria", 1);
            bool1 = localPackageInfo.activities[0].name != null ? localPackageInfo.versionCode >= 17 : false;
        } catch (PackageManager.NameNotFoundException pm) {
        }
        return bool1;
    }

    private void hideRemindBadge() {
        updateViewVisibility(R.id.ui_remind_badge, 0);
    }

    private void setRemindVisibility(int paramInt) {
        updateViewVisibility(R.id.profile_remind, paramInt);
    }

    /**
     * The second argument is inverted against View constants. 0 makes the view INVISIBLE (4), and
     * any other value makes it VISIBLE (0).
     */
    private void updateViewVisibility(int paramInt1, int paramInt2) {
        if (paramInt2 == 0) {
            this.remoteViews.setViewVisibility(paramInt1, 4);
        } else {
            this.remoteViews.setViewVisibility(paramInt1, 0);
        }
        // The buttons are linked on this fresh RemoteViews before it replaces the views of every
        // widget from QzoneWidgetProvider.
        QzoneWidgetProvider.linkButtons(this.context, this.remoteViews);
        this.appWidgetManager.updateAppWidget(this.componentName, this.remoteViews);
    }
}

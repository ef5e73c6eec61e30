/*
 * Handles clicks on the QZone home-screen widget: each broadcast first refreshes the static uin
 * and nickname from the main account of MsfManager, then routes the intent action to an activity.
 * Without a usable uin every click opens MainActivity; otherwise each known action opens a
 * publishing screen, a MainActivity tab, the QQ home window or the user's QZone home page. On the
 * common launch path, when the com.syteria package passes isQZoneSupported, an account-sync
 * activity in that package is started first. Some actions also hide the remind badge by pushing a
 * rebuilt RemoteViews to every widget of QzoneWidgetProvider.
 */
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

public class WidgetClickBroadcastReceiver extends BroadcastReceiver {
    public static final String FromWidget = "FromWidget";
    /**
     * Static, so the uin and nickname outlive one broadcast and are shared by every instance of
     * this receiver.
     */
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
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        this.msfManager = MsfManager.get();
        this.appWidgetManager = AppWidgetManager.getInstance(this.context);
        this.componentName = new ComponentName(this.context, QzoneWidgetProvider.class);
        // A fresh RemoteViews of the widget layout is made for each broadcast;
        // updateViewVisibility pushes it whole, so it carries only what this broadcast sets plus
        // the linked buttons.
        this.remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.qcenter_appwidget_mother);
        readAccount:
        {
            String faceIdText;
            try {
                SimpleAccount account = this.msfManager.getServiceHelper().getMainUser();
                // A missing or logged-out account clears uin and nickname, which sends the click
                // to the plain MainActivity launch below.
                if ((account == null) || (!account.isLogined())) {
                    mUin = "";
                    mNickName = "";
                    this.faceId = 0;
                    break readAccount;
                }
                // AccountInfo is filled here; its uin field is what the sync extras later send as
                // selfUin.
                AccountInfo.initFromLogin(account);
                mUin = account.getUin();
                mNickName = account.getNickName();
                faceIdText = account.getAttribute("face_id");
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure reading the account skips the face id parse and leaves the static
                // uin and nickname as they were before this broadcast.
                break readAccount;
            }
            try {
                this.faceId = Short.parseShort(faceIdText);
            } catch (Exception e) {
                // a missing or non-numeric face id keeps the previous value
            }
        }
        // A uin of "0" counts as no account, the same as an empty one.
        if ((!TextUtils.isEmpty(mUin)) && (!mUin.equals("0"))) {
            String action = intent.getAction();
            Intent targetIntent = new Intent();
            // FLAG_ACTIVITY_SINGLE_TOP, so a target already on top of its task is reused rather
            // than stacked.
            targetIntent.addFlags(536870912);
            // A null action starts nothing. An action that matches no branch below leaves
            // targetIntent without a target class.
            if (action == null) {
                return;
            }
            if (action.equals("com.tencent.sc.appwidget.qzonewidget.publishmood")) {
                targetIntent.setClass(this.context, QZonePublishMoodActivity.class);
                targetIntent.putExtra("FromWidget", true);
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.qq")) {
                // HomeActivity, the QQ main window of another version, is this app's main window.
                Intent homeIntent = new Intent(this.context, SplashActivity.class);
                homeIntent.addCategory("android.intent.category.CONTACT");
                homeIntent.putExtra("TabPosition", 3);
                // CLEAR_TOP, NEW_TASK and RESET_TASK_IF_NEEDED bring SplashActivity's task forward
                // and clear what sits above it; the return below skips the sync activity for this
                // action.
                homeIntent.addFlags(67108864);
                homeIntent.addFlags(268435456);
                homeIntent.addFlags(2097152);
                this.context.startActivity(homeIntent);
                return;
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.qzone.my")) {
                // Opening the remind tab hides the badge first; updateViewVisibility pushes that
                // change to the widgets before the activity starts.
                updateViewVisibility(R.id.ui_remind_badge, 0);
                targetIntent.setClass(this.context, MainActivity.class);
                targetIntent.putExtra("page", "tab_remind");
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.qzone.friend")) {
                targetIntent.setClass(this.context, MainActivity.class);
                targetIntent.putExtra("page", "tab_qzone");
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.more")) {
                targetIntent.setClass(this.context, MainActivity.class);
                targetIntent.putExtra("page", "tab_more");
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.usericon")) {
                // The uin string is parsed as a long here; openQZonePersonHome shows a toast for
                // values of zero or below.
                openQZonePersonHome(Long.parseLong(mUin), mNickName);
                return;
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.publishcamera")) {
                targetIntent.setClass(this.context, QZoneScreenShotActivity.class);
                targetIntent.putExtra("FromWidget", true);
            } else if (action.equals("com.tencent.sc.appwidget.qzonewidget.login")) {
                updateViewVisibility(R.id.ui_remind_badge, 0);
                targetIntent.setClass(this.context, MainActivity.class);
                targetIntent.putExtra("page", "tab_qzone");
            }
            // NEW_TASK is required because the receiver's context is not an Activity; CLEAR_TOP
            // drops activities above an existing instance of the target.
            targetIntent.addFlags(268435456);
            targetIntent.addFlags(67108864);
            if (isQZoneSupported()) {
                // keep the QZone app's account in step with this one
                Intent syncIntent = new Intent();
                // Carries selfUin from AccountInfo and command 1, and is started before the target
                // activity.
                syncIntent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
                Bundle syncExtras = new Bundle();
                syncExtras.putString("selfUin", AccountInfo.uin);
                syncExtras.putString("AccountInfoSync", "mobileqq.service");
                syncExtras.putInt("CMDSync", 1);
                syncIntent.putExtras(syncExtras);
                syncIntent.addFlags(268435456);
                this.context.startActivity(syncIntent);
            }
            this.context.startActivity(targetIntent);
        } else {
            // Without a usable uin the action is ignored and MainActivity opens with no page
            // extra.
            Intent mainIntent = new Intent(this.context, MainActivity.class);
            mainIntent.addFlags(268435456);
            this.context.startActivity(mainIntent);
        }
    }

    private void openQZonePersonHome(long uin, String nickName) {
        if (uin <= 0L) {
            // Toast duration 0 is LENGTH_SHORT.
            Toast.makeText(this.context, BaseApplicationImpl.getContext().getString(R.string.mq_hint_cmd_100), 0).show();
        } else {
            if (isQZoneSupported()) {
                try {
                    Intent intent = new Intent();
                    // The sync activity is told through ClassNameSync to go on to the person home
                    // page, with qqid and tab 1; MULTIPLE_TASK with NEW_TASK lets it open in a
                    // separate task.
                    intent.setClassName("com.syteria", "com.syteria.QZoneSyncAccountActivity");
                    Bundle extras = new Bundle();
                    extras.putLong("qqid", uin);
                    extras.putInt("tab", 1);
                    extras.putBoolean("isFromWidget", true);
                    extras.putString("QZ_ALBUM_USERNAME", nickName);
                    extras.putBoolean("isbackmenu", true);
                    extras.putString("selfUin", AccountInfo.uin);
                    extras.putString("AccountInfoSync", "mobileqq.service");
                    extras.putString("ClassNameSync", "com.syteria.QZonePersonHomeActivity");
                    intent.addFlags(268435456);
                    intent.addFlags(134217728);
                    intent.putExtras(extras);
                    this.context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // If starting the QZone activity throws, control falls through to the
                    // NoDisplayActivity launch below.
                    e.printStackTrace();
                }
            }
            // Reached when QZone is not supported or its launch failed.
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
        boolean supported = false;
        try {
            // Flag 1 is GET_ACTIVITIES, which fills the activities array read on the next line.
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo("com.syteria", 1);
            supported = packageInfo.activities[0].name != null ? packageInfo.versionCode >= 17 : false;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return supported;
    }

    private void hideRemindBadge() {
        updateViewVisibility(R.id.ui_remind_badge, 0);
    }

    /**
     * Uses updateViewVisibility's convention: 0 hides the profile remind view and any other value
     * shows it.
     */
    private void setRemindVisibility(int visibility) {
        updateViewVisibility(R.id.profile_remind, visibility);
    }

    /**
     * show 0 sets INVISIBLE (4), which keeps the view's space, and any other value sets VISIBLE
     * (0); so updateViewVisibility(id, 0) hides, the reverse of the View constant 0.
     */
    private void updateViewVisibility(int viewId, int show) {
        if (show == 0) {
            this.remoteViews.setViewVisibility(viewId, 4);
        } else {
            this.remoteViews.setViewVisibility(viewId, 0);
        }
        // The buttons are linked on this fresh RemoteViews before it replaces the views of every
        // widget from QzoneWidgetProvider.
        QzoneWidgetProvider.linkButtons(this.context, this.remoteViews);
        this.appWidgetManager.updateAppWidget(this.componentName, this.remoteViews);
    }
}

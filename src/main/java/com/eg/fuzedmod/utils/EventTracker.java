package com.eg.fuzedmod.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Records the key mapper's usage events. The analytics service they went to is not part of this
 * build, so each event is written to the log under its name.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";

    public static void trackScreenView() {
        Log.i(TAG, "screen_view");
    }

    public static void trackListAppOpened() {
        Log.i(TAG, "list_app_opened");
    }

    public static void trackAppAdded(String packageName) {
        Log.i(TAG, "app_added " + packageName);
    }

    public static void trackNotEnoughTitleClick() {
        Log.i(TAG, "not_enough_title_click");
    }

    public static void trackOpenBluetoothSettings() {
        Log.i(TAG, "open_bluetooth_settings");
    }

    public static void trackHowToConnect() {
        Log.i(TAG, "how_to_connect");
    }

    public static void trackActiveGuide() {
        Log.i(TAG, "active_guide");
    }

    public static void trackLoginConfirm() {
        Log.i(TAG, "login_confirm");
    }

    public static void trackLoginCancel() {
        Log.i(TAG, "login_cancel");
    }

    public static void trackLoginAlternateConfirm() {
        Log.i(TAG, "login_alternate_confirm");
    }

    public static void trackHomeOpen() {
        Log.i(TAG, "home_open");
    }

    public static void trackDailyActive() {
        Log.i(TAG, "daily_active");
    }

    public static void trackDeviceModel(String model) {
        Log.i(TAG, "device_model " + model);
    }

    public static void trackSpecialDeviceModel(String model) {
        Log.i(TAG, "special_device_model " + model);
    }

    public static void trackActivationState(boolean activated) {
        Log.i(TAG, "activation_state " + activated);
    }

    public static void trackLaunch() {
        Log.i(TAG, "launch");
    }

    public static void trackExeActivated() {
        Log.i(TAG, "exe_activated");
    }

    public static void trackExeNotActivated() {
        Log.i(TAG, "exe_not_activated");
    }

    public static void trackMeTabSelected() {
        Log.i(TAG, "me_tab_selected");
    }

    public static void trackShopTabSelected() {
        Log.i(TAG, "shop_tab_selected");
    }

    public static void trackShopRedDotShown() {
        Log.i(TAG, "shop_red_dot_shown");
    }

    public static void trackPraiseCancel() {
        Log.i(TAG, "praise_cancel");
    }

    public static void trackPraiseOk() {
        Log.i(TAG, "praise_ok");
    }

    public static void trackPraiseDialogShown() {
        Log.i(TAG, "praise_dialog_shown");
    }

    public static void trackAppLaunch(String packageName, boolean activated) {
        Log.i(TAG, "app_launch " + packageName + " " + activated);
    }

    public static void trackConnectClick() {
        Log.i(TAG, "connect_click");
    }

    public static void trackEditMode(String packageName) {
        Log.i(TAG, "edit_mode " + packageName);
    }

    public static void trackInstalledPackage(String packageName) {
        Log.i(TAG, "installed_package " + packageName);
    }

    public static void trackLaunchStart(String packageName) {
        Log.i(TAG, "launch_start " + packageName);
    }

    public static void trackLaunchEnd(String packageName) {
        Log.i(TAG, "launch_end " + packageName);
    }

    public static void reportCheckUpdateClick() {
        Log.i(TAG, "check_update_click");
    }

    public static void reportRateClick() {
        Log.i(TAG, "rate_click");
    }

    /** A check made some time after an event, such as whether a started game came to the front. */
    public interface Condition {
        boolean isSatisfied();
    }

    /** Logs, ten seconds on, whether the game started under this name came to the front. */
    public static void registerCondition(final String packageName, final Condition condition) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "launch_condition " + packageName + " " + condition.isSatisfied());
            }
        }, 10000L);
    }
}

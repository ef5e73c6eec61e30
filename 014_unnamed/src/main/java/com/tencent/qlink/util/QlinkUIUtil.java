/*
 * Holds static UI helpers for the Qlink screens: toasts, duration text, screen and wake-lock
 * control, alert sounds and vibration, accessibility labels and opening files through the file
 * manager. The alert path runs from playAlert through the per-account preference checks and phone
 * state into applyAppAlert, which checks again with shouldPlayAlert before the application alert
 * fires. Toasts go through a shared throttle map guarded by a synchronized method, then are shown
 * on the main thread, either directly or by posting a ToastTask. The toast offset is computed
 * once, when the class is first loaded.
 */
package com.tencent.qlink.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToastTask;

/**
 * All members are static, so the toast offset, throttle map and accessibility switch are shared by
 * every caller in the process.
 */
public class QlinkUIUtil {
    public static final int TOAST_TYPE_DEFAULT = 1;
    public static final int TOAST_TYPE_WARNING = 2;
    public static final int TOAST_TYPE_ERROR = 3;
    static final long[] SHORT_VIBRATE_PATTERN = new long[] {100, 200, 200, 100};
    /**
     * Under the Vibrator pattern rules, the first value is a delay, and the values after it
     * alternate between vibrating and pausing. So each cycle waits 1.5 s, vibrates 1.5 s, pauses
     * 1.5 s and vibrates 1.5 s.
     */
    static final long[] LONG_VIBRATE_PATTERN = new long[] {1500, 1500, 1500, 1500};

    /**
     * Public and mutable; when set to false, setAccessibilityDescription leaves views untouched.
     */
    public static boolean accessibilityEnabled = true;
    /**
     * Read from resources at class load, so BaseApplication's context must already exist before
     * this class is first touched; the result is a dimension resource minus 5 dp in pixels.
     */
    private static int sToastOffset = BaseApplication.getContext().getResources().getDimensionPixelSize(2131492905)
            - (int) DisplayUtils.dpToPx(BaseApplication.getContext(), 5.0F);
    /**
     * Raw map from boxed Integer resource ids to Long uptime values; shouldThrottle keeps at most
     * one entry in it.
     */
    private static Map sLastCallTimes = new HashMap();

    public static int getToastOffset() {
        return sToastOffset;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Builds "mm:ss" under an hour and "hh:mm:ss" from an hour up. For example, 125 gives "02:05",
     * 3725 gives "01:02:05" and 36000 gives "10:00:00".
     */
    public static String formatDuration(int durationSecond) {
        String hour0;
        String minute0;
        String second0;
        int hour = 0;
        int minute = 0;
        // Holds the seconds left after whole hours; only the hour branch reads it, and the other
        // branch overwrites it.
        int second = durationSecond % 3600;
        if (durationSecond >= 3600) {//时
            hour = durationSecond / 3600;
            // In this branch hour is at least 1, so this pads only hours 1 to 9; ten hours or more
            // print unpadded.
            if (hour < 10 && hour != 0) {
                hour0 = new StringBuilder().append("0").append(hour).toString();
            }
            else {
                hour0 = Integer.toString(hour);
            }

            if (second == 0) {
                second = 0;
            }
            else if (second >= 60) {//分
                minute = second / 60;
                if (second % 60 != 0) {
                    second = second % 60;
                }
                else {
                    second = 0;
                }
            }
        }
        else {
            // The literal "00" marks "no hour part" for the check at the end.
            hour0 = "00";
            minute = durationSecond / 60;
            if (durationSecond % 60 != 0) {
                second = durationSecond % 60;
            }
            else {
                second = 0;
            }
        }

        if (minute < 10) {
            minute0 = new StringBuilder().append("0").append(minute).toString();
        }
        else {
            minute0 = Integer.toString(minute);
        }

        if (second < 10) {
            second0 = new StringBuilder().append("0").append(second).toString();
        }
        else {
            second0 = Integer.toString(second);
        }

        // The comparison is by reference, so only the literal assigned in the under-an-hour branch
        // matches here; any other string, even one spelling "00", takes the three-part format.
        if (hour0 == "00") {
            return new StringBuilder().append(minute0).append(":").append(second0).toString();
        }
        return new StringBuilder().append(hour0).append(":").append(minute0).append(":").append(second0).toString();
    }

    /**
     * A null activity or window makes this a no-op.
     */
    public static void setScreenAwake(Activity activity, boolean bWake) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (bWake) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                    window.setAttributes(lp);
                    window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                } else {
                    // The wake flag is kept here too; this branch only dims the window to
                    // brightness 0.1 and does not add FLAG_TURN_SCREEN_ON.
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    lp.screenBrightness = (float)0.1;//0.0 ~ 1.0 (dim screen), -1.0 (devices brightness)
                    window.setAttributes(lp);
                }
            }
        }
    }

    /**
     * The wake lock must be non-null, and acquire and release calls should be paired by the
     * caller.
     */
    public static void setWakeLockHeld(PowerManager.WakeLock wl, boolean bWake) {
        if (bWake) {
            wl.acquire();
        } else {
            wl.release();
        }
    }

    public static boolean shouldPlayAlert(QlinkAppInterface app, Context context) {
        // Stays false when there is no account; otherwise it starts as the per-account preference,
        // defaulting to true.
        boolean shouldAlert = false;

        if(app != null && context != null){
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getApp());
            String curAccount = null;

            if (app.getAccount() != null) {
                curAccount = app.getAccount();
            }

            if (curAccount != null) {
                // The preference key is a string resource with the account appended, so each
                // account keeps its own switch.
                shouldAlert = prefs.getBoolean(app.getApp().getString(2131365773) + curAccount, true);
            }

            // Alerts also need a non-zero alert mode, no call, no silent mode and alerts enabled.
            if (((BaseApplicationImpl) app.getApp()).getAlertMode() == 0
                    || QlinkPhoneStatusTools.isInCall(context) || QlinkPhoneStatusTools.isSilent(context)
                    || !QlinkPhoneStatusTools.isAlertEnabled(context)) {
                shouldAlert = false;
            }
        }
        return shouldAlert;
    }

    /**
     * The application alert fires only when shouldPlayAlert passes for the current account, so
     * with no account on app nothing fires.
     */
    public static void applyAppAlert(QlinkAppInterface app, Context context, int iconResId, boolean addUpdateIcon) {
        if (shouldPlayAlert(app, context)) {
            BaseApplicationImpl application = (BaseApplicationImpl) app.getApp();
            application.applyAlert(iconResId, addUpdateIcon);
        }
    }

    public static void clearAppNotifications(QlinkAppInterface app) {
        if (app != null) {
            ((BaseApplicationImpl) app.getApp()).getAlertMode();
        }
    }

    /**
     * app must be non-null, because it is dereferenced before any check.
     */
    public static void playAlert(QlinkAppInterface app, Context context, String uin, Vibrator vibrator, boolean triggeredByUs) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app.getApp());
        // This global vibrate setting is the fallback; it is overwritten below whenever an account
        // or uin is known.
        boolean vibrateEnabled = prefs.getBoolean(app.getApp().getString(2131365775), true);

        /* extract the current account id */
        String curAccount = null;
        boolean defaultEnabled = true;

        // The app account takes priority, and uin is used only when the app has none.
        if (app.getAccount() != null) {
            curAccount = app.getAccount();
        } else if(uin != null) {
            curAccount = uin;
        }

        if (curAccount != null) {
            defaultEnabled = prefs.getBoolean(app.getApp().getString(2131365773) + curAccount, true);
            vibrateEnabled = prefs.getBoolean(app.getApp().getString(2131365775) + curAccount, true);
        }

        // Alert mode 0 suppresses both the vibration and the sound; triggeredByUs suppresses both
        // as well.
        if (((BaseApplicationImpl) app.getApp()).getAlertMode() != 0) {
            if (vibrateEnabled) {
                // Vibration ignores call and silent state and needs only the alert-enabled check.
                if (QlinkPhoneStatusTools.isAlertEnabled(context) && !triggeredByUs) {
                    vibrateDevice(vibrator);
                }
            }

            if (defaultEnabled) {
                if (!QlinkPhoneStatusTools.isInCall(context) && !QlinkPhoneStatusTools.isSilent(context)) {
                    if (QlinkPhoneStatusTools.isAlertEnabled(context) && !triggeredByUs) {
                        // applyAppAlert repeats these checks through shouldPlayAlert using app's
                        // account only. So when the account came from uin, the sound is still
                        // skipped.
                        applyAppAlert(app, context, 2131165193, true);
                    }
                }
            }
        }
    }

    // repeats the pattern until cancelVibration is called
    public static void vibrateDevice(Vibrator vibrator) {
        if (vibrator != null) {
            // Repeat index 0 restarts the pattern from its first delay each cycle.
            vibrator.vibrate(LONG_VIBRATE_PATTERN, 0);
        }
    }

    public static void cancelVibration(Vibrator vibrator) {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * view must be non-null when accessibility is enabled; the view is also made focusable so that
     * screen readers can reach it.
     */
    public static void setAccessibilityDescription(View view, String description) {
        if (accessibilityEnabled) {
            view.setFocusable(true);
            view.setContentDescription(description);
        }
    }

    /**
     * prepare() runs synchronously on the calling thread before playback starts.
     */
    public static void playRingtone(QlinkAppInterface app, Context context, Uri uri) {
        if (shouldPlayAlert(app, context)) {
            // The player is released on completion or failure; any failure is swallowed.
            final MediaPlayer player = new MediaPlayer();
            try {
                player.reset();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                player.setDataSource(context, uri);
                player.prepare();
                player.start();
                // Looping is set after start(); playback stays single-shot, so the completion
                // listener fires once and frees the player.
                player.setLooping(false);
            } catch (Exception e) {
                player.release();
            }
        }
    }

    /**
     * The engine is prepared before the file opens; a null app skips only that step, and the file
     * still opens.
     */
    public static void openFileWithManager(QlinkAppInterface app, Activity activity, String path, int businessId, boolean isQfile,
                                           final int urlType) {
        if (app != null) {
            app.getEngine().prepareOpenFile();
        }
        FileManagerUtil.openFile(activity, path, businessId, isQfile, urlType);
    }

    /**
     * The engine flag is cleared before the file manager opens; a null app skips only that step.
     */
    public static void openFileManagerWithFlag(QlinkAppInterface app, Activity activity, boolean isQfile) {
        if (app != null) {
            app.getEngine().setFileManagerFlag(false);
        }
        FileManagerUtil.openFileManager(activity, isQfile);
    }

    public static String getAlertText(Context context) {
        return context.getString(2131364298);
    }

    /**
     * "power" is the power system service name; any failure is printed and the method reports the
     * screen as off.
     */
    public static boolean isScreenOn2(Context content) {
        boolean isOn = false;
        try {
            PowerManager powerManager = (PowerManager) content.getSystemService("power");
            isOn = powerManager.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isOn;
    }

    /*防连续点击两个按钮时 toast 显示两次*/
    private static synchronized boolean shouldThrottle(int resId) {
        boolean result;
        // Example for one id: shown at 1000 ms uptime returns true; asked again at 2500 returns
        // false, because 1000 + 2000 is not below 2500; asked at 3500 returns true and stores
        // 3500.
        if (sLastCallTimes.containsKey(resId)) {
            long lastShowTime = (Long)sLastCallTimes.get(resId);
            long now = SystemClock.uptimeMillis();
            if (lastShowTime + 2000L < now) {
                sLastCallTimes.put(resId, now);
                result = true;
            } else {
                result = false;
            }
        } else {
            // A new id clears every older entry, so only a repeat of the most recent id is
            // throttled; alternating two ids always shows both.
            sLastCallTimes.clear();
            sLastCallTimes.put(resId, SystemClock.uptimeMillis());
            result = true;
        }
        return result;
    }

    /**
     * 防连续点击两个按钮时 toast 显示两次
     */
    public static void showToast(int textResId, int duration) {
        // The duration argument is matched against the TOAST_TYPE constants: 1 maps to toast type
        // 2, 3 maps to 0, and any other value keeps 1.
        int toastType = 1;
        if (shouldThrottle(textResId)) {
            if (TOAST_TYPE_DEFAULT == duration) {
                toastType = 2;
            } else if (TOAST_TYPE_ERROR == duration) {
                toastType = 0;
            }

            Looper looper = Looper.getMainLooper();
            // The throttle check already ran on the calling thread. Off the main thread, the toast
            // is posted to the main looper as a ToastTask; on the main thread it is shown at once
            // with sToastOffset.
            if (Thread.currentThread() != looper.getThread()) {
                Handler handle = new Handler(looper);
                handle.post(new ToastTask(toastType, textResId));
            } else {
                Context ctx = BaseApplication.getContext();
                QQToast.makeText(ctx, toastType, textResId, 0).show(sToastOffset);
            }
        }
    }
}

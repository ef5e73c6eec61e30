/*
 * UI helpers for qlink screens: toasts shown on the main thread, screen brightness and
 * screen-state checks, sound playback, opening the file manager to send files, and turning a judge
 * result into the next screen. Toasts asked for off the main thread are posted to the main looper
 * as ToastResRunnable or ToastTextRunnable; on the main thread they show at once, lowered by
 * toastYOffset. Resource toasts pass through allowToast, which throttles repeats of one id. Text
 * toasts skip that throttle. The throttle's state, lastToastTimes, is touched only inside the
 * synchronized allowToast.
 */
package com.tencent.qlink.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qlink.activity.QlinkAdjudicationActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.ToastResRunnable;
import unnamed.ToastTextRunnable;

public class QlinkUIUtil
{
    /**
     * Maps a resource id to the uptime in ms of its last shown toast; allowToast keeps at most one
     * entry in it.
     */
    private static Map<Integer, Long> lastToastTimes =  new HashMap();
    static final long[] longVibratePattern;
    public static boolean sIsScreenOn = true;
    static final long[] shortVibratePattern;
    /**
     * Computed once at class load as the title bar height minus 5dp in pixels, e.g. at density 2
     * the bar height minus 10 px; BaseApplication's context must exist before this class is first
     * touched.
     */
    private static int toastYOffset = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height) - (int)DisplayUtils.dpToPx(BaseApplication.getContext(), 5.0F);

    static
    {
        // Durations are in ms; the short pattern sums to 600 ms and the long one to 6000 ms.
        shortVibratePattern = new long[] { 100L, 200L, 200L, 100L };
        longVibratePattern = new long[] { 1500L, 1500L, 1500L, 1500L };
    }

    public static int getToastYOffset()
    {
        return toastYOffset;
    }

    public static void sendFileToPc(QlinkAppInterface app, Activity act, String filePath, int requestId, boolean isBusiness, int retryTimes)
    {
        if (app != null)
        {
            // The keep lock and pending flag are set before the file manager opens; with a null
            // app the file manager still opens, only without them.
            app.getQlinkLoyalObs().acquireKeepLock();
            app.getQlinkLoyalObs().setPendingFlag(true);
        }
        FileManagerUtil.openFileManager(act, filePath, requestId, isBusiness, retryTimes);
    }

    public static void sendFileToPcSimple(QlinkAppInterface app, Activity act, boolean isBusiness)
    {
        if (app != null) {
            // Unlike sendFileToPc, this clears the pending flag and takes no keep lock.
            app.getQlinkLoyalObs().setPendingFlag(false);
        }
        FileManagerUtil.openFileBrowser(act, isBusiness);
    }

    public static boolean isScreenOn2(Context context)
    {
        boolean result = false;
        try
        {
            // "power" is Context.POWER_SERVICE; any failure, including a missing service, yields
            // false instead of an exception.
            result = ((PowerManager)context.getSystemService("power")).isScreenOn();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    private static synchronized boolean allowToast(int resId)
    {
        boolean isAllowToast = false;
        if (lastToastTimes.containsKey(Integer.valueOf(resId)))
        {
            long lastToast = ((Long)lastToastTimes.get(Integer.valueOf(resId))).longValue();
            long now = SystemClock.uptimeMillis();
            // Strictly more than 2000 ms must pass: last shown at 1000, a call at 3000 is refused
            // and one at 3001 is shown. A refused call leaves the stored time alone, so the window
            // counts from the last toast actually shown.
            if (2000L + lastToast < now)
            {
                lastToastTimes.put(Integer.valueOf(resId), Long.valueOf(now));
                isAllowToast = true;
            }
        }
        else
        {
            // A new id clears the map, so only the most recent id is throttled; the sequence A, B,
            // A lets the second A through at once.
            lastToastTimes.clear();
            lastToastTimes.put(Integer.valueOf(resId), Long.valueOf(SystemClock.uptimeMillis()));
            isAllowToast = true;
        }
        return isAllowToast;
    }

    public static void showToast(final int msgcode, int type)
    {
        if (allowToast(msgcode))
        {
            // Type 1 maps to toast type 2, type 3 to 0 and any other value to 1; showTextToast
            // uses the same mapping.
            int toastType = 1;
            if (1 == type)
            {
                toastType = 2;
            }
            else if (3 == type)
            {
                toastType = 0;
            }

            Looper l = Looper.getMainLooper();
            // Off the main thread the toast is posted to the main looper, and this call returns
            // before it appears.
            if (Thread.currentThread() != l.getThread())
            {
                new Handler(l).post(new ToastResRunnable(toastType, msgcode));
                return;
            }
            QQToast.makeText(BaseApplication.getContext(), toastType, msgcode, 0).show(toastYOffset);
            return;
        }
    }

    /** Shows the given text as a toast with the same type mapping (text toasts have no resource id to throttle by). */
    public static void showToast(String msg, int type)
    {
        showTextToast(msg, type);
    }

    public static void showTextToast(String msg, int type)
    {
        int toastType = 1;
        if (1 == type)
        {
            toastType = 2;
        }
        else if (3 == type)
        {
            toastType = 0;
        }

        Looper l = Looper.getMainLooper();
        if (Thread.currentThread() != l.getThread())
        {
            new Handler(l).post(new ToastTextRunnable(toastType, msg));
            return ;
        }
        QQToast.makeText(BaseApplication.getContext(), toastType, msg, 0).show(toastYOffset);

    }

    public static void setMaxBrightness(Activity act)
    {
        Window win = act.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // 1.0 is full brightness for this window only; restoreBrightness undoes it.
        lp.screenBrightness = 1.0F;
        win.setAttributes(lp);
    }

    public static void restoreBrightness(Activity act)
    {
        Window win = act.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // -1 clears the window's override, so the system brightness applies again.
        lp.screenBrightness = -1.0F;
        win.setAttributes(lp);
    }

    /** Plays one of the app's short sounds (an android.resource uri); one that can't be played is skipped. */
    public static void playSound(QlinkAppInterface app, Context context, Uri uri)
    {
        MediaPlayer player;
        try {
            // MediaPlayer.create gives null when it can't prepare the uri; the catch sends a
            // thrown RuntimeException down the same null path.
            player = MediaPlayer.create(context, uri);
        } catch (RuntimeException e) {
            player = null;
        }
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Each player releases itself when playback ends, so the caller keeps no
                // reference.
                mp.release();
            }
        });
        player.start();
    }

    public static void showJudgeResult(QlinkAppInterface app, Activity activity, long uin, int code, boolean needsTip, int from)
    {
        showJudgeResult(app, activity, String.valueOf(uin), code, needsTip, from);
    }

    /**
     * Shows what the judge of a phone said: a valid code lets the user go on, from the discover
     * screen (from 2) to the connect page for that phone, from the connect page (from 3) to the chat
     * with it; any other code tells that the connect failed.
     */
    public static void showJudgeResult(QlinkAppInterface app, Activity activity, String uin, int code, boolean needsTip, int from)
    {
        // An invalid code ends here with a type 1 toast (toast type 2) and starts no screen.
        if (!QlinkJudgeResult.isValid(code)) {
            showTextToast(activity.getString(R.string.qlink_adjudication_failed), 1);
            return;
        }
        Intent intent;
        // Only from == 2 opens the adjudication screen; every other from value, not just 3, leads
        // to the chat.
        if (from == 2) {
            Bundle bundle = new Bundle();
            bundle.putString("string_uin", uin);
            // The nick is looked up by uin through QlinkLoyalObs, and the whole bundle is nested
            // under the "string_bundle" extra.
            bundle.putString("string_nick", app.getQlinkLoyalObs().getNickOf(uin));
            intent = new Intent(activity, QlinkAdjudicationActivity.class);
            intent.putExtra("string_bundle", bundle);
        } else {
            // Built on the application context; CLEAR_TOP finishes any activities above an
            // existing ChatActivity in the task instead of stacking them.
            intent = new Intent(activity.getApplicationContext(), ChatActivity.class);
            intent.putExtra("uin", uin);
            intent.putExtra("uintype", 0);
            intent.putExtra("uinname", app.getQlinkLoyalObs().getNickOf(uin));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
    }
}

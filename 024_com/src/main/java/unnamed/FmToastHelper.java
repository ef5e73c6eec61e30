/*
 * Shows file-manager toasts through QQToast, each placed at the shared vertical offset yOffset.
 * Each show method first skips the toast while the app runtime reports isBackground_Pause, and
 * most also pass a throttle keyed by resource id or by text. Off the main thread, the call is
 * posted to the main Looper as an FMToastUtil$N runnable built from the same arguments; on the
 * main thread the toast is built and shown directly. The two throttle maps are static state shared
 * by all callers and guarded by the class lock.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$1;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$2;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$3;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$4;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$5;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$6;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$7;
import com.tencent.mobileqq.filemanager.util.FMToastUtil$8;
import com.tencent.mobileqq.widget.QQToast;

import java.util.HashMap;
import java.util.Map;

public class FmToastHelper {

    /**
     * Computed once at class load as a dimension resource in pixels minus 5 dp converted to
     * pixels, so the application context must already exist when this class is first touched.
     */
    private static int yOffset = BaseApplicationImpl.getContext().getResources().getDimensionPixelSize(2131298914) - ((int) DensityUtil2.dp2px(BaseApplicationImpl.getContext(), 5.0f));
    /**
     * Each map holds at most one key, because a new key clears the map before it is stored;
     * alternating two different toasts therefore never throttles either of them.
     */
    private static Map<Integer, Long> mLastToastTimeByCode = new HashMap<>();
    private static Map<String, Long> mLastToastTimeByText = new HashMap<>();

    // The same toast is let through at most once every 2 seconds; a new key clears the history.
    private static synchronized boolean canToastByCode(int resId) {
        long phoneUptime;
        if (mLastToastTimeByCode.containsKey(resId)) {
            long mSpecificTime2 = mLastToastTimeByCode.get(resId).longValue();
            phoneUptime = SystemClock.uptimeMillis();
            // The comparison is strict: stored at 1000 ms, a call at 3000 is rejected and one at
            // 3001 passes and becomes the new reference. A rejected call leaves the stored time
            // untouched, so the window counts from the last toast let through.
            if (mSpecificTime2 + 2000 < phoneUptime) {
                mLastToastTimeByCode.put(resId, phoneUptime);
                return true;
            }
            return false;
        }
        mLastToastTimeByCode.clear();
        mLastToastTimeByCode.put(resId, SystemClock.uptimeMillis());
        return true;
    }

    /**
     * Same rule as canToastByCode but keyed by the message string in a separate map, so a resource
     * id and a text never throttle each other; both methods lock the class, so neither map is
     * updated by two of them at once.
     */
    private static synchronized boolean canToastByText(String text) {
        long phoneUptime;
        if (mLastToastTimeByText.containsKey(text)) {
            long mSpecificTime2 = mLastToastTimeByText.get(text).longValue();
            phoneUptime = SystemClock.uptimeMillis();
            if (mSpecificTime2 + 2000 < phoneUptime) {
                mLastToastTimeByText.put(text, phoneUptime);
                return true;
            }
            return false;
        }
        mLastToastTimeByText.clear();
        mLastToastTimeByText.put(text, SystemClock.uptimeMillis());
        return true;
    }

    public static void showToastRes(int resId) {
        try {
            // Unlike the other show methods, any exception thrown during the check or the show is
            // caught here and discarded.
            if (!BaseApplicationImpl.sApplication.getRuntime().isBackground_Pause && canToastByCode(resId)) {
                Looper mainLooper = Looper.getMainLooper();
                // Toasts are shown from the main thread, so other threads hand the work to a
                // Handler on the main Looper.
                if (Thread.currentThread() != mainLooper.getThread()) {
                    new Handler(mainLooper).post(new FMToastUtil$1(resId));
                } else {
                    // The throttle time was recorded before any posting, so a toast still waiting
                    // in the queue already counts against repeats.
                    QQToast.makeText(BaseApplicationImpl.getContext(), 0, resId, 0).show(yOffset);

            }
        }
        }catch (Exception e) {
    }
        }

    public static void showToastText(String text) {
        if (!BaseApplicationImpl.sApplication.getRuntime().isBackground_Pause && canToastByText(text)) {
            Looper mainLooper = Looper.getMainLooper();
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new FMToastUtil$2(text));
            } else {
                QQToast.makeText(BaseApplicationImpl.getContext(), 0, text, 0).show(yOffset);

        }
    }
        }

    public static void showWarningRes(int resId) {
        if (!((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).isBackground_Pause && canToastByCode(resId)) {
            Looper mainLooper = Looper.getMainLooper();
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new FMToastUtil$3(resId));
            } else {
                QQToast.makeText(BaseApplicationImpl.getContext(), 2, resId, 0).show(yOffset);

            }
        }
    }

    public static void showWarningText(String text) {
        // No throttle here, so identical warnings all show and the text map is neither checked nor
        // updated.
        if (!((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).isBackground_Pause) {
            Looper mainLooper = Looper.getMainLooper();
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new FMToastUtil$4(text));
            } else {
                QQToast.makeText(BaseApplicationImpl.getContext(), 2, text, 0).show(yOffset);

        }
    }
        }

    public static void showLongWarningText(String text) {
        if (!((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).isBackground_Pause && canToastByText(text)) {
            Looper mainLooper = Looper.getMainLooper();
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new FMToastUtil$5(text));
            } else {
                // The only fixed-argument method passing duration 1; the others pass 0, except
                // showToast, which forwards the caller's value.
                QQToast.makeText(BaseApplicationImpl.getContext(), 2, text, 1).show(yOffset);

        }
    }
        }

    public static void showInfoText(String text) {
        // Like showWarningText, this skips the throttle entirely.
        if (!((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).isBackground_Pause) {
            Looper mainLooper = Looper.getMainLooper();
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new FMToastUtil$6(text));
            } else {
                QQToast.makeText(BaseApplicationImpl.getContext(), 0, text, 0).show(yOffset);

        }
    }
        }

    public static void showInfoRes(int resId) {
        if (!((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).isBackground_Pause && canToastByCode(resId)) {
            Looper mainLooper = Looper.getMainLooper();
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new FMToastUtil$7(resId));
            } else {
                QQToast.makeText(BaseApplicationImpl.getContext(), 0, resId, 0).show(yOffset);

            }
        }
    }

    /**
     * Type and duration go unchanged to QQToast, but throttling uses the text alone, so the same
     * text with a different type still counts as a repeat.
     */
    public static void showToast(int type, String text, int duration) {
        if (!((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).isBackground_Pause && canToastByText(text)) {
            Looper mainLooper = Looper.getMainLooper();
            if (Thread.currentThread() != mainLooper.getThread()) {
                new Handler(mainLooper).post(new FMToastUtil$8(type, text, duration));
            } else {
                QQToast.makeText(BaseApplicationImpl.getContext(), type, text, duration).show(yOffset);
        }
    }

}

    /**
     * Returns the offset computed at class load; nothing here assigns it afterwards.
     */
    public static int getYOffset() {
        return yOffset;
    }
}

/*
 * Watches the measure pass of one chat item layout on a background handler and reports when it
 * lasts 500 ms or more. startTracking stores the layout and start time while locked on the shared
 * instance, then queues a check. stopTracking sets the start time to zero, so the next check
 * returns without queueing another. The scheduled flag keeps at most one check pending at a time.
 */
package com.velnera.mixlayout;

import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.aio.BaseChatItemLayout;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.vas.VasMonitorHandler;
import com.tencent.qphone.base.util.QLog;

import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

import mqq.app.AppRuntime;

public class MeasureTracker implements Runnable {

    /**
     * compareAndSet in scheduleCheck sets this and run clears it, so postDelayed is called only
     * when no check is already pending.
     */
    public static AtomicBoolean scheduled = new AtomicBoolean(false);

    public static MeasureTracker INSTANCE = new MeasureTracker();
    public volatile static BaseChatItemLayout trackedLayout;
    public volatile static long startTime;

    // Reports a timeout when a measure has run for 500 ms or more, then keeps checking while tracking is active.
    @Override
    public void run() {
        // This is cleared before any early return, so a later startTracking can queue a new check.
        scheduled.set(false);
        long time;
        BaseChatItemLayout layout;
        synchronized (INSTANCE) {
            layout = trackedLayout;
            time = startTime;
        }
        if (time == 0) {
            return;
        }
        long spent = System.currentTimeMillis() - time;
        if (spent >= 500) {
            try {
                reportTimeout(time, spent, layout);
            } catch (Exception e) {
                QLog.e("MeasureTracker", 1, "report error", e);
            }
            // After a report the check repeats every 500 ms while the same start time stays set,
            // so one long measure can be reported several times.
            scheduleCheck(500);
        } else {
            // For example, a measure that started 320 ms ago gets its next check after 180 ms,
            // which lands on the 500 ms mark.
            scheduleCheck(500 - spent);
        }
    }

    public static void reportTimeout(long time, long spent, BaseChatItemLayout layout) {
        AppRuntime runtime = BaseApplicationImpl.getApplication().getRuntime();
        String viewName = "null";
        if (runtime == null) {
            QLog.e("MeasureTracker", 1, "can't get runtime");
            return;
        }
        if (layout == null) {
            QLog.e("MeasureTracker", 1, "layout is null");
            return;
        }
        Object layoutTag = layout.getTag();
        if (layoutTag != null) {
            viewName = layoutTag.getClass().getName();
        }
        String text = "";
        String msg = "";
        View view = layout.findViewById(2131361877);
        if (view instanceof TextView) {
            msg = ((TextView) view).getText().toString();
            // Flag 2 is Base64.NO_WRAP, so the report gets the UTF-8 text as a single line of
            // Base64.
            text = Base64.encodeToString(msg.getBytes(Charset.forName("utf-8")), 2);
        }
        QLog.e("MeasureTracker", 1, viewName + ", len=" + msg.length() + ", spent=" + spent);
        VasMonitorHandler.report(runtime, "individual_v2_textview_measure_timeout", "0", text, viewName, Long.toString(time), Long.toString(spent), 0.0f, 0.0f);
    }

    public static void scheduleCheck(long delay) {
        if (scheduled.compareAndSet(false, true)) {
            ThreadManager.getSubThreadHandler().postDelayed(INSTANCE, delay);
        }
    }

    /**
     * This replaces any earlier layout and start time. If a check is already pending, nothing new
     * is posted and that check reads the new values.
     */
    public static void startTracking(BaseChatItemLayout layout) {
        synchronized (INSTANCE) {
            trackedLayout = layout;
            startTime = System.currentTimeMillis();
        }
        scheduleCheck(500);
    }

    public static void stopTracking() {
        // This write is not locked. run then reads 0 and ends the check loop.
        startTime = 0;
    }
}

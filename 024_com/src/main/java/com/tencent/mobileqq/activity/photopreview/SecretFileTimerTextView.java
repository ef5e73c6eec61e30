/*
 * Shows a countdown driven by the hosting ChatActivity's shared CountDownTimer. Inside a
 * ChatActivity the constructor builds a TimerTextListener bound to that timer. setTime gives the
 * listener the duration, adds it to the timer's extras and may start it. cancelTimer and
 * onDetachedFromWindow take it back out of extras. The listener reads this view's callback,
 * started flag and formatter through the static accessors.
 */
package com.tencent.mobileqq.activity.photopreview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.mobileqq.activity.ChatActivity;

import unnamed.TimerTextListener;

public class SecretFileTimerTextView extends TextView {

    private boolean started = false;

    private int progress;

    private SecretFileTimerTextView$TimerCallback callback;
    private CountDownTimer.CountDownTimerListener timerListener;

    private Context context;
    /**
     * Stays false until formatTime first runs, so requestLayout is ignored until then; nothing in
     * this class sets it back to false.
     */
    boolean allowLayout = false;

    // Entry points for TimerTextListener, which runs outside this class
    public static SecretFileTimerTextView$TimerCallback callbackOf(SecretFileTimerTextView view) {
        return view.callback;
    }

    public static boolean isStartedOf(SecretFileTimerTextView view) {
        return view.started;
    }

    public static String formatTimeOf(SecretFileTimerTextView view, long delt) {
        return view.formatTime(delt);
    }

    public SecretFileTimerTextView(Context context) {
        this(context, null);
    }

    public SecretFileTimerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecretFileTimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        if (context instanceof ChatActivity) {
            CountDownTimer countDownTimer = ((ChatActivity) context).countDownTimer;
            // Outside a ChatActivity the listener stays null, so setTime neither sets its time nor
            // starts it.
            timerListener = new TimerTextListener(this, countDownTimer);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setTime(long time, SecretFileTimerTextView$TimerCallback cb, boolean start) {
        // Clears the previous registration, callback and started flag before the new time is
        // applied.
        cancelTimer();
        // A time of zero or less is treated as already finished. cb is told at once, nothing is
        // registered, and the callback field stays null.
        if (time <= 0) {
            if (cb != null) {
                cb.onFinished();
            }
            return;
        }
        if (timerListener != null) {
            timerListener.setTime(time);
        }
        if (context instanceof ChatActivity) {
            CountDownTimer countDownTimer = ((ChatActivity) context).countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.extras.add(timerListener);
            }
        }
        // With start false the listener is registered and holds the time but is not started.
        started = start;
        this.callback = cb;
        if (start && timerListener != null) {
            timerListener.start();
        }
    }

    public void cancelTimer() {
        if (context instanceof ChatActivity) {
            CountDownTimer countDownTimer = ((ChatActivity) context).countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.extras.remove(timerListener);
            }
        }
        callback = null;
        started = false;
    }

    /** Stops the countdown this label shows (as cancelTimer). */
    public void stopTimer() {
        cancelTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unlike cancelTimer, this keeps the callback and started flag and only removes the
        // listener from the timer.
        if (context instanceof ChatActivity) {
            CountDownTimer countDownTimer = ((ChatActivity) context).countDownTimer;
            if (countDownTimer != null) {
                countDownTimer.extras.remove(timerListener);
            }
        }
    }

    /**
     * Truncates milliseconds to whole seconds and zero-pads each part, dropping hours when they
     * are zero. For example, 3,725,000 ms is 3725 s, which gives "01:02:05", while 65,000 ms gives
     * "01:05".
     */
    private String formatTime(long delt) {
        allowLayout = true;
        long sec = delt / 1000;
        long min = sec / 60;
        long hour = min / 60;
        sec = sec % 60;
        min = min % 60;
        String strS = sec + "";
        String strM = min + "";
        String strh = hour + "";
        if (sec < 10) {
            strS = "0" + sec;
        }
        if (min < 10) {
            strM = "0" + min;
        }
        if (hour < 10) {
            strh = "0" + hour;
        }
        String timeString = "";
        if (strh.equals("00")) {
            timeString = strM + ":" + strS;
        } else {
            timeString = strh + ":" + strM + ":" + strS;
        }
        return timeString;
    }

    @Override
    public void requestLayout() {
        if (allowLayout) {
            super.requestLayout();
        }
    }

}

/*
 * Keeps a chat timer with two atomic counters, remaining seconds and elapsed chat seconds, plus a
 * tally of seconds added since the last reset or stop. The constructor starts a dedicated
 * background thread and builds the countdown handler on its looper. The start and stop methods
 * schedule or cancel ticks through that handler, and destroy shuts the thread down for good. Mode
 * changes, second adjustments and lifecycle calls are synchronized on the instance, while the
 * counter getters read the atomics without locking.
 */
package com.tencent.mobileqq.nearbyvideochat.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qphone.base.util.QLog;

import java.util.concurrent.atomic.AtomicInteger;


/**
 * 本地计时器
 *
 */
public class VideoChatTimer {
    private static final String TAG = "NearbyVideoCountdown.VideoChatTimer";

    /**
     * 模式:  递增
     */
    public static final int MODE_INCR = 1;

    /**
     * 模式：  递减
     */
    public static final int MODE_DECR = 2;

    /** 计时模式 */
    public int mode = MODE_DECR;

    /** 剩余秒数 */
    public AtomicInteger remainingSeconds = new AtomicInteger();

    /** 聊天秒数 */
    public AtomicInteger chatSeconds = new AtomicInteger();

    /** 回调 */
    public VideoChatTimer$TimerCallback callback;

    /**
     * 是否销毁
     */
    protected boolean destroyed;
    protected Handler handler = new VideoChatTimerHandler(this);
    protected HandlerThread handlerThread = new HandlerThread("VideoChatTimer");
    public VideoChatTimer$CountdownHandler countdownHandler;
    protected int addedSeconds;
    /** 是否停止 */
    public boolean stopped;


    /**
     * The thread must be started before getLooper is called, because HandlerThread returns a null
     * looper for a thread that is not yet alive.
     */
    public VideoChatTimer() {
        handlerThread.start();
        countdownHandler = new VideoChatTimer$CountdownHandler(this, handlerThread.getLooper());
    }

    public void setCallback(VideoChatTimer$TimerCallback callback) {
        this.callback = callback;
    }

    public void clearCallback() {
        this.callback = null;
    }

    /**
     * 增加秒数
     *
     * @param seconds 秒
     */
    public synchronized void addSeconds(int seconds) {
        // Additions are ignored outside decrement mode, so counting-up timers keep their remaining
        // count untouched.
        if (mode != MODE_DECR) {
            return;
        }

        // For example, with 30 remaining, adding 15 gives after = 45, and addedSeconds grows by
        // 15.
        int after = remainingSeconds.addAndGet(seconds);
        addedSeconds += seconds;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "addSeconds: added=" + seconds + ",  afterAdded=" + after + ", totalAdded=" + addedSeconds);
        }
    }

    /**
     * 修改时间
     *
     * @param seconds 秒数
     */
    public synchronized void resetSeconds(int seconds) {
        remainingSeconds.set(seconds);
        // Clearing the tally here means getAddedSeconds counts only additions made since this
        // reset.
        addedSeconds = 0;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "resetSeconds:" + seconds);
        }
    }

    /**
     * 获取聊天秒数
     *
     * @return 总共聊天了多少秒
     */
    public int getChatSeconds() {
        return chatSeconds.get();
    }

    /**
     * 重置聊天时间
     */
    public void resetChatSeconds() {
        chatSeconds.set(0);

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "resetChatSeconds");
        }
    }

    /**
     * 获取被增加的秒数
     *
     * @return 计数
     */
    public synchronized int getAddedSeconds() {
        return addedSeconds;
    }

    /**
     * 设置模式 {@link #MODE_DECR}{@link #MODE_INCR}
     *
     * @param mode 模式
     */
    public synchronized void setMode(int mode) {
        // Any value other than the two mode constants is dropped, and the current mode stays as it
        // was.
        if (mode == MODE_DECR || mode == MODE_INCR) {
            this.mode = mode;
        }
    }

    /**
     * 获取剩余秒数
     */
    public int getRemainingSeconds() {
        return remainingSeconds.get();
    }

    /**
     * 获取当前模式
     */
    public synchronized int getMode() {
        return mode;
    }

    public synchronized void destroy() {
        countdownHandler.cancelTicks();
        handlerThread.quit();

        // Once set, this flag makes later start and stop calls do nothing, since the quit thread
        // is never restarted.
        destroyed = true;
        stopped = true;

        if (QLog.isColorLevel()) {
            QLog.d(TAG, 2, "destroy");
        }
    }

    /**
     * 开始倒计时
     */
    public synchronized void start() {
        if (!destroyed) {
            countdownHandler.scheduleTicks();
            stopped = false;

            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "start");
            }
        }
    }

    /**
     * 停止计时
     */
    public synchronized void stop() {
        if (!destroyed) {
            countdownHandler.cancelTicks();
            stopped = true;
            // Stop clears the added tally but leaves remainingSeconds and chatSeconds at their
            // current values.
            addedSeconds = 0;
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "stop");
            }
        }
    }
}

/*
 * A browser page that can fill the whole window and guard itself with a pattern lock when the
 * launching intent asks for one. In onCreate, the boolean extra decides whether the inherited lock
 * is turned off and which broadcasts screenReceiver hears. The page sends the show-lock broadcast
 * and finishes, instead of showing itself, when it is created or resumed while the app is not in
 * the foreground. On stop, unless back was pressed, it posts a delayed message to unlockHandler,
 * and doOnDestroy clears that queue and unregisters the receiver. Static accessors give other
 * classes the private flags.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;

import unnamed.UnlockHandler;
import unnamed.ScreenReceiver;

public class QQFullWndBrowserActivity extends QQTranslucentBrowserActivity {
    private static final String ACTION_PATTERLOCK_CLOSE = "action.qwallet.patterlock.close";
    public static final String EXTRA_HAS_PATTERLOCK = "has_qwallet_patterlock";
    private static final int MSG_SHOW_PATTERLOCK = 1;
    /**
     * Set by onBackEvent and setBackPressed; doOnStop only posts the delayed message while this is
     * false.
     */
    private boolean backPressed = false;
    /**
     * Read once in onCreate; stays false when the intent is null or lacks the extra.
     */
    private boolean hasPatterlock;
    ScreenReceiver screenReceiver = new ScreenReceiver(this);
    private Handler unlockHandler = new UnlockHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3Yw2FIiaKzksLuygUtvPYa0BXJ6tyIB34AQfyeoJzchKCvtuNY3YzCQCixHbZLay/dxzCx9lgjeo=");
        Intent intent = getIntent();
        if (intent != null) {
            this.hasPatterlock = intent.getBooleanExtra(EXTRA_HAS_PATTERLOCK, false);
            if (this.hasPatterlock) {
                // With the extra set, the inherited lock is passed false here and
                // startUnlockActivity below skips its base call.
                setCanLock(false);
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.abel.action.broadcast");
        // Screen-off and lock-close actions are registered only for locked pages; the first action
        // is always registered.
        if (this.hasPatterlock) {
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction(ACTION_PATTERLOCK_CLOSE);
        }
        try {
            registerReceiver(this.screenReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent("action.qwallet.patterlock.fullwnd.started"));
        // If the app is not in the foreground at creation, the show-lock broadcast goes out and
        // the page finishes at once, still calling super.onCreate first so the activity is
        // initialised before finish.
        if (this.hasPatterlock && !GesturePWDUtils.getAppForground(this)) {
            sendBroadcast(new Intent("action.qwallet.show_patterlock"));
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        // Nothing before this line touches views, so the base onCreate and its layout work can
        // run here.
        super.onCreate(savedInstanceState);
        hideTitleBar();
    }

    @Override
    protected void doOnDestroy() {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3Yw2FIiaKzksLuygUtvPYa0BXJ6tyIB34AQfyeoJzchIOFMITAKJikRH14qWN3T+xzFGxyq7KRQ0=");
        super.doOnDestroy();
        // Removes any pending delayed message so it is not handled after the activity is
        // destroyed.
        if (this.unlockHandler != null) {
            this.unlockHandler.removeCallbacksAndMessages(null);
        }
        unregisterReceiver(this.screenReceiver);
    }

    @Override
    protected void doOnResume() {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3Yw2FIiaKzksLuygUtvPYa0BXJ6tyIB34AQfyeoJzchIOFMITAKJikZiotCxeCL9BnivA/P4xVL0=");
        // Same test as in onCreate: with no lock, or with the app in the foreground, resume
        // proceeds normally; otherwise super.doOnResume is skipped and the page closes after
        // asking for the lock.
        if (!this.hasPatterlock || GesturePWDUtils.getAppForground(this)) {
            super.doOnResume();
            return;
        }
        sendBroadcast(new Intent("action.qwallet.show_patterlock"));
        finish();
    }

    @Override
    protected void doOnStop() {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3Yw2FIiaKzksLuygUtvPYa0BXJ6tyIB34AQfyeoJzchIOFMITAKJikWsEpfuQ08P8");
        super.doOnStop();
        // Leaving the page other than by back: ask the handler to show the pattern lock shortly
        if (this.hasPatterlock && !this.backPressed) {
            // Message 1 equals MSG_SHOW_PATTERLOCK; if the page is destroyed within the 200 ms,
            // doOnDestroy removes it.
            this.unlockHandler.sendEmptyMessageDelayed(1, 200);
        }
    }

    @Override
    public void startUnlockActivity() {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3Yw2FIiaKzksLuygUtvPYa0BXJ6tyIB34AQfyeoJzchIwBWct2GjpJSOczCkoL9LfuTL+bQck2gHMUbHKrspFDQ==");
        // Locked pages do nothing here; only pages without the extra use the inherited unlock
        // flow.
        if (!this.hasPatterlock) {
            super.startUnlockActivity();
        }
    }

    @Override
    protected boolean onBackEvent() {
        PreciseLogCat_raven.a().a(this, "+YOKDqVdCPFsvl1fykiZFNavHmHRChD3Yw2FIiaKzksLuygUtvPYa0BXJ6tyIB34AQfyeoJzchK9OeQjfGQF/RaKTWIsqPEBzFGxyq7KRQ0=");
        this.backPressed = true;
        return super.onBackEvent();
    }

    /**
     * Returns the value it stored, so a caller can set the flag and use it in one expression.
     */
    public static boolean setBackPressed(QQFullWndBrowserActivity activity, boolean backPressed) {
        activity.backPressed = backPressed;
        return backPressed;
    }

    public static boolean getHasPatterlock(QQFullWndBrowserActivity activity) {
        return activity.hasPatterlock;
    }
}

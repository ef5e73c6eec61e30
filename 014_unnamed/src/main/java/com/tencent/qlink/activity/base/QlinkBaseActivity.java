/*
 * Base for the qlink screens: it takes the app runtime as appInterface, holds a live-manager lock
 * for the activity's lifetime, tracks the resumed instance in static fields, and wraps activity
 * starts so exceptions are printed instead of thrown. onCreate acquires the lock and starts a
 * background screenshot task when the screenshot setting is on; onDestroy releases the lock, so
 * subclasses must let both super calls run. onResume records the class name in the "screen_shot"
 * preferences, while onPause and onStop drop any ScreenShot object. The I-prefixed save and
 * restore hooks forward to the standard callbacks, which do nothing here unless a subclass
 * overrides them.
 */
package com.tencent.qlink.activity.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.theme.SkinnableActivityProcesser;

import cooperation.plugin.PluginIphoneTitleBarActivity;

import unnamed.BackClickListener;
import unnamed.ScreenShotReceiver;
import unnamed.ScreenShotTask;
import unnamed.ShakeListenerImpl;

public abstract class QlinkBaseActivity extends PluginIphoneTitleBarActivity
        implements SkinnableActivityProcesser.Callback {

    /**
     * Used as the log tag in setInQQPage.
     */
    private final String className = getClass().getSimpleName();
    private QlinkLiveManager.KeepLock keepLock = null;
    private ScreenShot screenShot;
    protected ImageView m_backIV;
    private ImageView m_extraIV;
    private boolean inQQPage = false;
    private SkinnableActivityProcesser skinProcesser;

    /**
     * Static, so every instance uses the same listener object and unregisterShake removes that
     * same object from the sensor manager.
     */
    private static final ShakeListener shakeListener = new ShakeListenerImpl();
    /**
     * Set by onResume and startScreenShot, cleared by unregisterShake; being static, it refers to
     * one activity across all instances.
     */
    private static QlinkBaseActivity runningActivity;
    public static QlinkBaseActivity topActivity;
    private boolean paused;

    private BroadcastReceiver screenShotReceiver = new ScreenShotReceiver(this);
    public QlinkAppInterface appInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinProcesser = new SkinnableActivityProcesser(this, this);
        // appInterface is assigned only when the runtime is a QlinkAppInterface; the lock request
        // below reads it.
        if (getAppRuntime() instanceof QlinkAppInterface) {
            appInterface = (QlinkAppInterface) getAppRuntime();
        }
        // The lock is tagged with the subclass's simple name, acquired once here and released once
        // in onDestroy.
        keepLock = appInterface.getLiveManager().newKeepLock(getClass().getSimpleName());
        keepLock.acquire();
        initScreenShot();
    }

    private void initScreenShot() {
        // Reads the boolean "qqsetting_screenshot_key" under the app_setting name with a default
        // of false, so screenshots start only when the setting is explicitly true.
        if (SettingCloneUtil.readValue(BaseApplicationImpl.getContext(), null, getString(R.string.app_setting), "qqsetting_screenshot_key", false)) {
            startScreenShot();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onResume() {
        super.onResume();
        runningActivity = this;
        topActivity = this;
        paused = false;
        // Mode 0 is MODE_PRIVATE.
        final SharedPreferences prefs = getSharedPreferences("screen_shot", 0);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString("currentactivity", this.getClass().getName());
        // apply() exists from API 9 (GINGERBREAD), hence the TargetApi annotation; on API 8 and
        // below commit() writes synchronously instead.
        if (Build.VERSION.SDK_INT > 8) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Called again in onStop; because releaseScreenShot nulls the field after destroying it,
        // the second call does nothing.
        releaseScreenShot();
        paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseScreenShot();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void IOnSaveInstanceState(Bundle outState) {
        super.IOnSaveInstanceState(outState);
        // Forwards the host hook to the standard callback so subclasses only need to override
        // onSaveInstanceState; restore works the same way below.
        onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void IOnRestoreInstanceState(Bundle savedInstanceState) {
        super.IOnRestoreInstanceState(savedInstanceState);
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        if (skinProcesser != null) {
            skinProcesser.destory();
        }
        // Balances the acquire in onCreate.
        keepLock.release();
        super.onDestroy();
    }

    private void releaseScreenShot() {
        if (screenShot != null) {
            screenShot.destroy();
            screenShot = null;
        }
    }

    /**
     * Returns true for an implicit intent (no component) or for a component in another package;
     * for example, an intent naming a class in this app's package returns false.
     */
    public static boolean isExternalIntent(Intent intent) {
        return intent.getComponent()==null ||
                (!intent.getComponent().getPackageName().equals(BaseApplicationImpl.getContext().getPackageName()));
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Launch exceptions such as a missing activity are only printed, so the caller cannot
            // tell that the start failed.
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent,Bundle bundle) {
        try {
            super.startActivity(intent,bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!isExternalIntent(intent)) {
            // Intents for this app get FLAG_ACTIVITY_NO_USER_ACTION, which stops onUserLeaveHint
            // from firing on this activity; every intent gets the leftViewText extra, which
            // subclasses can change by overriding getLeftViewText.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        intent.putExtra("leftViewText", getLeftViewText());
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getLeftViewText() {
        return getString(R.string.toolbar_leftviewtxt_back);
    }


    /** 开始截屏 */
    public void startScreenShot() {
        // The task runs on a new thread, and runningActivity is assigned on the calling thread
        // only after start, so the task may begin before the assignment.
        new Thread(new ScreenShotTask(this)).start();
        runningActivity = this;
    }

    /** 取消注册摇一摇 */
    public void unregisterShake() {
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(shakeListener);
        runningActivity = null;
    }

    protected boolean onInterceptBack() {
        // Finishes the activity and returns false.
        finish();
        return false;
    }

    public void initBackButton() {
        // Looks views up by id, so it must run after the content layout is set; hideExtraButton
        // depends on m_extraIV assigned here.
        m_backIV = (ImageView) findViewById(R.id.common_back);
        m_backIV.setOnClickListener(new BackClickListener(this));
        m_extraIV = (ImageView) findViewById(R.id.common_extra);
    }

    protected void onSetup() {

    }
    public void hideExtraButton(boolean hide) {
        // Hides or shows the extra button per the argument; initBackButton must have run first.
        m_extraIV.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
    public boolean IIsWrapContent() {
        return false;
    }

    public void setInQQPage(boolean isIn) {
        // Logs the old and new values before assigning.
        QlinkAppUtil.Log.info(className, QlinkAppUtil.Log.LEVEL, "UI_LOG: setInQQPage:" + inQQPage + " -> " + isIn);
        inQQPage = isIn;
    }

    public boolean isInQQPage() {
        return this.inQQPage;
    }
}

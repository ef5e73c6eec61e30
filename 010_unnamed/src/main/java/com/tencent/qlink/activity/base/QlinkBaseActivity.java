/*
 * Base for the Qlink screens. It ties each screen to the plugin's QlinkAppInterface and holds a
 * keep lock from its live manager for the screen's lifetime. It also registers a receiver for a
 * shared destroy action, which sendDestroyBroadcast sends to every registered screen. It styles
 * the title and status bar in immersive mode, keeps the most recently resumed screen in a static
 * field for the screenshot feature, and records that screen's class in shared preferences.
 * onCreate and onDestroy must stay paired, because the lock and the receiver taken in one are
 * released in the other.
 */
package com.tencent.qlink.activity.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkCustomWithCheckBoxDialog;
import com.tencent.theme.SkinnableActivityProcesser;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;
import cooperation.qlink.QQProxyForQlink;

import unnamed.FinishActivityReceiver;
import unnamed.ScreenShotShakeListener;
import unnamed.SensorRegisterTask;

public abstract class QlinkBaseActivity extends PluginIphoneTitleBarActivity implements SkinnableActivityProcesser.Callback {

	/**
	 * Simple name of the concrete subclass, since getClass() gives the runtime type; setInQQPage
	 * uses it as the log tag.
	 */
	private final String className = getClass().getSimpleName();

	public TextView rightTextView;
	private ImageView screenshotIcon;

	public QlinkAppInterface appInterface;
	private QlinkLiveManager.KeepLock liveKeepLock;

    private SkinnableActivityProcesser skinProcessor;

    protected QlinkCustomWithCheckBoxDialog checkBoxDialog;

    /**
     * Set in finish() before the platform call; checkAvailable and the subclass dialog code test
     * it together with isFinishing.
     */
    public boolean finishing = false;

    private boolean inQQPage = false;  // inQQPage = true, 说明当前正在查看或者操作QQ页面

    /**
     * One listener shared by all instances and reached through getShakeListener.
     */
    private static final ShakeListener shakeListener = new ScreenShotShakeListener();

    public static ShakeListener getShakeListener() {
        return shakeListener;
    }

    private ScreenShot screenShot;
    /**
     * Static, so only one screen is tracked: it is set in onResume and startScreenShotWatcher, and
     * onDestroy clears it only while it still points at the screen being destroyed.
     */
    private static QlinkBaseActivity topActivity;
    /**
     * True between onPause and the next onResume; read through isPaused.
     */
    private boolean paused;

    public static QlinkBaseActivity getTopActivity() {
        return topActivity;
    }

    public static boolean isPaused(QlinkBaseActivity activity) {
        return activity.paused;
    }

    /** Whether the screen can still act: it is not being finished. */
    protected boolean checkAvailable() {
        // Returns false as soon as either this class's flag or the platform's finishing state is
        // set.
        return !finishing && !isFinishing();
    }

    public static ImageView getScreenshotIcon(QlinkBaseActivity activity) {
        return activity.screenshotIcon;
    }

    public static ScreenShot getScreenShot(QlinkBaseActivity activity) {
        return activity.screenShot;
    }

    public static ScreenShot setScreenShot(QlinkBaseActivity activity, ScreenShot screenShot) {
        activity.screenShot = screenShot;
        return screenShot;
    }

    public static String getClassName(QlinkBaseActivity activity) {
        return activity.className;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skinProcessor = new SkinnableActivityProcesser(this, this);
        // appInterface is assigned only when the plugin runtime is a QlinkAppInterface; the
        // keep-lock call below relies on it being set.
        if (getAppRuntime().getAppRuntime(QQProxyForQlink.PLUGIN_ID) instanceof QlinkAppInterface) {
            appInterface = (QlinkAppInterface) getAppRuntime().getAppRuntime(QQProxyForQlink.PLUGIN_ID);
        }
        // The lock is named after the subclass and acquired here; onDestroy releases it, so each
        // acquire is matched by one release.
        liveKeepLock = appInterface.getQlinkLiveManager().createKeepLock(getClass().getSimpleName());
        liveKeepLock.acquire();

        initScreenShot();
        // Registered here and unregistered in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so these two calls must stay paired.
        registerReceiver(destroyReceiver, new IntentFilter("com.tencent.qlink.destory.fmactivity"));
    }

    /**
     * set content view with immersive
     *
     * @param layoutResId layout resource id
     * @param supportImmersive set true to support immersive, or false not.
     */
    public void setContentViewWithImmersive(int layoutResId, boolean supportImmersive) {
        // With supportImmersive true, this repeats the immersive setup of
        // setContentViewWithTitleBar but ends in super.applyTitleStyle, so the Qlink text colors
        // from this class's applyTitleStyle are not applied. When immersion is unavailable, it
        // goes straight to the parent's layout.
        if (supportImmersive) {
            if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
                density = getResources().getDisplayMetrics().density;
                // requestWindowFeature has to come before any content view is set; the platform
                // rejects it afterwards.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view = LayoutInflater.from(this).inflate(layoutResId, null, false);
                // setFitsSystemWindows exists from API 14; it pads the layout so it is not drawn
                // under the translucent status bar that onResume sets.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    view.setFitsSystemWindows(true);
                }
                setTitleBarLayoutView(view, false);
                super.applyTitleStyle(getIntent());
            } else {
                super.setContentViewWithTitleBar(layoutResId);
            }
        } else {
            setContentViewWithTitleBar(layoutResId);
        }
    }

    /**
     * set content view, use with immersive
     *
     * @param layoutResId layout resource id
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void setContentViewWithTitleBar(int layoutResId) {
        if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            // Same immersive path as above, but applyTitleStyle here is this class's override,
            // which recolors the title views.
            density = getResources().getDisplayMetrics().density;
            // hide title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(layoutResId, null, false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                view.setFitsSystemWindows(true);
            }
            setTitleBarLayoutView(view, false);
            applyTitleStyle(getIntent());
        } else {
            super.setContentViewWithTitleBar(layoutResId);
        }
    }


    @Override
    public void applyTitleStyle(Intent intent) {
        super.applyTitleStyle(intent);

        // Each title view may be missing from the current layout, so every lookup is null-checked
        // before it is recolored.
        TextView leftView = (TextView) findViewById(R.id.ivTitleBtnLeft);
        if (leftView != null) {
            leftView.setBackgroundResource(R.drawable.qlink_title_btn_back);
            leftView.setTextColor(getResources().getColor(R.color.qlink_title_text));
        }

        TextView centerView = (TextView) findViewById(R.id.ivTitleBtnRightText);
        if (centerView != null) {
            centerView.setTextColor(getResources().getColor(R.color.qlink_title_text));
        }

        TextView titleView = (TextView) findViewById(R.id.ivTitleName);
        if (titleView != null) {
            titleView.setTextColor(getResources().getColor(R.color.qlink_title_text));
        }

        TextView immersiveRightView = (TextView) findViewById(R.id.immersive_title_bar_right_text);
        if (immersiveRightView != null) {
            immersiveRightView.setTextColor(getResources().getColor(R.color.qlink_title_text));
        }
    }

    private void initScreenShot() {
        // Reads a boolean screenshot setting that defaults to false when unset; the watcher starts
        // only when it is true.
        boolean isNeedHot = SettingCloneUtil.readValue(BaseApplicationImpl.getContext(),
                null, getString(R.string.qlink_screenshot_setting),
                "qqsetting_screenshot_key", false);

        if (isNeedHot) {
            startScreenShotWatcher();
        }
    }

    @TargetApi(9)
    @Override
    public void onResume() {
        super.onResume();

        if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            // Immersive screens get a translucent status bar tinted with qlink_status_bar; the
            // background drawable is used only under the default theme.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int tint = getResources().getColor(R.color.qlink_status_bar);
            systemBar = new SystemBarCompact(this, true, tint);
            if (ThemeUtil.isNowThemeIsDefault(null, false, null)) {
                systemBar.setStatusDrawable(getResources().getDrawable(R.drawable.qlink_status_bar_bg));
            } else {
                systemBar.setStatusDrawable(null);
            }
            systemBar.init();
        }

        // Marks this screen as current for the screenshot code; onDestroy clears it only if no
        // other screen has taken over since.
        topActivity = this;  // note: 用于保证截图相关问题
        this.paused = false;
        // On APIs above 10 the mode adds 4, the platform's MODE_MULTI_PROCESS value, so other
        // processes reading "screen_shot" see fresh values.
        SharedPreferences pf = getSharedPreferences("screen_shot",
                Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ? Context.MODE_PRIVATE | 4 : Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pf.edit();
        editor.putString("currentactivity", getClass().getName());

        // apply() exists from API 9 and writes asynchronously; older systems fall back to the
        // synchronous commit().
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screenshot helper is released when the screen leaves the foreground;
        // releaseScreenShot nulls the field, so the second release in onStop does nothing.
        releaseScreenShot();
        this.paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseScreenShot();
    }

    @Override
    public void onDestroy() {
        if (skinProcessor != null) {
            skinProcessor.destory();
        }

        dismissCheckBoxDialog();
        // Releases the lock and the receiver taken in onCreate before the platform teardown.
        liveKeepLock.release();
        unregisterReceiver(destroyReceiver);
        super.onDestroy();
        // Cleared only if this is still the tracked screen, so a screen resumed later stays
        // tracked.
        if (topActivity == this) {
            topActivity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes, skipping the platform's default handling.
        this.finish();
    }

    @Override
    public void finish() {
        // The flag is set before the platform finish so code running during teardown already sees
        // it.
        this.finishing = true;
        super.finish();
    }


    @Override
    public void IOnSaveInstanceState(Bundle outState) {
        super.IOnSaveInstanceState(outState);
        // Forwards the plugin host's call to the local hook below.
        onSaveInstanceState(outState);
    }

    /**
     * Empty and without a super call, so no state, not even the platform's default view state, is
     * saved for these screens.
     */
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

    private void releaseScreenShot() {
        if (this.screenShot != null) {
            this.screenShot.release();
            this.screenShot = null;
        }
    }

    public static boolean isExternalIntent(Intent intent) {
        // True when the intent has no explicit component or its component belongs to another
        // package. Example: an intent with only an action has no component, so it counts as
        // external.
        return !(null != intent.getComponent() && intent.getComponent().getPackageName().equals(
                BaseApplicationImpl.getContext().getPackageName()));
    }

    @Override
    public void startActivity(Intent intent) {
        // Any launch failure, such as ActivityNotFoundException, is printed and swallowed, so
        // callers cannot tell that the launch failed.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle bundle) {
        try {
            super.startActivity(intent, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Intents within this app get FLAG_ACTIVITY_NO_USER_ACTION, which keeps onUserLeaveHint
        // from firing here; every intent also carries the back-button text as "leftViewText".
        if (!isExternalIntent(intent)) {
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
        return getString(R.string.qlink_left_view_text);
    }

    public void startScreenShotWatcher() {
        // Sensor registration runs on a new thread, off the main thread; topActivity is set right
        // away, before that thread has run.
        new Thread(new SensorRegisterTask(this)).start();
        topActivity = this;
    }

    public boolean handleBack() {
        // Finishes and returns false; subclasses override this with their own back handling.
        this.finish();
        return false;
    }

    public void initTitleBar() {
        // Must run after the content view is set, since the views are looked up in it;
        // hideScreenshotIcon depends on screenshot_icon having been found here.
        rightTextView = (TextView) findViewById(R.id.immersive_title_bar_right_text);

        if (rightTextView != null) {
            rightTextView.setOnClickListener(new FileRecordClickListener(this));
        }

        screenshotIcon = (ImageView) findViewById(R.id.screenshot_icon);
    }

    public void hideScreenshotIcon(boolean hide) {
        // screenshotIcon is null before initTitleBar runs or when the layout lacks
        // screenshot_icon, and in that case this call throws NullPointerException.
        screenshotIcon.setVisibility(hide ? View.GONE : View.VISIBLE);
    }


    public boolean IIsWrapContent() {
        return false;
    }


    public void setInQQPage(boolean inQQPage) {
        // Logs the old and new value under the subclass name before changing it.
        QlinkAppUtil.Log.write(className, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: setInQQPage:" + this.inQQPage + " -> " + inQQPage);

        this.inQQPage = inQQPage;
    }

    public boolean isInQQPage() {
        return this.inQQPage;
    }

    /** The screen is busy in a QQ page that it opened (choosing files to send), or back from it. */
    public void setBusy(boolean on) {
        setInQQPage(on);
    }

    public void dismissCheckBoxDialog() {
        // Null-checked and then cleared, so repeated calls, such as the one in onDestroy, do
        // nothing more.
        if (checkBoxDialog != null) {
            checkBoxDialog.dismiss();
            checkBoxDialog = null;
        }
    }

    public SystemBarCompact systemBar;

    /**
     * Built at construction with this screen and registered in onCreate for the destroy action.
     */
    private BroadcastReceiver destroyReceiver = new FinishActivityReceiver(this);

    public void sendDestroyBroadcast() {
        // Sent through the app context with the same action the receivers listen for, so each
        // screen that registered in onCreate and is not yet destroyed receives it, this one
        // included.
        Intent intent = new Intent();
        intent.setAction("com.tencent.qlink.destory.fmactivity");
        appInterface.getApp().sendBroadcast(intent);
    }

}

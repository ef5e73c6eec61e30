/*
 * Supplies an abstract base activity that ties Qlink screens' lifecycle callbacks to shared app
 * state. onCreate takes the QlinkAppInterface from the runtime and acquires a keep lock, which
 * onDestroy releases. onCreate may also start screenshot work. onResume records the foreground
 * activity both in a static field and in shared preferences, while onPause and onStop release the
 * screenshot helper. The launch overrides catch and print exceptions instead of letting them
 * propagate. A settings dialog is shown only while shared-preference flags and counters allow it.
 * A single static shake listener and the static current-activity reference are shared by every
 * instance.
 */
package com.tencent.qlink.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkCustomWithCheckBoxDialog;
import com.tencent.theme.SkinnableActivityProcesser;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

import unnamed.FinishReceiver;
import unnamed.ShakeDetector;
import unnamed.SensorRegisterTask;
import com.tencent.qlink.activity.base.FileRecordClickListener;
import unnamed.SettingsConfirmClickListener;
import unnamed.SettingsCancelClickListener;

public abstract class QlinkBaseActivity extends PluginIphoneTitleBarActivity implements SkinnableActivityProcesser.Callback {
    /**
     * Static, so one reference is shared across all Qlink activities. onResume and
     * startScreenShotThread set it, and unregisterShakeListener clears it to null.
     */
    private static QlinkBaseActivity currentActivity;
    /**
     * Created once in the static initializer, so every activity registers and unregisters the same
     * listener object with the sensor manager.
     */
    private static final ShakeListener shakeListener;
    protected ImageView backButton;
    private BroadcastReceiver receiver = new FinishReceiver(this);
    public QlinkCustomWithCheckBoxDialog checkBoxDialog;
    public QlinkAppInterface appInterface;
    public SystemBarCompact systemBarCompact;
    private SkinnableActivityProcesser skinProcesser;
    private RelativeLayout rootLayout;
    private ImageView rightButton;
    /**
     * Set in finish() before the framework finish runs, so subclasses can tell a deliberate finish
     * from other teardown paths.
     */
    protected boolean finishCalled;
    private boolean isPaused;
    private final String simpleName = getClass().getSimpleName();
    private ScreenShot screenShot;
    private boolean inQQPage;
    /**
     * Acquired in onCreate and released in onDestroy, so each activity holds the lock for its
     * whole created lifetime.
     */
    private QlinkLiveManager.KeepLock keepLock;

    static {
        shakeListener = new ShakeDetector();
    }

    /**
     * These static accessors let code outside the class read or replace private fields of a given
     * activity instance.
     */
    public static ImageView getRightButton(QlinkBaseActivity activity) {
        return activity.rightButton;
    }

    public static ScreenShot getScreenShot(QlinkBaseActivity activity) {
        return activity.screenShot;
    }

    /**
     * Stores the helper and returns the value just stored, which may be null.
     */
    public static ScreenShot setScreenShot(QlinkBaseActivity activity, ScreenShot screenShot) {
        activity.screenShot = screenShot;
        return activity.screenShot;
    }

    public static ShakeListener getShakeListener() {
        return shakeListener;
    }

    public static QlinkBaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public static String getSimpleName(QlinkBaseActivity activity) {
        return activity.simpleName;
    }

    public static boolean isPaused(QlinkBaseActivity activity) {
        return activity.isPaused;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3Bt8uBxX0zuGODrc5Uw2JQLsIarWCOlUc=");
        super.onCreate(savedInstanceState);

        // Releases the skin processer in onDestroy, so the null check there covers a destroy that
        // runs before this line.
        skinProcesser = new SkinnableActivityProcesser(this, this);

        // If the runtime is some other type, appInterface keeps its previous value; the keep-lock
        // step below depends on it.
        if (this.getAppRuntime() instanceof QlinkAppInterface) {
            appInterface = (QlinkAppInterface) this.getAppRuntime();
        }

        // The lock is tagged with the concrete subclass name, so each screen type gets its own
        // label in the live manager.
        keepLock = appInterface.getLiveManager().createKeepLock(this.getClass().getSimpleName());
        keepLock.lock();

        initScreenShotIfEnabled();
    }

    @Override
    public void setContentViewNoTitle(int layoutResId) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3IxB+V2fznmSCfUSY5/+6dX4OowvX4bal6GgNdoDbX3g==");
        // Only when immersive mode is enabled and supported: request FEATURE_NO_TITLE (value 1),
        // inflate without a parent, and let the root fit system windows. The content is then
        // padded below the translucent status bar that onResume turns on. Otherwise the inherited
        // layout path is used.
        if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            density = getResources().getDisplayMetrics().density;
            requestWindowFeature(1);
            View rootView = LayoutInflater.from(this).inflate(layoutResId, null, false);
            rootView.setFitsSystemWindows(true);
            setContentView(rootView, false);
            initTitleBar(getIntent());
        } else {
            super.setContentViewNoTitle(layoutResId);
        }
    }

    private void initScreenShotIfEnabled() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0YhPCfdC7Ms8xRscquykUN");
        // Reads the screenshot setting with a default of false, so the screenshot thread starts
        // only when the setting is explicitly on.
        if (SettingCloneUtil.readValue(BaseApplicationImpl.getContext(), null, this.getString(2131367819), "qqsetting_screenshot_key", false)) {
            startScreenShotThread();
        }
    }

    @Override
    public void onResume() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2GmT+fn8v/LcxRscquykUN");
        super.onResume();
        if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            // translucent status bar
            getWindow().addFlags(67108864);
            // The status bar colour comes from a resource, and the SystemBarCompact is rebuilt on
            // every resume while immersive mode applies.
            int statusColor = this.getResources().getColor(2131427379);
            systemBarCompact = new SystemBarCompact(this, true, statusColor);
            systemBarCompact.init();
        }
        currentActivity = this;
        isPaused = false;
        // Context.MODE_PRIVATE + 4 equals MODE_MULTI_PROCESS, which exists from API 11. For
        // example, on SDK 10 the expression yields plain MODE_PRIVATE, and on SDK 11 it adds the
        // multi-process flag.
        SharedPreferences pref = this.getSharedPreferences("screen_shot", Build.VERSION.SDK_INT <= 10 ? Context.MODE_PRIVATE : Context.MODE_PRIVATE + 4);
        SharedPreferences.Editor editorGetColor = pref.edit();
        editorGetColor.putString("currentactivity", getClass().getName());
        // Editor.apply() exists only from API 9. So on SDK 8 and lower the write is a synchronous
        // commit; on newer SDKs it is asynchronous.
        if (Build.VERSION.SDK_INT <= 8) {
            editorGetColor.commit();
        } else {
            editorGetColor.apply();
        }
    }

    @Override
    public void onPause() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3j6lddVeqAcZ4rwPz+MVS9");
        super.onPause();
        // Also called from onStop; the null check in releaseScreenShot makes the second call a
        // no-op.
        releaseScreenShot();
        isPaused = true;
    }

    @Override
    protected void onStop() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0IMX7w8MQ7dS7CGq1gjpVH");
        super.onStop();
        releaseScreenShot();
    }

    @Override
    public void onBackPressed() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0QFP7tO9GKn+durIPUg6ba");
        // Finishes directly instead of delegating to the title-bar base class, so every back press
        // closes this screen.
        finish();
    }

    @Override
    public void IOnSaveInstanceState(Bundle outState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1jblPuvPA8xuKqqP/iPnuP3KIcG4wR/AIVsBzr/QkY7Q==");
        super.IOnSaveInstanceState(outState);
        // Forwards to the standard callback so subclasses can override onSaveInstanceState as
        // usual.
        onSaveInstanceState(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1lZMYcdXoEzc0HSE/BxzQyc5xcNfo+ygNcvg0FQGceqg==");
    }

    @Override
    public void IOnRestoreInstanceState(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+04AZGRDlqGcQnWSqoAjyj9YfFLJ/wVTUskezj/eKyt5Q==");
        super.IOnRestoreInstanceState(savedInstanceState);
        // Forwards to the standard callback, mirroring IOnSaveInstanceState.
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2lsB9Ncj+u+CNOxBLUZcUi9QI3e912DiR531nj8reuXQ==");
    }

    @Override
    public void finish() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+08Tuh1CAUyAy7CGq1gjpVH");
        finishCalled = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3sxiVIPiZwxYMePIsb80/7");
        // The skin processer is released first, then any open dialog is dismissed before the
        // window goes away.
        if (skinProcesser != null) {
            skinProcesser.destory();
        }
        dismissCheckBoxDialog();
        // Unregisters the shared shake listener only if this instance is still the current
        // activity. A newer activity that has since become current keeps its registration.
        if (currentActivity == this) {
            unregisterShakeListener();
        }
        // Pairs with the lock() call in onDestroy's counterpart, onCreate, before the framework
        // destroy runs.
        keepLock.unlock();
        super.onDestroy();
    }

    /**
     * Idempotent: after the first call the field is null, so later calls do nothing.
     */
    private void releaseScreenShot() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3/RPY3HgJh5w/bBOC9H9G+nivA/P4xVL0=");
        if (screenShot != null) {
            screenShot.release();
            screenShot = null;
        }
    }

    // True when the intent has no explicit component or targets another package.
    public static boolean isExternalIntent(Intent intent) {
        PreciseLogCat_raven.getInstance().log("+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1fAd9yY9DFREMB8heiPqSq/b85UXruGiouwhqtYI6VRw==");
        // The null check short-circuits, so getPackageName is only called when a component is set.
        return (intent.getComponent() == null ||
                !intent.getComponent().getPackageName().equals(BaseApplicationImpl.getContext().getPackageName()));
    }

    @Override
    public void startActivity(Intent intent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+Xy1WPOYfYT6JLaY9Wh7Nag=");
        // A launch failure, such as an ActivityNotFoundException, is printed instead of thrown,
        // and the caller continues.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+Xy1WPOYfYT6hBHV6SfjpgYVsBzr/QkY7Q==");
        try {
            super.startActivity(intent, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+bUhgKtQGZzJSMh4dhFOHO4qSGVRH/72mnoaA12gNtfe");
        // Only intents for this package get the no-user-action flag, which suppresses this
        // activity's onUserLeaveHint; external intents don't.
        if (!isExternalIntent(intent)) {
            // FLAG_ACTIVITY_NO_USER_ACTION for activities inside this app
            intent.addFlags(0x00040000);
        }
        // Every launch for result carries this screen's left-view text, which subclasses can
        // change by overriding getLeftViewText.
        intent.putExtra("leftViewText", getLeftViewText());
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected String getLeftViewText() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+28uAxsf3vntMOH18X8ZYs8n4Gkh0m2ywA=");
        // By default returns a fixed string resource; subclasses override it to customise the text
        // passed to the next screen.
        return getString(2131367958);
    }

    public void startScreenShotThread() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3FV5CBA3woIeE0cmY22BXU");
        // Runs a SensorRegisterTask on a fresh thread on every call, then marks this instance as
        // current right away, without waiting for the thread.
        Thread tr = new Thread(new SensorRegisterTask(this));
        tr.start();
        currentActivity = this;
    }

    public void unregisterShakeListener() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0jLoJd193j6jRs0AFNP6U+");
        // Removes the shared static listener from the sensor manager and clears the
        // current-activity reference.
        SensorManager sm = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        sm.unregisterListener(shakeListener);
        currentActivity = null;
    }

    protected boolean handleBackPressed() {
        // Finishes the screen and reports false to the caller.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0Ojpd8Bj3xy4jZYOCFQ2Vp");
        finish();
        return false;
    }

    public void initTitleViews() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2S8CzTcJ1wcdW32wXfGfUXi9UCIRlu6LhIfsbyelwfIg==");
        // Must run after the content view containing the title bar views has been set, or
        // findViewById finds nothing.
        backButton = (ImageView) findViewById(R.id.title_back_button);
        backButton.setOnClickListener(new FileRecordClickListener(this));
        rightButton = (ImageView) findViewById(R.id.title_menu_button);
    }

    /**
     * Empty hook that subclasses fill in.
     */
    protected void initData() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+10V17MFIUUboaXtXCptVopbg8lfIc8tmI=");
    }

    public void hideRightButton(boolean flag) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0usepx7VJw8mrItVL7cHoluAHy3KysVHY=");
        // Sets the right button to GONE. It depends on initTitleViews having assigned rightButton.
        rightButton.setVisibility(View.GONE);
    }

    public boolean IIsWrapContent() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2w3alsXAG9Gc1brprTXcopLsIarWCOlUc=");
        return false;
    }

    public void setInQQPage(boolean inQQPage) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1/DD1R9jsmREPIQXgDy/jSt7iUn6a9Zr0=");
        // Logs the old and new values before assigning, so a transition such as false -> true
        // appears in the UI log.
        QlinkAppUtil.Log.log(simpleName, QlinkAppUtil.Log.LEVEL, "UI_LOG: setInQQPage:"+this.inQQPage+" -> "+inQQPage);
        this.inQQPage = inQQPage;
    }

    public boolean isInQQPage() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2x2TtADQIxoyxdO9olakQD");
        return inQQPage;
    }

    public boolean showCheckBoxDialog(DialogInterface.OnDismissListener listener) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0AEp5MMWLy5xnb2AomHS7cq0iAVfaH2QS/nBCMnTja+B+W9hQj8HaEQ7Q+wyrzxIM=");
        boolean isShow = false;
        // The dialog appears only when it is not suppressed and not already confirmed. The usage
        // count must be positive, it must have been shown fewer than 3 times, and no dialog may be
        // open. For example, with a show count of 2 it shows and the count becomes 3; the next
        // call fails the check.
        if (!QlinkSharedPref.getInstance().isDialogSuppressed() && !QlinkSharedPref.getInstance().isDialogConfirmed() &&
                QlinkSharedPref.getInstance().getUsageCount() > 0 && QlinkSharedPref.getInstance().getDialogShowCount() < 3 &&
                checkBoxDialog == null) {
            // The count is raised before the dialog is shown, so even a dialog dismissed at once
            // counts toward the limit of 3.
            QlinkSharedPref.getInstance().increaseDialogShowCount();
            checkBoxDialog = QlinkCustomWithCheckBoxDialog.create(this);
            checkBoxDialog.setContent(getString(2131366371), getString(2131366372), 2131366280, 2131366279,
                    2131366375,
                    new SettingsConfirmClickListener(this),
                    new SettingsCancelClickListener(this));
            // The caller's listener fires when the dialog closes, whether it is dismissed here or
            // by the user.
            checkBoxDialog.setOnDismissListener(listener);
            checkBoxDialog.show();
            isShow = true;
            // Reports one action under a fixed code each time the dialog is actually shown.
            QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF4", 1);
        }
        return isShow;
    }

    public void dismissCheckBoxDialog() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0WAyn/v3Wl5aJGM0qXvr+lGgvOph96KdjMUbHKrspFDQ==");
        if (checkBoxDialog != null) {
            checkBoxDialog.dismiss();
            // Clearing the field lets a later showCheckBoxDialog create a new dialog, subject to
            // its show-count limit.
            checkBoxDialog = null;
        }
    }

    public void sendDestroyBroadcast() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1uz9ztjsRBNbky/m0HJNoBzFGxyq7KRQ0=");
        Intent intent = new Intent();
        // Sent through the app interface's context, so any receiver registered for this action
        // hears it, not only this activity.
        intent.setAction("com.tencent.qlink.destory.fmactivity");
        appInterface.getContext().sendBroadcast(intent);
    }
}

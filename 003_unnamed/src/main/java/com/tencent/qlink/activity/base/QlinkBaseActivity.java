/*
 * Base activity for the plugin's pages. It hooks skin switching, holds a keep lock from the live
 * manager for the page's whole life, can start a screenshot task, and applies immersive status-bar
 * handling and white title-bar text. onCreate has to run first, because it sets appInterface and
 * takes the lock that onDestroy releases. Each resume marks the page as the static current page
 * and writes its class name to the "screen_shot" preferences. onDestroy removes the shake listener
 * and clears that static only when it still points at the page being destroyed. The launch
 * overrides catch and print exceptions instead of letting them escape.
 */
package com.tencent.qlink.activity.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.ScreenShot;
import com.tencent.mobileqq.app.ShakeListener;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkCustomWithCheckBoxDialog;
import com.tencent.theme.SkinnableActivityProcesser;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.plugin.PluginIphoneTitleBarActivity;

import unnamed.ScreenShotReceiver;
import unnamed.ShakeHandler;
import unnamed.ScreenShotTask;
import unnamed.TitleClickListener;

/**
 * 基础的Activity
 */
public abstract class QlinkBaseActivity extends PluginIphoneTitleBarActivity implements SkinnableActivityProcesser.Callback {

    /**
     * Assigned in onCreate only when the app runtime is a QlinkAppInterface; the keep lock and
     * sendDestroyBroadcast then use it directly.
     */
    public QlinkAppInterface appInterface;
    /**
     * Rebuilt on each resume when immersive mode is enabled and the device support check returns
     * 1.
     */
    public SystemBarCompact systemBarCompact;
    /**
     * Turned true by finish(), so subclasses can tell a page that is closing from one that is only
     * pausing.
     */
    protected boolean finishing = false;
    /**
     * releaseScreenShot releases it and sets it to null, so a second release does nothing.
     */
    private ScreenShot screenShot;
    private ImageView overlayImage;
    /**
     * One listener instance shared by every page of this type; only the page the static field
     * points at unregisters it, in onDestroy.
     */
    private static final ShakeListener shakeListener = new ShakeHandler();
    /**
     * Shared across all instances; onResume and startScreenShotThread set it.
     */
    private static QlinkBaseActivity sQlinkBaseActivity;
    protected TextView actionText;

    /**
     * Simple class name of the concrete subclass, used as the log tag in setInQQPage.
     */
    private final String className = getClass().getSimpleName();

    private SkinnableActivityProcesser skinProcesser;
    /**
     * Created and locked in onCreate, tagged with the subclass name, and unlocked in onDestroy, so
     * each create pairs with one destroy.
     */
    private QlinkLiveManager.KeepLock keepLock;

    /**
     * Constructed with this page as its argument.
     */
    private BroadcastReceiver broadcastReceiver = new ScreenShotReceiver(this);
    private boolean isPaused;
    /**
     * Read and written only through setInQQPage and isInQQPage.
     */
    private boolean inQQPage;

    /**
     * Assigned by subclasses; dismissDialog closes and clears it, and onDestroy calls
     * dismissDialog.
     */
    protected QlinkCustomWithCheckBoxDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3Bt8uBxX0zuGODrc5Uw2JQLsIarWCOlUc=");
        // The parent's onCreate runs before the skin processor is created and before the runtime
        // is read.
        super.onCreate(savedInstanceState);

        // 添加主题切换的Activity监听器
        skinProcesser = new SkinnableActivityProcesser(this,this);

        // The cast happens only when the runtime really is a QlinkAppInterface.
        if(getAppRuntime() instanceof QlinkAppInterface){
            appInterface = (QlinkAppInterface) getAppRuntime();
        }

        // The lock tag is the subclass's simple name, so for a subclass named SendActivity the tag
        // is "SendActivity".
        keepLock = appInterface.getQlinkLiveManager().newKeepLock(this.getClass().getSimpleName());
        keepLock.lock();

        // The screenshot thread starts only when the stored screenshot setting is true.
        startScreenShotIfEnabled();
    }


    /**
     * 沉浸式
     * 设置页面的展示内容区域
     */
    @Override
    public void setContentViewNoTitle(int v){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3IxB+V2fznmSCfUSY5/+6dX4OowvX4bal6GgNdoDbX3g==");
        // When immersive mode is off, or isSupporImmersive returns anything other than 1, the
        // parent's normal layout path is used and nothing below runs.
        if(!immersiveEnabled || ImmersiveUtils.isSupporImmersive() != 1){
            super.setContentViewNoTitle(v);
            return;
        }
        // The inherited density field is filled in before the view is built.
        density = this.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so it is not attached yet;
        // setContentView(mChildView, false) attaches it.
        View mChildView = LayoutInflater.from(this).inflate(v,null,false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // setFitsSystemWindows exists from API 14. It pads the content so it sits below the
            // translucent status bar that onResume turns on.
            mChildView.setFitsSystemWindows(true);//同窗口设置属性
        }
        setContentView(mChildView, false);
        // initViews runs with the launching intent after the view is attached, so its findViewById
        // lookups can find the title views.
        initViews(getIntent());
    }

    @Override
    protected void initViews(Intent intent) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2vqAPvJOksmexM8QW5zgyA");
        super.initViews(intent);

        // Each title view is looked up and styled only if the layout contains it. The title name
        // also gets the back-button background.
        TextView textView = (TextView)findViewById(R.id.ivTitleName);

        if (textView != null) {
            textView.setBackgroundResource(R.drawable.title_bar_back_btn);
            textView.setTextColor(getResources().getColor(R.color.white));
        }

        textView = (TextView)findViewById(R.id.ivTitleBtnLeft);

        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.white));
        }

        textView = (TextView)findViewById(R.id.ivTitleBtnRightText);

        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.white));
        }

        textView = (TextView)findViewById(R.id.ivTitleBtnRightImage);

        if (textView != null) {
            textView.setTextColor(getResources().getColor(R.color.white));
        }

    }

    private void startScreenShotIfEnabled() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0YhPCfdC7Ms8xRscquykUN");
        // Reads the boolean "qqsetting_screenshot_key" from the settings file named by the
        // resource string. The default is false, so a setting that was never stored leaves the
        // thread off.
        if (SettingCloneUtil. readValue(BaseApplicationImpl.getContext(),
                null,
                getString(R.string.setting_name_suffix_qqsetting),
                "qqsetting_screenshot_key",
                false)) {
            startScreenShotThread();
        }
    }

    @Override
    public void onResume() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2GmT+fn8v/LcxRscquykUN");
        super.onResume();

        //沉浸式
        if(immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarColor = getResources().getColor(R.color.title_bar_bkg);
            systemBarCompact = new SystemBarCompact(this, true,  statusBarColor);
            systemBarCompact.init();
        }

        // The static field always points at the most recently resumed page; onDestroy clears it
        // when that page is destroyed.
        sQlinkBaseActivity = this;
        this.isPaused = false;

        // Above API 10 the file opens in multi-process mode, so other processes reading
        // "screen_shot" see the current activity name. Older versions open it privately.
        SharedPreferences.Editor edit = getSharedPreferences("screen_shot", Build.VERSION.SDK_INT > 10?MODE_MULTI_PROCESS:MODE_PRIVATE).edit();
        edit.putString("currentactivity", QlinkBaseActivity.this.getClass().getName());

        // apply() exists from API 9 and writes asynchronously; older versions fall back to
        // commit(), which writes synchronously.
        if(Build.VERSION.SDK_INT > 8){
            edit.apply();
        } else {
            edit.commit();
        }
    }

    @Override
    public void onPause() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3j6lddVeqAcZ4rwPz+MVS9");
        super.onPause();

        // The screenshot is released on pause and again on stop; the second call finds the field
        // null and does nothing.
        releaseScreenShot();
        this.isPaused = true;
    }

    @Override
    protected void onStop() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0IMX7w8MQ7dS7CGq1gjpVH");
        super.onStop();

        releaseScreenShot();
    }

    @Override
    public void onBackPressed() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0QFP7tO9GKn+durIPUg6ba");
        // Back always finishes the page and never calls the parent's onBackPressed.
        finish();
    }

    @Override
    public void IOnSaveInstanceState(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1jblPuvPA8xuKqqP/iPnuP3KIcG4wR/AIVsBzr/QkY7Q==");
        super.IOnSaveInstanceState(savedInstanceState);
        // Forwards to the standard onSaveInstanceState, so subclasses only need to override the
        // standard hook.
        this.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Does not call super, so only the trace runs unless a subclass overrides this.
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1lZMYcdXoEzc0HSE/BxzQyc5xcNfo+ygNcvg0FQGceqg==");
    }

    @Override
    public void IOnRestoreInstanceState(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+04AZGRDlqGcQnWSqoAjyj9YfFLJ/wVTUskezj/eKyt5Q==");
        super.IOnRestoreInstanceState(savedInstanceState);
        // Forwards to the standard onRestoreInstanceState, mirroring the save path.
        this.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2lsB9Ncj+u+CNOxBLUZcUi9QI3e912DiR531nj8reuXQ==");
    }

    @Override
    public void finish() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+08Tuh1CAUyAy7CGq1gjpVH");
        // The flag is set before super.finish(), so code that runs during finishing already sees
        // true.
        finishing = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3sxiVIPiZwxYMePIsb80/7");
        if(skinProcesser != null){
            // The skin processor built in onCreate is torn down first.
            skinProcesser.destory();
        }
        // An open dialog is dismissed so it is not left attached to a destroyed window.
        dismissDialog();

        keepLock.unlock();
        // Only the page the static field still points at removes the shared shake listener and
        // clears the field. Destroying an older page leaves both untouched.
        if (sQlinkBaseActivity == this) {
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(shakeListener);
            sQlinkBaseActivity = null;
        }
        super.onDestroy();
    }

    private void releaseScreenShot() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3/RPY3HgJh5w/bBOC9H9G+nivA/P4xVL0=");
        if(screenShot!=null) {
            screenShot.release();
            screenShot = null;
        }
    }

    public static boolean isExternalIntent(Intent intent) {
        PreciseLogCat_raven.getInstance()
                .traceStatic("+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1fAd9yY9DFREMB8heiPqSq/b85UXruGiouwhqtYI6VRw==");
        // An intent with no explicit component counts as external, so an implicit ACTION_VIEW
        // intent returns true. A component in this app's own package returns false.
        boolean external = true;
        if (intent.getComponent() != null &&
                intent.getComponent().getPackageName().equals(BaseApplicationImpl.getContext().getPackageName())) {
            external = false;
        }

        return external;
    }

    @Override
    public void startActivity(Intent intent){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+Xy1WPOYfYT6JLaY9Wh7Nag=");
        // Any launch exception, such as ActivityNotFoundException, is printed, and the caller gets
        // no signal that the launch failed.
        try{
            super.startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, Bundle options){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+Xy1WPOYfYT6hBHV6SfjpgYVsBzr/QkY7Q==");
        // Same catch-and-print handling as the single-argument overload.
        try{
            super.startActivity(intent, options);
        }catch(Exception e){
            e.printStackTrace();

        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2VLu2E+7Bj+bUhgKtQGZzJSMh4dhFOHO4qSGVRH/72mnoaA12gNtfe");

        // Internal launches get FLAG_ACTIVITY_NO_USER_ACTION, which stops Android from calling
        // onUserLeaveHint on this page for that launch.
        if (!isExternalIntent(intent)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        }
        // Every launch, internal or external, carries the "leftViewText" extra taken from the
        // overridable getLeftViewText.
        intent.putExtra("leftViewText", getLeftViewText());
        try{
            super.startActivityForResult(intent, requestCode);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    protected String getLeftViewText() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+28uAxsf3vntMOH18X8ZYs8n4Gkh0m2ywA=");
        // The default label comes from the return_skip string resource; subclasses override this
        // to change it.
        return getString(R.string.return_skip);
    }

    public void startScreenShotThread(){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+3FV5CBA3woIeE0cmY22BXU");
        (new Thread(new ScreenShotTask(this))).start();
        // Also marks this page as the current one, even if it has not resumed yet.
        sQlinkBaseActivity = this;
    }

    protected boolean handleBackPressed() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0Ojpd8Bj3xy4jZYOCFQ2Vp");
        // Finishes the page and returns false.
        finish();
        return false;
    }

    public void initTitleViews(){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2S8CzTcJ1wcdW32wXfGfUXi9UCIRlu6LhIfsbyelwfIg==");
        // The right image button is kept in actionText and gets a click listener bound to this
        // page.
        actionText = (TextView)findViewById(R.id.ivTitleBtnRightImage);

        if (actionText != null) {
            actionText.setOnClickListener(new TitleClickListener(this));
        }
        // hideOverlayImage uses this view, so initTitleViews must run first and the layout must
        // contain the overlay.
        overlayImage = (ImageView)findViewById(R.id.ivTitleBtnRightOverlay);
    }

    public void hideOverlayImage(boolean gone){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0usepx7VJw8mrItVL7cHoluAHy3KysVHY=");
        overlayImage.setVisibility(View.GONE);
    }

    public boolean IIsWrapContent(){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2w3alsXAG9Gc1brprTXcopLsIarWCOlUc=");
        return false;
    }

    public void setInQQPage(boolean inQQPage) {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1/DD1R9jsmREPIQXgDy/jSt7iUn6a9Zr0=");
        // Logs the old and new values before assigning, e.g. "UI_LOG: setInQQPage:false -> true".
        QlinkAppUtil.Log.write(className, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: setInQQPage:" + this.inQQPage + " -> " + inQQPage);
        this.inQQPage = inQQPage;
    }

    public boolean isInQQPage() {
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+2x2TtADQIxoyxdO9olakQD");
        return inQQPage;
    }

    public void dismissDialog(){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0WAyn/v3Wl5aJGM0qXvr+lGgvOph96KdjMUbHKrspFDQ==");
        // The null check and reset mean repeated calls, including the one from onDestroy, do
        // nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 发送广播，通知对应页面结束
     */
    public void sendDestroyBroadcast(){
        PreciseLogCat_raven.getInstance()
                .trace(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+1uz9ztjsRBNbky/m0HJNoBzFGxyq7KRQ0=");

        // Builds a bare broadcast with only the action set. It is sent through the app from
        // appInterface, so onCreate must already have assigned that field.
        Intent intent = new Intent();
        intent.setAction("com.tencent.qlink.destory.fmactivity");
        appInterface.getApp().sendBroadcast(intent);
    }

}

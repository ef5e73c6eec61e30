/*
 * Start screen with two action buttons and a nav-bar item, each with its own click listener.
 * Results from activities that return file paths come back through onActivityResult, which
 * forwards those paths to QlinkSendDefaultActivity either at once or after a delay. On creation
 * the screen registers a contact-cache observer and marks the default page as active. Unless both
 * the permission check and the location check are switched off, it also shows the GPS dialog,
 * checks location and camera permissions, and asks for the system write-settings permission.
 * Pre-scan starts at once when the permissions are held, or else after the permission result with
 * code 223. A 20-second pre-scan pause task can be scheduled on mHandler, one at a time, and
 * onDestroy undoes the observer, the page flag and the pre-scan.
 */
package com.tencent.qlink.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.navbar.NavBarCommon;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;

import cooperation.qlink.QlinkPluginProxyActivity;

import java.util.ArrayList;

import unnamed.AddFriendClickListener;
import unnamed.AppSettingCallback;
import unnamed.DefaultLoyalCallback;
import unnamed.LocationSettingCallback;
import unnamed.FileRecordClickListener;
import unnamed.PreScanPauseTask;
import unnamed.ReceiveClickListener;
import unnamed.StartActivityTask;
import unnamed.SendFileClickListener;

public class QlinkDefaultActivity extends QlinkBaseActivity {

    private static String TAG = "QlinkDefaultActivity";

    public static String getTag() {
        return TAG;
    }

    // Accessors used by the listener and task classes.
    public static Dialog getPermissionDialog(QlinkDefaultActivity activity) {
        return activity.mPermissionDialog;
    }

    public static QlinkAppInterface getAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static Runnable setPreScanTimer(QlinkDefaultActivity activity, Runnable timer) {
        activity.mPreScanTimer = timer;
        return timer;
    }

    public static void startPreScanTimer(QlinkDefaultActivity activity) {
        activity.startPreScanTimer();
    }

    public static void setInQQPage(QlinkDefaultActivity activity, boolean inQQPage) {
        activity.setInQQPage(inQQPage);
    }

    public static QlinkAppInterface appInterfaceOf(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static void cancelPreScanTimer(QlinkDefaultActivity activity) {
        activity.cancelPreScanTimer();
    }

    public static QlinkAppInterface obtainAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface fetchAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface queryAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface resolveAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface lookupAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface accessAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface peekAppInterface(QlinkDefaultActivity activity) {
        return activity.appInterface;
    }

    private String mAccountKey;
    /**
     * Non-null while a pause task posted by startPreScanTimer is pending; cancelPreScanTimer
     * clears it.
     */
    private Runnable mPreScanTimer;
    private Handler mHandler;
    private String mAddUin;
    private String mAddNick;
    private RelativeLayout mFirstButton;
    private RelativeLayout mSecondButton;
    /**
     * Built once by showLocationDialog and then reused on every later show.
     */
    private Dialog mPermissionDialog;
    private boolean mBgApplied = false;

    /**
     * Created with the activity so that the same instance added in onCreate is the one removed in
     * onDestroy.
     */
    private QlinkLoyalObs.Cb mLoyalObserver = new DefaultLoyalCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithImmersive(R.layout.qlink_activity_default, true);
        mAccountKey = appInterface.getQlinkLoyalObs().getNickOf(appInterface.getAccount());
        mAddNick = getIntent().getStringExtra("_ADD_UIN_NICK_");
        mAddUin = getIntent().getStringExtra("_ADD_UIN_");
        appInterface.getQlinkLoyalObs().addObserver(mLoyalObserver);
        appInterface.getQlinkLoyalObs().setInDefaultPage(true);
        initButtons();
        initNavBar();
        // Network info is stored only when the launching intent marks this as the first entry.
        if (getIntent().getBooleanExtra("_FIRST_ENTER_", false)) {
            appInterface.getQlinkLogicEngine().storeCurNetworkInfo();
        }
        // The handler is created late in onCreate, which is why startPreScanTimer and
        // cancelPreScanTimer check it for null.
        mHandler = new Handler();
        // The location and permission steps are skipped only when both checks are off; if either
        // is on, all three steps run.
        if (!(QlinkAppUtil.isPermissionCheckOff() && QlinkAppUtil.isLocationCheckOff())){
            showLocationDialog();
            // Without the permissions, pre-scan waits for onRequestPermissionsResult, which starts
            // it for request code 223.
            if (checkLocationPermissions()) {
                appInterface.getQlinkLogicEngine().startPreScan();
            }
            checkWriteSettingsPermission();
        }
    }

    @Override
    public void IOnWindowFocusChanged(boolean hasFocus) {
        super.IOnWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // mAddUin is cleared before the dialog is built, so later focus changes do not show
            // the add-friend prompt again.
            if (mAddUin != null) {
                final String uin = mAddUin;
                String nick = mAddNick;
                mAddUin = null;
                // Asks whether to add the nick as a friend; confirming goes to
                // AddFriendClickListener with the saved uin and nick.
                DialogUtil.createCustomDialog(this, 230, getString(R.string.transfer_request_title),
                        "是否添加[" + nick + "]为好友？", R.string.qlink_common_cancel, R.string.transfer_request_submit,
                        new AddFriendClickListener(this, uin, nick), new DismissClickListener(this)).show();
            }

            // The background colour is applied only on the first gain of focus.
            if (!mBgApplied) {
                mBgApplied = true;
                QlinkWaveBgRelativeLayout bg = (QlinkWaveBgRelativeLayout) findViewById(R.id.qlink_switch_bg);
                bg.setBackgroundColor(getResources().getColor(R.color.qlink_ff56c0f7));
                bg.invalidate();
            }
        }
    }

    private void initButtons() {
        mFirstButton = (RelativeLayout) findViewById(R.id.qlink_transmit);
        mFirstButton.setOnClickListener(new SendFileClickListener(this));
        mSecondButton = (RelativeLayout) findViewById(R.id.qlink_share);
        mSecondButton.setOnClickListener(new ReceiveClickListener(this));

        mFirstButton.setVisibility(View.VISIBLE);
        mSecondButton.setVisibility(View.VISIBLE);

        // Above font level 17 both labels move 20 px lower; a bottomMargin of 30 px becomes 10 px,
        // and a smaller margin turns negative.
        if (FontSettingManager.getFontLevel() > 17.0f) {
            View tt = findViewById(R.id.qlink_transmit_tt);
            if (tt != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tt.getLayoutParams();
                params.bottomMargin -= 20;
                tt.setLayoutParams(params);
            }
            View ts = findViewById(R.id.qlink_share_ts);
            if (ts != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ts.getLayoutParams();
                params.bottomMargin -= 20;
                ts.setLayoutParams(params);
            }
        }
    }

    private void initNavBar() {
        NavBarCommon navBarCommon = (NavBarCommon) findViewById(R.id.nav_bar_send);
        navBarCommon.setRightButton(R.string.nav_bar_default);

        navBarCommon.setTitle(getString(R.string.nav_bar_qlink_send_header_w),
                getString(R.string.nav_bar_qlink_send_header_w),
                getString(R.string.nav_bar_qlink_send_header_h),
                getString(R.string.nav_bar_qlink_send_header_h));

        TextView left = (TextView) navBarCommon.findViewById(R.id.qlink_default_left_bottom);
        // The file-record label is wired only if the nav bar layout contains it.
        if (left != null) {
            left.setOnClickListener(new FileRecordClickListener(this));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The intent is always built but only launched when a handled result carries data. For
        // request 108 the result code must be 10, and a single path is wrapped in a one-item list
        // with string_from 6. For request 106 the result must be RESULT_OK (-1), and the path list
        // is sent with string_from 2 after a 900 ms delay.
        boolean isActivityResultOk = false;
        Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("_FROM_QLINK_START_", true);
        boolean postDelay = false;

        if (108 == requestCode) {
            // Both file-result branches leave the other page and release the keep lock before
            // checking the result, so the lock is released even when the user cancels.
            setInQQPage(false);
            appInterface.getQlinkLoyalObs().releaseKeepLock();
            if (10 == resultCode) {
                if (data != null) {
                    String path = data.getStringExtra("_FILE_PATH_");
                    ArrayList<String> files = new ArrayList<>();
                    files.add(path);
                    intent.putExtra("string_from", 6);
                    intent.putExtra("string_filepaths", files);
                    isActivityResultOk = true;
                }
            }
        } else if (106 == requestCode) {
            setInQQPage(false);
            appInterface.getQlinkLoyalObs().releaseKeepLock();
            if (resultCode == -1 && data != null) {
                ArrayList<String> files = data.getStringArrayListExtra("string_filepaths");
                postDelay = true;
                intent.putExtra("string_from", 2);
                intent.putExtra("string_filepaths", files);
                isActivityResultOk = true;
            }
        } else if (222 == requestCode) {
            // Coming back with this code re-checks GPS, so the dialog shows again or closes
            // depending on the current state.
            showLocationDialog();
        } else if (87 == requestCode) {
            if (-1 == resultCode) {
                Handler handle = new Handler();
                // The pause task goes on a new Handler rather than mHandler and is not stored in
                // mPreScanTimer, so cancelPreScanTimer cannot remove it.
                handle.postDelayed(new PreScanPauseTask(this), 300);
            }
        }

        if (isActivityResultOk) {
            // The delayed start is handed to StartActivityTask, so any finish or transition there
            // is not done here.
            if (postDelay) {
                Handler handle = new Handler();
                handle.postDelayed(new StartActivityTask(this, intent), 900);
            } else {
                startActivity(intent);
                overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The observer is removed and pre-scan stopped here even if pre-scan never started.
        appInterface.getQlinkLoyalObs().setInDefaultPage(false);
        appInterface.getQlinkLoyalObs().deleteObserver(mLoyalObserver);
        appInterface.getQlinkLogicEngine().stopPreScan();
        super.onDestroy();
    }

    /**
     * A call while a task is pending only logs. If mHandler is null the task is still stored but
     * never posted, so later calls also only log until cancelPreScanTimer clears it.
     */
    private void startPreScanTimer() {
        QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: set PreScanPauseTimer");
        if (mPreScanTimer != null) {
            QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: PreScanPauseTimer had be setted");
        } else {
            mPreScanTimer = new PreScanPauseTask(this);
            if (mHandler != null) {
                mHandler.postDelayed(mPreScanTimer, 20000);
            } else {
                QlinkAppUtil.Log.w(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: setPreScanPauseTimer handle is null");
            }
        }
    }

    /**
     * Does nothing unless both the task and the handler exist, so a task stored while mHandler was
     * null is kept.
     */
    private void cancelPreScanTimer() {
        if (mPreScanTimer != null && mHandler != null) {
            QlinkAppUtil.Log.i(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: cancel setted PreScanPauseTimer");
            mHandler.removeCallbacks(mPreScanTimer);
            mPreScanTimer = null;
        }
    }

    @Override
    public boolean handleBack() {
        // The proxy is notified before the activity finishes with the close transition.
        QlinkProxyForQQ.getInstance().sendIntCommand25(1);
        finish();
        overridePendingTransition(R.anim.qlink_no_anim, R.anim.qlink_activity_close_exit);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return false;
    }

    /**
     * The dialog shows only when location is required and GPS is off, and it closes when GPS is
     * on. When location is not required and GPS is off, a dialog already showing stays open.
     */
    private void showLocationDialog(){
        if (QlinkAppUtil.isLocationRequired() && !QlinkUtil.isGpsEnabled(this)) {
            if(mPermissionDialog == null){
                mPermissionDialog = DialogUtil.createLocationPermissionDialog(QlinkDefaultActivity.this,
                        new LocationSettingCallback(this), new AppSettingCallback(this));
            }

            mPermissionDialog.show();
        }

        if(QlinkUtil.isGpsEnabled(this)){
            if(mPermissionDialog != null && mPermissionDialog.isShowing()){
                mPermissionDialog.dismiss();
            }
        }
    }


    @TargetApi(23)
    public void checkWriteSettingsPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent1 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getOutActivity().getPackageName()));
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getOutActivity().startActivity(intent1);

                }
            }
        } catch (Exception e){
            e.printStackTrace();
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: checkPermissions exception:"+e);
        }
    }

    /**
     * Below API 23 this returns true. From API 23 all three permissions, coarse location, fine
     * location and camera, must be granted, and a request with code 223 is sent only when the
     * outer activity is a QlinkPluginProxyActivity. If a check throws, the value reached so far is
     * returned.
     */
    private boolean checkLocationPermissions() {
        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                hasPermissions = getOutActivity().checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                hasPermissions = hasPermissions && getOutActivity().checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                hasPermissions = hasPermissions && getOutActivity().checkSelfPermission(android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermissions
                        && getOutActivity() instanceof QlinkPluginProxyActivity) {
                    ((QlinkPluginProxyActivity)getOutActivity()).requestPermissions(this, 223,
                            new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION,
                                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.CAMERA });
                }
            } catch (Exception e) {
                e.printStackTrace();
                QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: checkLocationPermissions exception:"+e);
            }
        }
        return hasPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // At most one denied-permission dialog is shown, because the loop stops at the first
        // denial; pre-scan starts whatever the outcome.
        if (requestCode == 223) {
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                    DialogUtil.showPermissionDeniedDialog(getOutActivity(), permissions, grantResults);
                    break;
                }
            }
            appInterface.getQlinkLogicEngine().startPreScan();
        }else{
            // Results with other request codes are only logged; the array is printed as an object
            // reference, not as its contents.
            QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL, "UI_LOG: onRequestPermissionsResult error, requestcode:"+requestCode+" grantresult:"+grantResults);
        }
    }
}

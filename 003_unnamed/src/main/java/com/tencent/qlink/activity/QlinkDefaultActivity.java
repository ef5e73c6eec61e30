/*
 * Shows the default Qlink page with two clickable options, ties it to the loyal observable and the
 * logic engine for its lifetime, and turns results from picker screens into a launch of
 * QlinkSendDefaultActivity. onCreate reads the account's loyal key and an optional friend to add
 * from the intent, registers loyalObserver and marks the observable active. onDestroy undoes both
 * and notifies the engine, so the two must stay paired. The first window focus gain shows an
 * add-friend dialog and paints the wave background. Results for request codes 108 and 106 resume
 * the observable and, when usable, forward file paths and close this page.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.ArrayList;

import unnamed.AddFriendClickListener;
import unnamed.DefaultDismissListener;
import unnamed.FileSelectClickListener;
import unnamed.RecvDefaultClickListener;
import unnamed.ScannerLaunchTask;
import unnamed.StartActivityTask;
import unnamed.DefaultLoyalCallback;
import unnamed.PreScanPauseTask;

public class QlinkDefaultActivity extends QlinkBaseActivity{


    private static String logTag = "QlinkDefaultActivity";
    private RelativeLayout firstOptionLayout;
    private RelativeLayout secondOptionLayout;
    private boolean backgroundApplied = false;

    /**
     * Created with the activity so the same instance is passed to addObserver in onCreate and
     * deleteObserver in onDestroy.
     */
    private QlinkLoyalObs.Cb loyalObserver = new DefaultLoyalCallback(this);
    /**
     * Non-null while a PreScanPauseTask has been created by schedulePreScanPause; in this class
     * only cancelPreScanPause sets it back to null.
     */
    private Runnable preScanPauseTimer = null;
    /**
     * Created in onCreate after setupViews; both pre-scan pause methods check it for null before
     * posting or removing.
     */
    private Handler handler;
    private String loyalKey;

    /**
     * Read from the _ADD_UIN_ extra and cleared once the dialog is shown, so the prompt appears at
     * most once per activity instance.
     */
    private String addUin = null;
    private String addUinNick = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEmnWx7k+3SJfHnfWePyt65d");
        super.onCreate(savedInstanceState);
        // Dispatches to the override below, which may inflate the layout itself instead of using
        // the base implementation.
        setContentViewNoTitle(R.layout.qlink_wave_window);
        titleText.setText(R.string.qlink_chat_history);
        initTitleViews();

        loyalKey = appInterface.getQlinkLoyalObs().getLoyalKey(appInterface.getAccount());
        addUinNick = getIntent().getStringExtra("_ADD_UIN_NICK_");
        addUin = getIntent().getStringExtra("_ADD_UIN_");
        // Register first, then activate; onDestroy deactivates and then deregisters.
        appInterface.getQlinkLoyalObs().addObserver(loyalObserver);
        appInterface.getQlinkLoyalObs().setActive(true);

        setupViews();
        // A missing _FIRST_ENTER_ extra defaults to false, so onFirstEnter runs only when the
        // launcher sets it to true.
        if (getIntent().getBooleanExtra("_FIRST_ENTER_",false)) {
            appInterface.getQlinkLogicEngine().onFirstEnter();
        }

        // Any pre-scan pause scheduling before this point finds handler null and only logs a
        // warning.
        handler = new Handler();
        // Paired with onDefaultPageDestroy in onDestroy.
        appInterface.getQlinkLogicEngine().onDefaultPageCreate();

    }

    /**
     * Inflates the layout itself and, when immersive mode is supported,
     * extends the title bar by the status bar height.
     */
    @Override
    public void setContentViewNoTitle(int layoutResID) {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppBhMOOj6r1Z58FQstignoAx2tnkfu/JQsRxB1h3jCmPYuwhqtYI6VRw==");
        // Needs both the activity's immersive flag and platform support, reported as 1; otherwise
        // the base implementation handles the layout.
        if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {
            density = this.getResources().getDisplayMetrics().density;
            // Android requires window features to be requested before setContentView is called.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View rootView = LayoutInflater.from(this).inflate(layoutResID, null, false);
            int barSize = ImmersiveUtils.getStatusBarHeight(this);
            RelativeLayout replacedView = (RelativeLayout) rootView.findViewById(R.id.title_layout);
            if (replacedView != null) {
                RelativeLayout.LayoutParams lp =
                        (RelativeLayout.LayoutParams) replacedView.getLayoutParams();
                // Grows the title bar by the status bar height, e.g. 96 px plus a 75 px status bar
                // gives 171 px; a layout without title_layout skips this step.
                lp.height += barSize;
                replacedView.setLayoutParams(lp);
                replacedView.setBackgroundResource(R.drawable.qlink_top_bar);
                replacedView.invalidate();
            }
            setContentView(rootView, false);
            // This path calls initViews with the launching intent itself after setting the
            // content.
            initViews(this.getIntent());
        } else {
            super.setContentViewNoTitle(layoutResID);
        }
    }

    @Override
    public void IOnWindowFocusChanged(boolean hasFocus) {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppaQh84kSC8j6Qnhy9Jg7the5LKSPxU9P75CA79tDLG7S3uJSfpr1mvQ==");
        super.IOnWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Ask once whether to add the contact passed in the intent as a friend.
            if (addUin != null) {
                // Values are copied into finals for the listener, and addUin is cleared before the
                // dialog shows, so a later focus gain, including one caused by the dialog closing,
                // does not open it again.
                final String uin = addUin;
                final String nick = addUinNick;
                addUin = null;
                DialogUtil.createCustomDialog(
                        QlinkDefaultActivity.this,
                        230, getString(R.string.qlink_add_friend),
                        "是否添加[" + nick + "]为好友？", R.string.cmd_cancel,
                        R.string.qlink_add, new AddFriendClickListener(QlinkDefaultActivity.this, uin, nick),
                        new DefaultDismissListener(QlinkDefaultActivity.this)).show();
            }
            // The wave background is applied only once, on the first focus gain.
            if (!backgroundApplied) {
                backgroundApplied = true;
                // wave_layout must exist and be a QlinkWaveBgRelativeLayout for this cast and the
                // calls after it to succeed.
                QlinkWaveBgRelativeLayout baseLayout = (QlinkWaveBgRelativeLayout) findViewById(R.id.wave_layout);
                baseLayout.setBackgroundColor(getResources().getColor(R.color.chat_title_bar_bg));
                baseLayout.invalidate();
            }
        }
    }



    /**
     * Attaches the two option click listeners, forces both options visible, and adjusts the tips
     * for large fonts.
     */
    private void setupViews(){
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppk7jeq4wjoiK1Fcsv+K9Mpg==");
        firstOptionLayout = (RelativeLayout) findViewById(R.id.view_window_first_layout);
        firstOptionLayout.setOnClickListener(new FileSelectClickListener(QlinkDefaultActivity.this));
        secondOptionLayout = (RelativeLayout) findViewById(R.id.view_window_second_layout);
        secondOptionLayout.setOnClickListener(new RecvDefaultClickListener(QlinkDefaultActivity.this));

        firstOptionLayout.setVisibility(View.VISIBLE);
        secondOptionLayout.setVisibility(View.VISIBLE);

        // Only font levels above 17 apply this; each tip that exists has its bottom margin cut by
        // 20 px, e.g. 60 becomes 40, and a missing tip is skipped.
        if (FontSettingManager.getFontLevel() > 17f) {
            View view = findViewById(R.id.tip_1);
            if (view != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.bottomMargin =  lp.bottomMargin - 20;
                view.setLayoutParams(lp);
            }

            view = findViewById(R.id.tip_2);
            if (view != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                lp.bottomMargin =  lp.bottomMargin - 20;
                view.setLayoutParams(lp);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEm5Mv5tByTaAZ+Boo+A/9DnqamknXxk6gMAh3AhoWeftQ==");
        // Each of the 108 and 106 branches sets this true and clears it again unless the result
        // carries usable data; only a true value launches the intent.
        boolean finishCurrentAct = false;
        boolean delayStartActivity = false;
        // Built up front; only the 108 and 106 branches add extras to it.
        Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("_FROM_QLINK_START_", true);

        // Single-file result: result code 10 with data forwards one path as string_from 6; any
        // other code or null data leaves this page open.
        if (108 == requestCode) {
            finishCurrentAct = true;
            // setInQQPage(false) and resume run for every result of this request, cancels
            // included.
            setInQQPage(false);
            appInterface.getQlinkLoyalObs().resume();
            if (10 == resultCode) {
                if (data != null) {
                    // A missing _FILE_PATH_ extra puts a null entry into the forwarded list.
                    String filePath = data.getStringExtra("_FILE_PATH_");
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(filePath);
                    intent.putExtra("string_from",6);
                    intent.putExtra("string_filepaths",list);
                } else {
                    finishCurrentAct = false;
                }
            } else if (RESULT_OK == resultCode) {
                finishCurrentAct = false;
            } else {
                finishCurrentAct = false;
            }
        } else if (106 == requestCode) {
            finishCurrentAct = true;
            setInQQPage(false);
            appInterface.getQlinkLoyalObs().resume();
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> photoList = data.getStringArrayListExtra("string_filepaths");
                intent.putExtra("string_from",2);
                intent.putExtra("string_filepaths",photoList);
                delayStartActivity = true;
            } else {
                finishCurrentAct = false;
            }
        }
        else if (87 == requestCode) {
            // This request never sets finishCurrentAct; on RESULT_OK it posts ScannerLaunchTask
            // after 300 ms and the page stays.
            if (RESULT_OK == resultCode) {
                new Handler().postDelayed(new ScannerLaunchTask(this), 300);
            }
        }

        if(finishCurrentAct){
            if (delayStartActivity) {
                // The intent is handed to StartActivityTask after 900 ms; this method neither
                // starts nor finishes anything itself on this path.
                new Handler().postDelayed(new StartActivityTask(this, intent), 900);
            } else {
                startActivity(intent);
                // The transition is set right after startActivity and before finish so it applies
                // to this switch.
                overridePendingTransition(R.anim.qlink_file_go_up,
                        R.anim.qlink_file_go_down);
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEm9+TLAXkqIAZ4rwPz+MVS9");
        // Undoes the registration from onCreate before the base class tears down.
        appInterface.getQlinkLoyalObs().setActive(false);
        appInterface.getQlinkLoyalObs().deleteObserver(loyalObserver);
        appInterface.getQlinkLogicEngine().onDefaultPageDestroy();
        super.onDestroy();
    }

    // Schedules the pre-scan pause task after 20 seconds; an already pending task is kept.
    private void schedulePreScanPause() {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppBhMOOj6r1Z4p6X2GMzRhPd30njHqwMdRLL0lpjGqjEA=");
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: set PreScanPauseTimer");
        if (preScanPauseTimer != null) {
            QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: PreScanPauseTimer had be setted");
        } else {
            preScanPauseTimer = new PreScanPauseTask(this);

            // Without a handler the task is stored but never posted, so preScanPauseTimer stays
            // non-null and later calls only log the warning.
            if (handler != null) {
                handler.postDelayed(preScanPauseTimer, 20000L);
            } else {
                QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: setPreScanPauseTimer handle is null");
            }
        }
    }


    private void cancelPreScanPause() {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppavbDShRYNuumCrBmjOxCQH9j7NLDgFrK3sUdiMQnibw=");
        // Does nothing when no timer is stored or handler is null; in the latter case the field
        // keeps its task.
        if (preScanPauseTimer != null && handler != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: cancel setted PreScanPauseTimer");
            handler.removeCallbacks(preScanPauseTimer);
            // Clearing the field lets schedulePreScanPause create and post a new task.
            preScanPauseTimer = null;
        }
    }

    @Override
    protected boolean handleBackPressed() {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEkjw0xh4uDrpxwsG/YWV10k");
        // The proxy is notified with code 1 before finishing; returning true marks the back press
        // as handled.
        QlinkProxyForQQ.getInstance().notifyExit(1);
        finish();
        // Called after finish so this exit uses the slide animations.
        overridePendingTransition(R.anim.qlink_slide_left_in,
                R.anim.qlink_slide_right_out);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PreciseLogCat_raven.getInstance().trace(this,"+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEnscvAMh06mOA5IcHbohoYFZWxaMe5RtzQ=");
        boolean isConsume = false;
        // Only the back key is handled here; every other key returns false without calling
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPressed();
            isConsume = true;
        }
        return isConsume;
    }

}

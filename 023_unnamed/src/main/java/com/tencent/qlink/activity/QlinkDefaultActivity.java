/*
 * Main screen of the feature: it lays out the view, shows two action buttons, and keeps an
 * observer registered with the loyal manager for as long as the activity lives. If the launching
 * intent names a user, the first window focus offers an add-friend dialog. Results from child
 * activities are sent on to QlinkSendDefaultActivity, either at once or after a delay, or sent on
 * to SplashActivity. In onCreate, setContentViewNoTitle must run before initButtons, because
 * initButtons looks up views in the inflated layout. The registration made in onCreate is undone
 * in onDestroy.
 */
package com.tencent.qlink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkWaveBgRelativeLayout;
import com.tencent.widget.immersive.ImmersiveUtils;

import java.util.ArrayList;

import unnamed.AddFriendNegativeListener;
import unnamed.AddFriendPositiveListener;
import unnamed.DelayedSendRunnable;
import unnamed.FirstButtonClickListener;
import unnamed.LoyalObserverCallback;
import unnamed.PauseTimerRunnable;
import unnamed.ResultDelayRunnable;
import unnamed.SecondButtonClickListener;

public class QlinkDefaultActivity extends QlinkBaseActivity {
    /**
     * A single callback instance is kept so that onDestroy removes the same object that onCreate
     * added.
     */
    private QlinkLoyalObs.Cb loyalObserver = new LoyalObserverCallback(this);
    /**
     * Set on the first window focus, so the background colour is applied only once per activity
     * instance.
     */
    private boolean backgroundApplied;
    private RelativeLayout firstButton;
    private RelativeLayout secondButton;
    private Runnable pauseTimer;
    private Handler handler;
    private String uin;
    private String addUin;
    private String nickName;
    private static String TAG = QlinkDefaultActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEmnWx7k+3SJfHnfWePyt65d");
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.qlink_default_activity);
        titleText.setText(R.string.title_qlink);
        initTitleViews();

        // The uin comes from the loyal manager for the current account; addUin and nickName are
        // intent extras and are null when the launcher did not set them.
        uin = appInterface.getLoyalManager().queryUin(appInterface.getAccount());
        nickName = getIntent().getStringExtra("_ADD_UIN_NICK_");
        addUin = getIntent().getStringExtra("_ADD_UIN_");

        // Registering the observer and marking the manager active both happen here, and onDestroy
        // reverses both.
        appInterface.getLoyalManager().addObserver(loyalObserver);
        appInterface.getLoyalManager().setActive(true);

        initButtons();

        // The extra defaults to false, so the first-enter hook runs only when the launcher asks
        // for it explicitly.
        if(getIntent().getBooleanExtra("_FIRST_ENTER_", false)) {
            appInterface.getEventManager().onFirstEnter();
        }

        // The handler is created on the calling thread during onCreate, after the layout and
        // buttons are already set up.
        handler = new Handler();
        appInterface.getEventManager().onActivityCreated();

    }

    @Override
    public void setContentViewNoTitle(int resId) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppBhMOOj6r1Z58FQstignoAx2tnkfu/JQsRxB1h3jCmPYuwhqtYI6VRw==");
        // The immersive layout is used only when the flag is on and the support check returns
        // exactly 1; every other case falls back to the base implementation.
        if (immersiveEnabled && ImmersiveUtils.isSupporImmersive() == 1) {//非沉浸式下不适配
            this.density = this.getResources().getDisplayMetrics().density;
            requestWindowFeature(1);
            final View contentView = LayoutInflater.from(this).inflate(resId, null, false);
            final int statusBarH = ImmersiveUtils.getStatusBarHeight(this);

            ImageView topIconView = (ImageView) contentView.findViewById(R.id.top_icon_view);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) topIconView.getLayoutParams();
            // For example, with a 24 px status bar the icon moves up 24 px and grows 24 px taller.
            // Its bottom edge stays put while it reaches under the status bar.
            params1.topMargin -= statusBarH;
            params1.height += statusBarH;//增加高度，保持视图位置
            topIconView.setLayoutParams(params1);
            topIconView.invalidate();

            RelativeLayout topRootView = (RelativeLayout) contentView.findViewById(R.id.rootview);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topRootView.getLayoutParams();
            // The root view moves down by the same status-bar height, so the main content starts
            // below the bar.
            params.topMargin += statusBarH;
            topRootView.setLayoutParams(params);
            topRootView.invalidate();

            // handleIntent is called only on this immersive branch, right after the inflated view
            // is installed.
            setContentView(contentView, false);
            handleIntent(getIntent());

        } else {
            super.setContentViewNoTitle(resId);
        }
    }

    @Override
    public void IOnWindowFocusChanged(boolean hasFocus) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppaQh84kSC8j6Qnhy9Jg7the5LKSPxU9P75CA79tDLG7S3uJSfpr1mvQ==");
        super.IOnWindowFocusChanged(hasFocus);
        if(hasFocus) {
            // addUin is cleared before the dialog appears, so later focus gains do not show it
            // again. Local copies keep the values for the dialog listeners.
            if(addUin != null) {
                String addedUin = addUin;
                String addedName = nickName;
                addUin = null;
                DialogUtil.createCustomDialog(this, 230, getString(R.string.tips_invite_title), "是否添加[" + addedName + "]为好友？",
                        R.string.button_cancel, R.string.qlink_btn_add_friend,
                        new AddFriendPositiveListener(this, addedUin, addedName), new AddFriendNegativeListener(this)).show();
            }

            // The background colour is set here, on first focus, instead of in onCreate.
            if(!backgroundApplied) {
                backgroundApplied = true;
                QlinkWaveBgRelativeLayout rootView = (QlinkWaveBgRelativeLayout)this.findViewById(R.id.rl_qlink_tv_frame_container);
                rootView.setBackgroundColor(getResources().getColor(R.color.qlink_main_bg));
                rootView.invalidate();
            }
        }
    }

    private void initButtons() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppk7jeq4wjoiK1Fcsv+K9Mpg==");
        firstButton = (RelativeLayout) findViewById(R.id.btn_receive_file_container);
        firstButton.setOnClickListener(new FirstButtonClickListener(this));

        secondButton = (RelativeLayout) findViewById(R.id.btn_send_file_container);
        secondButton.setOnClickListener(new SecondButtonClickListener(this));

        // Both buttons are forced visible, whatever visibility the layout declares.
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);

        float fontSize = FontSettingManager.getFontSize();
        // Above font size 17, both buttons move 20 px lower. For example, a bottom margin of 60
        // becomes 40.
        if (fontSize > 17.0f) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) secondButton
                    .getLayoutParams();
            lp.bottomMargin -= 20;
            secondButton.setLayoutParams(lp);
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) firstButton
                    .getLayoutParams();
            lp1.bottomMargin -= 20;
            firstButton.setLayoutParams(lp1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEm5Mv5tByTaAZ+Boo+A/9DnqamknXxk6gMAh3AhoWeftQ==");
        // Each branch below only sets these flags and extras. The prepared intent is launched
        // once, at the end, and only when needSend is true.
        boolean needSend = false;
        boolean needDelay = false;
        Intent myintent = new Intent(this, QlinkSendDefaultActivity.class);
        myintent.putExtra("_FROM_QLINK_START_", true);
        // For request 108, a result of 10 with data sends one file path with origin 6. RESULT_OK
        // passes the extras to SplashActivity, returns the result to this activity's caller, and
        // finishes with no animation.
        if (108 == requestCode) {
            setInQQPage(false);
            appInterface.getLoyalManager().refresh();
            if (10 == resultCode) {
                if (null != data) {
                    String csFilePath = data
                            .getStringExtra("_FILE_PATH_");
                    // The single path is wrapped in a list so the send screen gets the same
                    // list-shaped extra as in the 106 branch.
                    ArrayList<String> substs = new ArrayList<String>();
                    substs.add(csFilePath);
                    myintent.putExtra("string_from", 6);
                    myintent.putExtra("string_filepaths", substs);
                    needSend = true;
                }

            } else if (Activity.RESULT_OK == resultCode) {
                if (data != null && data.getExtras() != null) {
                    startSplashActivity(data.getExtras());
                }
                this.setResult(RESULT_OK, data);
                this.finish();
                this.overridePendingTransition(0, 0);
            }
        } else if (106 == requestCode) {
            setInQQPage(false);
            appInterface.getLoyalManager().refresh();
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> substs = data.getStringArrayListExtra("string_filepaths");
                myintent.putExtra("string_from", 2);
                myintent.putExtra("string_filepaths", substs);
                needSend = true;
                needDelay = true;
            }
        } else if(87 == requestCode){
            if (RESULT_OK == resultCode) {
                (new Handler()).postDelayed(new ResultDelayRunnable(this), 300L);
            }
        }

        if (needSend) {
            // The delayed path gives the prepared intent to DelayedSendRunnable after 900 ms. The
            // immediate path starts the send screen with a zoom animation and finishes this
            // activity.
            if (needDelay) {
                (new Handler()).postDelayed(new DelayedSendRunnable(this, myintent), 900L);
            } else {
                startActivity(myintent);
                this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                QlinkDefaultActivity.this.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEm9+TLAXkqIAZ4rwPz+MVS9");
        // The manager is deactivated and the observer removed before the event manager and the
        // base class are told about the destroy.
        appInterface.getLoyalManager().setActive(false);
        appInterface.getLoyalManager().deleteObserver(loyalObserver);
        appInterface.getEventManager().onActivityDestroyed();
        super.onDestroy();
    }

    private void startPauseTimer(){
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppBhMOOj6r1Z4p6X2GMzRhPd30njHqwMdRLL0lpjGqjEA=");
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: set PreScanPauseTimer");
        if(pauseTimer!=null){
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: PreScanPauseTimer had be setted");
            return;
        }
        pauseTimer = new PauseTimerRunnable(this);
        if (handler!=null) {
            handler.postDelayed(pauseTimer, 20*1000);
        } else {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: setPreScanPauseTimer handle is null");
        }
    }
    private void cancelPauseTimer(){
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppavbDShRYNuumCrBmjOxCQH9j7NLDgFrK3sUdiMQnibw=");
        if(pauseTimer!=null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_LEVEL, "UI_LOG: cancel setted PreScanPauseTimer");
            handler.removeCallbacks(pauseTimer);
            pauseTimer = null;
        }
    }

    private void startSplashActivity(Bundle data) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7pp6al8mvkcFfQG+VbeV6TpWWODrc5Uw2JQLsIarWCOlUc=");
        // The target is built from the application context. The result extras are copied into a
        // new Bundle before they are attached.
        Intent intent = new Intent(this.getApplicationContext(), SplashActivity.class);
        intent = AIOUtils.setOpenAIOIntent(intent, new int[]{2});
        intent.putExtras(new Bundle(data));
        intent.addFlags(67108864);
        startActivity(intent);
    }

    @Override
    protected boolean handleBackPressed() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEkjw0xh4uDrpxwsG/YWV10k");
        // The proxy is told about the exit with code 1 before finishing, and the method returns
        // true so the caller treats the back press as handled.
        QlinkProxyForQQ.getInstance().notifyExit(1);
        finish();
        overridePendingTransition(R.anim.push_from_left_in_case_of_QQ, R.anim.push_from_left_out_case_of_QQ);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodaCkRiJiZCpOdZAon2Fl7ppAP79jPS8oEnscvAMh06mOA5IcHbohoYFZWxaMe5RtzQ=");
        boolean processed = false;
        // Only the back key is consumed. Other keys return false without calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            processed = true;
            this.handleBackPressed();
        }
        return processed;
    }
}

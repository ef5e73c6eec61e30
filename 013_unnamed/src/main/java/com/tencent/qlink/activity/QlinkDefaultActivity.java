/*
 * Shows the default page, where the user picks one of two option layouts, and keeps an engine
 * session open while the page lives. onCreate reads an origin code and a list of file paths from
 * the intent, registers an observer with the state manager, sets the engine's send mode and
 * notifies the engine. A full-screen option popup opens when the window gains focus with origin 6
 * or 10, or when a file-pick result comes back with data. onDestroy undoes the registration,
 * dismisses the popup, closes the session unless sessionFinished is set, and removes the delayed
 * pre-scan runnable. popupWindow and preScanPauseTimer each use null to mean "none is active".
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$Cb;
import com.tencent.qlink.util.QlinkAppUtil$Log;

import java.util.ArrayList;

import unnamed.StatusUpdateHandler;
import unnamed.ModeOneClickListener;
import unnamed.ModeZeroClickListener;
import unnamed.PopupDismissListener;
import unnamed.BackKeyListener;
import unnamed.FinishOnDismissListener;
import unnamed.LoyaltyCallback;
import unnamed.PreScanPauseTask;
import unnamed.ActionClickListener;

public class QlinkDefaultActivity extends QlinkBaseActivity {

    private static String TAG = "QlinkDefaultActivity";
    private RelativeLayout statusLayout;
    private TextView statusView;
    private TextView hintView;
    private RelativeLayout firstOptionLayout;
    private RelativeLayout secondOptionLayout;
    private PopupWindow popupWindow;
    private RelativeLayout rootLayout;
    private Animation shakeAnimation;
    private Animation slideAnimation;
    /**
     * Origin code from the intent, -1 when absent; the values 6 and 10 make focus gain open the
     * popup, and onActivityResult overwrites it with 6.
     */
    private int fromSource;
    private ArrayList filePaths = new ArrayList();
    private boolean autoShowPopup;
    private Handler handler;
    /**
     * onDestroy closes the engine session only while this is still false.
     */
    private boolean sessionFinished = false;
    private boolean textsReady;
    private TextView firstOptionText;
    private TextView secondOptionText;
    /**
     * Non-null from the moment setPreScanPauseTimer creates the task until cancelPreScanPauseTimer
     * clears it, so at most one task is posted.
     */
    private Runnable preScanPauseTimer;
    private int pendingState;
    private static final int OPTION_ONE = 1;
    private static final int OPTION_TWO = 2;
    /**
     * Kept in a field so onDestroy deletes the same instance that onCreate added.
     */
    private QlinkLoyalObs$Cb loyalObserver = new LoyaltyCallback(this);
    private RelativeLayout footerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.ql_activity_default);
        titleView.setText(R.string.ql_title_default);
        initTitleBar();
        // The default of -1 marks a launch with no origin code, which later selects send mode.
        fromSource = getIntent().getIntExtra("string_from", -1);
        // Replaces the empty list created at the field when the extra is present; otherwise the
        // empty list is kept so onActivityResult can add a path.
        ArrayList extraPaths = getIntent().getStringArrayListExtra("string_filepaths");
        if (extraPaths != null) {
            filePaths = extraPaths;
        }
        app.getStateManager().setDefaultPageShowing(true);
        app.getStateManager().addObserver(loyalObserver);
        // Created before any delayed task can be posted, because setPreScanPauseTimer posts on
        // this handler.
        handler = new StatusUpdateHandler(QlinkDefaultActivity.this);
        initViews();
        // Only a missing origin turns send mode on; any supplied code, 6 and 10 included, turns it
        // off.
        if (-1 == fromSource) {
            app.getEngine().setSendMode(true);
        } else {
            app.getEngine().setSendMode(false);
        }
        app.getEngine().onDefaultPageCreated();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Focus can return many times, but showOptionPopup does nothing while a popup exists,
            // so only one is shown.
            autoShowPopupIfNeeded();
        }
    }

    @Override
    public void onDestroy() {
        app.getStateManager().setDefaultPageShowing(false);
        app.getStateManager().deleteObserver(loyalObserver);
        // Dismissed before the activity goes away so the popup window is not left attached to a
        // dead window.
        dismissOptionPopup();
        if (!sessionFinished) {
            app.getEngine().closeSession();
        }
        app.getEngine().onDefaultPageDestroyed();
        // Removes a still-pending pre-scan task so it cannot run after the page is destroyed.
        cancelPreScanPauseTimer();
        super.onDestroy();
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        statusView = (TextView) findViewById(R.id.optionTextView);
        statusView.setVisibility(View.INVISIBLE);
        firstOptionLayout = (RelativeLayout) findViewById(R.id.firstOptionLayout);
        firstOptionLayout.setOnClickListener(new ModeOneClickListener(this));
        secondOptionLayout = (RelativeLayout) findViewById(R.id.secondOptionLayout);
        secondOptionLayout.setOnClickListener(new ModeZeroClickListener(this));
        firstOptionLayout.setVisibility(View.VISIBLE);
        secondOptionLayout.setVisibility(View.VISIBLE);
    }

    private void showOptionPopup() {

        // Guards against a second popup; dismissOptionPopup resets the field so a later call can
        // show a new one.
        if (popupWindow == null) {
            // 先把Status变成可见的,因为之前可能是Invisible所以需要设置一下
            statusView.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupWindowView = layoutInflater.inflate(R.layout.ql_popup_default_win, null, false);
            // 创建 PopupWindow 对象 设置窗口宽高
            popupWindow = new PopupWindow(popupWindowView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            TextView mTextView = (TextView) popupWindowView.findViewById(R.id.popupTextView);
            RelativeLayout mLayoutOne = (RelativeLayout) popupWindowView.findViewById(R.id.onemodeLayout);
            RelativeLayout mLayoutTwo = (RelativeLayout) popupWindowView.findViewById(R.id.twomodeLayout);

            ActionClickListener mListener = new ActionClickListener(QlinkDefaultActivity.this, null);
            mTextView.setOnClickListener(mListener);
            mLayoutOne.setOnClickListener(mListener);
            mLayoutTwo.setOnClickListener(mListener);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            // The content view must be focusable in touch mode, or the key listener set next never
            // receives the back key while the popup holds focus.
            popupWindowView.setFocusable(true);
            popupWindowView.setFocusableInTouchMode(true);
            popupWindowView.setOnKeyListener(new BackKeyListener(this));
            popupWindow.setFocusable(true);

            // Anchored to rootLayout, so initViews must already have run.
            popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        }
    }

    private void dismissOptionPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the field lets showOptionPopup create a fresh popup next time.
            popupWindow = null;
        }
    }

    private void initOptionTexts() {
        firstOptionText = (TextView) findViewById(R.id.senderTextView);
        secondOptionText = (TextView) findViewById(R.id.recieveTextView);
        firstOptionText.setText(R.string.ql_as_sender);
        secondOptionText.setText(R.string.ql_as_reciever);
        textsReady = true;
    }

    private void initAutoShowPopup() {
    }

    @Override
    protected boolean onBackEvent() {

        // 后退键点击监听
        if (!confirmExit(new FinishOnDismissListener(this))) {
            this.finish();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {

        boolean ret = false;
        switch (keyCode) {
        // The back key is reported as handled so the default back handling does not also run.
        // Every other key returns false.
        case KeyEvent.KEYCODE_BACK:
            onBackEvent();
            ret = true;
            break;
        case KeyEvent.KEYCODE_MENU:
            break;
        default:
            break;
        }
        return ret;
    }

    private void autoShowPopupIfNeeded() {
        // Set autoShowPopup = true to show option popup when page switch
        if ((6 == fromSource || 10 == fromSource)) {
            autoShowPopup = true;
            pendingState = OPTION_ONE;
            showOptionPopup();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int rescultCode, Intent data) {

        // Either test is enough: request 108 with result code 0 still enters, and then only clears
        // file choosing if data is null.
        if ((10 == rescultCode) || (108 == requestCode)) {
            setFileChoosing(false);

            if (data != null) {
                pendingState = OPTION_ONE;
                // Setting origin 6 means each later focus gain also takes the popup path in
                // autoShowPopupIfNeeded.
                fromSource = 6;
                String filePath = data.getStringExtra("_FILE_PATH_");
                filePaths.add(filePath);
                showOptionPopup();
            }
        }
        super.onActivityResult(requestCode, rescultCode, data);
    }

    private void setPreScanPauseTimer() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: set PreScanPauseTimer");

        if (null != preScanPauseTimer) {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: PreScanPauseTimer had be setted");
            return;
        }

        preScanPauseTimer = new PreScanPauseTask(QlinkDefaultActivity.this);
        // The field stays set even when nothing is posted, so later calls return early until
        // cancelPreScanPauseTimer clears it.
        if (handler != null) {
            // The delay is 20000 ms, that is 20 seconds.
            handler.postDelayed(preScanPauseTimer, 20000L);
        } else {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: setPreScanPauseTimer handle is null");
        }
    }

    private void cancelPreScanPauseTimer() {
        if (null != preScanPauseTimer) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LOG_LEVEL, "UI_LOG: cancel setted PreScanPauseTimer");

            // The callback is removed before the field is cleared, so setPreScanPauseTimer can
            // post a new task afterwards.
            handler.removeCallbacks(preScanPauseTimer);
            preScanPauseTimer = null;
        }
    }
}

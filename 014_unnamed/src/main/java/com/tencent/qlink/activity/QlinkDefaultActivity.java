/*
 * Shows a page with send and receive choices and, when a file is ready to send, opens a
 * full-screen popup at the bottom of the window. onCreate reads the "string_from" and
 * "string_filepath" extras, marks the qlink manager's default page as shown and binds the views;
 * onDestroy dismisses any showing popup and clears that mark. The popup is reached in two ways: a
 * window focus gain while from is 6, or a result with code 10 carrying a file path. Both paths set
 * send mode before opening the popup, and the popup is built only while popupWindow is still null.
 */
package com.tencent.qlink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.base.QlinkBaseActivity;

import cooperation.qlink.QlinkAgentActivity;

import unnamed.LeftClickListener;
import unnamed.PopupClickListener;
import unnamed.PopupDismissListener;
import unnamed.RightClickListener;
import unnamed.UiHandler;

/**
 * 功能描述：发送和接收的默认页面
 */
public class QlinkDefaultActivity extends QlinkBaseActivity {

    private Handler handler;
    private static final int MODE_SEND = 0x01;
    private static final int MODE_RECEIVE = 0x02;
    private boolean ready;
    private PopupWindow popupWindow;
    private RelativeLayout leftLayout, rightLayout, tipLayout, rootLayout, contentLayout;
    private TextView leftText, rightText;
    private TextView tipText;
    private Animation enterAnimation, exitAnimation;
    private TextView m_statusTV;
    private int mode;
    private int from;
    private String filePath;
    private boolean sendPending;
    private static String TAG = "QlinkDefaultActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.qlink_default_activity);
        titleView.setText(R.string.title_screentshot);

        initBackButton();
        // Defaults to -1 when the extra is absent; only the value 6 leads onFileReady to open the
        // popup.
        from = getIntent().getIntExtra("string_from", -1);
        filePath = getIntent().getStringExtra("string_filepath");
        // Runs after super.onCreate because the base class assigns appInterface there; onDestroy
        // sets the flag back to false.
        appInterface.getQlinkManager().setDefaultPageShown(true);
        handler = new UiHandler(this);
        initScreenShot();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus returns often, for example after the popup closes; each repeat only reaches
        // onFileReady, and releaseScreenShot then does nothing once popupWindow is set.
        if (hasFocus) {
            onFileReady();
        }
    }

    @Override public void onDestroy() {
        // Dismissing a showing popup first keeps its window from outliving the activity.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        appInterface.getQlinkManager().setDefaultPageShown(false);
        super.onDestroy();
    }

    private void initScreenShot() {
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        tipText = (TextView) findViewById(R.id.tipText);
        // Stays hidden until releaseScreenShot makes it visible as the popup opens.
        tipText.setVisibility(View.INVISIBLE);
        leftLayout = (RelativeLayout) findViewById(R.id.radioLeft);
        leftLayout.setOnClickListener(new LeftClickListener(this));
        rightLayout = (RelativeLayout) findViewById(R.id.radioRight);
        rightLayout.setOnClickListener(new RightClickListener(this));
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);
        bindTexts();
    }

    /** 显示底部弹出窗口 */
    private void releaseScreenShot() {
        // The null check means the popup is built and shown only while popupWindow is unset; a
        // later call with it already set does nothing.
        if (null == popupWindow) {
            tipText.setVisibility(View.VISIBLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.media_file_share_sdk_popup_window, null);
            // MATCH_PARENT in both directions plus focusable makes the popup cover the whole
            // window and take touches and key events.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            TextView cancelTV = (TextView) popupView.findViewById(R.id.cancel);
            RelativeLayout leftRL = (RelativeLayout) popupView.findViewById(R.id.popupLeft);
            RelativeLayout rightRL = (RelativeLayout) popupView.findViewById(R.id.popupRight);
            // A single listener instance serves the cancel label and both choices; it receives
            // this activity and null.
            PopupClickListener popupClickListener = new PopupClickListener(this, null);
            cancelTV.setOnClickListener(popupClickListener);
            leftRL.setOnClickListener(popupClickListener);
            rightRL.setOnClickListener(popupClickListener);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            popupWindow.setFocusable(true);
            // The animation style is set before this call so it applies to showing; the popup is
            // anchored on rootLayout with zero offsets.
            popupWindow.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void bindTexts() {
        leftText = (TextView) findViewById(R.id.leftText);
        rightText = (TextView) findViewById(R.id.rightText);
        leftText.setText(R.string.qiying_screenshot_send);
        rightText.setText(R.string.qiying_screenshot_receive);
        // Set only after both labels have their text.
        ready = true;
    }

    private void placeholder() {
    }

    private void launchAgent() {
        // The intent is built from the application context, and the base class startActivity
        // catches launch exceptions and only prints them.
        Intent intent = new Intent(appInterface.getApplication().getApplicationContext(), QlinkAgentActivity.class);
        intent.putExtra("what", 2);
        startActivity(intent);
    }

    private void onFileReady() {
        // Example: launched with string_from 6, the first focus gain sets sendPending and
        // MODE_SEND and opens the popup; with the -1 default or any other value nothing happens.
        if (6 == from) {
            sendPending = true;
            mode = MODE_SEND;
            releaseScreenShot();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 with data switches to send mode, sets from to 6 so later focus gains take the
        // same path, and reads the file path from "_FILE_PATH_"; every result still reaches super.
        if (10 == resultCode && null != data) {
            mode = MODE_SEND;
            from = 6;
            filePath = data.getStringExtra("_FILE_PATH_");
            releaseScreenShot();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

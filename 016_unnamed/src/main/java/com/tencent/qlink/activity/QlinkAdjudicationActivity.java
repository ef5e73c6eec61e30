/*
 * Drives a connection attempt to one chosen user. onCreate registers a JudgeContactListener with
 * the logic engine, reads the target's uin and nick from the starting Intent, shows the target's
 * avatar and then queues MSG_READY on an AdjudicationHandler. Each attempt runs through
 * beginSearch, which starts the animation, hides the button and asks the engine to connect.
 * showRetryButton ends an attempt by turning the button into a retry control. The handler and
 * listener classes reach these private steps and the app through the static accessors, and the
 * engine listener stays registered until onDestroy.
 */
package com.tencent.qlink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;
import com.tencent.qphone.base.util.QLog;

import unnamed.AdjudicationHandler;
import unnamed.AdjudicationReadyTask;
import unnamed.AdjudicationLinkListener;
import unnamed.JudgeContactListener;

/**
 * 与指定用户连接的搜索页面
 */
public class QlinkAdjudicationActivity extends QlinkLbsBaseActivity implements View.OnClickListener {
    static final String LOG_TAG = "QLINK_QlinkAdjudicationActivity";
    static final int STATE_TWO = 2;
    static final int STATE_THREE = 3;
    /**
     * The first message the handler gets; startAdjudication queues it DELAY_MS/4 = 2000/4 = 500 ms
     * after start.
     */
    static final int MSG_READY = 4;
    static final int STATE_FIVE = 5;
    static final int TIMEOUT_MS = 30000;
    static final int DELAY_MS = 2000;

    static final int TYPE_DEFAULT = 1;
    String myUin;
    QlinkSearchAnimRelativeLayout searchAnimLayout;
    Button actionButton;
    public TextView statusText;
    LinearLayout linkLayout;
    public Handler handler;
    AsyncImageView avatarView = null;
    /**
     * Wall-clock time, in ms, at which the latest attempt began; beginSearch sets it again on each
     * try.
     */
    public long startTime = 0;
    long lastTick = 0;
    public String targetUin = "";
    String targetNick = "";
    /**
     * Guards the help link so that a burst of taps opens the guideline page only once.
     */
    public boolean canClick = true;
    QlinkEngineListenser engineListener = new JudgeContactListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithTitleBar(R.layout.qlink_adjudication_activity);
        // Registered before anything else so that engine events reach the page from the first
        // connect; onDestroy removes it.
        appInterface.getQlinkLogicEngine().registerListener(engineListener);
        // The starting Intent must carry a bundle under "string_bundle"; without it getBundleExtra
        // returns null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("string_bundle");
        targetUin = bundle.getString("string_uin");
        targetNick = bundle.getString("string_nick");
        // The views come first because startAdjudication sets a listener on actionButton.
        initViews();
        startAdjudication();
    }

    private void initViews(){
        searchAnimLayout = (QlinkSearchAnimRelativeLayout) findViewById(R.id.qlinkSearchAnimLayout);
        statusText = (TextView)findViewById(R.id.search_status_text);
        actionButton = (Button) findViewById(R.id.search_button);
        linkLayout = (LinearLayout) findViewById(R.id.qlink_search_help);
        linkLayout.setOnClickListener(this);
        avatarView = searchAnimLayout.getAvatarView();
        // Shows the target user's picture, not the current account's.
        loadAvatar(targetUin, avatarView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (engineListener != null) {
            appInterface.getQlinkLogicEngine().unregisterListener(engineListener);
        }
    }

    private void startAdjudication() {
        // beginSearch reads myUin, so it must not run before this line; the button's listener is
        // also set only here, which keeps retry taps out until then.
        myUin = appInterface.getCurrentAccountUin();
        handler = new AdjudicationHandler(this);
        actionButton.setOnClickListener(this);
        handler.sendEmptyMessageDelayed(MSG_READY, DELAY_MS/4);
    }

    private void beginSearch(){
        startTime = System.currentTimeMillis();
        // Turns QlinkUtil's new flag off for this account on every attempt.
        QlinkUtil.setNewFlag(myUin, false);
        searchAnimLayout.startAnim();
        statusText.setText(R.string.qlink_adjudication_connecting);
        // The button stays hidden for the whole attempt; showRetryButton brings it back labelled
        // as retry.
        actionButton.setVisibility(View.INVISIBLE);
        appInterface.getQlinkLogicEngine().connect(targetUin);
    }

    private void showRetryButton() {
        actionButton.setText(R.string.qlink_adjudication_retry);
        actionButton.setVisibility(View.VISIBLE);
        // Once the animation stops and the button shows again, a tap on it calls beginSearch again
        // through onClick.
        searchAnimLayout.stopAnim();
    }

    // What the handler, the judge listener and its tasks reach: the app, the attempt that the page
    // starts (beginSearch) or ends (showRetryButton, both private), and the settings link.
    public static void finishJudge(QlinkAdjudicationActivity activity) {
        activity.beginSearch();
    }

    public static void showIdleTip(QlinkAdjudicationActivity activity, TextView view) {
        activity.showLinkText(view);
    }

    public static QlinkAppInterface getSoundContext(QlinkAdjudicationActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getJudgeHelper(QlinkAdjudicationActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getUiHelper(QlinkAdjudicationActivity activity) {
        return activity.appInterface;
    }

    public static QlinkAppInterface getJudgeProxy(QlinkAdjudicationActivity activity) {
        return activity.appInterface;
    }

    public static void clearStatus(QlinkAdjudicationActivity activity) {
        activity.showRetryButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 0x6A with RESULT_OK and non-null data opens a chat, with the returned
        // "targetUin" as uin type 0; other results are ignored and super is not called.
        if (requestCode == 0x6A && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String uin = data.getStringExtra("targetUin");
                openChat(uin, 0);
            }
        }
    }

    private void openChat(String uin, int uinType) {
        // Supplies the nickname passed below as "uinname".
        ProfileActivity.AllInOne all = new ProfileActivity.AllInOne(uin, 40);
        all.profileEntryType = 4;
        all.profileEntrySubType = 5;
        Intent localIntent = new Intent(getApplicationContext(), ChatActivity.class);
        localIntent.putExtra("uin", uin);
        localIntent.putExtra("uintype", uinType);
        localIntent.putExtra("uinname", all.nickname);
        // CLEAR_TOP reuses a ChatActivity already in the task and closes the activities above it
        // instead of stacking another chat.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(localIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                beginSearch();
                break;
            case R.id.qlink_search_help:
                // A tap clears canClick and posts AdjudicationReadyTask to run 1000 ms later;
                // while canClick is false, further taps are only logged.
                if (!canClick) {
                    QLog.i(LOG_TAG, 1, "click too fast , wait a minute.");
                    return;
                }
                canClick = false;
                new Handler().postDelayed(new AdjudicationReadyTask(this), 1000);
                startActivity(new Intent(QlinkAdjudicationActivity.this, QlinkApGuidelineActivity.class));
        }

    }

    private void setLinkText(TextView view){
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The tip icon replaces a single space, so it takes up one character in front of the link
        // text.
        ImageSpan span = new ImageSpan(this,
                R.drawable.qlink_lbs_tip_icon);
        SpannableString str = new SpannableString(" ");
        str.setSpan(span, str.length() - 1, str.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString link = FileManagerUtil.createLinkText(getString(R.string.qlink_adjudication_link_prefix),
                getString(R.string.qlink_adjudication_link), new AdjudicationLinkListener(this));
        builder.append(str);
        builder.append(link);
        view.setVisibility(View.VISIBLE);
        view.setText(builder);
        // Without LinkMovementMethod the clickable span in the link would not react to taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(android.R.color.transparent);
    }
}

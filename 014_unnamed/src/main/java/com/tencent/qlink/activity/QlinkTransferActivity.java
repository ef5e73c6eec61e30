/*
 * Drives a file-transfer screen. onCreate reads the mode, the uin and several flags from the
 * launching intent, registers listeners on the logic engine and the loyal observer, and builds a
 * list header holding counters, a progress bar and four digit images. The loyal observer's work
 * state is mapped through showUi to one of five layouts, sometimes with a dialog, both when the
 * views are first built and again on the first window focus. Transfer figures come from the engine
 * in updateProgress, or from the loyal observer's transfer info in updateTransferStats. Each
 * dialog is created lazily and nulled when dismissed, and onDestroy removes both listeners,
 * cancels the delayed stop task and dismisses every dialog.
 */
package com.tencent.qlink.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$Cb;
import com.tencent.qlink.adapter.QlinkTransferFilesAdapter;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkXListView;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

import unnamed.TransferListTouchInterceptor;
import unnamed.TransferPrimaryClickListener;
import unnamed.TransferCloseClickListener;
import unnamed.TransferCloseDismissListener;
import unnamed.TransferSecondaryClickListener;
import unnamed.TransferBackClickListener;
import unnamed.TransferBackDismissListener;
import unnamed.TransferTopBackListener;
import unnamed.TransferRetryClickListener;
import unnamed.TransferCancelClickListener;
import unnamed.TransferScrollChangedListener;
import unnamed.TransferDoneClickListener;
import unnamed.TransferFileItemListener;
import unnamed.TransferEngineListener;
import unnamed.TransferLoyalListener;
import unnamed.TransferStopConfirmListener;
import unnamed.TransferStopDismissListener;
import unnamed.TransferExitConfirmListener;
import unnamed.TransferExitCancelListener;
import unnamed.TransferExitDismissListener;
import unnamed.TransferErrorConfirmListener;
import unnamed.TransferErrorDismissListener;
import unnamed.TransferBackConfirmListener;
import unnamed.TransferBackCancelListener;
import unnamed.TransferStopTimerTask;

public class QlinkTransferActivity extends QlinkBaseActivity {
    private static String logTag = "QlinkTransferActivity";

    /**
     * Layout identifiers passed to showUi. Because uiType starts at 0, which matches none of them,
     * the first showUi call always applies its layout.
     */
    private static final int UI_TYPE_INIT = 1;
    private static final int UI_TYPE_PREPARE = 2;
    private static final int UI_TYPE_TRANSFER = 3;
    private static final int UI_TYPE_FINISH = 4;
    private static final int UI_TYPE_ERROR = 5;

    /**
     * Last layout applied by showUi. A repeated request for the same type is skipped, so views
     * changed elsewhere are not reset by calling showUi again.
     */
    private int uiType = 0;

    /**
     * True only when the intent's "_MODE_" extra equals 1. It picks the mode and status labels,
     * the button sets in the finish and error layouts, and several dialog texts.
     */
    private boolean sendMode = false;
    /**
     * Built once by initFileList. It stays null if the engine returned no list and the
     * background-finish case did not apply, so a later initFileList call can still build it.
     */
    private QlinkTransferFilesAdapter filesAdapter;
    /**
     * Back-key confirmation dialog. Unlike the fields below, it is replaced whenever it is not
     * showing, not only when it is null.
     */
    private QQCustomDialog cancelDialog;
    private QQCustomDialog confirmDialog;

    /**
     * Each of these is created by its show method only while the field is null, and reset to null
     * by its dismiss method. A non-null field therefore blocks a second copy of that dialog.
     */
    private QQCustomDialog stopTransferDialog;
    private QQCustomDialog errorDialog;
    private QQCustomDialog exitDialog;
    private QQCustomDialog sendFailDialog;
    private QQCustomDialog resendDialog;

    private TextView actionButton;
    private TextView cancelButton;
    private TextView pauseButton;
    private TextView retryButton;
    private TextView doneButton;

    private ImageView statusIcon;
    private TextView topLabel;
    /**
     * Read from the "_UIN_" extra. initScreenShot parses it with Long.valueOf, so it must be a
     * numeric string or view setup throws.
     */
    private String uin;
    private boolean backgroundStart = false;
    /**
     * Together with send mode and work state 32, this makes releaseScreenShot open the
     * stop-transfer dialog.
     */
    private boolean fromSearchPage = false;
    /**
     * One-shot flag. It is cleared on the first window focus, so resetReceiveState and its toast
     * run at most once per activity instance.
     */
    private boolean receiveMediaFile = false;

    /**
     * Unregistered and cleared in onDestroy whenever it is non-null.
     */
    private BroadcastReceiver receiver;
    private Handler handler;
    /**
     * Non-null only while a delayed stop task is posted on handler. startStopTimer uses it as a
     * guard against posting twice, and cancelStopTimer nulls it so a new task can be posted.
     */
    private Runnable stopTimerTask;

    private QlinkXListView listView;
    private View headerView;
    private RelativeLayout progressLayout;
    private RelativeLayout emptyLayout;
    private LinearLayout digitLayout;
    /**
     * Four digit slots, with index 0 leftmost. updateSizeDisplay fills them from index 3
     * backwards.
     */
    private ImageView[] digitViews;
    private TextView sizeText;
    private TextView unitText;
    private TextView speedText;
    private ProgressBar progressBar;
    private LinearLayout waitLayout;
    private LinearLayout normalLayout;
    private TextView countText;
    private TextView modeText;
    private TextView hintText;
    private TextView statusText;
    /**
     * Screen Y of topLabel, measured on the first focus gain. A value of 0 means it has not been
     * measured yet, so a measured 0 is taken again on the next focus.
     */
    private int listTop = 0;
    private float scrollThreshold = 60f;
    /**
     * Makes the second releaseScreenShot pass run only on the first focus gain.
     */
    private boolean focusHandled = false;

    /**
     * Request code checked in onActivityResult. Request code 106 is handled there as well.
     */
    private static final int REQUEST_CODE_SEND_FILE              = 1000;

    /**
     * Attached to actionButton, not to the title back button. Like the other listener fields, it
     * is created during field initialisation, before onCreate runs, and is given this activity.
     */
    private View.OnClickListener backClickListener = new TransferTopBackListener(this);

    /**
     * Attached to cancelButton in initScreenShot.
     */
    private View.OnClickListener secondaryClickListener = new TransferCancelClickListener(this);

    private int retryCount;
    private View.OnClickListener retryClickListener = new TransferRetryClickListener(this);

    private View.OnClickListener doneClickListener = new TransferDoneClickListener(this);

    private View.OnClickListener fileItemListener = new TransferFileItemListener(this);

    /**
     * Added to the logic engine in onCreate and removed in onDestroy. The two calls must stay
     * paired so engine callbacks stop once the activity is destroyed.
     */
    private QlinkLogicEngineListenser engineListener = new TransferEngineListener(this);

    /**
     * Added to the loyal observer in onCreate and removed in onDestroy, paired the same way as
     * engineListener.
     */
    private QlinkLoyalObs$Cb loyalListener = new TransferLoyalListener(this);

    /**
     * sendMode and uin must be set before initScreenShot, because modeText, statusText and the
     * nickname lookup read them. The handler must exist before startStopTimer can post to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(2130903655);
        titleText.setText(2131364456);
        initBackButton();
        // INVISIBLE keeps the button's space in the title bar. Leaving the screen goes through
        // onKeyDown and onInterceptBack instead.
        backButton.setVisibility(View.INVISIBLE);
        Intent data = getIntent();
        // Any value other than 1, including the default 0 when the extra is missing, gives receive
        // mode.
        int mode = data.getIntExtra("_MODE_", 0);
        uin = data.getStringExtra("_UIN_");
        fromSearchPage = data.getBooleanExtra("_FROM_SEARCH_PAGE_", false);
        backgroundStart = data.getBooleanExtra("_BACKGROUND_START_", false);
        receiveMediaFile = data.getBooleanExtra("_RECV_MEDIAFILE_", false);
        sendMode = (mode == 1);
        // onCreate runs on the main thread, so this handler runs the delayed stop task on the main
        // thread too.
        handler = new Handler();
        appInterface.getLogicEngine().addObserver(engineListener);
        appInterface.getLoyalObs().addObserver(loyalListener);
        // Set back to false in onDestroy, so the loyal observer knows whether this page is alive.
        appInterface.getLoyalObs().setTransferPageShown(true);
        QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: onCreate mUin:" + QlinkAppUtil.maskUin(uin) + " mSendMode:" + sendMode + " mFromSearchPage" + fromSearchPage);
        initScreenShot();
    }

    private void initScreenShot() {
        listView = (QlinkXListView) findViewById(2131299001);
        // Builds the header, footer, buttons and initial labels, resolves the display name,
        // applies the current work-state layout, fills the list, and finally installs the touch
        // interceptor and scroll listener.
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(2130903657, listView, false);
        // The header and footer are added before initFileList calls setAdapter. Older ListView
        // versions reject addHeaderView after an adapter is set. Passing false makes the header
        // and footer non-selectable.
        listView.addHeaderView(headerView, null, false);
        View footer = inflater.inflate(2130903656, listView, false);
        listView.addFooterView(footer, null, false);

        progressLayout = (RelativeLayout) headerView.findViewById(2131299013);
        emptyLayout = (RelativeLayout) headerView.findViewById(2131299007);
        digitLayout = (LinearLayout) headerView.findViewById(2131299014);

        digitViews = new ImageView[4];
        digitViews[0] = (ImageView) headerView.findViewById(2131299015);
        digitViews[1] = (ImageView) headerView.findViewById(2131299016);
        digitViews[2] = (ImageView) headerView.findViewById(2131299017);
        digitViews[3] = (ImageView) headerView.findViewById(2131299018);

        sizeText = (TextView) headerView.findViewById(2131299023);
        unitText = (TextView) headerView.findViewById(2131299020);
        speedText = (TextView) headerView.findViewById(2131299021);
        progressBar = (ProgressBar) headerView.findViewById(2131299022);
        waitLayout = (LinearLayout) headerView.findViewById(2131299011);
        normalLayout = (LinearLayout) headerView.findViewById(2131299008);
        countText = (TextView) headerView.findViewById(2131299026);
        modeText = (TextView) headerView.findViewById(2131299025);
        if (sendMode)
            modeText.setText(2131364431);
        else
            modeText.setText(2131364432);
        hintText = (TextView) headerView.findViewById(2131299024);
        statusText = (TextView) headerView.findViewById(2131299019);
        listView.setSelector(2131427374);

        actionButton = (TextView) findViewById(2131299003);
        cancelButton = (TextView) findViewById(2131299004);
        pauseButton = (TextView) findViewById(2131299002);
        retryButton = (TextView) findViewById(2131299005);
        doneButton = (TextView) findViewById(2131299006);

        statusIcon = (ImageView) findViewById(2131298999);
        topLabel = (TextView) findViewById(2131299000);
        actionButton.setOnClickListener(backClickListener);
        cancelButton.setOnClickListener(secondaryClickListener);
        retryButton.setOnClickListener(retryClickListener);
        doneButton.setOnClickListener(doneClickListener);
        // Name resolution order: the engine's nickname first, cached in the loyal observer when
        // found. If that fails, the loyal observer's cached name is used. If that also fails, the
        // raw uin is shown and user info is requested. A name equal to the uin, ignoring case,
        // counts as unknown. For example, with uin "12345", an engine result of "12345" and no
        // cached name, "12345" is shown and a request is sent.
        String realUin = appInterface.getLogicEngine().getNickName(Long.valueOf(uin));
        if (realUin != null && !uin.equalsIgnoreCase(realUin)) {
            appInterface.getLoyalObs().putNickName(uin, realUin);
        } else {
            realUin = appInterface.getLoyalObs().getNickName(uin);
            if (realUin == null || uin.equalsIgnoreCase(realUin)) {
                realUin = uin;
                QlinkProxyForQQ.getInstance().requestUserInfo(uin);
            }
        }
        nameText.setText(realUin);
        // Zero bytes gives 0/1048576 = 0.0 MB, formatted as "0.00", which fills all four digit
        // slots. sizeText and speedText then show the speed value and its unit, as in
        // updateProgress, so "0.0" here is an initial speed value.
        updateSizeDisplay(0L);
        sizeText.setText("0.0");
        unitText.setText("MB");
        speedText.setText("MB/s");
        progressBar.setProgress(0);
        countText.setText("(0/0)");
        if (sendMode)
            statusText.setText(2131364467);
        else
            statusText.setText(2131364468);

        // First pass over the work state, made before the window is shown. onWindowFocusChanged
        // makes a second pass, and showUi's same-type check plus the null guards in the dialog
        // methods keep the repeat from duplicating anything.
        releaseScreenShot();
        // Runs after addHeaderView, because initFileList sets the adapter.
        initFileList();
        listView.setMotionEventInterceptor(new TransferListTouchInterceptor(this));
        listView.setScrollChangedLis(new TransferScrollChangedListener(this));
    }

    private void setHeaderAlpha(float alpha) {
        // View.setAlpha exists only from API 11 (HONEYCOMB), so older devices keep the header
        // fully opaque.
        if(headerView != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            headerView.setAlpha(alpha);
        }
    }

    /**
     * Three independent steps run on focus gain: measuring listTop once, the second work-state
     * pass once, and the media-receive toast once.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (listTop == 0 && hasFocus && topLabel != null) {
            // getLocationOnScreen fills only index 0 (x) and index 1 (y). It is called here rather
            // than in onCreate because the view is laid out by the time the window gains focus.
            int locate[] = new int[4];
            topLabel.getLocationOnScreen(locate);
            listTop = locate[1];
            QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: onWindowFocusChanged:" + locate[1]);
        }
        if (!focusHandled && hasFocus) {
            focusHandled = true;
            releaseScreenShot();
        }
        if (receiveMediaFile && hasFocus) {
            receiveMediaFile = false;
            // Runs only when the intent asked for it, and the flag is cleared first so a later
            // focus does not repeat it.
            resetReceiveState();
        }
    }
    /**
     * 功能描述:初始化UI的状态
     */
    private void releaseScreenShot() {
        // Maps the loyal observer's work state to a layout. 21, 22, 23, 31, 32, 33 and 34 each
        // pick a showUi type. 23, 31, 33 and 34 also refresh the figures from the engine. 32 (in
        // send mode, when opened from the search page) adds the stop dialog, 33 (in send mode) the
        // resend dialog, and 34 the error dialog. State 1 and any unlisted value only log, leaving
        // the layout unchanged.
        int state = appInterface.getLoyalObs().getWorkState();
        QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: initUI_ByWorkState:" + state);

        switch (state) {
            case 1:
                QlinkAppUtil$Log.e(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: initUI_2_ByWorkState. WROK_STATE_INIT state error:");
                break;
            case 21:
                showUi(UI_TYPE_INIT);
                break;
            case 22:
                showUi(UI_TYPE_PREPARE);
                break;
            case 23:
                showUi(UI_TYPE_FINISH);
                updateProgress();
                break;
            case 31:
                showUi(UI_TYPE_ERROR);
                updateProgress();
                break;
            case 32:
                showUi(UI_TYPE_TRANSFER);
                if (fromSearchPage && sendMode) {
                    showStopTransferDialog();
                }
                break;
            case 33:
                showUi(UI_TYPE_ERROR);
                updateProgress();
                if (sendMode) {
                    showResendDialog();
                }
                break;
            case 34:
                showUi(UI_TYPE_TRANSFER);
                updateProgress();
                showErrorDialog();
                break;
            default:
                QlinkAppUtil$Log.e(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: initUI_2_ByWorkState. unkonw state: " + state);
                break;
        }
    }

    // 定位传输任务信息
    private void updateTransferStats() {
        // Fills the header from the loyal observer's stored transfer info instead of the live
        // engine, and first forces the error layout. initFileList calls it only when a receive
        // started in the background has already finished. The stored percent is read but not
        // displayed.
        long bytesShare = 0;
        long speed = 0;
        int percent = 0;
        int totalPercent = 0;

        int count = 0;
        int recvCount = 0;
        showUi(UI_TYPE_ERROR);

        bytesShare = appInterface.getLoyalObs().getTransferInfo().transferredBytes;
        speed = appInterface.getLoyalObs().getTransferInfo().speed;
        percent = appInterface.getLoyalObs().getTransferInfo().percent;
        totalPercent = appInterface.getLoyalObs().getTransferInfo().totalPercent;

        List<QlinkMessage> list = appInterface.getLoyalObs().getTransferInfo().fileList;

        if (null != list) {
            count = list.size();
        }

        recvCount = appInterface.getLoyalObs().getRecvCount();

        updateSizeDisplay(bytesShare);
        sizeText.setText(QlinkUtil.getSizeValue(speed));
        speedText.setText(QlinkUtil.getSizeUnit(speed) + "/s");
        progressBar.setProgress(totalPercent);
        // A negative receive count shows as 0. For example, recvCount -1 with 3 files gives
        // "(0/3)".
        countText.setText(new StringBuilder().append("(").append ( recvCount > 0 ? recvCount : 0 ).append("/").append(count).append(")").toString());
    }

    /**
     * Runs its body only while filesAdapter is null, so the list is filled once per activity
     * instance.
     */
    private void initFileList() {
        // 首次向filesAdapter 内填充数据，如果已有则不进行初始化
        if (filesAdapter == null) {
            List<QlinkMessage> l = appInterface.getLogicEngine().getMessageList();
            if (l == null) {
                QlinkAppUtil$Log.e(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: initTransferFileListIfNo list = null");
            } else {
                QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: initTransferFileListIfNo: size:" + l.size());
            }

            List<QlinkMessage> list = new LinkedList<QlinkMessage>();
            List<QlinkMessage> sendingList = appInterface.getLoyalObs().getTransferInfo().fileList;
            // sendingList is dereferenced here without a null check, so this path requires the
            // loyal observer to hold a non-null file list.
            QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: initTransferFileListIfNo: mSendMode:" + sendMode + " mBackgroundStart:" + backgroundStart + " s:"+ sendingList.size());
            if (l == null || l.size() == 0) {
                // Only a receive-mode page started in the background, with work state 1 and a
                // non-empty stored list, is filled from stored transfer info, in stored order. An
                // empty engine list in any other case produces an empty adapter, but a null engine
                // list returns without creating one.
                if (!sendMode && backgroundStart && 1 == appInterface.getLoyalObs().getWorkState() && sendingList.size() > 0) {
                    QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: background finish!!");
                    updateTransferStats();
                    list.addAll(sendingList);
                } else if (l == null) {
                    return;
                }
            } else {
                // 倒序加入列表
                for (QlinkMessage message : l) {
                    // Each message is inserted at the head, so engine order [a, b, c] becomes [c,
                    // b, a]. A LinkedList keeps each head insert constant-time.
                    list.add(0, message);
                }
            }
            filesAdapter = new QlinkTransferFilesAdapter(this, sendMode, list, fileItemListener);
            listView.setAdapter(filesAdapter);
            // The adapter receives the send mode and the per-item click listener, so the item rows
            // can also differ by mode.
            filesAdapter.notifyDataSetChanged();
        }
    }

    // 定位正在传输的任务
    private void updateProgress() {
        // Reads live figures from the engine. The file count comes from the engine's message list,
        // while the received count comes from the loyal observer. For example, recvCount 2 with 5
        // messages shows "(2/5)". When the engine reports no remaining transfers, the status line
        // switches to its own text; otherwise it shows the send or receive label set in
        // initScreenShot.
        final long bytesShare = appInterface.getLogicEngine().getTransferredBytes();
        final long speed = appInterface.getLogicEngine().getSpeed();
        final int totalPercent = appInterface.getLogicEngine().getTotalProgress();
        final List<QlinkMessage> list = appInterface.getLogicEngine().getMessageList();// 所有文件
        final int count = null == list ? 0 : list.size();
        final int recvCount = appInterface.getLoyalObs().getRecvCount();
        final int transCount = appInterface.getLogicEngine().getTransCount(); // 传输文件剩余
        updateSizeDisplay(bytesShare);
        sizeText.setText(QlinkUtil.getSizeValue(speed));
        speedText.setText(QlinkUtil.getSizeUnit(speed) + "/s");
        progressBar.setProgress(totalPercent);
        countText.setText(new StringBuilder().append("(").append( recvCount > 0 ? recvCount : 0 ).append("/").append(count).append(")").toString());
        if (transCount == 0)
            statusText.setText(2131364469);
        else {
            if (sendMode)
                statusText.setText(2131364467);
            else
                statusText.setText(2131364468);
        }
    }



    /**
     * No-op when the type equals the current uiType. An unknown type still updates uiType but
     * changes no views, because the switch has no default case. Not every case sets every view:
     * for example, PREPARE, FINISH and ERROR leave normalLayout and waitLayout alone, and the
     * send-mode FINISH case leaves cancelButton alone. Those views keep whatever an earlier layout
     * gave them.
     */
    private void showUi(final int type) {
        if (uiType != type) {
            QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: showUI type:" + type);
            uiType = type;
            switch (uiType) {

                case UI_TYPE_INIT:
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    actionButton.setText(2131364454);
                    progressLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.VISIBLE);
                    waitLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    // INIT, PREPARE, TRANSFER and FINISH share this status icon; only ERROR uses a
                    // different one.
                    statusIcon.setBackgroundResource(2130839379);
                    break;
                case UI_TYPE_PREPARE:
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    actionButton.setText(2131364454);
                    progressLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    statusIcon.setBackgroundResource(2130839379);
                    break;
                case UI_TYPE_TRANSFER:
                    cancelButton.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    doneButton.setVisibility(View.GONE);
                    actionButton.setText(2131364455);
                    progressLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    normalLayout.setVisibility(View.GONE);
                    waitLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    statusIcon.setBackgroundResource(2130839379);
                    break;
                case UI_TYPE_FINISH:
                    if(sendMode) {
                        actionButton.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.GONE);
                        doneButton.setVisibility(View.GONE);
                        actionButton.setText(2131364454);
                    } else {
                        // In receive mode the finished layout keeps only retryButton visible.
                        cancelButton.setVisibility(View.GONE);
                        actionButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.GONE);
                        retryButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.GONE);
                    }
                    progressLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    statusIcon.setBackgroundResource(2130839379);
                    break;
                case UI_TYPE_ERROR:
                    if(sendMode) {
                        cancelButton.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                        pauseButton.setVisibility(View.VISIBLE);
                        retryButton.setVisibility(View.GONE);
                        doneButton.setVisibility(View.GONE);
                        actionButton.setText(2131364455);
                    } else {
                        // In receive mode the error layout keeps only doneButton visible.
                        cancelButton.setVisibility(View.GONE);
                        actionButton.setVisibility(View.GONE);
                        pauseButton.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        doneButton.setVisibility(View.VISIBLE);
                    }
                    progressLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                    statusIcon.setBackgroundResource(2130839380);
                    break;
            }
        }
    }

    private void showUiStateTwo() {
        showUi(UI_TYPE_PREPARE);
    }

    private void dismissStopTransferDialog() {
        // Nulling the field after dismissal lets showStopTransferDialog build a new dialog next
        // time. The other dismiss methods follow the same pattern.
        if (stopTransferDialog != null) {
            stopTransferDialog.dismiss();
            stopTransferDialog = null;
        }
    }

    private void showStopTransferDialog() {
        // It passes the same resource for both button labels and no second-button listener. The
        // dismiss listener is set separately from the button listeners.
        if (stopTransferDialog == null) {
            stopTransferDialog = DialogUtil.createCustomDialog(this, 230,
                    getString(2131364437),
                    getString(2131364402),
                    2131364400, 2131364400, new TransferStopConfirmListener(this), null);
            stopTransferDialog.setOnDismissListener(new TransferStopDismissListener(this));
            stopTransferDialog.show();
        }
    }

    private void dismissExitDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    private void showExitDialog() {
        // The message and the second button label differ between send and receive mode.
        if (exitDialog == null) {
            int resId;
            int resbtnId;
            if (sendMode) {
                resId = 2131364441;
                resbtnId = 2131364443;
            } else {
                resId = 2131364442;
                resbtnId = 2131364444;
            }
            exitDialog = DialogUtil.createCustomDialog(this, 230,
                    getString(2131364437),
                    getString(resId),
                    2131364401, resbtnId,
                    new TransferExitConfirmListener(this), new TransferExitCancelListener(this));
            exitDialog.setOnDismissListener(new TransferExitDismissListener(this));
            exitDialog.show();
        }
    }

    private void dismissErrorDialog() {
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    private void showErrorDialog() {
        // Opened by releaseScreenShot for work state 34. The null guard keeps a second focus pass
        // from stacking another copy.
        if (errorDialog == null) {
            errorDialog = DialogUtil.createCustomDialog(this, 230,
                    getString(2131364437),
                    getString(2131364445),
                    2131364400, 2131364400,
                    new TransferErrorConfirmListener(this), null);
            errorDialog.setOnDismissListener(new TransferErrorDismissListener(this));
            errorDialog.show();
        }
    }

    private void dismissSendFailDialog() {
        if (sendFailDialog != null) {
            sendFailDialog.dismiss();
            sendFailDialog = null;
        }
    }

    private void showSendFailDialog() {
        if (sendFailDialog == null) {
            // Only the second button's label depends on the mode; the title and message are the
            // same in both modes.
            int resId = sendMode ? 2131364407 : 2131364406;
            sendFailDialog = DialogUtil.createCustomDialog(this, 230,
                    getString(2131364437),
                    getString(2131364403),
                    2131364401, resId,
                    new TransferPrimaryClickListener(this), new TransferCloseClickListener(this));
            sendFailDialog.setOnDismissListener(new TransferCloseDismissListener(this));
            sendFailDialog.show();
        }
    }

    private void dismissResendDialog() {
        if (resendDialog != null) {
            resendDialog.dismiss();
            resendDialog = null;
        }
    }

    private void showResendDialog() {
        // Reached from work state 33 in send mode, or from onActivityResult. Only one instance can
        // exist at a time.
        if (resendDialog == null) {
            resendDialog = DialogUtil.createCustomDialog(this, 230,
                    getString(2131364437),
                    getString(2131364450),
                    2131364401, 2131364400,
                    new TransferSecondaryClickListener(this), new TransferBackClickListener(this));
            resendDialog.setOnDismissListener(new TransferBackDismissListener(this));
            resendDialog.show();
        }
    }

    private void showUiStateThree() {
        showUi(UI_TYPE_TRANSFER);
    }

    private void showUiStateFive() {
        showUi(UI_TYPE_ERROR);
    }

    /**
     * 功能描述:删除CancelDialog
     */
    private void dismissCancelDialog() {
        if (cancelDialog != null) {
            cancelDialog.dismiss();
            cancelDialog = null;
        }
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    /**
     * The transition override comes after super.finish so that it applies to this activity's exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(2130968591, 2130968592);
    }

    @Override
    protected boolean onInterceptBack() {
        // The screen is kept open only when transfers remain and the work state is neither 32 nor
        // 33. For example, transCount 2 in state 22 opens the cancel dialog, while transCount 2 in
        // state 32, or transCount 0 in any state, ends the work and finishes the activity. Every
        // path returns false.
        boolean bExit = true;
        int transCount = appInterface.getLogicEngine().getTransCount();
        QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: onBackEvent: transCount:" + transCount);
        if(transCount != 0 && 32 != appInterface.getLoyalObs().getWorkState() && 33 != appInterface.getLoyalObs().getWorkState()) {
            showCancelConfirmDialog();
            bExit = false;
        }
        if (bExit) {
            appInterface.getLoyalObs().finishWork();
            finish();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here and handled by onInterceptBack. Other keys return
        // false without reaching super.onKeyDown.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onInterceptBack();
            result = true;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Observers are removed first so that no callback reaches this activity while it is being
        // torn down. The stop task is cancelled so it cannot run after destruction, and every
        // dialog is dismissed so none outlives its window. super.onDestroy runs last.
        appInterface.getLogicEngine().deleteObserver(engineListener);
        appInterface.getLoyalObs().deleteObserver(loyalListener);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        appInterface.getLoyalObs().setTransferPageShown(false);
        cancelStopTimer();
        dismissCancelDialog();
        dismissConfirmDialog();
        dismissStopTransferDialog();
        dismissExitDialog();
        dismissErrorDialog();
        dismissResendDialog();
        dismissSendFailDialog();
        super.onDestroy();
    }

    private void refreshEmptyState() {
        if (listView != null && filesAdapter != null) {
        }
    }

    /**
     * 功能描述:显示退出传输界面时的提示
     */
    private void showCancelConfirmDialog() {
        // The guard checks isShowing, not null. A dialog closed without going through
        // dismissCancelDialog is therefore replaced by a fresh one. No dismiss listener is set, so
        // the field is cleared only by dismissCancelDialog.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        cancelDialog = DialogUtil.createCustomDialog(this, 230,
                this.getString(2131364437),
                this.getString(2131364440),
                2131364401, 2131364400,
                new TransferBackConfirmListener(this), new TransferBackCancelListener(this));
        cancelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 106 notifies the loyal observer, clears the page flag, and offers a resend
        // when the engine state is 8 or 1. REQUEST_CODE_SEND_FILE clears the flag and then acts
        // only on result code 10 while the engine state is not 5. Other request codes are ignored,
        // and super.onActivityResult is not called.
        QlinkAppUtil$Log.e(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (106 == requestCode) {
            appInterface.getLoyalObs().onSendPageResult();
            setInQQPage(false);
            if (8 == appInterface.getLogicEngine().getState() || 1 == appInterface.getLogicEngine().getState()) {
                showResendDialog();
            }
        } else if(REQUEST_CODE_SEND_FILE == requestCode) {
            setInQQPage(false);
            if (10 == resultCode && 5 != appInterface.getLogicEngine().getState()) {
                if (null != data) {
                    // A set continue flag keeps this page and offers a resend. Otherwise the work
                    // is ended and the default activity is opened with the returned "_FILE_PATH_"
                    // extra before this page finishes.
                    if (data.getBooleanExtra("STRING_CONTINUE_SEND_TO_", false)) {
                        showResendDialog();
                    } else {
                        appInterface.getLoyalObs().finishWork();
                        String filePath = data.getStringExtra("_FILE_PATH_");
                        Intent intent = new Intent(this, QlinkDefaultActivity.class);
                        intent.putExtra("string_from", 6);
                        intent.putExtra("string_filepath", filePath);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    QlinkAppUtil$Log.e(logTag, QlinkAppUtil$Log.LEVEL,
                            "UI_LOG: RESULT_CODE_SEND_QLINKFILE: data=null");
                }
            }
        }
    }
    private void navigateToDefault() {
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(2130968591, 2130968592);
    }

    @Override
    public void setInQQPage(boolean bInQQPage) {
        super.setInQQPage(bInQQPage);
        appInterface.getLoyalObs().setInQQPage(bInQQPage);
        if (bInQQPage) {
            cancelStopTimer();
        }
    }

    // 延迟10s执行停止任务
    private void startStopTimer() {
        // A second call while a task is pending only logs a warning and does not restart the
        // delay. For example, calls at 0 s and 4 s still fire once, at 10 s.
        QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: set StopTimer");
        if (stopTimerTask != null) {
            QlinkAppUtil$Log.w(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: StopTimer had be setted");
        } else {
            stopTimerTask = new TransferStopTimerTask(this);
            handler.postDelayed(stopTimerTask, 10000L);
        }
    }

    private void cancelStopTimer() {
        // removeCallbacks drops the pending task, and nulling the field lets startStopTimer post a
        // new one.
        if (stopTimerTask != null) {
            QlinkAppUtil$Log.i(logTag, QlinkAppUtil$Log.LEVEL, "UI_LOG: cancel setted StopTimer");
            handler.removeCallbacks(stopTimerTask);
            stopTimerTask = null;
        }
    }

    /**
     * Picks MB below 1024 MB (1073741824 bytes) and GB above, then formats the value to fit four
     * slots. For example, 3.456 MB gives "3.46". 9.996 MB gives "10.00", which is too long, so it
     * falls through to "10.0". 99.97 MB gives "100.0", also too long, so the whole part "99" is
     * used. 1000.5 MB gives 0.977, shown as "0.98" GB.
     */
    private void updateSizeDisplay(long size) {
        double sizeUnit = 1024.0 * 1024.0;
        String unitName = "MB";
        double sizeInUnit;

        if (size < 1024.0 * sizeUnit) {
            // update size display---MB
            sizeInUnit = size / sizeUnit;
        } else {
            // update size display---GB
            unitName = "GB";
            sizeInUnit = size / (1024.0 * sizeUnit);
        }
        DecimalFormat appendZeroFormat = new DecimalFormat("##0.0");
        DecimalFormat appendTowZeroFormat = new DecimalFormat("##0.00");
        String numberStr = null;
        // Each branch's length limit keeps numberStr at no more than four characters, so it always
        // fits the four digit images.
        if ((long) sizeInUnit < 10 && appendTowZeroFormat.format(sizeInUnit).length() <= 4) {
            numberStr = appendTowZeroFormat.format(sizeInUnit);
        } else if ((long) sizeInUnit < 100 && appendZeroFormat.format(sizeInUnit).length() <= 4) {
            numberStr = appendZeroFormat.format(sizeInUnit);
        } else if ((long) sizeInUnit < 1000) {
            numberStr = String.valueOf((long) sizeInUnit);
        } else if ((long) sizeInUnit <= 1024) {
            numberStr = appendTowZeroFormat.format(sizeInUnit / 1024);
            unitName = "GB";
        } else {
            numberStr = "1024";
        }
        int len = numberStr.length();
        if (len > 0) {
            len--;
            // 从右往左填充数字图片，多余的位隐藏
            int i = 3;
            // Characters go right to left into slots 3 down to 0, and any slots left over on the
            // left are hidden. For example, "99" fills slots 3 and 2 and hides slots 1 and 0.
            for (; len >= 0 && i >= 0; len--, i--) {
                char c = numberStr.charAt(len);
                setDigitImage(c, digitViews[i]);
            }
            for (; i >= 0; i--) {
                digitViews[i].setVisibility(View.GONE);
            }
            // The unit is updated only when numberStr is non-empty, together with the digits.
            unitText.setText(unitName);
        }
    }

    /**
     * The image is made visible before its background is chosen. Only '0' to '9' and '.' change
     * the background, so any other character, such as a leading '-', leaves the previous image in
     * place.
     */
    private void setDigitImage(char ch, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        switch (ch) {
            case '0':
                imageView.setBackgroundResource(2130839365);
                break;
            case '1':
                imageView.setBackgroundResource(2130839366);
                break;
            case '2':
                imageView.setBackgroundResource(2130839367);
                break;
            case '3':
                imageView.setBackgroundResource(2130839368);
                break;
            case '4':
                imageView.setBackgroundResource(2130839369);
                break;
            case '5':
                imageView.setBackgroundResource(2130839370);
                break;
            case '6':
                imageView.setBackgroundResource(2130839371);
                break;
            case '7':
                imageView.setBackgroundResource(2130839372);
                break;
            case '8':
                imageView.setBackgroundResource(2130839373);
                break;
            case '9':
                imageView.setBackgroundResource(2130839374);
                break;
            case '.':
                imageView.setBackgroundResource(2130839375);
                break;
            default:
                break;
        }
    }

    private void resetReceiveState() {
        // The media flag is cleared both in the loyal observer and in shared preferences before
        // the toast, so the receive state does not persist after this page has handled it once.
        appInterface.getLoyalObs().setRecvMediaFile(false);
        QlinkSharedPref.getInstance().clearRecvMediaFlag();
        QlinkUIUtil.showToast(2131364481, 3);
    }
}

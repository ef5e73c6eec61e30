/*
 * Shows and drives one file-transfer session with a single peer, identified by mUin, in either
 * send or receive mode. onCreate reads the intent extras and registers listeners with the logic
 * engine and the loyal observer. It then builds the header and bottom-bar views and can start a
 * manual receive. refreshUiByWorkState maps the observer's numeric work state to a UI_STATE_*
 * constant, which showUi applies; engine and observer counters fill the size, speed and progress
 * readouts. Each modal dialog lives in its own field so repeated show calls do not stack it, and
 * onDestroy removes the listeners, cancels the stop timer and dismisses every dialog. Back
 * handling, activity results and the exit helpers decide which activity follows this one.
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

import com.tencent.mfsdk.collector.DropFrameMonitor;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.adapter.QlinkTransferFilesAdapter;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qlink.widget.QlinkDialogWrapper;
import com.tencent.qlink.widget.QlinkRecvStoreGuideDialog;
import com.tencent.qlink.widget.QlinkXListView;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.TransferShortcutClickListener;
import unnamed.TransferCancelClickListener;
import unnamed.TransferDialogClickListener;
import unnamed.TransferDialogDismissListener;
import unnamed.TransferStopClickListener;
import unnamed.TransferStopConfirmClickListener;
import unnamed.TransferStopDismissListener;
import unnamed.TransferCancelButtonClickListener;
import unnamed.TransferSendButtonClickListener;
import unnamed.TransferRetryClickListener;
import unnamed.TransferDeleteClickListener;
import unnamed.TransferTipClickListener;
import unnamed.TransferSendItemClickListener;
import unnamed.TransferRetryItemClickListener;
import unnamed.TransferItemActionClickListener;
import unnamed.TransferLogicEngineListener;
import unnamed.TransferLoyalObserver;
import unnamed.TransferDialogListener;
import unnamed.TransferCancelClickListener2;
import unnamed.TransferStopClickListener2;
import unnamed.TransferDismissListener;
import unnamed.TransferStartRunnable;
import unnamed.TransferScrollListener;
import unnamed.TransferIntentFilesRunnable;
import unnamed.TransferStopTimerRunnable;
import unnamed.TransferRetryClickListener2;
import unnamed.TransferSendClickListener;
import unnamed.TransferCloseClickListener;
import unnamed.TransferSettingsCallback;
import unnamed.TransferMotionEventInterceptor;
import unnamed.TransferScrollChangedListener;
import unnamed.TransferConnFailedClickListener;
import unnamed.TransferConnFailedDismissListener;
import unnamed.TransferPeerBusyClickListener;
import unnamed.TransferPeerBusyDismissListener;

/**
 * 传输界面
 */
public class QlinkTransferActivity extends QlinkBaseActivity {
    /**
     * Log tag passed to every QlinkAppUtil.Log call in this activity.
     */
    private static String logTag = "QlinkTransferActivity";

    private QlinkXListView listView;

    private View headerView;


    private float headerAlpha = 60.0f;

    private RelativeLayout progressView;
    private RelativeLayout transferLayout;
    private LinearLayout progressLayout;
    /**
     * Four image slots in the header that draw the size readout one character at a time;
     * updateSizeText fills them from the right and hides unused leading slots.
     */
    private ImageView[] digitViews;
    private TextView speedText;
    private TextView unitText;
    private TextView speedUnitText;
    private ProgressBar progressBar;

    private LinearLayout errorLayout;
    private LinearLayout statusLayout;
    private TextView errorText;
    private TextView statusText;

    private TextView progressCountText;
    private TextView modeText;
    private TextView hintText;
    private TextView actionButton;

    private RelativeLayout tipLayout;

    /**
     * Paths that sendPendingFiles hands to the engine; they are cast to String there, so only
     * String elements may be stored.
     */
    private ArrayList pendingPaths = new ArrayList();

    /**
     * Bottom-bar click handlers, each built with a reference to this activity; initViews attaches
     * the first five to their buttons, and onItemActionClick is given to the list adapter.
     */
    private View.OnClickListener onCancelClick = new TransferCancelButtonClickListener(this);
    private View.OnClickListener onTopClick = new TransferSendButtonClickListener(this);
    private View.OnClickListener onDeleteClick = new TransferDeleteClickListener(this);
    private View.OnClickListener onSendClick = new TransferSendItemClickListener(this);
    private View.OnClickListener onRetryClick = new TransferRetryItemClickListener(this);
    private View.OnClickListener onItemActionClick = new TransferItemActionClickListener(this);

    /**
     * Ids returned by QlinkDialogWrapper.showDialog; -1 means that wrapper dialog is not shown,
     * which lets each show method run at most once until dismissDialogWrappers reports the result
     * and resets the id.
     */
    private int connDialogId = -1;
    private int sendDialogId = -1;
    private int willSendDialogId = -1;

    /**
     * Created once by initTransferFileList and stays null until a message list or background file
     * list is available; sendSelectedFiles calls getItems on it directly, so it must exist before
     * that path runs.
     */
    private QlinkTransferFilesAdapter filesAdapter;

    /**
     * Display name resolved in initViews; the exit paths reuse it for the add-friend extra and
     * fall back to the observer's nickname when it is null or equals the uin.
     */
    private String nick;

    /**
     * URL data from the intent, passed to startReceive only on the manual-receive path.
     */
    private String urlData;

    /**
     * Created in onCreate on the main thread; the stop timer is posted and removed through this
     * same instance, so the two calls must keep using it.
     */
    private Handler handler;

    /**
     * These three listeners are registered in onCreate and must be removed in onDestroy, or the
     * engine and observer keep calling into a destroyed activity.
     */
    private QlinkLogicEngineListenser logicEngineListener = new TransferLogicEngineListener(this);
    private QlinkLoyalObs.Cb loyalObserver = new TransferLoyalObserver(this);
    private QlinkLoyalObs.DlgListener loyalDlgListener = new TransferDialogListener(this);

    private ArrayList filePaths = new ArrayList();

    /**
     * Unregistered and cleared in onDestroy when it is non-null.
     */
    private BroadcastReceiver stateReceiver;

    /**
     * Chooses the exit path: when true, leaving goes through finishToDefault; the flag is also
     * forwarded to every send activity started from here.
     */
    private boolean fromQlinkStart;
    private boolean manualRecv;
    /**
     * True only when the _MODE_ extra is 1; it picks send or receive texts, buttons, dialogs and
     * which list items count as selected.
     */
    private boolean mSendMode;
    private boolean mFromSearchPage;
    private boolean mBackgroundStart;
    /**
     * One-shot flag: the first focused window consumes it and calls onRecvFinished once.
     */
    private boolean recvMediaFile;
    /**
     * Count read from the string_beforeshare_selectedfile_count extra, default 0; showConnDialog
     * inserts it into the dialog text when it is positive.
     */
    private int mPendingSendBytes;
    private int scrollStartY;
    private int scrollOffsetY;
    /**
     * Order matters here. The listeners and setObserving(true) come before initViews, because
     * initViews calls refreshUiByWorkState and initTransferFileList, which read the observer's
     * state. On the manual-receive path the receive starts, the UI switches to receive-connecting,
     * and the work state is rewritten before the intent's files go to the engine. mUin must be a
     * decimal number, since Long.valueOf throws NumberFormatException otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3chEJOQV28VkSR7OP94rK3l");
        super.onCreate(savedInstanceState);
        setContentViewNoTitle(R.layout.qlink_transfer);
        titleView.setText(R.string.qlink_title);
        initTitleViews();
        leftView.setVisibility(View.INVISIBLE);

        // A missing _MODE_ extra gives 0, which means receive mode.
        int mode = getIntent().getIntExtra("_MODE_", 0);
        mUin = getIntent().getStringExtra("_UIN_");
        mFromSearchPage = getIntent().getBooleanExtra("_FROM_SEARCH_PAGE_", false);
        mBackgroundStart = getIntent().getBooleanExtra("_BACKGROUND_START_", false);
        recvMediaFile = getIntent().getBooleanExtra("_RECV_MEDIAFILE_", false);
        fromQlinkStart = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);
        manualRecv = getIntent().getBooleanExtra("_MANUAL_RECV_", false);

        // filePaths may become null if the extra is absent; the manual-receive loop below then
        // adds no file.
        filePaths = getIntent().getStringArrayListExtra("string_filepaths");
        urlData = getIntent().getStringExtra("_URL_DATA_");
        mPendingSendBytes = getIntent().getIntExtra("string_beforeshare_selectedfile_count", 0);
        mSendMode = (mode == 1);
        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        handler = new Handler();
        appInterface.getQlinkLogicEngine().addObserver(logicEngineListener);
        appInterface.getQlinkLoyalObs().addObserver(loyalObserver);
        appInterface.getQlinkLoyalObs().addDlgListener(loyalDlgListener);
        appInterface.getQlinkLoyalObs().setObserving(true);

        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: onCreate mUin:" + QlinkAppUtil.maskUin(mUin) + " mSendMode:" + mSendMode + " mFromSearchPage" + mFromSearchPage);
        initViews();
        if (manualRecv) {
            appInterface.getQlinkLogicEngine().startReceive(Long.valueOf(mUin), urlData);
            showUi(UI_STATE_RECV_CONNING);
            // Copies the working flag, mode, transferring count and iPhone flag from the current
            // work state, and replaces the state with 21 plus this peer's uin and nickname. 21 is
            // the value refreshUiByWorkState maps to receive-connecting.
            QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(appInterface.getQlinkLoyalObs().getWorkState().mWorking, 21, mUin, appInterface.getQlinkLoyalObs().getNick(mUin), appInterface.getQlinkLoyalObs().getWorkState().mMode, appInterface.getQlinkLoyalObs().getWorkState().mTransferingCount, appInterface.getQlinkLoyalObs().getWorkState().mForIphone);
            appInterface.getQlinkLoyalObs().setWorkState(workState);
            QlAndQQInterface.SendFileInfos sendInfos = new QlAndQQInterface.SendFileInfos();
            sendInfos.strUin = mUin;
            // Each path gets a fresh session id and its current size on disk; with no paths, an
            // empty SendFileInfos for this uin is still passed to sendFiles.
            for (String filePath : filePaths != null ? (ArrayList<String>) filePaths : new ArrayList<String>()) {
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = filePath;
                info.fileSize = FileManagerUtil.getFileSize(filePath);
                sendInfos.infos.add(info);
            }
            appInterface.getQlinkLogicEngine().sendFiles(sendInfos);
        }

        // Each opening from the search page adds one to the stored transfer count.
        if (mFromSearchPage) {
            QlinkSharedPref.getInstance().increaseTransCount();
        }

        DropFrameMonitor.getInstance().onCreateEnd();
    }

    /**
     * Looks up the header tip row, wires its click handler with the package name from resources,
     * and hides it. The tip is shown only when that package is not installed and the stored ask
     * count is below 3. Each showing adds one to the count, so counts 0, 1 and 2 show the tip and
     * count 3 stops it.
     */
    private void showTipIfNeeded() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglzLa6wDOORLmsMuejruus3M");
        String liebaoPkg = getString(R.string.qlink_ScreenCaptureToolPkg);
        tipLayout = (RelativeLayout) headerView.findViewById(R.id.tipLayout);
        tipLayout.setOnClickListener(new TransferShortcutClickListener(this, liebaoPkg));
        tipLayout.setVisibility(View.GONE);
        // The package check receives a one-element array holding only the resource package name.
        if (!QlinkUtil.isAppInstalled(appInterface.getApp(), new String[]{liebaoPkg}) && QlinkSharedPref.getInstance().getAskCount() < 3) {
            QlinkSharedPref.getInstance().increaseAskCount();
            tipLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout)headerView.findViewById(R.id.shortcutTipsTitle)).setOnClickListener(new TransferTipClickListener(this));
            // Sends one report event each time the tip becomes visible.
            QlinkProxyForQQ.getInstance().reportEvent("0X8004AF4", 1);
        }
    }

    /**
     * Builds the list header, which holds the progress and status readouts, and the footer. Every
     * view field is looked up here, and only then are refreshUiByWorkState and
     * initTransferFileList called. showUi and the button helpers touch these views without null
     * checks, so that order must be kept. It also resolves the peer name and sets the zeroed
     * readouts.
     */
    private void initViews() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglzcZbe4phrGKQ==");
        listView = (QlinkXListView)findViewById(R.id.list);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflating with the list as parent but attachToRoot false gives the header the list's
        // layout params; addHeaderView then attaches it.
        headerView = inflater.inflate(R.layout.qlink_transfer_list_item_header, listView, false);
        // The null data object and false flag make the header unselectable, so list clicks on it
        // are ignored.
        listView.addHeaderView(headerView, null, false);

        View view = inflater.inflate(R.layout.qlink_transfer_list_item_footer, listView, false);
        listView.addFooterView(view, null, false);

        progressView = (RelativeLayout) headerView.findViewById(R.id.progressView);
        transferLayout = (RelativeLayout) headerView.findViewById(R.id.transferLayout);

        progressLayout = (LinearLayout) headerView.findViewById(R.id.progressLayout);
        digitViews = new ImageView[4];
        digitViews[0] = (ImageView) headerView.findViewById(R.id.digitView0);
        digitViews[1] = (ImageView) headerView.findViewById(R.id.digitView1);
        digitViews[2] = (ImageView) headerView.findViewById(R.id.digitView2);
        digitViews[3] = (ImageView) headerView.findViewById(R.id.digitView3);

        speedText = (TextView) headerView.findViewById(R.id.speedText);
        unitText = (TextView) headerView.findViewById(R.id.unitText);
        speedUnitText = (TextView) headerView.findViewById(R.id.speedUnitText);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progressBar);

        statusLayout = (LinearLayout) headerView.findViewById(R.id.statusLayout);
        errorLayout = (LinearLayout) headerView.findViewById(R.id.errorLayout);
        errorText = (TextView) headerView.findViewById(R.id.errorText);
        statusText = (TextView) headerView.findViewById(R.id.statusText);
        progressCountText = (TextView) headerView.findViewById(R.id.progressText);
        modeText = (TextView) headerView.findViewById(R.id.modeText);
        // The mode label is set once here; mSendMode does not change later in this class.
        if (mSendMode) {
            modeText.setText(R.string.qlink_transfer_mode_send);
        } else {
            modeText.setText(R.string.qlink_transfer_mode_recv);
        }
        hintText = (TextView) headerView.findViewById(R.id.hintText);
        actionButton = (TextView) headerView.findViewById(R.id.actionButton);

        listView.setOnScrollListener(new TransferScrollListener(this));

        showTipIfNeeded();

        // Bottom-bar views live in the activity layout, not in the header, so they are found on
        // the activity.
        cancelButton = (TextView) findViewById(R.id.cancelButton);
        rightButton = (TextView) findViewById(R.id.rightButton);
        titleText = (TextView) findViewById(R.id.leftText);
        sendMoreButton = (TextView) findViewById(R.id.sendMore);

        secondaryButton = (TextView) findViewById(R.id.secondary);
        tertiaryButton = (TextView) findViewById(R.id.tertiary);
        bottomBar = (RelativeLayout) findViewById(R.id.bottom);
        footerLayout = (RelativeLayout) findViewById(R.id.footer);

        cancelButton.setOnClickListener(onCancelClick);
        rightButton.setOnClickListener(onTopClick);
        sendMoreButton.setOnClickListener(onDeleteClick);
        secondaryButton.setOnClickListener(onSendClick);
        tertiaryButton.setOnClickListener(onRetryClick);

        // Name resolution: the engine's remote name is used and cached with setNick when it exists
        // and differs from the uin. Otherwise the observer's nickname is tried, and the raw uin is
        // the last fallback. For example, engine null and nickname null gives mUin itself.
        String remoteUin = appInterface.getQlinkLogicEngine().getRemoteUin(Long.valueOf(mUin));
        if (remoteUin == null || mUin.equalsIgnoreCase(remoteUin)) {
            remoteUin = appInterface.getQlinkLoyalObs().getNick(mUin);
            if (remoteUin == null || mUin.equalsIgnoreCase(remoteUin)) {
                remoteUin = mUin;
            }
        } else {
            appInterface.getQlinkLoyalObs().setNick(mUin, remoteUin);
        }
        QlinkProxyForQQ.getInstance().bindUin(mUin);
        peerNameView.setText(remoteUin);
        nick = remoteUin;

        // Zero bytes renders as "0.00" filling all four digit slots with unit MB; see
        // updateSizeText.
        updateSizeText(0);
        speedText.setText("0.0");
        unitText.setText("MB");
        speedUnitText.setText("MB/s");
        progressBar.setProgress(0);
        progressCountText.setText("(0/0)");
        if (mSendMode) {
            actionButton.setText(R.string.qlink_transfer_send_all);
        } else {
            actionButton.setText(R.string.qlink_transfer_recv_all);
        }

        // Applies the UI for the current work state before the list is filled; if state 23 or 31
        // is current, refreshTransferStatus overwrites the zeroed readouts set just above.
        refreshUiByWorkState();
        initTransferFileList();
        listView.setMotionEventInterceptor(new TransferMotionEventInterceptor(this));
        listView.setScrollChangedLis(new TransferScrollChangedListener(this));
    }

    /**
     * Screen y of the footer, captured on the first focused window while it is still 0.
     */
    private int screenTop;
    /**
     * View.setAlpha exists only from API level 11, so older devices skip the change; a null header
     * is also skipped.
     */
    private void setHeaderAlpha(float alpha) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwAyJ5I+KU9E/Ch+TaTwytUlehoDXaA2194=");
        if (headerView != null && Build.VERSION.SDK_INT >= 11) {
            headerView.setAlpha(alpha);
        }
    }

    /**
     * Becomes true on the first focus gain, so the work-state refresh and guide check below run
     * once per activity instance.
     */
    private boolean windowFocused;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3eQnhy9Jg7the5LKSPxU9P75CA79tDLG7S3uJSfpr1mvQ==");
        super.onWindowFocusChanged(hasFocus);
        // getLocationOnScreen writes x into index 0 and y into index 1; only the y value is kept.
        if (screenTop == 0 && hasFocus && footerLayout != null) {
            int locs[] = new int[4];
            footerLayout.getLocationOnScreen(locs);
            screenTop = locs[1];
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: onWindowFocusChanged:" + locs[1]);
        }

        // Refreshes the UI again once the window is really visible, then shows the receive-store
        // guide if it was deferred while unfocused.
        if (!windowFocused && hasFocus) {
            windowFocused = true;
            refreshUiByWorkState();
            if (pendingGuide) {
                showRecvStoreGuideIfNeeded();
                pendingGuide = false;
            }
        }

        // The flag is cleared before onRecvFinished so later focus changes do not repeat the tip
        // or the counter increment.
        if (recvMediaFile && hasFocus) {
            recvMediaFile = false;
            onRecvFinished();
        }
    }

    /**
     * Maps the observer's work state to a UI state: 1 to send-connecting, 21 to
     * receive-connecting, 22 to receive-success, 23 to send-success, 31 and 33 to transferring, 32
     * to connection-failed and 34 to peer-busy. Because showUi ignores a repeated state, a second
     * call only re-reads the counters and retries the dialogs, and each dialog's field keeps it
     * from being shown twice. Unknown values are logged and change nothing.
     */
    private void refreshUiByWorkState() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglyUAmH0FDO4KZ3kJbi/hXReix8R45us2JM=");
        int workState = appInterface.getQlinkLoyalObs().getWorkState().mState;
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: initUI_ByWorkState:" + workState);
        switch (workState) {
            case 1:
                showUi(UI_STATE_SEND_CONNING);
                break;
            case 21:
                showUi(UI_STATE_RECV_CONNING);
                break;
            case 22:
                showUi(UI_STATE_RECV_SUCCESS);
                break;
            case 23:
                showUi(UI_STATE_SEND_SUCCESS);
                refreshTransferStatus();
                break;
            case 31:
                showUi(UI_STATE_TRANSING);
                refreshTransferStatus();
                break;
            case 32:
                showUi(UI_STATE_RECV_CONNFAILED);
                // The connection-failed dialog appears only when a send was started from the
                // search page; other cases just show the failed layout.
                if (mFromSearchPage && mSendMode) {
                    showConnFailedDialog();
                }
                break;
            case 33:
                showUi(UI_STATE_TRANSING);
                refreshTransferStatus();
                // In send mode, state 33 also offers to send more or stop through the send-more
                // dialog.
                if (mSendMode) {
                    showSendMoreAndDisconnDialog();
                }
                break;
            case 34:
                showUi(UI_STATE_RECV_PEERBUSY);
                refreshTransferStatus();
                showPeerBusyDialog();
                break;
            default:
                QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.module, "UI_LOG: initUI_ByWorkState. unkonw state: " + workState);
                break;
        }
    }

    /**
     * Fills the readouts from the observer's transfer info rather than the engine, for a transfer
     * that finished while the activity was not running. The file count is the size of the
     * observer's file list, or 0 when that list is null. A negative finished count is shown as 0,
     * so 2 of 5 files gives "(2/5)" and -1 of 5 gives "(0/5)".
     */
    private void updateTransferProgress() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwABlVC/z6eC94HgzN7X/6Uu8jZySq+6Lpk+hatJa4R3Ew==");
        showUi(UI_STATE_TRANSING);

        long pTotalSize = appInterface.getQlinkLoyalObs().getTransferInfo().totalSize;
        long pAveSpeed = appInterface.getQlinkLoyalObs().getTransferInfo().aveSpeed;
        int pTotalTime =appInterface.getQlinkLoyalObs().getTransferInfo().totalTime;
        int pTotalPer = appInterface.getQlinkLoyalObs().getTransferInfo().totalPercent;
        List fileInfos = appInterface.getQlinkLoyalObs().getTransferInfo().fileInfos;
        int fileTotalCount = fileInfos != null ? fileInfos.size() : 0;

        int finishCount = appInterface.getQlinkLoyalObs().getFinishedCount();

        updateSizeText(pTotalSize);

        speedText.setText(QlinkUtil.formatSize(pAveSpeed));
        speedUnitText.setText(QlinkUtil.formatSpeed(pAveSpeed) + "/s");
        progressBar.setProgress(pTotalPer);
        progressCountText.setText("(" + (finishCount > 0 ? finishCount : 0) + "/" + fileTotalCount + ")");
    }

    /**
     * Builds the adapter only once. A non-empty engine message list is used reversed. An empty or
     * null one falls back to the observer's file list, but only in receive mode, after a
     * background start, with work state 1 and at least one file. If neither applies and the
     * message list is null, the method returns with no adapter, so a later call can try again. A
     * non-null empty list yields an empty adapter.
     */
    private void initTransferFileList() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhgly+h/CTjL6WROykV3Tbrwwojxnss641PqieK8D8/jFUvQ==");
        if (filesAdapter == null) {
            List msgList = appInterface.getQlinkLogicEngine().getMessageList();
            if (msgList == null) {
                QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.module, "UI_LOG: initTransferFileListIfNo list = null");
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: initTransferFileListIfNo: size:" + msgList.size());
            }

            List finalList = new LinkedList();

            List fileInfos = appInterface.getQlinkLoyalObs().getTransferInfo().fileInfos;
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: initTransferFileListIfNo: mSendMode:" + mSendMode + " mBackgroundStart:" + mBackgroundStart + " s:" + fileInfos.size());
            if (msgList != null && msgList.size() != 0) {
                for (QlinkMessage message : (List<QlinkMessage>) msgList) {
                    // Inserting each message at the head reverses the order: messages a, b, c
                    // become c, b, a, newest first.
                    finalList.add(0, message);
                }
            } else if (!mSendMode && mBackgroundStart && 1 == appInterface.getQlinkLoyalObs().getWorkState().mState && fileInfos.size() > 0) {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: background finish!!");
                // This background branch also switches the header to the transferring layout
                // through updateTransferProgress.
                updateTransferProgress();
                finalList.addAll(fileInfos);
            } else {
                if (msgList == null) {
                    return;
                }
            }

            filesAdapter = new QlinkTransferFilesAdapter(this, mSendMode, finalList, onItemActionClick);
            listView.setAdapter(filesAdapter);
            filesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads bytes, speed, percent and file count from the logic engine and the finished count from
     * the observer, with the same clamping as updateTransferProgress. The action button reads
     * browse-all when the engine reports no transfers, otherwise send-all or receive-all by mode.
     */
    private void refreshTransferStatus() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5f6LlZ0A031P886kY7eBdelvIOJ7fWuCTBRlNh3sOjQ4=");
        long totalSize = appInterface.getQlinkLogicEngine().getTransferredBytes();
        long speed = appInterface.getQlinkLogicEngine().getSpeed();
        int totalProgress = appInterface.getQlinkLogicEngine().getProgressPercent();
        List msgList = appInterface.getQlinkLogicEngine().getMessageList();
        int fileTotalCount = msgList != null ? msgList.size() : 0;

        int finishCount = appInterface.getQlinkLoyalObs().getFinishedCount();

        int sentTotalClount = appInterface.getQlinkLogicEngine().getTransCount();

        updateSizeText(totalSize);
        speedText.setText(QlinkUtil.formatSize(speed));
        speedUnitText.setText(QlinkUtil.formatSpeed(speed) + "/s");
        progressBar.setProgress(totalProgress);
        progressCountText.setText("(" + (finishCount > 0 ? finishCount : 0) + "/" + fileTotalCount + ")");
        if (sentTotalClount == 0) {
            actionButton.setText(R.string.qlink_transfer_browser_all);
        } else if (mSendMode){
            actionButton.setText(R.string.qlink_transfer_send_all);
        } else {
            actionButton.setText(R.string.qlink_transfer_recv_all);
        }
    }

    private String mUin;
    /**
     * Consecutive UI states 0 to 6; showUi switches on these, and refreshUiByWorkState is the main
     * mapper from observer states.
     */
    private static final int UI_STATE_BASE = 0;
    private static final int UI_STATE_SEND_CONNING = UI_STATE_BASE;
    private static final int UI_STATE_RECV_CONNING = UI_STATE_BASE + 1;
    private static final int UI_STATE_RECV_SUCCESS = UI_STATE_BASE + 2;
    private static final int UI_STATE_RECV_CONNFAILED = UI_STATE_BASE + 3;
    private static final int UI_STATE_SEND_SUCCESS = UI_STATE_BASE + 4;
    private static final int UI_STATE_TRANSING = UI_STATE_BASE + 5;
    private static final int UI_STATE_RECV_PEERBUSY = UI_STATE_BASE + 6;
    /**
     * -1 matches none of the states above, so the first showUi call always applies its layout.
     */
    private int uiState = -1;

    /**
     * Switches the header and bottom bar to one of the UI_STATE_* layouts. A repeated call with
     * the current state returns early. uiState starts at -1, which matches no state, so the first
     * request always applies its layout.
     */
    private void showUi(int stateValue) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBN3dVJFFY+cHoaA12gNtfe");
        if (this.uiState == stateValue) {
            return;
        }
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showUI type:" + stateValue);
        // The new state is recorded before any view changes, so a call made while the switch is
        // still running sees the new state and returns early.
        this.uiState = stateValue;
        switch (stateValue) {
            // The three connecting and success states of the status area share one layout: status
            // text visible, error hidden, progress bar invisible, and the normal blue bars.
            case UI_STATE_SEND_CONNING:
                applySendModeButtons();
                progressView.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);

                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText("准备中，请稍候...");
                errorLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                bottomBar.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                footerLayout.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                break;
            case UI_STATE_RECV_CONNING:
                applySendModeButtons();
                progressView.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);

                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText("连接中，请稍候...");
                errorLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                bottomBar.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                footerLayout.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                break;
            case UI_STATE_RECV_SUCCESS:
                applySendModeButtons();
                progressView.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);

                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText("连接成功");
                errorLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.INVISIBLE);
                bottomBar.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                footerLayout.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                break;
            // Send-success shows the progress view instead of the status area and leaves the
            // status and error layouts as they were.
            case UI_STATE_SEND_SUCCESS:
                applySendModeButtons();
                progressView.setVisibility(View.VISIBLE);
                transferLayout.setVisibility(View.GONE);

                progressBar.setVisibility(View.VISIBLE);
                bottomBar.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                footerLayout.setBackgroundColor(getResources().getColor(R.color.qq_blue));
                break;
            // Failure and peer-busy share one layout with the error text visible; they differ only
            // in the message, and both use the darker bar color as the transferring state does.
            case UI_STATE_RECV_CONNFAILED:
            case UI_STATE_RECV_PEERBUSY:
                applyRecvModeButtons();
                progressView.setVisibility(View.GONE);
                transferLayout.setVisibility(View.VISIBLE);

                statusLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                if (UI_STATE_RECV_PEERBUSY == stateValue) {
                    errorText.setText("对方忙碌");
                } else {
                    errorText.setText("连接失败");
                }
                progressBar.setVisibility(View.INVISIBLE);
                bottomBar.setBackgroundColor(getResources().getColor(R.color.qq_blue_darker));
                footerLayout.setBackgroundColor(getResources().getColor(R.color.qq_blue_darker));
                break;
            // The transferring state uses the receive-side button set even in send mode, where it
            // shows cancel and continue.
            case UI_STATE_TRANSING:
                applyRecvModeButtons();
                progressView.setVisibility(View.VISIBLE);
                transferLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                bottomBar.setBackgroundColor(getResources().getColor(R.color.qq_blue_darker));
                footerLayout.setBackgroundColor(getResources().getColor(R.color.qq_blue_darker));
                break;
            default:
                QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.module, "UI_LOG: showUI err type:");
                break;
        }
    }

    /**
     * Buttons for the connecting and success states. Send mode shows stop and resend. Receive mode
     * shows the send-more button and a tertiary button that stays visible but greyed and not
     * clickable.
     */
    private void applySendModeButtons() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA4Tptl7Rb1oWrFYiw0CPXLGCld6hVjfII=");
        if (mSendMode) {
            cancelButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            sendMoreButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);

            cancelButton.setText(R.string.qlink_transfer_stop);
            rightButton.setText(R.string.qlink_transfer_resend);

            tertiaryButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            sendMoreButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);

            tertiaryButton.setVisibility(View.VISIBLE);
            tertiaryButton.setClickable(false);
            tertiaryButton.setTextColor(getResources().getColor(R.color.qlink_button_disable));
        }
    }

    /**
     * Buttons for the failed, busy and transferring states. In receive mode the tertiary button is
     * enabled, and the secondary cancel button is enabled only while hasRecvFileSelected is true.
     * This runs only when showUi changes state, so the secondary button's enabled look is not
     * re-checked while the state stays the same.
     */
    private void applyRecvModeButtons() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwClBOd4T5WOzaGU9fKO3eInzFGxyq7KRQ0=");
        if (mSendMode) {
            rightButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            sendMoreButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);

            tertiaryButton.setVisibility(View.GONE);
            cancelButton.setText(R.string.qlink_transfer_cancel);
            rightButton.setText(R.string.qlink_transfer_continue);
        } else {
            rightButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            sendMoreButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.VISIBLE);

            tertiaryButton.setVisibility(View.VISIBLE);
            tertiaryButton.setClickable(true);
            tertiaryButton.setTextColor(getResources().getColor(R.color.qlink_button_text));

            secondaryButton.setText(R.string.qlink_transfer_cancel);
            if (hasRecvFileSelected()) {
                secondaryButton.setTextColor(getResources().getColor(R.color.qlink_button_text));
                secondaryButton.setClickable(true);
            } else {
                secondaryButton.setTextColor(getResources().getColor(R.color.qlink_button_disable));
                secondaryButton.setClickable(false);
            }
        }
    }

    /**
     * Shortcut that forces the receive-success layout.
     */
    private void showSuccessState() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IprIWF/Cg65GL6wXvo54oSQK");
        showUi(UI_STATE_RECV_SUCCESS);
    }

    /**
     * Non-null only while the connection-failed dialog exists; dismissConnFailedDialog dismisses
     * it and clears the field so a later show can build it again.
     */
    private QQCustomDialog connFailedDialog;
    private void dismissConnFailedDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IpoxEBu3PqDcsgycBcJYCsxTycM4yZLecxQuwhqtYI6VRw==");
        if (connFailedDialog != null) {
            connFailedDialog.dismiss();
            connFailedDialog = null;
        }
    }

    /**
     * Builds and shows the dialog only if none exists and neither isFinishing nor the inherited
     * finishing flag is set; the same guard is used by the other show-dialog methods below. Both
     * buttons use the close text and only the first click handler is given.
     */
    private void showConnFailedDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBubUidkK+6vgB8cLcIMu8+1Gsq2LMXdE8=");
        if (connFailedDialog == null) {
            if (!isFinishing() && !finishing) {
                connFailedDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(R.string.qlink_dialog_title),
                        getString(R.string.qlink_transfer_dialog_conn_failed_title),
                        R.string.qlink_transfer_close,
                        R.string.qlink_transfer_close,
                        new TransferConnFailedClickListener(this), null);
                connFailedDialog.setOnDismissListener(new TransferConnFailedDismissListener(this));
                connFailedDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showConnFailedDailog but activity be closed");
            }
        }
    }

    /**
     * Same ownership rule as connFailedDialog: set while shown, cleared by dismissPeerBusyDialog.
     */
    private QQCustomDialog peerBusyDialog;
    private void dismissPeerBusyDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IppnmD12TNC9khXpdAg3iUJQ+S8iJ2h3Wh0=");
        if (peerBusyDialog != null) {
            peerBusyDialog.dismiss();
            peerBusyDialog = null;
        }
    }

    /**
     * Shown from refreshUiByWorkState for work state 34; both buttons read close.
     */
    private void showPeerBusyDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA0xRBrkrM+zJLRo7dFf9GCCPCbUnVSF+A=");
        if (peerBusyDialog == null) {
            if (!isFinishing() && !finishing) {
                peerBusyDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(R.string.qlink_dialog_title),
                        getString(R.string.qlink_transfer_dialog_peer_busy),
                        R.string.qlink_transfer_close,
                        R.string.qlink_transfer_close,
                        new TransferPeerBusyClickListener(this), null);
                peerBusyDialog.setOnDismissListener(new TransferPeerBusyDismissListener(this));
                peerBusyDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showPeerBusyDailog but activity be closed");
            }
        }
    }

    /**
     * Holds the stop-transfer dialog while it exists; cleared by dismissTransingDialog.
     */
    private QQCustomDialog transingDialog;
    private void dismissTransingDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6Ippy6hn9a0RR8FBuBhaJMWYhUPnTm4gPwozUayrYsxd0Tw==");
        if (transingDialog != null) {
            transingDialog.dismiss();
            transingDialog = null;
        }
    }

    /**
     * The caller supplies the message text; the confirm button reads stop-send or stop-receive
     * according to mSendMode, and each button has its own listener.
     */
    private void showTransingDisconnDialog(String info) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA4Tptl7Rb1oZnp7fCS9/x+59QDBlfqz/EgAvqM4MxX1i7CGq1gjpVH");
        if (transingDialog == null) {
            if (!isFinishing() && !finishing) {
                int okText = mSendMode ? R.string.qlink_transfer_stop_send : R.string.qlink_transfer_stop_recv;
                transingDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(R.string.qlink_dialog_title),
                        info,
                        okText,
                        R.string.qlink_transfer_close,
                        new TransferCancelClickListener(this), new TransferDialogClickListener(this));
                transingDialog.setOnDismissListener(new TransferDialogDismissListener(this));
                transingDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showTransingDisconnDailog but activity be closed");
            }
        }

    }

    /**
     * Holds the send-more-or-stop dialog; cleared by dismissSendMoreDialog.
     */
    private QQCustomDialog sendMoreDialog;
    private void dismissSendMoreDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6Ipr06lEi2HWm2Ix6tBLptmwkcheFnqMNr6vJwzjJkt5zFC7CGq1gjpVH");
        if (sendMoreDialog != null) {
            sendMoreDialog.dismiss();
            sendMoreDialog = null;
        }
    }

    /**
     * Offers send-more or stop-send, reached from work state 33 in send mode and from some
     * activity results.
     */
    private void showSendMoreAndDisconnDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBtZqaQO1sp1xdthT1/UccMUPnTm4gPwozUayrYsxd0Tw==");
        if (sendMoreDialog == null) {
            if (!isFinishing() && !finishing) {
                sendMoreDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(R.string.qlink_dialog_title),
                        getString(R.string.qlink_transfer_dialog_stop_send_while_disconn),
                        R.string.qlink_transfer_send_more,
                        R.string.qlink_transfer_stop_send,
                        new TransferStopClickListener(this), new TransferStopConfirmClickListener(this));
                sendMoreDialog.setOnDismissListener(new TransferStopDismissListener(this));
                sendMoreDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showSendMoreAndDisconnDailog but activity be closed");
            }
        }
    }

    /**
     * Shortcut that forces the connection-failed layout.
     */
    private void showPeerStopState() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IprIWF/Cg65GL3mkU0GMbonALsIarWCOlUc=");
        showUi(UI_STATE_RECV_CONNFAILED);
    }

    /**
     * Shortcut that forces the transferring layout.
     */
    private void showTransingState() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IpoyHZ0x87AcrZ6ns90ORnBC");
        showUi(UI_STATE_TRANSING);
    }

    /**
     * Only dismissed in this class, through dismissAllDialogs.
     */
    private QQCustomDialog loadingDialog;

    private void dismissLoadingDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6Ipp2aOeUS1k91ybV79y9nhZy8peY6j4d6QI=");
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * When the engine reports no active transfers, the current transfer is cancelled and the
     * list's paths go to the send page, which replaces this activity. Send mode takes every item's
     * path; receive mode takes only messages of type 103 and skips any other type. An empty list
     * opens the default page instead. With transfers still running, only the sending-to-other
     * dialog is shown.
     */
    private void sendSelectedFiles() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwB2QIpVpIZMF73AYU9zSTxvPoWrSWuEdxM=");
        int transTotalCount = appInterface.getQlinkLogicEngine().getTransCount();

        if (transTotalCount == 0) {
            appInterface.getQlinkLogicEngine().cancelTransfer();
            // filesAdapter must already exist here; there is no null check before getItems.
            List recvList = filesAdapter.getItems();
            if (recvList != null && recvList.size() > 0) {
                ArrayList filePaths = new ArrayList();
                for (QlinkMessage message : (List<QlinkMessage>)recvList) {
                    String path = message.getFileInfo().getPath();
                    if (mSendMode) {
                        filePaths.add(path);
                    } else if (103 == message.getMsgType()) {
                        filePaths.add(path);
                    }
                }
                Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
                intent.putExtra("_FROM_QLINK_START_", true);
                intent.putExtra("string_from", 14);
                intent.putExtra("string_filepaths", filePaths);
                intent.putExtra("_FROM_QLINK_START_", fromQlinkStart);
                startActivity(intent);
                overridePendingTransition(R.anim.hold, R.anim.alpha_out);
                finish();
            } else {
                startActivity(new Intent(this, QlinkDefaultActivity.class));
                overridePendingTransition(R.anim.hold, R.anim.alpha_out);
                finish();
            }
        } else {
            showTransingOnSendToOtherDialog();
        }
    }

    /**
     * True only in receive mode with an adapter whose items include at least one message of type
     * 103; every other case returns false. applyRecvModeButtons uses it to enable the secondary
     * button.
     */
    private boolean hasRecvFileSelected() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57v7x+slhglzrAQLuPdY0sw1ak4r58155nivA/P4xVL0=");
        if (!mSendMode && filesAdapter != null) {
            List list = filesAdapter.getItems();
            if (list != null && list.size() > 0) {
                for (QlinkMessage message : (List<QlinkMessage>)list) {
                    if (103 == message.getMsgType()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Holds the dialog shown when sending is asked for during an active transfer; cleared by
     * dismissTransingOtherDialog.
     */
    private QQCustomDialog transingOtherDialog;
    private void showTransingOnSendToOtherDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwA4Tptl7Rb1ofqQGftRu0roXKz6PQiI38PqSUhkR9TT9w==");
        // Both buttons read wait-for-finish, and no dismiss listener is set here.
        if (transingOtherDialog == null) {
            if (!isFinishing() && !finishing) {
                transingOtherDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(R.string.qlink_dialog_title),
                        getString(R.string.qlink_transfer_dialog_sending_to_other),
                        R.string.qlink_transfer_wait_for_finish,
                        R.string.qlink_transfer_wait_for_finish,
                        new TransferRetryClickListener(this), null);
                transingOtherDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showTransingOnSendToOtherDlg but activity be closed");
            }
        }
    }

    private void dismissTransingOtherDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6Ippy6hn9a0RR8FBdItqguSoYLnoJrq3aWkjWrxS39Y/WeS7CGq1gjpVH");
        if (transingOtherDialog != null) {
            transingOtherDialog.dismiss();
            transingOtherDialog = null;
        }
    }

    /**
     * Only dismissed in this class, through dismissAllDialogs.
     */
    private QQCustomDialog pendingDialog;
    private void dismissPendingDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6Ipp2aOeUS1k91yKh/gtQOAUI8peY6j4d6QI=");
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    /**
     * With transfers active and a work state other than 32 or 33, a confirm dialog is shown and
     * the activity stays. Otherwise pending data is cleared and the activity exits. With
     * fromQlinkStart it goes through finishToDefault. Without it, a non-friend peer not yet
     * flagged for this account gets the add-friend activity once before finish. For example, two
     * transfers in state 31 show the dialog, while the same count in state 32 exits. It always
     * returns false.
     */
    @Override
    protected boolean handleBackPressed() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3eWxqMcqA3guIfLmyR87vpF");
        int transCount = appInterface.getQlinkLogicEngine().getTransCount();
        boolean doFinish = false;
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: onBackEvent: transCount:" + transCount);
        if (transCount != 0 && 32 != appInterface.getQlinkLoyalObs().getWorkState().mState && 33 != appInterface.getQlinkLoyalObs().getWorkState().mState) {
            showBackConfirmDialog();
        } else {
            doFinish = true;
        }

        if (doFinish) {
            appInterface.getQlinkLoyalObs().clearPendingData();
            if (fromQlinkStart) {
                finishToDefault();
            } else {
                if (!appInterface.getQlinkLoyalObs().isFriend(mUin) && !QlinkSharedPref.getInstance().isAddFriendFlagSet(appInterface.getAccount(), mUin)) {
                    QlinkSharedPref.getInstance().setAddFriendFlag(appInterface.getAccount(), mUin);
                    Intent intent = new Intent(appInterface.getApp().getApplicationContext(), QlinkStandardDialogActivity.class);
                    intent.putExtra("_ADD_UIN_", mUin);
                    // Prefers the resolved nick and falls back to the observer's nickname when it
                    // is null or just the uin.
                    String nick = this.nick;
                    if (nick == null || nick.equalsIgnoreCase(mUin)) {
                        nick = appInterface.getQlinkLoyalObs().getNick(mUin);
                    }
                    intent.putExtra("_ADD_UIN_NICK_", nick);
                    intent.putExtra("str_type", 10);
                    startActivity(intent);
                }
                finish();
            }
        }
        return false;
    }

    /**
     * Consumes the back key by returning true after handleBackPressed. Every other key returns
     * false without reaching the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3ex2FZ6MoCiGj0gu4qN5h9L0MpK4OBLw28=");
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            handleBackPressed();
        }
        return handled;
    }

    /**
     * Listeners are removed first so the engine and observer stop calling back. Then the receiver
     * is unregistered, observing is switched off and the stop timer is removed from the handler.
     * Every dialog is dismissed before super.onDestroy, and wrapper dialogs have their results
     * reported.
     */
    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3cR9eKljd0/scxRscquykUN");
        appInterface.getQlinkLogicEngine().deleteObserver(logicEngineListener);
        appInterface.getQlinkLoyalObs().deleteObserver(loyalObserver);
        appInterface.getQlinkLoyalObs().removeDlgListener(loyalDlgListener);

        if (stateReceiver != null) {
            unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
        appInterface.getQlinkLoyalObs().setObserving(false);
        cancelStopTimer();

        dismissAllDialogs();
        dismissDialogWrappers();
        dismissRecvStoreGuideDialog();
        super.onDestroy();
    }

    private void checkListReady() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh57E/RxHypvHprlZNOKLuvWbHFQ0ozy3+TnivA/P4xVL0=");
        if (listView != null && filesAdapter != null) {
        }
    }

    /**
     * Holds the exit-confirm dialog shown by handleBackPressed; cleared by
     * dismissBackConfirmDialog.
     */
    private QQCustomDialog backConfirmDialog;
    /**
     * Offers send-more and close with separate listeners; a dismiss listener is attached as well.
     */
    private void showBackConfirmDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCJxB7Ce3gsmnAGEJ2NDu9y+S8iJ2h3Wh0=");
        if (backConfirmDialog == null) {
            if (!isFinishing() && !finishing) {
                backConfirmDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(R.string.qlink_dialog_title),
                        getString(R.string.qlink_transfer_dialog_exit_title),
                        R.string.qlink_transfer_send_more,
                        R.string.qlink_transfer_close,
                        new TransferCancelClickListener2(this), new TransferStopClickListener2(this));
                backConfirmDialog.setOnDismissListener(new TransferDismissListener(this));
                backConfirmDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showBackConfirmDailog but activity be closed");
            }
        }
    }

    private void dismissBackConfirmDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6Ipq9kitwAaIONuaPoZzyU7TkphFyDnZBFmyeK8D8/jFUvQ==");
        if (backConfirmDialog != null) {
            backConfirmDialog.dismiss();
            backConfirmDialog = null;
        }
    }

    /**
     * Request 106 resets the receive state and the in-page flag. Results 333 and 666 with data
     * start the returned paths after 900 ms. Results 444 and 555 clear pending data and run the
     * intent-files task after 900 ms, and result 5 does nothing. Any other result shows the
     * send-more dialog when the engine state is 8 or 1. Requests 1000 and 108 with result 10 send
     * one returned file path; request 1000 also needs an engine state other than 5 and data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3caZrVlyelJIR+L3+81ndFL09a4fgIQnEZpbBnO+NUq6w==");
        QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.module, "UI_LOG: onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (106 == requestCode) {
            appInterface.getQlinkLoyalObs().resetRecvState();
            setInQQPage(false);
            // 444 and 555 are the same numbers launchFileSelect passes to
            // QlinkUIUtil.launchSelect.
            if (333 != resultCode && 666 != resultCode) {
                if (444 == resultCode || 555 == resultCode) {
                    appInterface.getQlinkLoyalObs().clearPendingData();
                    // A new Handler is made for each delayed task; the stop-timer handler is not
                    // used for these.
                    new Handler().postDelayed(new TransferIntentFilesRunnable(this, data), 900);
                } else if (5 != resultCode) {
                    if (8 == appInterface.getQlinkLogicEngine().getEngineState() || 1 == appInterface.getQlinkLogicEngine().getEngineState()) {
                        showSendMoreAndDisconnDialog();
                    }
                }
            } else if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("string_filepaths");
                new Handler().postDelayed(new TransferStartRunnable(this, paths, resultCode), 900);
            }
        } else if (1000 == requestCode) {
            setInQQPage(false);
            if (10 == resultCode && 5 != appInterface.getQlinkLogicEngine().getEngineState()) {
                if (data != null) {
                    // With the continue flag set, the user is asked whether to keep sending;
                    // without it, the single returned path opens the send page with from value 6.
                    if (data.getBooleanExtra("STRING_CONTINUE_SEND_TO_", false)) {
                        showSendMoreAndDisconnDialog();
                    } else {
                        appInterface.getQlinkLoyalObs().clearPendingData();
                        String path = data.getStringExtra("_FILE_PATH_");
                        ArrayList pathList = new ArrayList();
                        pathList.add(path);
                        startSendActivity(pathList, 6, false);
                    }
                } else {
                    QlinkAppUtil.Log.warn(logTag, QlinkAppUtil.Log.module, "UI_LOG: RESULT_CODE_SEND_QLINKFILE: data=null");
                }
            }
        } else if (108 == requestCode) {
            setInQQPage(false);
            if (10 == resultCode) {
                appInterface.getQlinkLoyalObs().clearPendingData();
                String path = data.getStringExtra("_FILE_PATH_");
                ArrayList pathList = new ArrayList();
                pathList.add(path);
                startSendActivity(pathList, 6, false);
            }
        }
    }

    /**
     * Starts the default page and finishes. When fromQlinkStart is set, a non-friend peer not yet
     * flagged for this account adds the add-friend extras once and sets the flag, and the change
     * uses fade animations. Otherwise the hold and alpha-out animations are used.
     */
    private void finishToDefault() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5wJvjTg2VTC86udtXR9CNHQGuW0qu7RixLsIarWCOlUc=");
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        if (fromQlinkStart) {
            if (!appInterface.getQlinkLoyalObs().isFriend(mUin) && !QlinkSharedPref.getInstance().isAddFriendFlagSet(appInterface.getAccount(), mUin)) {
                QlinkSharedPref.getInstance().setAddFriendFlag(appInterface.getAccount(), mUin);
                intent.putExtra("_ADD_UIN_", mUin);
                String nick = this.nick;
                if (nick == null || nick.equalsIgnoreCase(mUin)) {
                    nick = appInterface.getQlinkLoyalObs().getNick(mUin);
                }
                intent.putExtra("_ADD_UIN_NICK_", nick);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.hold, R.anim.alpha_out);
        }
        finish();
    }

    /**
     * Marks the activity as being in the page before launching selection; that also cancels the
     * stop timer, and onActivityResult clears the mark for request 106.
     */
    private void launchFileSelect() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5wJvjTg2VTC9r8+Xy2tKaQyWp/wZ3rAf/knxFchUo39g=");
        setInQQPage(true);
        // The iPhone flag of the work state selects the number 444, any other peer selects 555.
        if (appInterface.getQlinkLoyalObs().getWorkState().mForIphone) {
            QlinkUIUtil.launchSelect(appInterface, this, mUin, 444, false, 0);
        } else {
            QlinkUIUtil.launchSelect(appInterface, this, mUin, 555, false, 0);
        }
    }

    /**
     * Replaces this activity with the receive default page using fade animations.
     */
    private void startRecvDefault() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5wJvjTg2VTC+xyxZsTHaMkUajnDd+vt7y");
        startActivity(new Intent(this, QlinkRecvDefaultActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Opens the send page with the paths, origin value and the isAppStore flag, forwards
     * fromQlinkStart, and finishes this activity. Send mode uses fade animations, receive mode the
     * hold and alpha-out pair.
     */
    private void startSendActivity(ArrayList paths, int from, boolean isAppStore) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5wJvjTg2VTC/v2oFMqBuYsZGk2u3DAnMoodaXUCYeGGv6rwEImHnvTiLB4vTDNyBOnivA/P4xVL0=");
        Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("string_from", from);
        intent.putStringArrayListExtra("string_filepaths", paths);
        intent.putExtra("_INIT_SEND_IOS_", isAppStore);
        intent.putExtra("_FROM_QLINK_START_", fromQlinkStart);
        startActivity(intent);
        if (mSendMode) {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            overridePendingTransition(R.anim.hold, R.anim.alpha_out);
        }
        finish();
    }

    /**
     * Passes the flag to the superclass and to the observer's page-visible state; entering the
     * page also cancels any pending stop timer.
     */
    @Override
    public void setInQQPage(boolean inQQPage) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwDD2bqJAUpwjTevLcf2U1luyHbK2DcH4zs=");
        super.setInQQPage(inQQPage);
        appInterface.getQlinkLoyalObs().setPageVisible(inQQPage);
        if (inQQPage) {
            cancelStopTimer();
        }
    }

    private Runnable stopTimerTask;
    /**
     * Posts one stop task 30000 ms, that is 30 seconds, later; a second call while a task is
     * pending only logs, so at most one task is queued.
     */
    private void startStopTimer() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBixZjBab82K/c6BlV74SOg");
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: set StopTimer");
        if (stopTimerTask != null) {
            QlinkAppUtil.Log.debug(logTag, QlinkAppUtil.Log.module, "UI_LOG: StopTimer had be setted");
        } else {
            stopTimerTask = new TransferStopTimerRunnable(this);
            handler.postDelayed(stopTimerTask, 30000);
        }
    }

    /**
     * Removes the pending stop task from the same handler and clears the field, so startStopTimer
     * can schedule again; with no task it does nothing.
     */
    private void cancelStopTimer() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5H7ERHRYQQ48zTrkA3s9mgD/8U3EzHwpvLsIarWCOlUc=");
        if (stopTimerTask != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: cancel setted StopTimer");
            handler.removeCallbacks(stopTimerTask);
            stopTimerTask = null;
        }
    }

    /**
     * Picks MB below 1 GB and GB otherwise, then formats to at most four characters. Two decimals
     * are used below 10, one decimal below 100 and whole units below 1000, each only while the
     * text fits in four characters. 1000 to 1024 units become GB with two decimals. For example, 5
     * MB gives "5.00", 9.999 MB rounds to "10.00" (too long) so it gives "10.0", 99.97 MB gives
     * "100.0" (too long) so it drops to "99", and 1000 MB gives "0.98" GB.
     */
    private void updateSizeText(long totalSize) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCumW1j5LyJMrNGXEDufnAb");
        double Kb = 1024.0;
        double Mb = 1024 * Kb;
        double Gb = 1024 * Mb;

        double totalSizeUnit;
        String unitStr = null;
        if (totalSize < Gb) {
            totalSizeUnit = totalSize / Mb;
            unitStr = "MB";
        } else {
            totalSizeUnit = totalSize / Gb;
            unitStr = "GB";
        }

        DecimalFormat pointOne = new DecimalFormat("##0.0");
        DecimalFormat pointTwo = new DecimalFormat("##0.00");

        String sizeText = null;
        // The cast truncates, so the range test uses the whole part while the formatted text is
        // rounded; the length check catches values that round up into a wider string.
        if ((long) totalSizeUnit < 10 && pointTwo.format(totalSizeUnit).length() <= 4) {
            sizeText = pointTwo.format(totalSizeUnit);
        } else if ((long) totalSizeUnit < 100 && pointOne.format(totalSizeUnit).length() <= 4) {
            sizeText = pointOne.format(totalSizeUnit);
        } else if ((long) totalSizeUnit < 1000) {
            sizeText = String.valueOf((long) totalSizeUnit);
        } else if ((long) totalSizeUnit <= 1024) {
            sizeText = pointTwo.format(totalSizeUnit / 1024.0);
            unitStr = "GB";
        } else {
            sizeText = "1024";
        }

        // Fill the four digit images from the right; unused leading slots are hidden.
        int len = sizeText.length();
        // "5.00" fills slots 0 to 3 with '5', '.', '0', '0'; "123" fills slots 1 to 3 and the loop
        // below hides slot 0.
        int index = 3;
        if (len > 0) {
            for (int i = len - 1; i >= 0 && index >= 0; --i, --index) {
                setDigitImage(sizeText.charAt(i), digitViews[index]);
            }

            while (index >= 0) {
                digitViews[index].setVisibility(View.GONE);
                digitViews[index].setContentDescription("");
                --index;
            }

            unitText.setText(unitStr);
        }
    }

    /**
     * Makes the slot visible and sets both its accessibility description and its drawable for one
     * digit or the dot. Any other character leaves the slot's previous description and drawable in
     * place.
     */
    private void setDigitImage(char c, ImageView imageView) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwARQVeooaUfk7nzGI/VEx9x2mcl3XeB29oiUH8f6AH8iw==");
        imageView.setVisibility(View.VISIBLE);
        switch (c) {
            case '.':
                imageView.setContentDescription(".");
                imageView.setBackgroundResource(R.drawable.transfer_dot);
                break;
            case '0':
                imageView.setContentDescription("0");
                imageView.setBackgroundResource(R.drawable.transfer_0);
                break;
            case '1':
                imageView.setContentDescription("1");
                imageView.setBackgroundResource(R.drawable.transfer_1);
                break;
            case '2':
                imageView.setContentDescription("2");
                imageView.setBackgroundResource(R.drawable.transfer_2);
                break;
            case '3':
                imageView.setContentDescription("3");
                imageView.setBackgroundResource(R.drawable.transfer_3);
                break;
            case '4':
                imageView.setContentDescription("4");
                imageView.setBackgroundResource(R.drawable.transfer_4);
                break;
            case '5':
                imageView.setContentDescription("5");
                imageView.setBackgroundResource(R.drawable.transfer_5);
                break;
            case '6':
                imageView.setContentDescription("6");
                imageView.setBackgroundResource(R.drawable.transfer_6);
                break;
            case '7':
                imageView.setContentDescription("7");
                imageView.setBackgroundResource(R.drawable.transfer_7);
                break;
            case '8':
                imageView.setContentDescription("8");
                imageView.setBackgroundResource(R.drawable.transfer_8);
                break;
            case '9':
                imageView.setContentDescription("9");
                imageView.setBackgroundResource(R.drawable.transfer_9);
                break;
        }
    }

    /**
     * Clears the receive-acknowledged flag, adds one to the stored save-album count and shows the
     * receive-media tip; called once from onWindowFocusChanged.
     */
    private void onRecvFinished() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5kRxCgx9vAssGLHe9y02YSvw8U9xjBOEknivA/P4xVL0=");
        appInterface.getQlinkLoyalObs().setRecvAcked(false);
        QlinkSharedPref.getInstance().increaseSaveAlbumCount();
        QlinkUIUtil.showTip(R.string.qlink_transfer_recv_media_end, 3);
    }

    /**
     * Sends every pending path to the peer uin in the observer's work state, not to mUin, each
     * with a fresh session id and its size on disk. A null or empty list sends nothing.
     */
    private void sendPendingFiles() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCJ6MNylIr2PfwbiD5sGWbMgx48ixvzT/s=");
        if (pendingPaths != null && pendingPaths.size() > 0) {
            QlAndQQInterface.SendFileInfos sendInfos = new QlAndQQInterface.SendFileInfos();
            sendInfos.strUin = appInterface.getQlinkLoyalObs().getWorkState().mPeerUin;
            for (String filePath : (ArrayList<String>)pendingPaths) {
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = filePath;
                info.fileSize = FileManagerUtil.getFileSize(filePath);
                sendInfos.infos.add(info);
            }
            appInterface.getQlinkLogicEngine().sendFiles(sendInfos);
        }
    }

    /**
     * Shows the wrapper connecting dialog once while connDialogId is -1. When the count is
     * positive and the observer has valid shared files, the text is the start-together string, the
     * count, info6, the device name and info7. Otherwise the need-receive string with the device
     * name is used. For a count of 3 the first form reads prefix, "3", info6, device, info7.
     */
    private void showConnDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwD14DY5qEFyj8kzfrMcmYXpeyYuwwihJMV+ZZjBZJgbjw==");
        if (-1 == connDialogId) {
            String deviceName = appInterface.getQlinkLoyalObs().getDeviceName();
            String title = getResources().getString(R.string.qlink_dialog_wrapper_title);
            String info;

            if (mPendingSendBytes > 0 && appInterface.getQlinkLoyalObs().hasValidSharedFiles()) {
                info = getResources().getString(R.string.qlink_transfer_dialog_info_starttogether) + mPendingSendBytes + getResources().getString(R.string.qlink_transfer_dialog_info6) + deviceName + getResources().getString(R.string.qlink_transfer_dialog_info7);
            } else {
                info = getResources().getString(R.string.qlink_transfer_dialog_info_starttogether_need_recv) + deviceName + getResources().getString(R.string.qlink_transfer_dialog_info_starttogether_need_recv_tail);
            }

            String okStr = getResources().getString(R.string.qlink_transfer_dialog_connecting_ok);
            String cncelStr = getResources().getString(R.string.qlink_transfer_dialog_connecting_cancel);
            connDialogId = QlinkDialogWrapper.showDialog(this, title, info,
                    okStr, cncelStr);
        }
    }

    /**
     * In send mode it shows a send confirm with OK and cancel while sendDialogId is -1. In receive
     * mode it shows a notice with a null OK text and only the will-send button while
     * willSendDialogId is -1.
     */
    private void showSendConfirmDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwBPEP+0iHfNRO21MntOJdvxSrXhG6Zal4o=");
        String deviceName = appInterface.getQlinkLoyalObs().getDeviceName();
        String title = getResources().getString(R.string.qlink_dialog_wrapper_title);

        if (mSendMode) {
            if (-1 == sendDialogId) {
                String okStr = getResources().getString(R.string.qlink_transfer_dialog_send_ok);
                String cncelStr = getResources().getString(R.string.qlink_transfer_dialog_send_cancel);
                String info = getResources().getString(R.string.qlink_transfer_dialog_info8) + deviceName + getResources().getString(R.string.qlink_transfer_dialog_info9);
                sendDialogId = QlinkDialogWrapper.showDialog(this, title, info,
                        okStr, cncelStr);
            }
        } else {
            if (-1 == willSendDialogId) {
                String info = deviceName + getResources().getString(R.string.qlink_transfer_dialog_info11);
                willSendDialogId = QlinkDialogWrapper.showDialog(this, title, info,
                        null, getResources().getString(R.string.qlink_transfer_dialog_will_send_ok));
            }
        }
    }

    /**
     * Dismisses every QQCustomDialog field except the store guide, which onDestroy dismisses
     * separately, and calls the inherited dismissDialog; each helper is safe to call when its
     * dialog is absent.
     */
    private void dismissAllDialogs() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IpppyF2SndKhLvwDQ4dtyNB3phFyDnZBFmyeK8D8/jFUvQ==");
        dismissLoadingDialog();
        dismissPendingDialog();
        dismissConnFailedDialog();
        dismissPeerBusyDialog();
        dismissSendMoreDialog();
        dismissTransingDialog();
        dismissBackConfirmDialog();
        dismissDialog();
        dismissWillSendDialog();
        dismissTransingOtherDialog();
    }

    /**
     * Reports a result for each wrapper dialog still open and resets its id to -1, so a repeated
     * call reports nothing.
     */
    private void dismissDialogWrappers() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IpppyF2SndKhLpI7fxU7LK1PycM4yZLecxQuwhqtYI6VRw==");
        if (-1 != connDialogId) {
            QlinkDialogWrapper.notifyDialogResult(appInterface, connDialogId);
            connDialogId = -1;
        }

        if (-1 != sendDialogId) {
            QlinkDialogWrapper.notifyDialogResult(appInterface, sendDialogId);
            sendDialogId = -1;
        }

        if (-1 != willSendDialogId) {
            QlinkDialogWrapper.notifyDialogResult(appInterface, willSendDialogId);
            willSendDialogId = -1;
        }
    }

    /**
     * Set on the first receive-mode check, so the guide is considered at most once per activity
     * instance.
     */
    private boolean guideShown;
    /**
     * Receive mode only: on the first check it shows the guide while the stored guide count is
     * below 3, adding one each time, so across runs it appears at most three times.
     */
    private void showRecvStoreGuideIfNeeded() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCYLK9memgBRJDk5lAOMSb8knz/rLUanXqeK8D8/jFUvQ==");
        if (!guideShown && !mSendMode) {
            guideShown = true;
            if (QlinkSharedPref.getInstance().getRecvStoreGuideCount() < 3) {
                QlinkSharedPref.getInstance().increaseRecvStoreGuideCount();
                showRecvStoreGuideDialog();
            }
        }
    }

    private QlinkRecvStoreGuideDialog storeGuideDialog;

    /**
     * When true, the first focused window shows the guide check and clears this flag.
     */
    private boolean pendingGuide;

    /**
     * Creates the guide dialog with its button listener only if none exists and the activity is
     * not finishing.
     */
    private void showRecvStoreGuideDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwCYLK9memgBRJDk5lAOMSb8RK+2c5OWxrGeK8D8/jFUvQ==");
        if (storeGuideDialog == null) {
            if (!isFinishing() && !finishing) {
                storeGuideDialog = QlinkRecvStoreGuideDialog.create(this, new TransferRetryClickListener2(this));
                storeGuideDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showRecvStoreGuideDialog but activity be closed");
            }
        }
    }

    private void dismissRecvStoreGuideDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IpoCT/789mlrOzSjH/kzYIOJ5zzQscf/QZ6ZrkzT6xUfyw==");
        if (storeGuideDialog != null) {
            storeGuideDialog.dismiss();
            storeGuideDialog = null;
        }
    }

    /**
     * Holds the dialog warning that sending will stop the current receive; cleared by
     * dismissWillSendDialog.
     */
    private QQCustomDialog recvingDialog;

    /**
     * The message embeds the peer nickname from the work state. The send listener receives the
     * paths and initAppSend flag so it can carry on the send; the close listener is separate.
     */
    private void showRecvingOnWillSendDialog(final ArrayList paths, final boolean initAppSend) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5De6uRPDrBwD/CPAKXcyEtjGTi9cgmtcRnaoqSrOLMW1BG+BtX/AjKGLJXPKJeWrEQMHxPtp0Mh0=");
        if (recvingDialog == null) {
            if (!isFinishing() && !finishing) {
                recvingDialog = DialogUtil.createCustomDialog(this, 230,
                        getString(R.string.qlink_dialog_title),
                        "你正在接收来自" + appInterface.getQlinkLoyalObs().getWorkState().mPeerNick + "的文件，继续发送将终止接收文件，确定发送？",
                        R.string.qlink_transfer_send_more,
                        R.string.qlink_transfer_close,
                        new TransferSendClickListener(this, paths, initAppSend), new TransferCloseClickListener(this));
                recvingDialog.show();
            } else {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.module, "UI_LOG: showRecvingOnWillSendDailog but activity be closed");
            }
        }
    }

    private void dismissWillSendDialog() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5ydtaBRP6IpoCT/789mlrO578EGD/Jc+vGudkgKIMc1LVtN5zXPqo0Q==");
        if (recvingDialog != null) {
            recvingDialog.dismiss();
            recvingDialog = null;
        }
    }

    /**
     * Becomes true after the first hand-off to FMSettings, so temp files are offered at most once
     * per activity instance.
     */
    private boolean fileSettingsRequested;
    /**
     * Skips a null or empty list; otherwise FMSettings.handleTempFiles receives the total size,
     * the list and a callback bound to this activity.
     */
    private void requestFileSettings(ArrayList fileInfos, long total) {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5KsizwknfgkdLoFt/4zgiWq33pVuq94OvvLYzNh3QC+G+IuM0ySPbBA==");
        if (!fileSettingsRequested && fileInfos != null && fileInfos.size() > 0) {
            FMSettings.getInstance().handleTempFiles(total, fileInfos, this, new TransferSettingsCallback(this));
            fileSettingsRequested = true;
        }
    }

    private boolean resumed;
    /**
     * On the first resume only, a resume bundle from the observer shows a prompt toast and passes
     * the bundle's tmpfile_list and tmpfile_size, default 0, to requestFileSettings. Later resumes
     * skip this because resumed stays true.
     */
    @Override
    protected void onResume() {
        PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodalIxpciE5Hmgio18jxUkh5bZlqNTIuj3eYqLQsXgi/QZ4rwPz+MVS9");
        Bundle bundle = appInterface.getQlinkLoyalObs().getResumeBundle();
        if (bundle != null && !resumed) {
            QlinkUtil.showToast(appInterface, R.string.qlink_tranfer_resume_prompt1);
            requestFileSettings(bundle.getStringArrayList("tmpfile_list"), bundle.getLong("tmpfile_size", 0));
        }
        if (!resumed) {
            resumed = true;
        }
        super.onResume();
    }

    /**
     * Bottom-bar controls found in initViews; showUi and the button helpers use them without null
     * checks, so they must be set before any state is shown.
     */
    private TextView cancelButton;
    private TextView rightButton;
    private TextView titleText;
    private TextView sendMoreButton;
    private TextView secondaryButton;
    private TextView tertiaryButton;
    private RelativeLayout bottomBar;
    private RelativeLayout footerLayout;
}

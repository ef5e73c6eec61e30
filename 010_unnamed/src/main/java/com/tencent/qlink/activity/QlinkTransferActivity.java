/*
 * Shows one file transfer with a single peer as an Android page. onCreate reads the launch extras
 * and registers listeners on the logic engine and the loyal observer, then initListViews builds
 * the list with its header and footer. refreshUiByState maps the observer's work state to one of
 * seven layout numbers, which showUiState applies to the header, buttons and background. The
 * progress figures come from the engine (refreshTransferProgress) or from the record taken on stop
 * (refreshBackgroundProgress), and updateSizeDisplay draws the byte count digit by digit. Each
 * QQCustomDialog sits in a field, so it is created only while that field is empty and is nulled
 * when dismissed, and onDestroy removes the listeners, the stop timer and every dialog. The public
 * static methods at the end give the helper classes their access to this private state.
 */
package com.tencent.qlink.activity;

import com.tencent.mobileqq.R;

import android.annotation.TargetApi;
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
import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.app.QlinkAppInterface;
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
import unnamed.TransferDisconnConfirmClickListener;
import unnamed.TransferDisconnDismissClickListener;
import unnamed.TransferDisconnDismissListener;
import unnamed.TransferSendMoreConfirmClickListener;
import unnamed.TransferSendMoreCancelClickListener;
import unnamed.TransferSendMoreDismissListener;
import unnamed.TransferStopButtonClickListener;
import unnamed.TransferSendClickListener;
import unnamed.TransferResumeClickListener;
import unnamed.TransferCancelButtonClickListener;
import unnamed.TransferHideTipClickListener;
import unnamed.TransferCloseClickListener;
import unnamed.TransferPhoneClickListener;
import unnamed.TransferFileItemClickListener;
import unnamed.TransferCallback;
import unnamed.ShareIntentTask;
import unnamed.SendFilesTask;
import unnamed.StopTimerTask;
import unnamed.ConfirmClickListener;
import unnamed.SkipClickListener;
import unnamed.ResendFilesClickListener;
import unnamed.MoveFileCallbackImpl;
import unnamed.TouchInterceptorImpl;
import unnamed.ScrollChangedListener;
import unnamed.TransferPositiveClickListener;
import unnamed.ConnFailedDismissListener;
import unnamed.PeerBusyConfirmListener;
import unnamed.PeerBusyDismissListener;

/**
 * Callers must put the peer's uin in "_UIN_" as a number string, because initListViews parses it
 * with Long.valueOf and a null or non-numeric value throws during onCreate.
 */
public class QlinkTransferActivity extends QlinkBaseActivity {
    private static String LOG_TAG = "QlinkTransferActivity";
    /**
     * Screen y of transferRootLayout, taken on a focus gain; 0 means not measured yet, which is
     * the only case in which onWindowFocusChanged measures it.
     */
    private int activityTop;
    private boolean backgroundStart;
    /**
     * Set the first time the store guide check runs on a receive page, so
     * showRecvStoreGuideIfNeeded decides only once per page.
     */
    private boolean guideShown;
    private int listHeaderTop;
    /**
     * Whether the window has gained focus yet; the first gain re-reads the work state and shows
     * any pending completed tip.
     */
    private boolean hasFocusOnce;
    /**
     * Comes from "_RECV_MEDIAFILE_" and is used up at the next focus gain, which shows the
     * received-done toast once.
     */
    private boolean recvMediaFile;
    private boolean fromQlinkStart;
    private boolean manualRecv;
    private boolean fromSearchPage;
    private String peerUin;
    private String peerNick;
    private boolean sendMode;
    /**
     * Last layout number applied by showUiState; -1 makes the first call always apply.
     * isWaitingReconnect reads layout 1 from here.
     */
    private int uiState = -1;

    private Handler uiHandler;

    private float scrollThreshold = 60.0F;
    private RelativeLayout transferRootLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout sendLayout;
    private LinearLayout headerLayout;
    private RelativeLayout progressContainer;
    private TextView primaryButton;
    private TextView secondaryButton;

    /**
     * The StopTimerTask posted on uiHandler, or null; while it is set, startStopTimer does not
     * post a second one.
     */
    private Runnable stopTimerTask;

    private LinearLayout errorLayout;
    private TextView errorText;
    private BroadcastReceiver transferReceiver;
    private View headerView;

    /**
     * Four image slots for the transferred size, filled from the right by updateSizeDisplay.
     */
    private ImageView[] sizeDigitViews;
    private TextView sizeText;
    private TextView speedText;
    private ProgressBar progressBar;
    private TextView countText;
    private TextView hintLabelText;
    private TextView stateText;
    private TextView unitText;
    private TextView modeText;
    private TextView statusText;
    private TextView deviceNameView;
    /** Where the page's send request came from (its "string_from"), and the list's last touch. */
    private int sendFrom = -1;
    private int touchDownY;
    private boolean movingFile;
    /**
     * Each dialog field is non-null only while its dialog is up: the show methods do nothing while
     * it is set, and the dismiss methods close it and null it so the dialog can be shown again.
     */
    private QQCustomDialog cancelDialog;
    private QQCustomDialog transferStopDialog;
    private QQCustomDialog connFailedDialog;
    private QQCustomDialog sendMoreDialog;
    private QQCustomDialog peerBusyDialog;
    private QQCustomDialog transingDisconnDialog;
    private QQCustomDialog backConfirmDialog;
    private QQCustomDialog sendOtherDialog;
    private QQCustomDialog willSendDialog;

    private RelativeLayout guideLayout;

    private QlinkTransferFilesAdapter filesAdapter;
    private QlinkRecvStoreGuideDialog storeGuideDialog;

    private TextView hintText;
    private TextView tipText;

    private TextView retryText;

    private TextView cancelText;

    private LinearLayout footerLayout;
    private QlinkXListView listView;
    /**
     * Files picked to send; sendPendingFiles sends each of them, and setSharedFilePaths never
     * stores null here.
     */
    private ArrayList<String> selectedFilePaths = new ArrayList<String>();

    /**
     * Ids returned by QlinkDialogWrapper.showDialog, with -1 meaning none is open;
     * releaseQlinkDialogs reports each open id and resets it.
     */
    private int qlinkDialogId = -1;
    private int frontDialogId = -1;
    private int backDialogId = -1;

    /**
     * onCreate replaces this with the intent's "string_filepaths", which is null when that extra
     * is absent.
     */
    private ArrayList<String> initialFilePaths = new ArrayList<>();

    /**
     * Files chosen before sharing, from the intent; when above 0 during a send, showPeerDialog
     * uses the message that names the count.
     */
    private int beforeShareCount;
    private String urlData;
    /**
     * Set through setCompletedTipPending; only the first focus gain reads and clears it, and then
     * shows the store guide.
     */
    private boolean pendingResume;
    private int transferCount;
    /**
     * Becomes true on the first onResume and stays true, so the tmp-file check in onResume runs
     * only on that first resume.
     */
    private boolean resumed;

    /**
     * Each click listener gets this activity and works through the static accessors below;
     * initListViews attaches them to the views.
     */
    private View.OnClickListener primaryClickListener = new TransferStopButtonClickListener(this);

    private View.OnClickListener secondaryClickListener = new TransferSendClickListener(this);
    private View.OnClickListener thirdClickListener = new TransferCancelButtonClickListener(this);

    private View.OnClickListener fourthClickListener = new TransferCloseClickListener(this);

    private View.OnClickListener fifthClickListener = new TransferPhoneClickListener(this);

    private View.OnClickListener fileItemClickListener = new TransferFileItemClickListener(this);

    /**
     * Added to the engine in onCreate and removed in onDestroy; the callback and dialog listener
     * below are paired with the loyal observer in the same way.
     */
    private QlinkLogicEngineListenser engineListener = new TransferListener(this);

    private QlinkLoyalObs.Cb loyalCallback = new TransferCallback(this);

    private QlinkLoyalObs.DlgListener loyalDlgListener = new TransferDialogListener(this);

    public static String getLogTag() {
        return LOG_TAG;
    }

    /**
     * Reads the extras first, where a "_MODE_" of 1 means send mode and any other value means
     * receive. It registers the listeners before initListViews, so the first refreshUiByState
     * already sees the current work state. With "_MANUAL_RECV_" it also starts receiving from the
     * url, forces layout 1, publishes work state 21 and hands the intent's files to the engine.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.qlink_transfer_activity);
        if (this.hideTitle) {
            this.titleText.setText("  ");
        } else {
            this.titleText.setText(R.string.qlink_send_default_title);
        }
        initTitleBar();
        this.rightTextView.setVisibility(View.INVISIBLE);
        int mode = getIntent().getIntExtra("_MODE_", 0);
        this.peerUin = getIntent().getStringExtra("_UIN_");
        this.fromSearchPage = getIntent().getBooleanExtra("_FROM_SEARCH_PAGE_", false);
        this.backgroundStart = getIntent().getBooleanExtra("_BACKGROUND_START_", false);
        this.recvMediaFile = getIntent().getBooleanExtra("_RECV_MEDIAFILE_", false);
        this.fromQlinkStart = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);
        this.manualRecv = getIntent().getBooleanExtra("_MANUAL_RECV_", false);
        this.initialFilePaths = getIntent().getStringArrayListExtra("string_filepaths");
        this.urlData = getIntent().getStringExtra("_URL_DATA_");
        this.beforeShareCount = getIntent().getIntExtra("string_beforeshare_selectedfile_count", 0);
        this.sendMode = (mode == 1);
        this.uiHandler = new Handler();
        this.appInterface.getQlinkLogicEngine().addObserver(this.engineListener);
        this.appInterface.getQlinkLoyalObs().addObserver(this.loyalCallback);
        this.appInterface.getQlinkLoyalObs().addDlgListener(this.loyalDlgListener);
        // Marks the observer as being on the transfer page; onDestroy clears it, and
        // setKeepScreenFlag switches it with the screen flag.
        this.appInterface.getQlinkLoyalObs().setInTransPage(true);
        QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: onCreate mUin:" + QlinkAppUtil.passThrough(this.peerUin) + " mSendMode:" + this.sendMode + " mFromSearchPage" + this.fromSearchPage);
        initListViews();
        if (manualRecv) {
            // The engine gets the peer as a long, parsed from the uin, and the raw "_URL_DATA_"
            // string as given.
            appInterface.getQlinkLogicEngine().startRecvFromUrl(Long.valueOf(peerUin), urlData);
            this.showUiState(1);
            // Copies every field of the current work state except the state, which becomes 21, and
            // the nick, which is read fresh from the observer; refreshUiByState maps 21 to layout
            // 1.
            QlAndQQInterface.WorkState state = new QlAndQQInterface.WorkState(
                    appInterface.getQlinkLoyalObs().getWorkState().mWorking,
                    21,
                    this.peerUin,
                    appInterface.getQlinkLoyalObs().getNickOf(this.peerUin),
                    appInterface.getQlinkLoyalObs().getWorkState().mMode,
                    appInterface.getQlinkLoyalObs().getWorkState().mTransferingCount,
                    appInterface.getQlinkLoyalObs().getWorkState().mForIphone);
            appInterface.getQlinkLoyalObs().updateWorkState(state);
            // Each file gets a new session id and its size read from disk. The whole list goes to
            // the engine in one sendFiles call, which is made even when no file was added.
            QlAndQQInterface.SendFileInfos infos = new QlAndQQInterface.SendFileInfos();
            infos.strUin = peerUin;
            // initialFilePaths is null when the launching intent has no "string_filepaths" extra,
            // and no file is then added.
            for (String mPath : initialFilePaths != null ? initialFilePaths : new ArrayList<String>()) {
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = mPath;
                info.fileSize = FileManagerUtil.getFileSize(mPath);
                infos.infos.add(info);
            }
            appInterface.getQlinkLogicEngine().sendFiles(infos);
        }
        // Only pages opened from the search page add one to the stored transfer count.
        if (fromSearchPage) {
            QlinkSharedPref.getInstance().incrementTransCount();
        }
        DropFrameMonitor.getInstance().start();
    }

    /**
     * The shortcut guide starts hidden. It is shown only when no launcher shortcut with the
     * shortcut name exists and it has been offered fewer than 3 times, and each showing raises the
     * stored count, so it appears at most three times in all. It reads headerView, so it must run
     * after initListViews inflates the header.
     */
    private void setupGuideView() {
        String name = getString(R.string.qlink_shortcut_name);
        this.guideLayout = ((RelativeLayout) headerView.findViewById(R.id.shortcut_guide));
        this.guideLayout.setOnClickListener(new TransferShortcutClickListener(this, name));
        this.guideLayout.setVisibility(View.GONE);
        if ((!QlinkUtil.checkShortcut(appInterface.getApp(), new String[]{name})) && QlinkSharedPref.getInstance().getAskCount() < 3) {
            QlinkSharedPref.getInstance().incrementAskCount();
            this.guideLayout.setVisibility(View.VISIBLE);
            ((RelativeLayout) headerView.findViewById(R.id.shortcut_hint_cancel)).setOnClickListener(new TransferHideTipClickListener(this));
            // Reports one showing of the guide, with a count of 1.
            QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF4", 1);
        }
    }

    /**
     * Inflates the header and footer into the list before it looks up any widget, because the
     * progress widgets and the error and footer layouts live inside the header. Then it wires the
     * buttons, resolves the peer's nick, resets the progress, applies the work state and builds
     * the adapter. refreshUiByState must come after every view field is set, since showUiState
     * touches them without null checks.
     */
    private void initListViews() {
        this.listView = this.findViewById(R.id.list_view);
        LayoutInflater inflater = LayoutInflater.from(this);
        headerView = inflater.inflate(R.layout.qlink_transfer_list_header, this.listView, false);
        this.listView.addHeaderView(headerView, null, false);
        View footerView = inflater.inflate(R.layout.qlink_transfer_list_footer, this.listView, false);
        this.listView.addFooterView(footerView, null, false);

        this.progressContainer = ((RelativeLayout) headerView.findViewById(R.id.progress_container));
        this.sendLayout = ((RelativeLayout) headerView.findViewById(R.id.send_layout));
        this.headerLayout = ((LinearLayout) headerView.findViewById(R.id.list_header_layout));
        // Slots 0 to 3 show the size's characters from left to right, and updateSizeDisplay fills
        // them starting at index 3.
        this.sizeDigitViews = new ImageView[4];
        sizeDigitViews[0] = headerView.findViewById(R.id.file_size_digit1);
        sizeDigitViews[1] = headerView.findViewById(R.id.file_size_digit2);
        sizeDigitViews[2] = headerView.findViewById(R.id.file_size_digit3);
        sizeDigitViews[3] = headerView.findViewById(R.id.file_size_digit4);
        this.sizeText = headerView.findViewById(R.id.file_size);
        this.unitText = headerView.findViewById(R.id.transfer_complete_unit);
        this.speedText = headerView.findViewById(R.id.transfer_speed);
        this.progressBar = ((ProgressBar) headerView.findViewById(R.id.progressbar));
        this.errorLayout = ((LinearLayout) headerView.findViewById(R.id.connect_error_layout));
        this.footerLayout = ((LinearLayout) headerView.findViewById(R.id.list_footer_layout));
        this.errorText = ((TextView) headerView.findViewById(R.id.connect_error_button));
        this.statusText = ((TextView) headerView.findViewById(R.id.error_info));
        this.countText = ((TextView) headerView.findViewById(R.id.transfer_file_count));
        this.deviceNameView = ((TextView) headerView.findViewById(R.id.device_name));
        this.modeText = ((TextView) headerView.findViewById(R.id.transfer_mode));
        if (sendMode) {
            this.modeText.setText(R.string.qlink_transfer_mode_send);
        } else {
            this.modeText.setText(R.string.qlink_transfer_mode_recv);
        }
        this.hintLabelText = ((TextView) headerView.findViewById(R.id.transfer_file_hint));
        this.stateText = headerView.findViewById(R.id.send_status);
        this.listView.setOnScrollListener(new ListScrollListener(this));

        setupGuideView();
        this.primaryButton = ((TextView) findViewById(R.id.normal_send_real));
        this.secondaryButton = ((TextView) findViewById(R.id.normal_send));
        this.hintText = ((TextView) findViewById(R.id.normal_send_info));
        this.tipText = ((TextView) findViewById(R.id.self_discovery_icon));
        this.retryText = ((TextView) findViewById(R.id.qlink_retry));
        this.cancelText = ((TextView) findViewById(R.id.qlink_close));
        this.rootLayout = ((RelativeLayout) findViewById(R.id.root));
        this.transferRootLayout = ((RelativeLayout) findViewById(R.id.root_layout));
        this.primaryButton.setOnClickListener(primaryClickListener);
        this.secondaryButton.setOnClickListener(secondaryClickListener);
        this.tipText.setOnClickListener(thirdClickListener);
        this.retryText.setOnClickListener(fourthClickListener);
        this.cancelText.setOnClickListener(fifthClickListener);
        // The engine's peer info wins when it is non-null and differs from the uin, and it is then
        // saved in the observer. Otherwise the observer's stored nick is used, falling back to the
        // uin itself. Example: for uin "10001" the engine returns "10001", so the observer's nick
        // is used, or "10001" if that is null too.
        String nick = appInterface.getQlinkLogicEngine().getPeerInfo(Long.valueOf(this.peerUin));
        if ((nick != null) && (!this.peerUin.equalsIgnoreCase(nick))) {
            appInterface.getQlinkLoyalObs().setNickOf(this.peerUin, nick);
        } else {
            nick = appInterface.getQlinkLoyalObs().getNickOf(this.peerUin);
            nick = ((nick) != null && (!this.peerUin.equalsIgnoreCase(nick))) ? nick : this.peerUin;
        }
        // Asks for the peer's user info; setPeerNick and getPeerNameView are the accessors through
        // which the shown name can be changed later.
        QlinkProxyForQQ.getInstance().requestUserInfo(this.peerUin);
        this.deviceNameView.setText(nick);
        this.peerNick = nick;
        // Zero draws "0.00" in the last four slots with unit MB; the lines below reset the speed,
        // the bar and the count to zero values.
        updateSizeDisplay(0L);
        this.sizeText.setText("0.0");
        this.unitText.setText("MB");
        this.speedText.setText("MB/s");
        this.progressBar.setProgress(0);
        this.countText.setText("(0/0)");
        if (this.sendMode) {
            this.stateText.setText(R.string.qlink_transfer_status_send);
        } else {
            this.stateText.setText(R.string.qlink_transfer_status_recv);
        }
        // Applies the work state before the adapter exists, so hasWaitingSendFiles sees no adapter
        // here, and in the receive layouts the done text starts white and unclickable.
        refreshUiByState();
        initFileAdapter();
        listView.setMotionEventInterceptor(new TouchInterceptorImpl(this));
        listView.setScrollChangedLis(new ScrollChangedListener(this));
    }

    /**
     * View.setAlpha exists from API 11, so on older devices the header keeps its full opacity.
     */
    @TargetApi(11)
    private void setHeaderAlpha(float alpha) {
        if ((headerView != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)) {
            headerView.setAlpha(alpha);
        }
    }

    /**
     * Runs three one-shot jobs on focus gains: it measures activityTop while that is still 0, does
     * the first-focus refresh with any pending store guide, and shows the received-media toast.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((activityTop == 0) && (hasFocus) && (transferRootLayout != null)) {
            // getLocationOnScreen fills only indices 0 and 1, the x and y, and index 1 is the top
            // edge.
            int[] arrayOfInt = new int[4];
            transferRootLayout.getLocationOnScreen(arrayOfInt);
            activityTop = arrayOfInt[1];
            QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: onWindowFocusChanged:" + arrayOfInt[1]);
        }
        if ((!hasFocusOnce) && (hasFocus)) {
            hasFocusOnce = true;
            // Re-reads the work state once the window is visible; showUiState skips the view work
            // when the layout number has not changed.
            refreshUiByState();
            // pendingResume is cleared only here, so a tip set before the first focus waits for
            // it, while one set later is not shown by this path.
            if (pendingResume) {
                showRecvStoreGuideIfNeeded();
                pendingResume = false;
            }
        }
        if ((recvMediaFile) && (hasFocus)) {
            recvMediaFile = false;
            onRecvFinished();
        }
    }

    /**
     * Maps the work state to a layout number: 1→0, 21→1, 22→2, 23→4, 31 and 33→5, 32→3 and 34→6.
     * States 23, 31, 33 and 34 also redraw the progress. 32 opens the connection failed dialog
     * only in send mode from search, 33 opens send-more only in send mode, and 34 always opens
     * peer-busy. Any other state is only logged.
     */
    private void refreshUiByState() {
        int state = appInterface.getQlinkLoyalObs().getWorkState().mState;
        QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: initUI_ByWorkState:" + state);
        switch (state) {
            case 1:
                showUiState(0);
                break;
            case 21:
                showUiState(1);
                break;
            case 22:
                showUiState(2);
                break;
            case 23:
                showUiState(4);
                refreshTransferProgress();
                break;
            case 31:
                showUiState(5);
                refreshTransferProgress();
                break;
            case 32:
                showUiState(3);
                if (fromSearchPage && sendMode) {
                    showConnFailedDialog();
                }
                break;
            case 33:
                showUiState(5);
                refreshTransferProgress();
                if (sendMode) {
                    showSendMoreDialog();
                }
                break;
            case 34:
                showUiState(6);
                refreshTransferProgress();
                showPeerBusyDialog();
                break;
            default:
                QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: initUI_ByWorkState. unkonw state: " + state);
                break;
        }
    }

    /**
     * Draws the progress from the observer's record taken on stop instead of from the engine. The
     * bar is pinned at 100, and the count is successes over recorded messages, so 3 of 5 gives
     * "(3/5)", with a negative success count shown as 0 and a null message list as a total of 0.
     */
    private void refreshBackgroundProgress() {
        showUiState(5);
        long l1 = appInterface.getQlinkLoyalObs().getRecordInfoOnStop().trafficBytes;
        long l2 = appInterface.getQlinkLoyalObs().getRecordInfoOnStop().avgSpeed;
        int progress = 100;
        List<QlinkMessage> presVal = appInterface.getQlinkLoyalObs().getRecordInfoOnStop().messages;
        int ialbumOrAibum = 0;
        if (presVal != null) {
            ialbumOrAibum = presVal.size();
        }
        int finishedCount = appInterface.getQlinkLoyalObs().getSuccessCount();
        updateSizeDisplay(l1);
        // sizeText gets the average speed's number, and speedText its unit with "/s"; the
        // transferred bytes go to the digit slots.
        this.sizeText.setText(QlinkUtil.formatSizeInUnit(l2));
        this.speedText.setText(QlinkUtil.getSizeUnit(l2) + "/s");
        this.progressBar.setProgress(progress);
        this.countText.setText("(" + (finishedCount > 0 ? finishedCount : 0) + "/" + ialbumOrAibum + ")");
    }

    /**
     * Builds the adapter only once. When the engine has messages, they are listed in reverse. When
     * it has none, a receive page started in background with work state 1 and a non-empty stop
     * record shows that record and its progress. Otherwise a null engine list leaves the adapter
     * unset, so a later call tries again, while an empty list gives an empty adapter.
     */
    private void initFileAdapter() {
        if (null == filesAdapter) {
            List<QlinkMessage> messis = appInterface.getQlinkLogicEngine().getMessages();
            if (null == messis) {
                QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: initTransferFileListIfNo list = null");
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: initTransferFileListIfNo: " +
                        "size:" + messis.size());
            }
            List<QlinkMessage> tmpMsgList = new LinkedList<>();
            List<QlinkMessage> bg_messis = appInterface.getQlinkLoyalObs().getRecordInfoOnStop().messages;
            QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: initTransferFileListIfNo: " +
                    "mSendMode:" + sendMode + " mBackgroundStart:" + backgroundStart
                    + " s:" + bg_messis.size());
            // The stop record's messages are used only on this empty-engine path and only under
            // all four conditions, so a send page never shows them.
            if ((null == messis) || (messis.size() == 0)) {
                if (((!sendMode) && (backgroundStart)) && (1 ==
                        appInterface.getQlinkLoyalObs().getWorkState().mState) && (bg_messis.size() > 0)) {
                    QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: background finish!!");
                    refreshBackgroundProgress();
                    tmpMsgList.addAll(bg_messis);
                } else {
                    if (null == messis) {
                        return;
                    }
                }
            } else {
                // list the engine's messages in reverse order
                for (QlinkMessage message : messis) {
                    // add(0, …) on a LinkedList prepends in constant time, so the engine order [a,
                    // b, c] becomes [c, b, a] in the list.
                    tmpMsgList.add(0, message);
                }
            }
            filesAdapter = new QlinkTransferFilesAdapter(this, sendMode, tmpMsgList, fileItemClickListener);
            listView.setAdapter(filesAdapter);
            filesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads every figure from the engine: transferred bytes go to the digit slots, the average
     * speed is split into number and unit, the percent goes to the bar, and successes over all
     * messages give the count, e.g. "(2/7)". A null message list counts as 0.
     */
    private void refreshTransferProgress() {
        long l1 = appInterface.getQlinkLogicEngine().getTransferredSize();
        long l2 = appInterface.getQlinkLogicEngine().getAvgSpeed();
        int i = appInterface.getQlinkLogicEngine().getProgressPercent();
        List localObject = appInterface.getQlinkLogicEngine().getMessages();
        int ialbumOrAibum = 0;
        if (localObject != null) {
            ialbumOrAibum = ((List) localObject).size();
        }
        int finishedCount = appInterface.getQlinkLogicEngine().getSuccessCount();
        int transferingCount = appInterface.getQlinkLogicEngine().getTransferingCount();
        updateSizeDisplay(l1);
        this.sizeText.setText(QlinkUtil.formatSizeInUnit(l2));
        this.speedText.setText(QlinkUtil.getSizeUnit(l2) + "/s");
        this.progressBar.setProgress(i);
        this.countText.setText("(" + (finishedCount > 0 ? finishedCount : 0) + "/" + ialbumOrAibum + ")");

        // The state text shows done as soon as no transfer is running, whatever the mode;
        // otherwise it shows sending or receiving by mode.
        if (transferingCount == 0) {
            this.stateText.setText(R.string.qlink_transfer_status_done);
        } else if (sendMode) {
            this.stateText.setText(R.string.qlink_transfer_status_send);
        } else {
            this.stateText.setText(R.string.qlink_transfer_status_recv);
        }
    }

    /**
     * Does nothing when the layout number is unchanged, so repeated refreshes cost little, and a
     * new number is stored before the views change. Layouts 0–2 show the send block with a status
     * text, 4 and 5 the progress block, and 3 and 6 the error block. 0–2 and 4 use the send header
     * on the transfer background, while 3, 5 and 6 use the receive header on blue. 4 and 5 leave
     * the footer, the error layout and the status text as they were. An unknown number is still
     * stored but only logged.
     */
    private void showUiState(int type) {
        if (uiState != type) {
            QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showUI type:" + type);
            this.uiState = type;
            switch (this.uiState) {
                case 0:
                    this.showSendHeader();
                    this.progressContainer.setVisibility(View.GONE);
                    this.sendLayout.setVisibility(View.VISIBLE);
                    this.footerLayout.setVisibility(View.VISIBLE);
                    this.statusText.setText("准备中，请稍候...");
                    this.errorLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    this.transferRootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    break;
                case 1:
                    this.showSendHeader();
                    this.progressContainer.setVisibility(View.GONE);
                    this.sendLayout.setVisibility(View.VISIBLE);
                    this.footerLayout.setVisibility(View.VISIBLE);
                    this.statusText.setText("连接中，请稍候...");
                    this.errorLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    this.transferRootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    break;
                case 2:
                    this.showSendHeader();
                    this.progressContainer.setVisibility(View.GONE);
                    this.sendLayout.setVisibility(View.VISIBLE);
                    this.footerLayout.setVisibility(View.VISIBLE);
                    this.statusText.setText("连接成功");
                    this.errorLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    this.transferRootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    break;
                case 4:
                    this.showSendHeader();
                    this.progressContainer.setVisibility(View.VISIBLE);
                    this.sendLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    this.transferRootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_bg));
                    break;
                case 5:
                    this.showRecvHeader();
                    this.progressContainer.setVisibility(View.VISIBLE);
                    this.sendLayout.setVisibility(View.GONE);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_text_blue));
                    this.transferRootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_text_blue));
                    break;
                case 3:
                case 6:
                    this.showRecvHeader();
                    this.progressContainer.setVisibility(View.GONE);
                    this.sendLayout.setVisibility(View.VISIBLE);
                    this.footerLayout.setVisibility(View.GONE);
                    this.errorLayout.setVisibility(View.VISIBLE);
                    // Layouts 3 and 6 share one layout and differ only in the error text.
                    if (6 == this.uiState) {
                        this.errorText.setText("对方忙碌");
                    } else {
                        this.errorText.setText("连接失败");
                    }
                    this.progressBar.setVisibility(View.INVISIBLE);
                    this.rootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_text_blue));
                    this.transferRootLayout.setBackgroundColor(this.getResources().getColor(R.color.qlink_transfer_text_blue));
                    break;
                default:
                    QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showUI err type:");
                    break;
            }
        }
    }

    /**
     * In send mode the stop and send buttons and the hint show. In receive mode the buttons hide
     * and the hint, the tip and a close text show, with the close text white and unclickable.
     */
    private void showSendHeader() {
        if (this.sendMode) {
            this.primaryButton.setVisibility(View.VISIBLE);
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.hintText.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.GONE);
            this.retryText.setVisibility(View.GONE);
            this.primaryButton.setText(R.string.qlink_transfer_btn_stop);
            this.secondaryButton.setText(R.string.qlink_transfer_btn_send);
            this.cancelText.setVisibility(View.GONE);
        } else {
            this.secondaryButton.setVisibility(View.GONE);
            this.primaryButton.setVisibility(View.GONE);
            this.hintText.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.VISIBLE);
            this.retryText.setVisibility(View.GONE);
            this.cancelText.setVisibility(View.VISIBLE);
            this.cancelText.setClickable(false);
            this.cancelText.setTextColor(this.getResources().getColor(R.color.qlink_transfer_text_white));
        }
    }

    /**
     * In send mode the two buttons are relabelled to done and receive. In receive mode the close
     * text becomes clickable and gray, and the done text is gray and clickable only while a listed
     * message has status 103, else white and unclickable; refreshBottomBar reruns this.
     */
    private void showRecvHeader() {
        if (this.sendMode) {
            this.secondaryButton.setVisibility(View.VISIBLE);
            this.primaryButton.setVisibility(View.VISIBLE);
            this.hintText.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.GONE);
            this.retryText.setVisibility(View.GONE);
            this.cancelText.setVisibility(View.GONE);
            this.primaryButton.setText(R.string.qlink_transfer_btn_done);
            this.secondaryButton.setText(R.string.qlink_transfer_btn_recv);
        } else {
            this.secondaryButton.setVisibility(View.GONE);
            this.primaryButton.setVisibility(View.GONE);
            this.hintText.setVisibility(View.VISIBLE);
            this.tipText.setVisibility(View.GONE);
            this.retryText.setVisibility(View.VISIBLE);
            this.cancelText.setVisibility(View.VISIBLE);
            this.cancelText.setClickable(true);
            this.cancelText.setTextColor(this.getResources().getColor(R.color.qlink_transfer_text_gray));
            this.retryText.setText(R.string.qlink_transfer_btn_done);
            if (hasWaitingSendFiles()) {
                this.retryText.setTextColor(this.getResources().getColor(R.color.qlink_transfer_text_gray));
                this.retryText.setClickable(true);
            } else {
                this.retryText.setTextColor(this.getResources().getColor(R.color.qlink_transfer_text_white));
                this.retryText.setClickable(false);
            }
        }
    }

    /**
     * Layout 2, the same one refreshUiByState picks for work state 22.
     */
    private void showConnectedState() {
        showUiState(2);
    }

    private void dismissConnFailedDialog() {
        if (this.connFailedDialog != null) {
            this.connFailedDialog.dismiss();
            this.connFailedDialog = null;
        }
    }

    /**
     * Created only while none is up and the page is neither finishing nor destroyed. Both buttons
     * carry the same text, and the positive one goes to TransferPositiveClickListener;
     * handleConfirm is the step that stops the work and returns to the default page.
     */
    private void showConnFailedDialog() {
        if (this.connFailedDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                this.connFailedDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title), getString(R.string.qlink_transfer_conn_failed), R.string.qlink_send_exit_ok, R.string.qlink_send_exit_ok, new TransferPositiveClickListener(this), null);
                this.connFailedDialog.setOnDismissListener(new ConnFailedDismissListener(this));
                this.connFailedDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showConnFailedDailog but activity be closed");
            }
        }
    }

    private void dismissPeerBusyDialog() {
        if (this.peerBusyDialog != null) {
            this.peerBusyDialog.dismiss();
            this.peerBusyDialog = null;
        }
    }

    /**
     * Reached from work state 34 and from showPeerBusyTip; the field guard makes several calls
     * give one dialog.
     */
    private void showPeerBusyDialog() {
        if (this.peerBusyDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                this.peerBusyDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title), getString(R.string.qlink_transfer_peer_busy), R.string.qlink_send_exit_ok, R.string.qlink_send_exit_ok, new PeerBusyConfirmListener(this), null);
                this.peerBusyDialog.setOnDismissListener(new PeerBusyDismissListener(this));
                this.peerBusyDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showPeerBusyDailog but activity be closed");
            }
        }
    }

    private void dismissTransingDisconnDialog() {
        if (this.transingDisconnDialog != null) {
            this.transingDisconnDialog.dismiss();
            this.transingDisconnDialog = null;
        }
    }

    /**
     * The caller gives the message, and the positive button reads send again or receive again by
     * mode. While the dialog stays open, a later call with another message shows nothing new.
     */
    private void showTransingDisconnDialog(String message) {
        if (this.transingDisconnDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                int id = sendMode ? R.string.qlink_transfer_send_again
                        : R.string.qlink_transfer_recv_again;
                this.transingDisconnDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title), message, id, R.string.qlink_send_exit_ok, new TransferDisconnConfirmClickListener(this), new TransferDisconnDismissClickListener(this));
                this.transingDisconnDialog.setOnDismissListener(new TransferDisconnDismissListener(this));
                this.transingDisconnDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showTransingDisconnDailog but activity be closed");
            }
        }
    }

    private void dismissSendMoreDialog() {
        if (this.sendMoreDialog != null) {
            this.sendMoreDialog.dismiss();
            this.sendMoreDialog = null;
        }
    }

    /**
     * Opened for work state 33 in send mode and after some activity results; its two buttons go to
     * separate confirm and cancel listeners.
     */
    private void showSendMoreDialog() {
        if (this.sendMoreDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                this.sendMoreDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title), getString(R.string.qlink_transfer_send_more), R.string.qlink_send_exit_cancel, R.string.qlink_transfer_send_again, new TransferSendMoreConfirmClickListener(this), new TransferSendMoreCancelClickListener(this));
                this.sendMoreDialog.setOnDismissListener(new TransferSendMoreDismissListener(this));
                this.sendMoreDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showSendMoreAndDisconnDailog but activity be closed");
            }
        }
    }

    /**
     * Layout 3, the failure layout that work state 32 also uses.
     */
    private void showTransferringState() {
        showUiState(3);

    }

    /**
     * Layout 5, the progress layout on blue with the receive header; invokeShowIdle reaches it.
     */
    private void showIdleState() {
        showUiState(5);
    }

    private void dismissCancelDialog() {
        if (this.cancelDialog != null) {
            this.cancelDialog.dismiss();
            this.cancelDialog = null;
        }
    }

    /**
     * Needs the adapter to exist. When no transfer runs, it stops the engine, then opens the send
     * page with the listed files and finishes: every file in send mode, but only status 103 files
     * when receiving. With no listed messages it opens the default page instead. While a transfer
     * runs, it only shows the busy dialog.
     */
    private void openSendOrDefault() {
        if (appInterface.getQlinkLogicEngine().getTransferingCount() == 0) {
            appInterface.getQlinkLogicEngine().stop();
            List<QlinkMessage> messages = this.filesAdapter.getMessages();
            if ((null != messages) && (messages.size() > 0)) {
                ArrayList<String> paths = new ArrayList<>();
                for (QlinkMessage m : messages) {
                    String path = m.getFileInfo().getFilePath();
                    if (sendMode) {
                        paths.add(path);
                    } else {
                        if (103 == m.getStatus()) {
                            paths.add(path);
                        }
                    }
                }
                Intent intent = new Intent(QlinkTransferActivity.this, QlinkSendDefaultActivity.class);
                intent.putExtra("_FROM_QLINK_START_", true);
                // This path passes 14 as "string_from"; startSendActivity's callers pass their own
                // value.
                intent.putExtra("string_from", 14);
                intent.putExtra("string_filepaths", paths);
                // This second put of "_FROM_QLINK_START_" overwrites the first, so the send page
                // receives fromQlinkStart.
                intent.putExtra("_FROM_QLINK_START_", fromQlinkStart);
                startActivity(intent);
                overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
                finish();
            } else {
                Intent intent = new Intent(QlinkTransferActivity.this, QlinkDefaultActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
                finish();
            }
        } else {
            showTransingOnSendDialog();
        }
    }

    /**
     * True only in receive mode with an adapter that holds at least one message of status 103, and
     * it stops at the first match. Send mode, a missing adapter or an empty or null list give
     * false.
     */
    private boolean hasWaitingSendFiles() {
        if (!sendMode && (null != filesAdapter)) {
            List<QlinkMessage> messages = filesAdapter.getMessages();
            if ((null != messages) && (messages.size() > 0)) {
                for (QlinkMessage m : messages) {
                    if (103 == m.getStatus()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void showTransingOnSendDialog() {
        if (this.sendOtherDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                this.sendOtherDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title), getString(R.string.qlink_transfer_sending_other), R.string.qlink_transfer_i_know, R.string.qlink_transfer_i_know, new TransferResumeClickListener(this), null);
                this.sendOtherDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showTransingOnSendToOtherDlg but activity be closed");
            }
        }
    }

    private void dismissSendOtherDialog() {
        if (this.sendOtherDialog != null) {
            this.sendOtherDialog.dismiss();
            this.sendOtherDialog = null;
        }
    }

    private void dismissStopDialog() {
        if (this.transferStopDialog != null) {
            this.transferStopDialog.dismiss();
            this.transferStopDialog = null;
        }
    }

    /**
     * Leaving is blocked by a confirm dialog while transfers are running, unless the work state is
     * 32 or 33. On leaving, the work state is reset. If the peer is not a contact, an add-friend
     * prompt is shown at most once per account and peer, because the flag is set before the prompt
     * starts. The back key is always handled here.
     */
    @Override
    public boolean onBackEvent() {
        boolean finish = true;
        int transCount = this.appInterface.getQlinkLogicEngine().getTransferingCount();
        QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: onBackEvent: transCount:" + transCount);
        // Example: with 2 transfers in work state 23 only the confirm dialog opens and the page
        // stays; with the same count in state 33 the page leaves at once.
        if ((0 != transCount) && (32 != this.appInterface.getQlinkLoyalObs().getWorkState().mState) && (33 != this.appInterface.getQlinkLoyalObs().getWorkState().mState)) {
            finish = false;
            showBackConfirmDialog();
        }
        if (finish) {
            appInterface.getQlinkLoyalObs().stopWork();
            // Pages opened from the qlink start go to the default page, which carries the
            // add-friend extras itself instead of starting a separate prompt activity.
            if (fromQlinkStart) {
                finishToDefault();
            } else {
                if (!appInterface.getQlinkLoyalObs().isMyFriend(peerUin)) {
                    if (QlinkSharedPref.getInstance().hasAddFriendFlag(appInterface.getAccount(), peerUin) == false) {
                        QlinkSharedPref.getInstance().setAddFriendFlag(appInterface.getAccount(), peerUin);
                        // The prompt is started with the application context, and its nick falls
                        // back to the observer's stored nick when peerNick is null or only the
                        // uin.
                        Intent intent = new Intent(appInterface.getApp().getApplicationContext(), QlinkStandardDialogActivity.class);
                        intent.putExtra("_ADD_UIN_", peerUin);
                        String nick = this.peerNick;
                        if ((nick == null) || (nick.equalsIgnoreCase(peerUin))) {
                            nick = appInterface.getQlinkLoyalObs().getNickOf(peerUin);
                        }
                        intent.putExtra("_ADD_UIN_NICK_", nick);
                        intent.putExtra("str_type", 10);
                        startActivity(intent);
                    }
                }
                finish();
            }
        }
        return true;
    }

    /**
     * Back is always consumed and sent to onBackEvent, so what happens on back depends only on
     * that method; other keys report not consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackEvent();
                consumed = true;
                break;
            default:
                consumed = false;
        }
        return consumed;
    }

    /**
     * Removes what onCreate registered first, so no engine or observer callback reaches the page
     * while it goes away. Then it unregisters the receiver if one is set, clears the page flag,
     * cancels the stop timer, closes every dialog and wrapper dialog, and calls super last.
     */
    @Override
    public void onDestroy() {
        appInterface.getQlinkLogicEngine().deleteObserver(this.engineListener);
        appInterface.getQlinkLoyalObs().deleteObserver(this.loyalCallback);
        appInterface.getQlinkLoyalObs().removeDlgListener(this.loyalDlgListener);
        if (transferReceiver != null) {
            unregisterReceiver(transferReceiver);
            transferReceiver = null;
        }
        appInterface.getQlinkLoyalObs().setInTransPage(false);
        cancelStopTimer();
        dismissAllDialogs();
        releaseQlinkDialogs();
        dismissStoreGuideDialog();
        super.onDestroy();
    }

    private void checkListReady() {
        if ((this.listView != null) && (this.filesAdapter != null)) {
        }
    }

    /**
     * Opened by onBackEvent while transfers run; setCurrentDialog and dismissTipDialog give its
     * listeners access to the field.
     */
    private void showBackConfirmDialog() {
        if (this.backConfirmDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                this.backConfirmDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title),
                        getString(R.string.qlink_transfer_back_confirm), R.string.qlink_send_exit_cancel, R.string.qlink_send_exit_ok,
                        new ExitConfirmListener(this), new CancelClickListener(this));
                this.backConfirmDialog.setOnDismissListener(new DialogDismissListener(this));
                this.backConfirmDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showBackConfirmDailog but activity be closed");
            }
        }
    }

    private void dismissBackConfirmDialog() {
        if (backConfirmDialog != null) {
            backConfirmDialog.dismiss();
            backConfirmDialog = null;
        }
    }

    /**
     * Request 106 releases the keep lock and the screen flag. Results 333 or 666 with data post
     * SendFilesTask with the paths and the code, and 444 or 555 stop the work and post
     * ShareIntentTask, both after 900 ms. Any other result except 5 reopens send-more when the
     * processor status is 8 or 1. Request 1000 with result 10 and a processor status other than 5
     * either reopens send-more or opens the send page for one file. Request 108 with result 10
     * opens the send page for one file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        if (106 == requestCode) {
            appInterface.getQlinkLoyalObs().releaseKeepLock();
            this.setKeepScreenFlag(false);
            if ((333 == resultCode) || (666 == resultCode)) {
                if (null != data) {
                    ArrayList<String> filepaths = data.getStringArrayListExtra("string_filepaths");
                    // new Handler() binds to the calling thread's looper, the main thread in
                    // onActivityResult, so the task runs on the UI thread 900 ms later.
                    new Handler().postDelayed(new SendFilesTask(this, filepaths, resultCode), 900L);
                }
            } else if ((444 == resultCode) || (resultCode == 555)) {
                appInterface.getQlinkLoyalObs().stopWork();
                Handler handler = new Handler();
                Runnable task = new ShareIntentTask(this, data);
                handler.postDelayed(task, 900L);
            } else if (5 != resultCode && (8 == appInterface.getQlinkLogicEngine().getProcessorStatus()
                    || 1 == appInterface.getQlinkLogicEngine().getProcessorStatus())) {
                showSendMoreDialog();
            }
        } else if (1000 == requestCode) {
            this.setKeepScreenFlag(false);
            if ((10 == resultCode)
                    && (5 != this.appInterface.getQlinkLogicEngine().getProcessorStatus())) {
                if (null == data) {
                    QlinkAppUtil.Log.e(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: RESULT_CODE_SEND_QLINKFILE: data=null");
                } else {
                    if (data.getBooleanExtra("STRING_CONTINUE_SEND_TO_", false)) {
                        showSendMoreDialog();
                    } else {
                        appInterface.getQlinkLoyalObs().stopWork();
                        String filePath = data.getStringExtra("_FILE_PATH_");
                        ArrayList<String> filePaths = new ArrayList<>();
                        filePaths.add(filePath);
                        startSendActivity(filePaths, 6, false);
                    }
                }
            }
        } else if (108 == requestCode) {
            this.setKeepScreenFlag(false);
            if (10 == resultCode) {
                appInterface.getQlinkLoyalObs().stopWork();
                String filePath = data.getStringExtra("_FILE_PATH_");
                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(filePath);
                startSendActivity(filePaths, 6, false);
            }
        }
    }

    /**
     * Always opens the default page and finishes. From the qlink start it adds "_ADD_UIN_" and
     * "_ADD_UIN_NICK_" the first time for this account and non-friend peer, setting the flag
     * first, and uses the slide animation. Otherwise it opens the page with no extras and the
     * switch animation.
     */
    private void finishToDefault() {
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        if (this.fromQlinkStart) {
            if (!appInterface.getQlinkLoyalObs().isMyFriend(this.peerUin)) {
                if (QlinkSharedPref.getInstance().hasAddFriendFlag(appInterface.getAccount(), peerUin) == false) {
                    QlinkSharedPref.getInstance().setAddFriendFlag(appInterface.getAccount(), peerUin);
                    intent.putExtra("_ADD_UIN_", this.peerUin);
                    String nick = this.peerNick;
                    if ((nick == null) || (nick.equalsIgnoreCase(this.peerUin))) {
                        nick = appInterface.getQlinkLoyalObs().getNickOf(this.peerUin);
                    }
                    intent.putExtra("_ADD_UIN_NICK_", nick);
                }
            }
            startActivity(intent);
            overridePendingTransition(R.anim.qlink_slide_left_in, R.anim.qlink_slide_right_out);
        } else {
            startActivity(intent);
            overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
        }
        this.finish();
    }

    /**
     * Keeps the screen on, which also cancels the stop timer, before opening the file picker; an
     * iPhone peer gets 444 and any other peer 555.
     */
    private void startSendOrRecv() {
        this.setKeepScreenFlag(true);
        if (appInterface.getQlinkLoyalObs().getWorkState().mForIphone) {
            QlinkUIUtil.sendFileToPc(appInterface, this, this.peerUin, 444, false, 0);
        } else {
            QlinkUIUtil.sendFileToPc(appInterface, this, this.peerUin, 555, false, 0);
        }
    }

    private void openRecvDefault() {
        Intent intent = new Intent(QlinkTransferActivity.this, QlinkRecvDefaultActivity.class);
        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.qlink_slide_left_in, R.anim.qlink_slide_right_out);
    }

    /**
     * Opens the send page with the paths, their origin code and the first-iOS-send flag, and
     * passes fromQlinkStart along. It uses the slide animation in send mode and the switch one in
     * receive mode, then finishes this page.
     */
    private void startSendActivity(ArrayList<String> paths, int from, boolean firstSendIos) {
        Intent intent = new Intent(this, QlinkSendDefaultActivity.class);
        intent.putExtra("string_from", from);
        intent.putStringArrayListExtra("string_filepaths", paths);
        intent.putExtra("_INIT_SEND_IOS_", firstSendIos);
        intent.putExtra("_FROM_QLINK_START_", fromQlinkStart);
        startActivity(intent);
        if (this.sendMode) {
            overridePendingTransition(R.anim.qlink_slide_left_in, R.anim.qlink_slide_right_out);
        } else {
            overridePendingTransition(R.anim.qlink_switch_activity_in, R.anim.qlink_switch_activity_out);
        }
        finish();
    }

    /**
     * One switch for three things: the window's keep-screen-on flag, the observer's in-page flag
     * and, when turning on, cancelling the pending stop timer. Turning off leaves the timer as it
     * is.
     */
    public void setKeepScreenFlag(boolean data) {
        if (data) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        appInterface.getQlinkLoyalObs().setInTransPage(data);
        if (data) {
            cancelStopTimer();
        }
    }

    /**
     * Posts StopTimerTask 30 s later on uiHandler. If a task is already pending it is kept and the
     * call only warns, so the delay is not restarted.
     */
    private void startStopTimer() {
        QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: set StopTimer");
        if (stopTimerTask != null) {
            QlinkAppUtil.Log.w(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: StopTimer had be setted");
            return;
        }
        stopTimerTask = new StopTimerTask(this);
        this.uiHandler.postDelayed(this.stopTimerTask, 30000L);
    }

    /**
     * Removes the pending task and clears the field so startStopTimer can post again; with nothing
     * pending it does nothing.
     */
    private void cancelStopTimer() {
        if (stopTimerTask != null) {
            QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: cancel setted StopTimer");
            this.uiHandler.removeCallbacks(stopTimerTask);
            stopTimerTask = null;
        }
    }

    /**
     * Bytes become MB below 1 GiB (divided by 1,048,576) and GB from 1 GiB up (divided by
     * 1,073,741,824), and the result is cut to at most four characters. Examples: 5,242,880 bytes
     * gives "5.00" MB, 52,428,800 gives "50.0" MB and 524,288,000 gives "500" MB.
     */
    private void updateSizeDisplay(long size) {
        double m128 = 1024 * 1024;
        double m1024 = 1024 * m128;
        String extension = "MB";
        double transferSize;
        if (size < m1024) {
            transferSize = size / m128;
        } else {
            transferSize = size / m1024;
            extension = "GB";
        }
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        DecimalFormat decimalFormat2 = new DecimalFormat("##0.00");
        String transferSizeStr = "";
        // at most the last four characters fit into the digit views
        long intPart = (long) transferSize;
        // The length checks catch rounding: 9.996 has an integer part of 9 but formats as "10.00",
        // five characters, so it falls through to the one-decimal form "10.0".
        if (intPart < 10 && decimalFormat2.format(transferSize).length() <= 4) {//0.00 - 9.99
            transferSizeStr = decimalFormat2.format(transferSize);
        } else if (intPart < 100 && decimalFormat.format(transferSize).length() <= 4) {//10.0 - 99.9
            transferSizeStr = decimalFormat.format(transferSize);
        } else if (intPart < 1000) {//100 - 999
            transferSizeStr = "" + intPart;
        } else {
            // Example: 1,048,576,000 bytes is 1000 MB, still under 1 GiB, so it is shown as
            // 1000/1024, which is "0.98" GB. An integer part above 1024 happens only on the GB
            // path, e.g. 2,048 GB, and shows "1024".
            if (intPart <= 1024) {//1000 - 1024, shown in GB
                extension = "GB";
                transferSizeStr = decimalFormat2.format(transferSize / 1024);
            } else { //capped at 1024
                transferSizeStr = "" + 1024;
            }
        }
        // Characters are written from the right, so "5.00" fills slots 0–3, while "500" fills
        // slots 1–3 and hides slot 0 with an empty description.
        int length = transferSizeStr.length();
        if (length > 0) {
            int j = 3;
            for (int i = length - 1; i >= 0 && j >= 0; --i, --j) {
                setDigitImage(transferSizeStr.charAt(i), sizeDigitViews[j]);
            }
            for (; j >= 0; j--) {
                sizeDigitViews[j].setVisibility(View.GONE);
                sizeDigitViews[j].setContentDescription("");
            }
            this.unitText.setText(extension);
        }
    }

    /**
     * Shows the slot and picks the drawable for 0–9 or the point; any other character leaves the
     * slot visible with its earlier image and description.
     */
    private void setDigitImage(char digit, ImageView view) {
        view.setVisibility(View.VISIBLE);
        switch (digit) {
            case '0':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_0);
                break;
            case '1':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_1);
                break;
            case '2':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_2);
                break;
            case '3':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_3);
                break;
            case '4':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_4);
                break;
            case '5':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_5);
                break;
            case '6':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_6);
                break;
            case '7':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_7);
                break;
            case '8':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_8);
                break;
            case '9':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_9);
                break;
            case '.':
                view.setContentDescription("" + digit);
                view.setBackgroundResource(R.drawable.qlink_digit_10);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the observer's pending flag, adds one to the stored save-to-album count and shows the
     * done toast. The focus path runs it at most once per page, while showSaveToAlbumTip can run
     * it any number of times.
     */
    private void onRecvFinished() {
        appInterface.getQlinkLoyalObs().setPendingFlag(false);
        QlinkSharedPref.getInstance().incrementSaveToAlbumCount();
        QlinkUIUtil.showToast(R.string.qlink_transfer_recv_done_toast, 3);
    }

    /**
     * Sends to the peer in the current work state, not to peerUin, with a new session id and the
     * disk size for each file. An empty list sends nothing, and the list itself is left as it was.
     */
    private void sendPendingFiles() {
        if ((null != selectedFilePaths) && (selectedFilePaths.size() > 0)) {
            QlAndQQInterface.SendFileInfos infos = new QlAndQQInterface.SendFileInfos();
            infos.strUin = appInterface.getQlinkLoyalObs().getWorkState().mPeerUin;
            for (String path : selectedFilePaths) {
                QlAndQQInterface.SendFileInfo info = new QlAndQQInterface.SendFileInfo();
                info.sessionid = FileManagerUtil.generateSessionId();
                info.filePath = path;
                info.fileSize = FileManagerUtil.getFileSize(path);
                infos.infos.add(info);
            }
            appInterface.getQlinkLogicEngine().sendFiles(infos);
        }
    }

    /**
     * Keeps at most one switch-peer prompt open through the wrapper, and the id stays set until
     * releaseQlinkDialogs or setShareDialogId resets it. With files chosen before the share and a
     * send under way, the message is prefix + count + middle + name + suffix, e.g. with 3 files;
     * otherwise it is the switch message with the name only.
     */
    private void showPeerDialog() {
        if (qlinkDialogId == -1) {
            String name = appInterface.getQlinkLoyalObs().getDisplayName();
            String titile = this.getResources().getString(R.string.qlink_dialog_tips);
            String message;
            if (beforeShareCount > 0 && appInterface.getQlinkLoyalObs().isSending()) {
                message = this.getResources().getString(R.string.qlink_share_count_prefix) + beforeShareCount
                        + this.getResources().getString(R.string.qlink_share_count_middle)
                        + name
                        + this.getResources().getString(R.string.qlink_share_count_suffix);
            } else {
                message = this.getResources().getString(R.string.qlink_share_switch_prefix) + name
                        + this.getResources().getString(R.string.qlink_share_switch_suffix);
            }
            qlinkDialogId = QlinkDialogWrapper.showDialog(this, titile, message,
                    this.getResources().getString(R.string.qlink_share_cancel),
                    this.getResources().getString(R.string.qlink_share_ok));
        }
    }

    /**
     * Send mode uses frontDialogId with cancel and stop-send buttons. Receive mode uses
     * backDialogId with only a stop-receive button, since the cancel text is null. Each id guards
     * only its own dialog.
     */
    private void showSendDialog() {
        String name = appInterface.getQlinkLoyalObs().getDisplayName();
        String titile = this.getResources().getString(R.string.qlink_dialog_tips);
        if (sendMode) {
            if (frontDialogId == -1) {
                frontDialogId = QlinkDialogWrapper.showDialog(this, titile,
                        this.getResources().getString(R.string.qlink_exit_send_prefix) + name + this.getResources().getString(R.string.qlink_exit_send_suffix),
                        this.getResources().getString(R.string.qlink_exit_cancel),
                        this.getResources().getString(R.string.qlink_exit_stop_send));
            }
        } else {
            if (backDialogId == -1) {
                backDialogId = QlinkDialogWrapper.showDialog(this, titile,
                        name + this.getResources().getString(R.string.qlink_exit_recv_suffix),
                        null,
                        this.getResources().getString(R.string.qlink_exit_stop_recv));
            }
        }

    }


    /**
     * Closes every QQCustomDialog the page keeps; the store guide dialog is closed separately by
     * dismissStoreGuideDialog.
     */
    private void dismissAllDialogs() {
        dismissCancelDialog();
        dismissStopDialog();
        dismissConnFailedDialog();
        dismissPeerBusyDialog();
        dismissSendMoreDialog();
        dismissTransingDisconnDialog();
        dismissBackConfirmDialog();
        dismissCheckBoxDialog();
        dismissWillSendDialog();
        dismissSendOtherDialog();
    }

    /**
     * Wrapper dialogs are held only as ids. Each open id is reported to the wrapper through
     * notifyDialogEvent and then reset to -1, so a second call does nothing.
     */
    private void releaseQlinkDialogs() {
        if (-1 != qlinkDialogId) {
            QlinkDialogWrapper.notifyDialogEvent(appInterface, qlinkDialogId);
            qlinkDialogId = -1;
        }
        if (-1 != frontDialogId) {
            QlinkDialogWrapper.notifyDialogEvent(appInterface, frontDialogId);
            frontDialogId = -1;
        }
        if (-1 != backDialogId) {
            QlinkDialogWrapper.notifyDialogEvent(appInterface, backDialogId);
            backDialogId = -1;
        }
    }

    /**
     * Receive pages only. guideShown is set before the count check, so the guide is decided once
     * per page even when the stored count has reached 3, and each showing raises that count.
     */
    private void showRecvStoreGuideIfNeeded() {
        if (!guideShown && !sendMode) {
            guideShown = true;
            if (QlinkSharedPref.getInstance().getStoreGuideCount() < 3) {
                QlinkSharedPref.getInstance().incrementStoreGuideCount();
                showRecvStoreGuide();
            }
        }
    }

    /**
     * Created only while none is up and the page is alive; onTipConfirmed closes it through
     * dismissStoreGuideDialog.
     */
    private void showRecvStoreGuide() {
        if (storeGuideDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                storeGuideDialog = QlinkRecvStoreGuideDialog.createDialog(this, new ConfirmClickListener(this));
                storeGuideDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showRecvStoreGuideDialog but activity be closed");
            }
        }
    }

    private void dismissStoreGuideDialog() {
        if (storeGuideDialog != null) {
            storeGuideDialog.dismiss();
            storeGuideDialog = null;
        }
    }

    private void dismissWillSendDialog() {
        if (willSendDialog != null) {
            willSendDialog.dismiss();
            willSendDialog = null;
        }
    }

    /**
     * Asks before a send that would interrupt a receive, and the message names the work state's
     * peer nick. The paths and iOS flag go to ResendFilesClickListener, SkipClickListener takes
     * the other button, and dismissInterruptDialog closes the dialog.
     */
    private void showRecvingOnWillSendDialog(ArrayList<String> paths, boolean firstSendIos) {
        if (willSendDialog == null) {
            if (!isFinishing() && !isDestroyed()) {
                this.willSendDialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_send_exit_title),
                        "你正在接收来自" + appInterface.getQlinkLoyalObs().getWorkState().mPeerNick + "的文件，继续发送将终止接收文件，确定发送？",
                        R.string.qlink_send_exit_cancel, R.string.qlink_send_exit_ok, new ResendFilesClickListener(this, paths, firstSendIos), new SkipClickListener(this));
                this.willSendDialog.show();
            } else {
                QlinkAppUtil.Log.i(LOG_TAG, QlinkAppUtil.Log.MODULE_TAG, "UI_LOG: showRecvingOnWillSendDailog but activity be closed");
            }
        }
    }

    /**
     * Set after the first moveTmpFiles request and cleared nowhere here, so temporary files are
     * moved at most once per page.
     */
    private boolean continueSendFlag;

    /**
     * Needs a non-empty path list. A null or empty list leaves the flag unset, so a later call can
     * still run, and MoveFileCallbackImpl gets the move's outcome.
     */
    private void requestFileSend(ArrayList<String> paths, long totalSize) {
        if (!continueSendFlag && paths != null && paths.size() > 0) {
            FMSettings.getInstance().moveTmpFiles(totalSize, paths, this, new MoveFileCallbackImpl(this));
            continueSendFlag = true;
        }
    }

    /**
     * Only on the first resume with a work bundle in the observer: it shows the no-space toast and
     * asks to move the bundle's "tmpfile_list" with "tmpfile_size" (default 0) before the resumed
     * flag is set. A missing list in the bundle still shows the toast but moves nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void onResume() {
        Bundle bundle = appInterface.getQlinkLoyalObs().getWorkBundle();
        if (bundle != null && !resumed) {
            QlinkUtil.showErrorToast(appInterface, R.string.qlink_transfer_no_space);
            requestFileSend(bundle.getStringArrayList("tmpfile_list"), bundle.getLong("tmpfile_size", 0L));
        }
        if (!resumed) {
            resumed = true;
        }
        super.onResume();
    }

    // The state and steps the page's helpers (in unnamed) reach.
    public static QlinkAppInterface appOf(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static String getPeerUin(QlinkTransferActivity a) {
        return a.peerUin;
    }

    public static String getPeerNick(QlinkTransferActivity a) {
        return a.peerNick;
    }

    public static void setPeerNick(QlinkTransferActivity a, String nick) {
        a.peerNick = nick;
    }

    public static TextView getPeerNameView(QlinkTransferActivity a) {
        return a.deviceNameView;
    }

    public static boolean isSendMode(QlinkTransferActivity a) {
        return a.sendMode;
    }

    public static TextView getPrimaryButton(QlinkTransferActivity a) {
        return a.primaryButton;
    }

    public static QQCustomDialog getCancelDialog(QlinkTransferActivity a) {
        return a.cancelDialog;
    }

    public static QQCustomDialog setCancelDialog(QlinkTransferActivity a, QQCustomDialog dialog) {
        a.cancelDialog = dialog;
        return dialog;
    }

    public static QQCustomDialog getTransferStopDialog(QlinkTransferActivity a) {
        return a.transferStopDialog;
    }

    public static QQCustomDialog setTransferStopDialog(QlinkTransferActivity a, QQCustomDialog dialog) {
        a.transferStopDialog = dialog;
        return dialog;
    }

    /**
     * Stores into backConfirmDialog, the same field that showBackConfirmDialog checks and
     * dismissTipDialog clears.
     */
    public static void setCurrentDialog(QlinkTransferActivity a, QQCustomDialog dialog) {
        a.backConfirmDialog = dialog;
    }

    public static void dismissTipDialog(QlinkTransferActivity a) {
        a.dismissBackConfirmDialog();
    }

    public static void invokeSendOrDefault(QlinkTransferActivity a) {
        a.openSendOrDefault();
    }

    public static void invokeShowSendMore(QlinkTransferActivity a) {
        a.showSendMoreDialog();
    }

    public static void invokeDismissSendMore(QlinkTransferActivity a) {
        a.dismissSendMoreDialog();
    }

    public static void invokeDismissTransingDisconn(QlinkTransferActivity a) {
        a.dismissTransingDisconnDialog();
    }

    public static void invokeOpenRecvDefault(QlinkTransferActivity a) {
        a.openRecvDefault();
    }

    public static void invokeStartSendOrRecv(QlinkTransferActivity a) {
        a.startSendOrRecv();
    }

    public static void invokeDismissConnFailed(QlinkTransferActivity a) {
        a.dismissConnFailedDialog();
    }

    /**
     * Same as invokeDismissConnFailed: both close the connection failed dialog.
     */
    public static void clearConfirmDialog(QlinkTransferActivity a) {
        a.dismissConnFailedDialog();
    }

    /** The connection failed dialog's OK: the page gives up and goes back. */
    public static void handleConfirm(QlinkTransferActivity a) {
        a.appInterface.getQlinkLoyalObs().stopWork();
        a.finishToDefault();
    }

    public static void invokeDismissPeerBusy(QlinkTransferActivity a) {
        a.dismissPeerBusyDialog();
    }

    public static void invokeFinishToDefault(QlinkTransferActivity a) {
        a.finishToDefault();
    }

    /**
     * Closes the busy dialog that showTransingOnSendDialog opened.
     */
    public static void invokeResume(QlinkTransferActivity a) {
        a.dismissSendOtherDialog();
    }

    public static RelativeLayout getGuideLayout(QlinkTransferActivity a) {
        return a.guideLayout;
    }

    public static View getHeaderView(QlinkTransferActivity a) {
        return a.headerView;
    }

    public static int getActivityLayoutTop(QlinkTransferActivity a) {
        return a.activityTop;
    }

    public static int getTouchDownY(QlinkTransferActivity a) {
        return a.touchDownY;
    }

    public static void setTouchDownY(QlinkTransferActivity a, int y) {
        a.touchDownY = y;
    }

    public static void setTitleBarAlpha(QlinkTransferActivity a, float alpha) {
        a.setHeaderAlpha(alpha);
    }

    public static void startStopTimer(QlinkTransferActivity a) {
        a.startStopTimer();
    }

    public static void cancelStopTimer(QlinkTransferActivity a) {
        a.cancelStopTimer();
    }

    /**
     * Only the field changes. A task already posted on uiHandler stays posted, and cancelStopTimer
     * removes whatever task the field holds at that time.
     */
    public static Runnable setStopTimerTask(QlinkTransferActivity a, Runnable task) {
        a.stopTimerTask = task;
        return task;
    }

    public static void onTipConfirmed(QlinkTransferActivity a) {
        a.dismissStoreGuideDialog();
    }

    public static void dismissInterruptDialog(QlinkTransferActivity a) {
        a.dismissWillSendDialog();
    }

    public static void openSendPage(QlinkTransferActivity a, ArrayList<String> paths, int from, boolean firstSendIos) {
        a.startSendActivity(paths, from, firstSendIos);
    }

    /** After a share opened the send page: the file pages the share came from close (destroy broadcast). */
    public void closeMenu() {
        sendDestroyBroadcast();
    }

    public static void showInterruptConfirmDialog(QlinkTransferActivity a, ArrayList<String> paths, boolean firstSendIos) {
        a.showRecvingOnWillSendDialog(paths, firstSendIos);
    }

    public static void setMovingFile(QlinkTransferActivity a, boolean moving) {
        a.movingFile = moving;
    }

    public static int getSendFrom(QlinkTransferActivity a) {
        return a.sendFrom;
    }

    public static void setSendFrom(QlinkTransferActivity a, int from) {
        a.sendFrom = from;
    }

    /**
     * Returns the live list, so what a caller adds to it is what sendPendingFiles sends.
     */
    public static ArrayList<String> getSharedFilePaths(QlinkTransferActivity a) {
        return a.selectedFilePaths;
    }

    /**
     * null becomes a new empty list, which keeps selectedFilePaths non-null for sendPendingFiles.
     */
    public static void setSharedFilePaths(QlinkTransferActivity a, ArrayList<String> paths) {
        a.selectedFilePaths = paths == null ? new ArrayList<String>() : paths;
    }

    public static void setSelectedCountBeforeShare(QlinkTransferActivity a, int count) {
        a.beforeShareCount = count;
    }

    /** The shared files stay in selectedFilePaths and go once this transfer ends. */
    public static void savePendingShare(QlinkTransferActivity a) {
    }

    public static void showSwitchPeerDialog(QlinkTransferActivity a) {
        a.showPeerDialog();
    }

    /**
     * showBusyDialog and showTransferBusyTip open the same busy dialog, and its field guard keeps
     * it to one.
     */
    public static void showBusyDialog(QlinkTransferActivity a) {
        a.showTransingOnSendDialog();
    }

    public static void showTransferBusyTip(QlinkTransferActivity a) {
        a.showTransingOnSendDialog();
    }

    /**
     * The three id pairs map share to qlinkDialogId, retry to frontDialogId and notice to
     * backDialogId, where -1 means no wrapper dialog is open.
     */
    public static int getShareDialogId(QlinkTransferActivity a) {
        return a.qlinkDialogId;
    }

    public static void setShareDialogId(QlinkTransferActivity a, int id) {
        a.qlinkDialogId = id;
    }

    public static int getRetryDialogId(QlinkTransferActivity a) {
        return a.frontDialogId;
    }

    public static void setRetryDialogId(QlinkTransferActivity a, int id) {
        a.frontDialogId = id;
    }

    public static int getNoticeDialogId(QlinkTransferActivity a) {
        return a.backDialogId;
    }

    public static void setNoticeDialogId(QlinkTransferActivity a, int id) {
        a.backDialogId = id;
    }

    public static void dismissShareDialog(QlinkTransferActivity a) {
        a.releaseQlinkDialogs();
    }

    public static void restartSend(QlinkTransferActivity a) {
        a.startSendOrRecv();
    }

    /** The message list changed: the list (built once) shows the new ones and the header counts. */
    public void updateFileList(boolean scrollToEnd) {
        // Creates the adapter if it is still missing; once it exists, initFileAdapter returns at
        // once and only the notify below refreshes the rows.
        initFileAdapter();
        if (filesAdapter != null) {
            filesAdapter.notifyDataSetChanged();
        }
        refreshTransferProgress();
        if (scrollToEnd && listView != null && filesAdapter != null) {
            listView.setSelection(listView.getCount() - 1);
        }
    }

    public static QlinkTransferFilesAdapter getFilesAdapter(QlinkTransferActivity a) {
        return a.filesAdapter;
    }

    public static void invokeDismissCancelDialog(QlinkTransferActivity a) {
        a.dismissCancelDialog();
    }

    public static void invokeShowIdle(QlinkTransferActivity a) {
        a.showIdleState();
    }

    public static void invokeDismissStop(QlinkTransferActivity a) {
        a.dismissStopDialog();
    }

    // What the engine listener (TransferListener) reaches.
    public static void onPeerConnected(QlinkTransferActivity a) {
        a.refreshUiByState();
    }

    /**
     * refreshUiByState already opens this dialog for state 32 in send mode from search; the field
     * guard keeps the second call from opening another.
     */
    public static void onPeerConnectFailed(QlinkTransferActivity a) {
        a.refreshUiByState();
        a.showConnFailedDialog();
    }

    /**
     * Takes a layout number from 0 to 6, as showUiState does, not a work state.
     */
    public static void setTransferState(QlinkTransferActivity a, int type) {
        a.showUiState(type);
    }

    /**
     * Each of the appFor… methods returns the same appInterface.
     */
    public static QlinkAppInterface appForSessionClear(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForDisconnectStatus(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForDisconnectTypeOne(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForDisconnectTypeTwo(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForAlbumCheck(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForBackgroundCheck(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForScreenCheck(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForIdleCheck(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForCompletedCount(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForStatusRefresh(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForTmpFileTip(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForReconnect(QlinkTransferActivity a) {
        return a.appInterface;
    }

    public static QlinkAppInterface appForPeerLeft(QlinkTransferActivity a) {
        return a.appInterface;
    }

    /** This phone started the session (it sends). */
    public static boolean isInitiator(QlinkTransferActivity a) {
        return a.sendMode;
    }

    public static void showDisconnectTip(QlinkTransferActivity a, String message) {
        a.showTransingDisconnDialog(message);
    }

    /** The received photos are in the album: the page says so and counts the hint. */
    public static void showSaveToAlbumTip(QlinkTransferActivity a) {
        a.onRecvFinished();
    }

    public static QlinkTransferFilesAdapter getTransferFilesAdapter(QlinkTransferActivity a) {
        return a.filesAdapter;
    }

    public static void initTransferFilesAdapter(QlinkTransferActivity a) {
        a.initFileAdapter();
    }

    public static void refreshTitle(QlinkTransferActivity a) {
        a.refreshUiByState();
    }

    /**
     * Reruns the bottom bar choice, so in receive mode the done text becomes gray and clickable
     * once a status 103 message is listed.
     */
    public static void refreshBottomBar(QlinkTransferActivity a) {
        a.showRecvHeader();
    }

    /**
     * refreshHeader and refreshStatusBar both redraw the header figures from the engine.
     */
    public static void refreshHeader(QlinkTransferActivity a) {
        a.refreshTransferProgress();
    }

    public static void refreshStatusBar(QlinkTransferActivity a) {
        a.refreshTransferProgress();
    }

    /** The page is in front (resumed and not paused). */
    public static boolean isActivityVisible(QlinkTransferActivity a) {
        return a.resumed && !isPaused(a);
    }

    /** Everything went through: a receive offers the store guide (at most three times). */
    public static void showCompletedTip(QlinkTransferActivity a) {
        a.showRecvStoreGuideIfNeeded();
    }

    /** The completed tip waits for the page's next focus. */
    public static void setCompletedTipPending(QlinkTransferActivity a, boolean pending) {
        a.pendingResume = pending;
    }

    public static void scrollToBottom(QlinkTransferActivity a) {
        if (a.listView != null) {
            a.listView.setSelection(a.listView.getCount() - 1);
        }
    }

    public static void showPeerBusyTip(QlinkTransferActivity a) {
        a.showPeerBusyDialog();
    }

    /**
     * Forwards to requestFileSend, so it shares the once-per-page limit with the request made in
     * onResume.
     */
    public static void showTmpFileDialog(QlinkTransferActivity a, ArrayList<String> paths, long totalSize) {
        a.requestFileSend(paths, totalSize);
    }

    /** The page waits for its peer to come (back): it shows the connecting layout. */
    public static boolean isWaitingReconnect(QlinkTransferActivity a) {
        return a.uiState == 1;
    }
}

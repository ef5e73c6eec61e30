/*
 * Hosts the page that searches for a peer phone in send or receive mode. onCreate reads the mode
 * and device extras, binds the views, builds the ring-animation helper, registers the engine
 * listener, the loyal-observer callback and the dialog listener, and then calls startSearch.
 * startSearch takes one of four engine paths, depending on sendMode and forIphone, and
 * changeSearchState redraws the title, hint, wait layout and retry layout for each state constant.
 * The static accessor and invoke methods take the activity as their first argument and hand its
 * private fields and methods to other objects. One Handler carries both the 20-second pause task
 * and the 5-minute screen-release task, and onDestroy removes the observers, cancels both tasks
 * and unregisters the receiver.
 */
package com.tencent.qlink.activity;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.mobileqq.R;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;
import com.tencent.qlink.widget.QlinkDialogWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import unnamed.WifiStateReceiver;
import unnamed.BackFinishCallback;
import unnamed.DismissClickListener;
import unnamed.TransferDialogListener;
import unnamed.TipsLayoutClickListener;
import unnamed.CancelClickListener;
import unnamed.ContactInfo;
import unnamed.SearchLogicEngineListener;
import unnamed.LoyalCallback;
import unnamed.PauseTimerTask;
import unnamed.ReleaseScreenTask;

public class QlinkSearchActivity extends QlinkBaseActivity {
    /**
     * getTag also returns this tag, and the animation helper logs with it.
     */
    private static String TAG = "QlinkSearchActivity";

    private QlinkContactsRelativeLayout contactsLayout;

    private TextView statusText;
    private LinearLayout waitLayout;
    private ProgressBar progressBar;
    private LinearLayout retryLayout;
    private TextView retryText;
    private TextView hintText;
    private TextView stopText;

    private AsyncImageView avatarView;
    
    private QlinkSearchActivity$SearchAnim searchAnim;    

    /**
     * Phones found so far, keyed by numeric uin. reportSearchStat chooses its counter by whether
     * this map is empty, and refreshContactHead looks contacts up here with Long.valueOf(uin).
     */
    private HashMap<Long, ContactInfo> searchedUinMap = new HashMap<Long, ContactInfo>();


    /**
     * These are the values passed to changeSearchState, where any other value only logs an error.
     * No case handles STATE_NONE, so it also ends in that default branch.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SEARCHING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_WAIT_SELECT = 3;
    private static final int STATE_TRANSFER = 4;
    private static final int STATE_TIMEOUT = 5;
    private static final int STATE_FAILED = 6;
    private static final int STATE_NONE = -1;

    /**
     * onResume reads this to decide whether to restart the animation.
     */
    private int searchState = STATE_IDLE;

    /**
     * sendMode is true only when the _MODE_ extra is 1. forIphone is true only when _DEVICE_ is 1.
     */
    private boolean sendMode;
    private boolean forIphone;
    private int fromMode;

    private String apSsid;

    /**
     * True from startSearch or restartSend until stopSearch. startSearch and stopSearch both check
     * it, so a repeated call only logs a warning, and schedulePauseTimer posts nothing unless it
     * is true.
     */
    private boolean searching = false;
    /**
     * Cleared in onActivityResult when request 106 returns.
     */
    private boolean pausedForResult = false;
    private boolean pauseOnSelecting = false;

    /**
     * onActivityResult reads and clears this for request 106. On RESULT_OK its local copy is then
     * replaced by the _UIN_ extra.
     */
    private String pendingResult;

    private String selectedUin;
    private boolean selectingPaused;
    /**
     * onCreate replaces this list with the string_filepaths extra, which is null when the intent
     * lacks that extra.
     */
    private ArrayList<String> filePaths = new ArrayList<String>();
    private ArrayList<String> selectedFilePaths = new ArrayList<String>();
    private boolean sendStarted;
    /** The page was left for good (the host's file share ends with it). */
    private boolean exitFlag;

    /**
     * The value -1 means no share dialog is tracked. dismissShareConfirmDialog skips notifying in
     * that case.
     */
    private int dialogId = -1;

    /**
     * Only when this is above zero and a send is in progress does showShareConfirmDialog use the
     * wording that includes the count.
     */
    private int beforeShareCount = 0;//0表示没有，否则表示有N张


    private int fromSource;
    /**
     * Non-null while a pause task is posted. schedulePauseTimer treats null as the sign that no
     * task is pending.
     */
    private Runnable pauseTimer;
    /**
     * The pending screen-release task. keepScreenOn replaces it, and cancelKeepScreenOn removes
     * it.
     */
    private Runnable releaseScreenTimer;
    /**
     * onCreate creates this with no Looper argument, so it posts to the thread onCreate runs on.
     */
    private Handler handler;

    /**
     * These listeners are built with the instance, before onCreate runs. They are attached only
     * later, in initViews and onCreate.
     */
    private View.OnClickListener contactClickListener = new SearchContactClickListener(this);

    private Intent intent;

    private QlinkLogicEngineListenser engineListener = new SearchLogicEngineListener(this);

    private QlinkLoyalObs.Cb loyalCallback = new LoyalCallback(this);

    private QlinkLoyalObs.DlgListener dlgListener = new TransferDialogListener(this);


    /**
     * Stays null unless the page sends to an Android peer.
     */
    private BroadcastReceiver wifiStateReceiver;
    
    /**
     * Every getAppInterfaceFor method returns the same appInterface field. Only the method names
     * differ.
     */
    public static QlinkAppInterface getAppInterfaceForNotify( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForUin( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForFile( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForQuit( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static int getSearchState( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.searchState;
	}

	/**
	 * openDefaultActivity reads fromMode and passes it on as the string_from extra.
	 */
	public static int setFromMode( QlinkSearchActivity qlinkSearchActivity, int fromMode) {
		return qlinkSearchActivity.fromMode = fromMode;
	}

	public static LinearLayout getRetryLayout( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.retryLayout;
	}

	public static TextView getHintText( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.hintText;
	}

	public static QlinkAppInterface getAppInterfaceForAvatar( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkContactsRelativeLayout getContactsLayout( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.contactsLayout;
	}

	/**
	 * Setting this to null without removing the posted task makes cancelPauseTimer skip
	 * removeCallbacks and lets schedulePauseTimer post another task.
	 */
	public static Runnable setPauseTimer(
			 QlinkSearchActivity qlinkSearchActivity,
			Runnable x1) {
		return qlinkSearchActivity.pauseTimer = x1;
	}

	public static String getTag() {
		return TAG;
	}

	public static String getPendingResult( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.pendingResult;
	}

	public static String setPendingResult(
			 QlinkSearchActivity qlinkSearchActivity, String x1) {
		return qlinkSearchActivity.pendingResult = x1;
	}

	public static ArrayList<String> getFilePaths( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.filePaths;
	}

	/**
	 * Replaces the list that openDefaultActivity passes on as string_filepaths.
	 */
	public static ArrayList<String> setSelectedFilePaths( QlinkSearchActivity qlinkSearchActivity,
			ArrayList<String> selectedFilePaths) {
		return qlinkSearchActivity.selectedFilePaths = selectedFilePaths;
	}

	public static HashMap getSearchedUinMap( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.searchedUinMap;
	}

	/**
	 * startSearch returns at once if a search is already running.
	 */
	public static void invokeStartSearch( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.startSearch();
	}

	public static void invokeChangeSearchState( QlinkSearchActivity qlinkSearchActivity, int newState,
			String networkName) {
		qlinkSearchActivity.changeSearchState(newState, networkName);
	}

	public static void invokeRefreshContactHead( QlinkSearchActivity qlinkSearchActivity, String uin,
			String path) {
		qlinkSearchActivity.refreshContactHead(uin, path);
	}

	public static void invokeStopSearch( QlinkSearchActivity qlinkSearchActivity, boolean exitQlink) {
		qlinkSearchActivity.stopSearch(exitQlink);
	}

	public static boolean isSendMode( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.sendMode;
	}

	public static int getFromSource( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.fromSource;
	}

	public static LinearLayout getWaitLayout( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.waitLayout;
	}

	public static QlinkAppInterface getAppInterfaceForBind(
			 QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static String getSelectedUin( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.selectedUin;
	}

	public static String setSelectedUin( QlinkSearchActivity qlinkSearchActivity,
			String x1) {
		return qlinkSearchActivity.selectedUin = x1;
	}

	public static ArrayList<String> getSelectedFilePaths(
			 QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.selectedFilePaths;
	}

	public static void invokeStartSearchAnim( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.startSearchAnim();
	}

	public static boolean isForIphone( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.forIphone;
	}

	/**
	 * When true, a RESULT_OK for request 106 shows the pause dialog instead of reading the result.
	 */
	public static boolean setPauseOnSelecting( QlinkSearchActivity qlinkSearchActivity,
			boolean pauseOnSelecting) {
		return qlinkSearchActivity.pauseOnSelecting = pauseOnSelecting;
	}

	public static int getDialogId( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.dialogId;
	}

	public static int setDialogId( QlinkSearchActivity qlinkSearchActivity,
			int x1) {
		return qlinkSearchActivity.dialogId = x1;
	}

	public static QlinkAppInterface getAppInterfaceForStatus( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeReportSearchStat( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.reportSearchStat();
	}

	public static boolean isSearching( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.searching;
	}

	public static boolean setSelectingPaused( QlinkSearchActivity qlinkSearchActivity,
			boolean selectingPaused) {
		return qlinkSearchActivity.selectingPaused = selectingPaused;
	}

	public static QlinkAppInterface getAppInterfaceForTimer( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeReturnToDefault( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.returnToDefault();
	}

	public static boolean setSendStarted( QlinkSearchActivity qlinkSearchActivity,
			boolean sendStarted) {
		return qlinkSearchActivity.sendStarted = sendStarted;
	}

	public static boolean isSelectingPaused( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.selectingPaused;
	}

	public static boolean isSendStarted( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.sendStarted;
	}

	public static QlinkAppInterface getAppInterfaceForEngine( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeStopSearchAnim( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.stopSearchAnim();
	}

	public static boolean isPausedForResult( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.pausedForResult;
	}

	public static QlinkAppInterface getAppInterfaceForWifi( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeRemoveAllContacts( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.removeAllContacts();
	}

	public static QlinkAppInterface getAppInterfaceForSend( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeCancelPauseTimer( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.cancelPauseTimer();
	}

	/** The search stops, its statistics sent first (they come from the phones found). */
	public static void resetSearch( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.reportSearchStat();
		qlinkSearchActivity.stopSearch(false);
	}

	public static boolean setExitFlag( QlinkSearchActivity qlinkSearchActivity, boolean exitFlag) {
		return qlinkSearchActivity.exitFlag = exitFlag;
	}

	/**
	 * Asks whether to leave the session that still runs (sending or receiving); closing the dialog
	 * calls dismiss. False when no session runs, so nothing is asked.
	 */
	public boolean showExitDialog(DialogInterface.OnDismissListener dismiss) {
		// Only work modes 1 and 2 count as a running session. startSearch sets 1 when sending and
		// 2 when receiving.
		int mode = appInterface.getQlinkLoyalObs().getWorkStateInfo().mMode;
		if (mode != 1 && mode != 2) {
			return false;
		}
		appInterface.getQlinkLoyalObs().showExitDialog(this, null, null, null, dismiss);
		return true;
	}

	/**
	 * Back with a session still running asks first (the exit dialog), and the callback finishes
	 * the page once it closes; false when nothing is asked.
	 */
	public boolean tryHandleBack(DialogInterface.OnDismissListener callback) {
		return showExitDialog(callback);
	}

	/** A phone was tapped: the countdown that would pause the search is dropped. */
	public static void clearSelection( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.cancelPauseTimer();
	}

	/**
	 * Changing the flag here bypasses startSearch and stopSearch, whose early-return guards then
	 * follow the new value.
	 */
	public static boolean setSearching( QlinkSearchActivity qlinkSearchActivity, boolean searching) {
		return qlinkSearchActivity.searching = searching;
	}

	public static QlinkAppInterface getAppInterfaceForScreen( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	/**
	 * Posts the 20-second pause task only while a search runs and no pause task is pending.
	 */
	public static void invokeSchedulePauseTimer( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.schedulePauseTimer();
	}

	public static QlinkAppInterface getAppInterfaceForSelect( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeKeepScreenOn( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.keepScreenOn();
	}

	public static QlinkAppInterface getAppInterfaceForPause( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	/**
	 * Notifies the share dialog only if dialogId is not -1.
	 */
	public static void invokeDismissShareConfirmDialog( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.dismissShareConfirmDialog();
	}

	public static QlinkAppInterface getAppInterfaceForDialog( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeShowShareConfirmDialog( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.showShareConfirmDialog();
	}

	public static QlinkAppInterface getAppInterfaceForStat( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static void invokeOpenDefaultActivity( QlinkSearchActivity qlinkSearchActivity) {
		qlinkSearchActivity.openDefaultActivity();
	}

	public static QlinkAppInterface getAppInterfaceForAccount( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForDevice( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForShare( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForResult( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForStart( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForStop( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForSync( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForLog( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForProxy( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForSession( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForKey( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForRetry( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static QlinkAppInterface getAppInterfaceForCancel( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

	public static boolean setPausedForResult(
			 QlinkSearchActivity qlinkSearchActivity, boolean x1) {
		return qlinkSearchActivity.pausedForResult = x1;
	}

	public static int setBeforeShareCount(
			 QlinkSearchActivity qlinkSearchActivity, int x1) {
		// showShareConfirmDialog reads this count the next time it builds its message.
		return qlinkSearchActivity.beforeShareCount = x1;
	}

	/**
	 * Replacing the reference does not remove a task already posted under the old reference.
	 */
	public static Runnable setReleaseScreenTimer(
			 QlinkSearchActivity qlinkSearchActivity,
			Runnable x1) {
		return qlinkSearchActivity.releaseScreenTimer = x1;
	}

	/**
	 * The content layout is set before any view lookup, and the Handler is created before
	 * startSearch, because keepScreenOn posts on it.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.qlink_search_activity);
        leftText.setText(R.string.qlink_search_back);
        initTitleBar();
        rightText.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        // Both extras default to 0, which means receiving from an Android phone. A missing
        // string_from gives -1.
        int mode = intent.getIntExtra("_MODE_", 0);
        int device = intent.getIntExtra("_DEVICE_", 0);
        fromSource = intent.getIntExtra("string_from", -1);
        filePaths = intent.getStringArrayListExtra("string_filepaths");
        beforeShareCount = intent.getIntExtra("string_beforeshare_selectedfile_count", 0); 

        sendMode = mode == 1;
        forIphone = device == 1;

        handler = new Handler();

        initViews();
        
        // The activity is passed twice: once as the owner whose views are looked up, and once as
        // the Context that loads the animations.
        searchAnim = new QlinkSearchActivity$SearchAnim(this, this);
        searchAnim.findViews();

        // The observers are registered before startSearch starts the engine, so events raised from
        // then on have listeners. onDestroy removes all three.
        appInterface.getQlinkLogicEngine().addObserver(engineListener);
        appInterface.getQlinkLoyalObs().addObserver(loyalCallback);
        appInterface.getQlinkLoyalObs().addDlgListener(dlgListener);

        appInterface.getQlinkLoyalObs().setInSearchPage(true);

        // The receiver is registered only when sending to an Android peer, the flow where
        // startSearch prepares this phone's hotspot. onDestroy unregisters it only if it was created.
        if (sendMode && !forIphone) {
            wifiStateReceiver = new WifiStateReceiver(this);
            registerReceiver(wifiStateReceiver,
                    new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
        }

        // Starting the search also starts the animation and the screen-on timer.
        startSearch();
    }

    /**
     * Builds the views in their initial state: empty hint, hidden wait and retry layouts, and a
     * visible contacts layout.
     */
    private void initViews() {
    	contactsLayout = (QlinkContactsRelativeLayout) findViewById(R.id.qlink_search_contacts);
        contactsLayout.setContactViewClickListener(contactClickListener);
        statusText = (TextView) findViewById(R.id.qlink_search_status);
        waitLayout = (LinearLayout) findViewById(R.id.qlink_search_wait_layout);
        progressBar = (ProgressBar) findViewById(R.id.qlink_search_progress);

        retryLayout = (LinearLayout) findViewById(R.id.qlink_search_retry_layout);
        retryText = (TextView) findViewById(R.id.qlink_search_retry_text);
        // Tapping the retry area is handled by TipsLayoutClickListener, and the stop text by
        // CancelClickListener.
        retryLayout.setOnClickListener(new TipsLayoutClickListener(this));

        hintText = (TextView) findViewById(R.id.qlink_search_hint);

        stopText = (TextView) findViewById(R.id.qlink_search_stop);
        stopText.setOnClickListener(new CancelClickListener(this));

        if (sendMode) {
            titleText.setText(R.string.qlink_search_title_send);
        }
        else {
            titleText.setText(R.string.qlink_search_title_recv);
        }

        hintText.setText("");

        waitLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.VISIBLE);

        avatarView = (AsyncImageView) findViewById(R.id.qlink_search_avatar);
        avatarView.setDefaultImage(R.drawable.qlink_default_avatar);

        // If the account's avatar path is already known, it is shown now. Otherwise a fetch is
        // requested, and refreshContactHead later shows the picture when it is called with the
        // account's uin and an existing file.
        String avatarPath = appInterface.getQlinkLoyalObs().getContactHead(appInterface.getAccount());
        if (avatarPath != null) {
            avatarView.setAsyncImage(avatarPath, true);
        }
        else {
            appInterface.getQlinkLoyalObs().fetchAvatarAsync(appInterface.getAccount());
        }
    }

    /**
     * Stores the new state before redrawing, then sets the title and hint from sendMode and
     * forIphone. Example: sending to an Android peer in STATE_CONNECTED shows the send_android
     * hint if a hotspot is available and the no_ap hint if not, and keeps the wait layout hidden.
     */
    private void changeSearchState(int newState, String networkName) {
        // Update views according to state
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: changeSearchState."
                + " state:" + searchState + " -> " + newState + " mSendMode:" + sendMode
                + " mForIphone:" + forIphone + " mStrApSsid:" + apSsid);

        // The state is stored even when the value is unknown.
        searchState = newState;

        switch (newState) {
            case STATE_IDLE: {
                if (sendMode) {
                    titleText.setText(R.string.qlink_search_title_send);
                }
                else {
                    titleText.setText(R.string.qlink_search_title_recv);
                }

                hintText.setText("");

                waitLayout.setVisibility(View.GONE);
                retryLayout.setVisibility(View.GONE);
            }
            break;
            // When sending, only an iPhone peer gets the plain searching hint. Both layouts are
            // hidden.
            case STATE_SEARCHING: {
                if (sendMode) {
                    titleText.setText(R.string.qlink_search_title_send);

                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_searching);
                    }
                    else {
                        hintText.setText(R.string.qlink_search_hint_send_android);
                    }
                }
                else {
                    titleText.setText(R.string.qlink_search_title_recv);
                    hintText.setText(R.string.qlink_search_hint_searching);
                }

                retryLayout.setVisibility(View.GONE);
                waitLayout.setVisibility(View.GONE);
            }
            break;
            case STATE_CONNECTED: {
                // networkName replaces apSsid only when it is non-null. When startSearch or
                // restartSend passes null, the last SSID stays.
                if (networkName != null) {
                    apSsid = networkName;
                }

                // showTips stays true only for iPhone peers, in either mode.
                boolean showTips = true;
                if (sendMode) {
                    titleText.setText(R.string.qlink_search_title_send);

                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_send_iphone);
                    }
                    else {
                        if (QlinkWifiSupplicant.isWifiApAvailable()) {
                            hintText.setText(R.string.qlink_search_hint_send_android);
                        }
                        else {
                            hintText.setText(R.string.qlink_search_hint_no_ap);
                        }
                        showTips = false;
                    }
                }
                else {
                    titleText.setText(R.string.qlink_search_title_connected_recv);
                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_recv_iphone);
                    }
                    else {
                        hintText.setText(R.string.qlink_search_hint_recv_android);
                        showTips = false;
                    }
                }

                retryLayout.setVisibility(View.GONE);

                // The wait layout shows the SSID with the progress bar hidden.
                if (showTips) {
                    // Show tips
                    waitLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    statusText.setBackgroundResource(R.drawable.qlink_search_ssid_bg);
                    statusText.setTextColor(getResources().getColor(R.color.qlink_ff56c0f7));

                    if (apSsid != null) {
                        statusText.setText(apSsid);
                    }
                    else {
                        // Shown when no SSID has arrived since apSsid was last cleared.
                        statusText.setText("unkonw");
                    }
                }
                else {
                    waitLayout.setVisibility(View.GONE);
                }
            }
            break;
            case STATE_WAIT_SELECT: {
                // Clearing the SSID means a later STATE_CONNECTED without a network name shows the
                // fallback text.
                apSsid = null;
                // showRetry is false only when sending to an Android peer. In that case this
                // branch leaves the retry layout's visibility as it was.
                boolean showRetry = true;

                if (sendMode) {
                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_send_iphone);
                    }
                    else {
                        hintText.setText(R.string.qlink_search_hint_send_android);
                        showRetry = false;
                    }
                }
                else {
                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_recv_iphone);
                    }
                    else {
                        hintText.setText(R.string.qlink_search_hint_recv_android);
                    }
                }

                titleText.setText(R.string.qlink_search_title_select);

                waitLayout.setVisibility(View.GONE);

                // Show retry
                if (showRetry) {
                    retryLayout.setVisibility(View.VISIBLE);
                    retryText.setText(R.string.qlink_search_retry_select);
                }
            }
            break;
            case STATE_TRANSFER: {
                apSsid = null;
                // Follows the same rule as STATE_WAIT_SELECT: no retry prompt when sending to an
                // Android peer.
                boolean showRetry = true;

                if (sendMode) {
                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_send_iphone);
                    }
                    else {
                        hintText.setText(R.string.qlink_search_hint_send_android);
                        showRetry = false;
                    }
                }
                else {
                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_recv_iphone);
                    }
                    else {
                        hintText.setText(R.string.qlink_search_hint_recv_android);
                    }
                }

                titleText.setText(R.string.qlink_search_title_transfer);

                waitLayout.setVisibility(View.GONE);

                // Show retry
                if (showRetry) {
                    retryLayout.setVisibility(View.VISIBLE);
                    retryText.setText(R.string.qlink_search_retry_transfer);
                }
            }
            break;
            case STATE_TIMEOUT: {
                // When sending, the no_ap hint appears only for an Android peer with no hotspot
                // available. Every other sending case shows the timeout hint.
                if (sendMode) {
                    if (QlinkWifiSupplicant.isWifiApAvailable()) {
                        hintText.setText(R.string.qlink_search_hint_timeout);
                    }
                    else {
                        if (forIphone) {
                            hintText.setText(R.string.qlink_search_hint_timeout);
                        }
                        else {
                            hintText.setText(R.string.qlink_search_hint_no_ap);
                        }
                    }
                    titleText.setText(R.string.qlink_search_title_send_timeout);
                }
                else {
                    hintText.setText(R.string.qlink_search_hint_recv_timeout);
                    titleText.setText(R.string.qlink_search_title_recv_timeout);
                }

                retryLayout.setVisibility(View.GONE);
                waitLayout.setVisibility(View.GONE);
            }
            break;
            case STATE_FAILED: {
                // Same wording as the searching state, except that an Android peer without a
                // hotspot gets the no_ap hint.
                if (sendMode) {
                    titleText.setText(R.string.qlink_search_title_send);

                    if (forIphone) {
                        hintText.setText(R.string.qlink_search_hint_searching);
                    }
                    else {
                        if (QlinkWifiSupplicant.isWifiApAvailable()) {
                            hintText.setText(R.string.qlink_search_hint_send_android);
                        }
                        else {
                            hintText.setText(R.string.qlink_search_hint_no_ap);
                        }
                    }
                }
                else {
                    titleText.setText(R.string.qlink_search_title_recv);

                    hintText.setText(R.string.qlink_search_hint_searching);
                }

                retryLayout.setVisibility(View.GONE);
                waitLayout.setVisibility(View.GONE);
            }
            break;
            default: {
                QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: changeSearchState."
                        + " unkonw state:" + newState);
            }
            break;
        }
    }


    /**
     * Every finish, including the one from returnToDefault, uses the fade transition.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.qlink_fadein, R.anim.qlink_fadeout);
    }

    /**
     * Statistics are sent before stopSearch, and stopSearch(true) asks stopQlink to exit. If no
     * exit dialog is shown, the page finishes at once. Otherwise BackFinishCallback receives the
     * dismissal. The method always returns false.
     */
    @Override
    public boolean onBackEvent() {
        reportSearchStat();
        stopSearch(true);
        if (!tryHandleBack(new BackFinishCallback(this))) {
            finish();
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resume anim
        if (searchState != STATE_WAIT_SELECT && searchState != STATE_TRANSFER) {
            startSearchAnim();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop anim
        stopSearchAnim();
    }


    /**
     * Capturing Hardware Keys
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK: {
                result = true;
                onBackEvent();
            }
            break;
            default:
                break;
        }

        return result;
    }

    /**
     * Undoes onCreate: removes the three registrations and the in-search-page mark, cancels both
     * timers, and unregisters the receiver if one was created.
     */
    @Override
    public void onDestroy() {
        appInterface.getQlinkLogicEngine().deleteObserver(engineListener);
        appInterface.getQlinkLoyalObs().deleteObserver(loyalCallback);
        appInterface.getQlinkLoyalObs().removeDlgListener(dlgListener);

        appInterface.getQlinkLoyalObs().setInSearchPage(false);

        cancelPauseTimer();  // Delete pause timer
        cancelKeepScreenOn();

        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
        }

        super.onDestroy();
    }

    private void startSearchAnim() {
        searchAnim.startAnim();
    }

    private void stopSearchAnim() {
        searchAnim.stopAnim();
    }

    /**
     * Does nothing if already searching. Example: sending to an iPhone sets mode 1, scans for an
     * AP and shows STATE_SEARCHING. Sending to an Android peer creates an AP and goes straight to
     * STATE_CONNECTED. Receiving sets mode 2 and shows STATE_SEARCHING.
     */
    private void startSearch() {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: startSearch");

        if (searching) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: startSearch.had start");
            return;
        }

        if (sendMode) {
            appInterface.getQlinkLoyalObs().setMode(1);
            if (forIphone) {
                appInterface.getQlinkLogicEngine().startScanAp();
                changeSearchState(STATE_SEARCHING, null);
            }
            else {
                appInterface.getQlinkLogicEngine().createAp();
                changeSearchState(STATE_CONNECTED, null);
            }
        }
        else {
            appInterface.getQlinkLoyalObs().setMode(2);
            if (forIphone) {
                appInterface.getQlinkLogicEngine().startRecvForIphone();
            }
            else {
                appInterface.getQlinkLogicEngine().startRecv();
            }

            changeSearchState(STATE_SEARCHING, null);
        }

        // Called with 1 on every path.
        appInterface.getQlinkLoyalObs().startSrv(1);

        // Start UI
        searching = true;
        startSearchAnim();
        // Sets the screen-on flag and starts the 5-minute release timer.
        keepScreenOn();
    }

    /**
     * Unlike startSearch, this has no searching guard and always takes the sending path, using
     * restartAp in place of createAp.
     */
    private void restartSend() {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: restartSend");

        appInterface.getQlinkLoyalObs().setMode(1);
        appInterface.getQlinkLogicEngine().restartAp();

        appInterface.getQlinkLoyalObs().startSrv(1);

        // Start UI
        changeSearchState(STATE_CONNECTED, null);
        searching = true;
        startSearchAnim();
        keepScreenOn();

    }

    /**
     * Returns at once when no search runs. Otherwise it clears the screen-on flag and its timer,
     * stops with the given exitQlink, and ends the session. The animation is left running.
     */
    private void stopSearch(boolean exitQlink) {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: stopSearch, exitQlink:" + exitQlink);

        if (!searching) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: stopSearch.had stop");
            return;
        }

        // This runs before the stop calls, so the screen flag is cleared even if they take time.
        cancelKeepScreenOn();
        appInterface.getQlinkLoyalObs().stopQlink(exitQlink);
        appInterface.getQlinkLoyalObs().endSession(3, false, "", "");
        searching = false;
    }

    private void removeAllContacts() {
        // Remove all the contacts.
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: removeAllContact hide all contact. clear  mSearchedUin2Key");
        // Removes each contact view while iterating and clears the map only after the loop, so the
        // map is not changed during iteration.
        Collection<ContactInfo> searchedUinSet = searchedUinMap.values();
        for (ContactInfo c : searchedUinSet) {
            contactsLayout.removeContact(c.contact.getUin());
        }
        searchedUinMap.clear();
    }

    private void refreshContactHead(String uin, String path) {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: refreshContactHead " + QlinkAppUtil.formatUin(uin) + " path:" + path);

        // A missing file returns before any view is touched.
        if (!FileUtil.fileExists(path)) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: refreshContactHead path is err ");
            return;
        }

        // The page's own avatar is updated when the uin matches the account, ignoring case.
        // Execution then goes on to the map lookup.
        if (appInterface.getAccount().equalsIgnoreCase(uin)) {
            avatarView.setAsyncImage(path, true);
        }

        // A uin that is not a decimal number makes Long.valueOf throw NumberFormatException.
        long uinLong = Long.valueOf(uin);
        if (searchedUinMap.containsKey(uinLong)) {
            ContactInfo contact = searchedUinMap.get(uinLong);
            int key = contact.index;
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: refreshContactHead. key:" + key
                    + " uin:" + uinLong);

            // Stores the new path on the contact object, then redraws the whole contacts layout.
            contact.contact.setHeadPath(path);
            contactsLayout.refreshContacts();
        }
        else {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: refreshContactHead no find in "
                    + "mSearchedUin2Key. uin:" + uinLong);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 106 is handled here. super is still called for every request code.
        if (requestCode == 106) {
            QlinkAppUtil.Log.error(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: onActivityResult requestCode:"
                    + requestCode + " resultCode:" + resultCode);

            // The stored result, busy state, pending uin and paused flag are all reset before the
            // branches, so every exit leaves them cleared.
            appInterface.getQlinkLoyalObs().clearResult();  // Clear result

            setBusy(false);

            String uin = pendingResult;
            pendingResult = null;
            pausedForResult = false;

            if (resultCode == RESULT_OK) {

                // While pauseOnSelecting is set, the returned data is ignored and only the pause
                // dialog appears.
                if (pauseOnSelecting) {
                    QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: onActivityResult is PauseOnSelecting");
                    showPauseSelectionDialog();
                    return;
                }
                // Expects a non-null result Intent on RESULT_OK.
                uin = data.getStringExtra("_UIN_");
                boolean multi = data.getBooleanExtra("_SEND_QLINK_FILE_", false);

                // With multi set, the transfer page opens in mode 1 for the returned uin and this
                // page finishes. Without it, execution falls through to super.
                if (multi) {
                    Intent sendIntent = new Intent(this, QlinkTransferActivity.class);
                    sendIntent.putExtra("_MODE_", 1);
                    sendIntent.putExtra("_UIN_", uin);
                    sendIntent.putExtra("_FROM_SEARCH_PAGE_", true);
                    startActivity(sendIntent);
                    finish();
                    return;
                }
            }
            else if (resultCode == RESULT_CANCELED || 5 == resultCode) { // 取消
                // In receive mode a cancel changes nothing on this page.
                if (sendMode) {
                    removeAllContacts();  // 恢复Search页
                    restartSend();//继续扫描发现设备

                    changeSearchState(STATE_CONNECTED, null);
                    appInterface.getQlinkLoyalObs().endSession(3, false, "", "");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unlike openDefaultActivity, this does not call stopWork, and it finishes this page.
     */
    private void returnToDefault() {
        Intent intent = new Intent(this, QlinkDefaultActivity.class);

        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.qlink_fadein, R.anim.qlink_fadeout);
    }

    /**
     * Stops the work first, then passes fromMode and the selected paths on. This page is not
     * finished.
     */
    private void openDefaultActivity() {
        appInterface.getQlinkLoyalObs().stopWork();

        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        intent.putExtra("string_from",fromMode);
        intent.putStringArrayListExtra("string_filepaths",selectedFilePaths);
        startActivity(intent);
    }

    /**
     * At most one pause task is pending. A second call returns without restarting the 20-second
     * (20000 ms) countdown.
     */
    private void schedulePauseTimer() {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: set SearchPauseTimer");
        if (!searching) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: SearchPauseTimer not mSearching");
            return;
        }

        if (pauseTimer != null) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: SearchPauseTimer had be setted");
            return;
        }

        pauseTimer = new PauseTimerTask(this);
        handler.postDelayed(pauseTimer, 20000);
    }

    /**
     * Does nothing when no pause task is pending.
     */
    private void cancelPauseTimer() {
        if (pauseTimer != null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: cancel setted SearchPauseTimer");
            handler.removeCallbacks(pauseTimer);
            pauseTimer = null;
        }
    }

    /**
     * The flag is added even when the screen is off, which only logs a warning. Any earlier
     * release task is removed first, so the 300000 ms (5 minutes) count from the latest call.
     * Example: calls at 0 and 2 minutes release at 7 minutes.
     */
    private void keepScreenOn() {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: keepScreen");
        if (!appInterface.getQlinkLoyalObs().isScreenOn()) {
            QlinkAppUtil.Log.warn(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: keepScreenOn. but screen is off");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (releaseScreenTimer != null) {
            handler.removeCallbacks(releaseScreenTimer);
        }
        releaseScreenTimer = new ReleaseScreenTask(this);
        handler.postDelayed(releaseScreenTimer, 300000);   // release screen after 5 minutes since
        // keepscreen
    }

    /**
     * Clears the flag and drops the pending release task, if there is one.
     */
    private void cancelKeepScreenOn() {
        QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: cancelkeepScreen");

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (releaseScreenTimer != null) {
            QlinkAppUtil.Log.info(TAG, QlinkAppUtil.Log.DEFAULT_TYPE, "UI_LOG: cancelReleaseScreenOnTimer");
            handler.removeCallbacks(releaseScreenTimer);
            releaseScreenTimer = null;
        }
    }

    /**
     * Turning busy on cancels the pause countdown. Turning it off does not schedule a new one.
     */
    @Override
    public void setBusy(boolean on) {
        super.setBusy(on);

        if (on) {
            cancelPauseTimer();
        }
    }

    private void showPauseSelectionDialog() {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230, getString(R.string.qlink_search_paused_title),
                getString(R.string.qlink_search_paused_msg), R.string.qlink_search_ok,
                R.string.qlink_search_ok, new DismissClickListener(this), null);
        // The dismiss listener is attached before show, so closing the dialog by any means reaches
        // SearchDialogDismissListener.
        dialog.setOnDismissListener(new SearchDialogDismissListener(this, dialog));
        dialog.show();
    }
    
    /**
     * Picks one of eight counters from three conditions (any phone found, sendMode, forIphone) and
     * reports a count of 1 to it.
     */
    private void reportSearchStat() {
        if (searchedUinMap.size() > 0) {
            if (sendMode) {
                if (forIphone) {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X8004759", 1);
                } else {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X8004757", 1);
                }
            } else {
                if (forIphone) {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X800475D",1);
                } else {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X800475B",1);
                }
            }
        } else {
            if (sendMode) {
                if (forIphone) {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X800475A",1);
                } else {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X8004758",1);
                }
            } else {
                if (forIphone) {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X800475E",1);
                } else {
                    QlinkProxyForQQ.getInstance().reportActionCount("0X800475C",1);
                }
            }
        }
    }
    
    /**
     * The local named uin holds the display name. Example: beforeShareCount 3 while sending gives
     * prefix, 3, middle, name and suffix. Otherwise the shorter prefix-name-suffix text is used.
     * The returned id is kept for dismissShareConfirmDialog.
     */
    private void showShareConfirmDialog() {
        String uin = appInterface.getQlinkLoyalObs().getDisplayName();

        dialogId = QlinkDialogWrapper.showDialog(this, getResources().getString(R.string.qlink_search_share_title),
                beforeShareCount > 0 && appInterface.getQlinkLoyalObs().isSending()?
                        getResources().getString(R.string.qlink_search_share_count_prefix) + beforeShareCount
                                + getResources().getString(R.string.qlink_search_share_count_middle)
                                + uin + getResources().getString(R.string.qlink_search_share_count_suffix)
                        : getResources().getString(R.string.qlink_search_share_prefix)
                                + uin + getResources().getString(R.string.qlink_search_share_suffix),
                getResources().getString(R.string.qlink_search_share_cancel),
                getResources().getString(R.string.qlink_search_share_ok));
    }

    private void dismissShareConfirmDialog() {
        // The id is left unchanged after notifying.
        if (-1 != dialogId) {
            QlinkDialogWrapper.notifyDialogEvent(appInterface, dialogId);
        }
    }


	/**
	 * Returns the same appInterface as the other getAppInterfaceFor methods.
	 */
	public static QlinkAppInterface getAppInterfaceForSync2Iphone( QlinkSearchActivity qlinkSearchActivity) {
		return qlinkSearchActivity.appInterface;
	}

}

/*
 * Runs the setup work that follows an account login as a numbered chain of steps on one worker
 * thread. startInitialization starts or wakes that thread. run then performs onInitState once
 * while curStep is 9999, and after that calls onStateRunning on each pass, which runs the method
 * for the current curStep. A step either moves on at once through gotoNextStep, or sets opState to
 * 1 and lets the thread sleep on threadMonitor until an observer, a network callback or a timeout
 * moves it on. gotoNextStep only advances while its callBackStep still equals curStep, so late or
 * repeated callbacks are dropped. Steps normally run from 10000 up to 10036, where
 * finishInitialization stops the loop and sets curStep to 99999; startMsgJob and refreshAllLists
 * later start the chain again at 10006, 10007 or 10000.
 */
package com.tencent.mobileqq.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.activity.QQSetting;
import com.tencent.mobileqq.activity.specialcare.QvipSpecialSoundManager;
import com.tencent.mobileqq.config.ResourcePluginListener;
import com.tencent.mobileqq.config.splashlogo.ConfigServlet;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.data.QQEntityManagerFactory;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.data.SigInfo;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.filemanager.core.UniformDownloadMgr;
import com.tencent.mobileqq.filemanager.data.FMConfig;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.mobileqq.model.EmoticonManager;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.model.QZoneManager;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.observer.GameCenterObserver;
import com.tencent.mobileqq.observer.QZoneObserver;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityManagerFactory;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.mobileqq.phonelogin.PhoneNumLoginImpl;
import com.tencent.mobileqq.profile.ProfileCardCheckUpdate;
import com.tencent.mobileqq.qcall.QCallFacade;
import com.tencent.mobileqq.service.message.MessageFactoryReceiver;
import com.tencent.mobileqq.service.profile.CheckUpdateItemInterface;
import com.tencent.mobileqq.servlet.GameCenterManagerImp;
import com.tencent.mobileqq.sharealbum.QZoneShareAlbumAssistantManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.subaccount.SubAccountAssistantImpl;
import com.tencent.mobileqq.subaccount.SubAccountProtocManager;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.transfile.filebrowser.FileUtils;
import com.tencent.mobileqq.util.SystemUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.ZebraBlacklistUtils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqprotect.singleupdate.QPSingleUpdTimerTask;
import com.tencent.util.MsgAutoMonitorUtil;
import com.tencent.widget.TraceUtils;

import cooperation.plugin.IPluginManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;

import mqq.manager.AccountManager;
import mqq.manager.ServerConfigManager;
import mqq.observer.AccountObserver;

import unnamed.CleanCacheTask;
import unnamed.GetVKeyReceiver;
import unnamed.InitBackgroundTask;
import unnamed.InitAccountObserver;
import unnamed.InitContactBindObserver;
import unnamed.InitDiscussionObserver;
import unnamed.InitFriendListObserver;
import unnamed.InitGameCenterObserver;
import unnamed.InitMessageObserver;
import unnamed.InitPublicAccountObserver;
import unnamed.InitQZoneObserver;
import unnamed.InitResourcePluginListener;

/**
 * Extends BusinessHandler so it can send the get-sign request and receive its answer, and
 * implements Runnable so one instance is both the step machine and the body of its worker thread.
 */
public class QQInitHandler extends BusinessHandler implements Runnable
{
  private static final String ACTION_GET_VKEY = "com.tencent.getvkey";
  public static final String ACCOUNT_PREF_PREFIX = "acc_info";
  public static final int LOG_LEVEL_DEBUG = 2;
  public static final int STATE_IDLE = 0;
  public static final int STATE_WAITING = 1;
  /**
   * Initial curStep value; run() performs onInitState only while curStep holds it, and
   * gotoNextStep refuses to advance from it.
   */
  public static final int STEP_INIT = 9999;
  public static final int STEP_START = 10000;
  public static final int STEP_TROOP_LIST = 10001;
  public static final int STEP_FRIEND_LIST = 10002;
  public static final int STEP_DISCUSSION_LIST = 10003;
  public static final int STEP_PUBLIC_ACCOUNT_LIST = 10004;
  public static final int STEP_SUBACCOUNT_BIND = 10005;
  public static final int STEP_REGISTER_PUSH = 10006;
  public static final int STEP_SEND_REGISTER_PROXY = 10007;
  public static final int STEP_GENERAL_SETTINGS = 10008;
  public static final int STEP_TROOP_ASSIS_MSG = 10009;
  public static final int STEP_DB_MIGRATE = 10010;
  public static final int STEP_SHAREALBUM = 10011;
  public static final int STEP_FMCONFIG = 10012;
  public static final int STEP_EMOTICON = 10013;
  public static final int STEP_SELF_PENDANT = 10014;
  public static final int STEP_SECURITY_SCAN = 10015;
  public static final int STEP_EMOSM = 10016;
  public static final int STEP_SELF_INFO = 10017;
  public static final int STEP_FRIEND_LAST_LOGIN = 10018;
  public static final int STEP_GET_SIG = 10019;
  public static final int STEP_SECURITY_UPDATE = 10020;
  public static final int STEP_PUBLIC_ACCOUNT_LIST_ALT = 10021;
  public static final int STEP_DISCUSSION_INFO = 10022;
  public static final int STEP_GET_VKEY = 10023;
  public static final int STEP_SET_LOGON = 10024;
  public static final int STEP_QZONE_UNREAD = 10025;
  public static final int STEP_CONFIG = 10026;
  /**
   * Lies outside the 10000..10036 range, so stepping by one from 10000 never reaches it;
   * onStateRunning still has a case for it.
   */
  public static final int STEP_GAME_CENTER = -1;
  public static final int STEP_GET_CHECK_UPDATE = 10027;
  public static final int STEP_SPLASH = 10028;
  public static final int STEP_THEME_AUTH = 10029;
  public static final int STEP_BLACKLIST = 10030;
  public static final int STEP_CHECK_UPDATE = 10031;
  public static final int STEP_CLEAN_CACHE = 10032;
  public static final int STEP_PLACEHOLDER = 10033;
  public static final int STEP_BACKGROUND_TASK = 10034;
  public static final int STEP_CLUB_CONTENT = 10035;
  public static final int STEP_FINISHED = 10036;
  public static final int STEP_LOGOUT = 10991;
  public static final int STEP_RESERVED = 10992;
  public static final int STEP_IDLE = 99999;
  public static final int STEP_EXTRA_40001 = 40001;
  private static final String LOG_TAG = "QQInitHandler";
  private static final String PREF_FIRST_INIT = "isFirstQQInit";
  public static final String PREF_TROOP_LIST_OK = "isTrooplistok";
  private static final String PREF_FRIEND_LIST_OK = "isFriendlistok";
  public static final String PREF_PUBLIC_ACCOUNT_LIST_OK = "isPublicAccountListOK";
  private static final String PREF_DISCUSSION_LIST_OK = "isDiscussionlistok";
  private static final String PREF_HEAD_CONVERT_OK = "isConvertOldQQHeadOK";
  private static final long ONE_DAY_MS = 86400000L;
  /**
   * Wait set by sendRegisterPackage, so that the 10007 step checks its elapsed time about every
   * five seconds.
   */
  private static final long TIMEOUT_SHORT_MS = 5000L;
  /**
   * Step timeout and loop wait on a fast network, as chosen in onStateRunning; TIMEOUT_SLOW_MS
   * applies on other networks.
   */
  private static final long TIMEOUT_FAST_MS = 15000L;
  private static final long TIMEOUT_SLOW_MS = 35000L;
  private static final int DELAY_SHORT_MS = 3000;
  private static final int DELAY_MEDIUM_MS = 2500;
  private static final int MSG_JOB_TYPE_PUSH = 1;
  private static final int MSG_JOB_TYPE_PROXY = 2;
  /**
   * The literals 0 and 1 written to opState mirror these: 0 lets the current step start its work,
   * 1 means it has sent a request and the loop should sleep until it is woken or times out.
   */
  private static final int OP_STATE_IDLE = 0;
  private static final int OP_STATE_WAITING = 1;
  /**
   * registerState, syncState, pushState and vkeyState use the literals 0, 1 and 2 as named here;
   * checkAllSubStatesReady treats 1 or 2 as answered, and isSyncSuccessful requires 2.
   */
  private static final int SUB_STATE_NONE = 0;
  private static final int SUB_STATE_FAILED = 1;
  private static final int SUB_STATE_SUCCESS = 2;
  private static final int STEP_INCREMENT = 1;
  private static final int FAIL_COUNT_THRESHOLD = 10;
  private static final String VKEY_SERVICE_NAME = "msfqq";
  public static boolean sInitRequested = false;
  /**
   * Volatile because observers and callbacks read it from other threads. Normal advances go
   * through gotoNextStep under stepLock, while onInitState, startMsgJob, restartFromStart,
   * doSomethingAfterSyncMsg and finishInitialization assign it directly.
   */
  private volatile int curStep = 9999;
  private boolean onlineStatusChanged = false;
  private AccountObserver accountObserver;
  private MessageObserver messageObserver;
  private FriendListObserver friendListObserver;
  private DiscussionObserver discussionObserver;
  private QZoneObserver qzoneObserver;
  private GameCenterObserver gameCenterObserver;
  private ContactBindObserver contactBindObserver;
  private ResourcePluginListener pluginListener;
  PublicAccountObserver publicAccountObserver;

  /**
   * Per-account preferences named acc_info plus the account, opened in onInitState. They hold the
   * list-complete flags, the head conversion flag, the first-init flag and the stored online
   * status, and stay null until onInitState gets past its account check.
   */
  private SharedPreferences accountPrefs;

  private QQAppInterface app;
  private Thread initThread;

  private long initStartTimeMs;
  private String nickname = "";
  private SigInfo sigInfo;
  /**
   * Guards the compare-and-advance in gotoNextStep and the restart in restartFromStart.
   */
  private final Object stepLock = new Object();
  /**
   * Serializes doSomethingBeforeSyncMsg between onRegisterPush and sendRegisterPackage.
   */
  private final Object msgLock = new Object();
  private PendingIntent vkeyAlarmIntent;

  /**
   * The worker waits on this monitor while opState is 1; wakeStepThread notifies it so a request
   * that has finished does not have to wait out waitMs.
   */
  private Object threadMonitor = new Object();

  /**
   * Loop condition of run(). finishInitialization and destroy clear it, and startInitialization
   * sets it again.
   */
  private volatile boolean running = true;
  private long onlineStatus = 11L;

  private byte[] vKey;

  Timer securityUpdateTimer = null;
  /**
   * Reset to 0 on every step advance; observers increment and read it through the static
   * accessors.
   */
  private int pendingCallbacks = 0;
  private int opState = 0;
  private int registerState = 0;
  private int syncState = 0;
  private int pushState = 0;
  private int vkeyState = 0;
  /**
   * How long run() sleeps per pass while opState is 1. onStateRunning sets it to 15 or 35 seconds
   * on each pass that gets past the timeout check, and sendRegisterPackage lowers it to 5 seconds.
   */
  private long waitMs = TIMEOUT_SLOW_MS;
  /**
   * Number of get-sign resends made so far; retrySigRequest compares it with the literal 2, the
   * same value as maxSigRetry.
   */
  private int sigRetryCount = 0;
  private final int maxSigRetry = 2;
  /**
   * Measured once per start in resetStates; picks the fast or slow timeout for the whole run.
   */
  private boolean isFastNetwork = true;

  private boolean initFinished = false;
  private boolean needsGeneralSettings = false;
  /**
   * Set by refreshAllLists. While it is set, the list steps skip reloading the lists already in
   * memory before their request, and doSomethingAfterSyncMsg jumps to 10036.
   */
  private boolean isRefreshingLists = false;
  /**
   * A refresh requested while a run was in progress; finishInitialization replays it.
   */
  private boolean pendingRefresh = false;
  /**
   * True while the run was started by startMsgJob rather than by a full login; msgJobType then
   * holds 1 or 2.
   */
  private boolean initByMsgJob = false;
  private int msgJobType = 0;
  /**
   * A message job requested during a run; finishInitialization starts it after the run ends,
   * unless a refresh is also pending.
   */
  private int pendingMsgJobType = 0;
  /**
   * Set by markWaitingForMsgSync. It shortens the 10007 timeout to 9 seconds and is cleared when
   * the step reaches 10008 or 10010.
   */
  private boolean waitingForMsgSync = false;
  private boolean troopListOk = false;
  private boolean netConnected = false;
  private boolean msgPrepared = false;
  private boolean proxyRegistered = false;
  private long stepStartTimeMs;
  /**
   * Set when a step timed out but was left waiting, either at the push step or with no network;
   * resumeStepIfNeeded then wakes the thread early.
   */
  private boolean timeoutRetryPending = false;
  private QvipSpecialSoundManager specialSoundManager = null;
  private long lastStepStartMs = 0L;
  /**
   * Loop passes spent on the current step; onStateRunning treats a second pass with opState still
   * 1 as a possible timeout.
   */
  private int stepWaitCount;
  private long stepTimeoutMs = TIMEOUT_SLOW_MS;
  private int totalFailCount = 0;
  /**
   * Registered in onInitState for the vkey action that scheduleVKeyAlarm broadcasts, and
   * unregistered in destroy.
   */
  private BroadcastReceiver vkeyReceiver = new GetVKeyReceiver(this);

  private long timeoutCode = 0L;

  /**
   * Timing state for recordStepCost: the time and name of the previously recorded step, and the
   * time of the first logged step.
   */
  private long prevStepTimeMs = 0L;
  private long firstStepTimeMs = 0L;
  private String prevStepName = null;

  /**
   * Check-update items keyed by integer id, filled by initAccountServices and onGetCheckUpdate and
   * exposed through getCheckUpdateItems and getCheckUpdateItem.
   */
  private HashMap checkUpdateItems = new HashMap();

  // Accessors used by the observers and tasks in the unnamed package.
  public static int incrementTotalFailCount(QQInitHandler handler) {
    // Returns the count before the increment, as post-increment does, so a caller that uses the
    // result gets the old value.
    return handler.totalFailCount++;
  }

  /**
   * The setters here return the value they stored, so a call can be used as an expression.
   */
  public static int setStepWaitCount(QQInitHandler handler, int count) {
    handler.stepWaitCount = count;
    return count;
  }

  /**
   * Follows gotoNextStep's rule: nothing moves unless callBackStep equals curStep, and the return
   * is the step now current.
   */
  public static int accessGotoNextStep(QQInitHandler handler, int callBackStep, int step) {
    return handler.gotoNextStep(callBackStep, step);
  }

  public static long setTimeoutCode(QQInitHandler handler, long timeoutCode) {
    handler.timeoutCode = timeoutCode;
    return timeoutCode;
  }

  public static SharedPreferences getAccountPrefs(QQInitHandler handler) {
    return handler.accountPrefs;
  }

  public static QQAppInterface getAppInterface(QQInitHandler handler) {
    return handler.app;
  }

  public static String setNickname(QQInitHandler handler, String nickname) {
    handler.nickname = nickname;
    return nickname;
  }

  /**
   * Moves past 10007 only once all four sub-states have been answered.
   */
  public static void accessCheckAllSubStatesReady(QQInitHandler handler) {
    handler.checkAllSubStatesReady();
  }

  public static boolean isWaitingForMsgSync(QQInitHandler handler) {
    return handler.waitingForMsgSync;
  }

  public static boolean setOnlineStatusChanged(QQInitHandler handler, boolean changed) {
    handler.onlineStatusChanged = changed;
    return changed;
  }

  public static byte[] setVKey(QQInitHandler handler, byte[] vKey) {
    handler.vKey = vKey;
    return vKey;
  }

  public static int getCurStep(QQInitHandler handler) {
    return handler.curStep;
  }

  public static int setRegisterState(QQInitHandler handler, int state) {
    handler.registerState = state;
    return state;
  }

  public static void accessSendRegisterPackage(QQInitHandler handler) {
    handler.sendRegisterPackage();
  }

  public static boolean isProxyRegistered(QQInitHandler handler) {
    return handler.proxyRegistered;
  }

  public static int getOpState(QQInitHandler handler) {
    return handler.opState;
  }

  public static int setOpState(QQInitHandler handler, int state) {
    handler.opState = state;
    return state;
  }

  public static void accessSendRegisterProxy(QQInitHandler handler) {
    handler.sendRegisterProxy();
  }

  public static boolean isInitByMsgJob(QQInitHandler handler) {
    return handler.initByMsgJob;
  }

  public static int getPendingCallbacks(QQInitHandler handler) {
    return handler.pendingCallbacks;
  }

  public static int setSyncState(QQInitHandler handler, int state) {
    handler.syncState = state;
    return state;
  }

  public static void accessFinishInitialization(QQInitHandler handler) {
    handler.finishInitialization();
  }

  /**
   * Returns the value it had before the increment.
   */
  public static int incrementPendingCallbacks(QQInitHandler handler) {
    return handler.pendingCallbacks++;
  }

  public static int setPushState(QQInitHandler handler, int state) {
    handler.pushState = state;
    return state;
  }

  public static void accessRequestVKey(QQInitHandler handler) {
    handler.requestVKey();
  }

  public static int setVKeyState(QQInitHandler handler, int state) {
    handler.vkeyState = state;
    return state;
  }

  /**
   * Keeps its own typed reference to the app interface; no work starts until startInitialization
   * is called.
   */
  public QQInitHandler(QQAppInterface app)
  {
    super(app);
    this.app = app;
  }

  /**
   * Synchronized with the end of run(), so a start either reuses the live thread or is picked up
   * by the thread that is exiting. During a run it resets the per-run state and wakes the thread
   * without restarting the chain; callers that want a new chain set curStep first, as startMsgJob
   * and restartFromStart do.
   */
  public synchronized void startInitialization() {
    long tmpDurationMs;
    // A negative actionLoginStartTime holds the login start as a negated uptime, so adding the
    // current uptime gives the elapsed time. For example, a stored -2000 with uptime now 2600 logs
    // cost=600. The value is not cleared here; reportLoginCost clears it.
    if (BaseApplicationImpl.actionLoginStartTime < 0L) {
      long tmpCurPointMs = SystemClock.uptimeMillis();
      tmpDurationMs = BaseApplicationImpl.actionLoginStartTime + tmpCurPointMs;
      if (QLog.isColorLevel())
        QLog.i("AutoMonitor", 2, "QQInitStart, cost=" + tmpDurationMs);
      else {
        Log.i("AutoMonitor", "QQInitStart, cost=" + tmpDurationMs);
      }
    }

    // Set before the thread check so that a run() which is just ending sees it and starts a
    // replacement thread.
    running = true;
    resetStates();

    // Only one worker thread exists at a time; a live thread is only woken.
    if (initThread == null) {
      initThread = new Thread(this, "QQInitHandler");
      initThread.setPriority(5);
      initThread.start();
    }

    wakeStepThread();
  }

  private void resetStates()
  {
    opState = 0;
    registerState = 0;
    syncState = 0;
    pushState = 0;
    vkeyState = 0;
    pendingCallbacks = 0;
    stepWaitCount = 0;
    prevStepTimeMs = 0L;
    firstStepTimeMs = 0L;
    totalFailCount = 0;
    timeoutCode = 0L;
    initFinished = false;
    waitingForMsgSync = false;
    troopListOk = false;
    stepStartTimeMs = 0L;
    netConnected = false;
    timeoutRetryPending = false;
    msgPrepared = false;
    proxyRegistered = false;
    // Start time for the total cost logged in finishInitialization and the sync cost logged at
    // 10008; onStartState overwrites it.
    initStartTimeMs = System.currentTimeMillis();
    // Sampled on each start, so a change of network type only takes effect on the next run.
    isFastNetwork = NetworkUtil.isFastNetwork(this.app.getApp());
  }

  /**
   * Tears down the account session: timers and alarm first, then credentials and per-run state,
   * then observers, receiver and reporting. All of this sits in one try, so a throwable in any
   * stage is logged and the stages after it are skipped.
   */
  public void destroy() {
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "on destroy:" + this.app.getAccount());
    }
    try
    {
      if (this.securityUpdateTimer != null)
        this.securityUpdateTimer.cancel();
      // Cancels the pending daily vkey alarm; does nothing if no alarm was ever scheduled.
      cancelVKeyAlarm();
      this.onlineStatus = 41L;
      this.sigInfo = null;
      this.vKey = null;

      // Cleared before finishInitialization so that teardown neither replays a refresh nor starts
      // a queued message job.
      this.pendingRefresh = false;
      this.pendingMsgJobType = 0;
      resetStates();
      // Stops the loop and sets curStep to 99999; with the pending flags cleared, it starts
      // nothing afterwards.
      finishInitialization();

      // onInitState creates all the observers together, so a null friend list observer means none
      // were added.
      if (this.friendListObserver != null) {
        this.app.removeObserver(this.friendListObserver);
        this.app.removeObserver(this.messageObserver);
        this.app.removeObserver(this.discussionObserver);
        this.app.unRegistObserver(this.accountObserver);

        this.app.unRegistObserver(this.qzoneObserver);
        this.app.unRegistObserver(this.gameCenterObserver);
        this.app.unRegistObserver(this.contactBindObserver);
        this.app.removeObserver(this.publicAccountObserver);
      }

      if (this.pluginListener != null) {
        this.app.unregisterResourcePluginListener(this.pluginListener);
        this.app.removeResourcePluginListener(this.pluginListener);
      }

      this.running = false;

      // unregisterReceiver throws IllegalArgumentException when the receiver was never registered,
      // which happens if onInitState stopped early; the inner catch lets the rest of destroy run.
      try {
        this.app.getApp().unregisterReceiver(this.vkeyReceiver);
      }
      catch (Exception e) {
        e.printStackTrace();
      }

      this.app.getMessageHandler().resetSyncCache();
      reportOffline();
    }
    catch (Throwable e) {
      if (QLog.isColorLevel())
        QLog.e("QQInitHandler", 2, "on destroy exception.", e);
    }
  }

  /**
   * First stage of a run, executed by run() while curStep is 9999. If the account is not ready, it
   * reports failure to the UI and ends the run. Otherwise it opens the account preferences,
   * attaches the observers that drive later steps, sets up account services and moves to 10000.
   */
  private void onInitState() {
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "onInitState: " + this.app.getAccount());
    }
    this.app.prepareInit();
    // finishInitialization sets curStep to 99999 and clears running, so the loop in run() ends
    // without running any step.
    if (!this.app.isAccountReady()) {
      notifyUI(9999, false, null);
      finishInitialization();
      return;
    }

    ThemeUtil.initTheme(this.app);
    // Must come before initAccountServices, because its loadOnlineStatus reads these preferences.
    this.accountPrefs = this.app.getApp().getSharedPreferences("acc_info" + this.app.getAccount(), 0);

    // Each observer gets this handler so it can call back through the static accessors; destroy
    // removes them.
    this.friendListObserver = new InitFriendListObserver(this, null);
    this.app.addObserver(this.friendListObserver, true);

    this.messageObserver = new InitMessageObserver(this, null);
    this.app.addDefaultObserver(this.messageObserver);

    this.discussionObserver = new InitDiscussionObserver(this, null);
    this.app.addObserver(this.discussionObserver, true);

    this.publicAccountObserver = new InitPublicAccountObserver(this, null);
    this.app.addObserver(this.publicAccountObserver, true);

    this.accountObserver = new InitAccountObserver(this, null);
    this.app.registObserver(this.accountObserver);

    this.qzoneObserver = new InitQZoneObserver(this, null);
    this.app.registObserver(this.qzoneObserver);

    this.gameCenterObserver = new InitGameCenterObserver(this, null);
    this.app.registObserver(this.gameCenterObserver);

    this.contactBindObserver = new InitContactBindObserver(this, null);
    this.app.registObserver(this.contactBindObserver);

    initAccountServices();
    notifyUI(9999, true, null);

    IntentFilter vkeyFilter = new IntentFilter("com.tencent.getvkey");
    this.app.getApp().registerReceiver(this.vkeyReceiver, vkeyFilter);

    // Set directly rather than through gotoNextStep, which does not advance from 9999.
    this.curStep = 10000;
  }

  /**
   * Step 10002. If the friend list was already stored in full, it loads the list locally, notifies
   * both UIs and advances. Otherwise it marks the step as waiting and requests the list, and the
   * response then moves the step on. Contacts are loaded first in both cases.
   */
  private void onCheckFriendList()
  {
    // Runs only while the step is idle; while it waits, repeated loop passes do nothing here.
    if (this.opState != 0) {
      return;
    }
    ((PhoneContactManagerImp)this.app.getManager(8)).loadContacts();
    // Defaults to false for a new account; refreshAllLists clears it to force a fetch from the
    // server.
    boolean finish = this.accountPrefs.getBoolean("isFriendlistok", false);

    FriendListHandler handler = (FriendListHandler)this.app.getBusinessHandler(1);
    FriendsManagerImp fm = (FriendsManagerImp)this.app.getManager(6);

    if (finish) {
      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "onCheckFriendList:Done");
      }
      boolean success = fm.loadFriendList();
      handler.notifyUI(1, success, Boolean.valueOf(success));
      notifyUI(this.curStep, true, Integer.valueOf(1));
      gotoNextStep(10002, 1);
    }
    else {
      this.opState = 1;
      // During a refresh, the list already in memory is kept rather than reloaded before the new
      // list arrives.
      if (!this.isRefreshingLists) {
        fm.loadFriendList();
      }
      handler.requestFriendList(true);
    }
  }

  /**
   * Steps 10004 and 10021 share this method. 10004 resets the sequence and requests the whole list
   * only when its completion flag is unset. 10021 requests again if the handler reports that an
   * update is needed, and always reloads the stored list. When no request was sent, opState stays
   * 0 and the step advances at once.
   */
  private void checkPublicAccountList(int tmpStep)
  {
    if (this.opState == 1) {
      return;
    }
    if (this.opState == 0) {
      this.curStep = tmpStep;
      PublicAccountHandler handler = (PublicAccountHandler)this.app.getBusinessHandler(10);

      if (tmpStep == 10004)
      {
        boolean finish = this.accountPrefs.getBoolean("isPublicAccountListOK", false);
        if (!finish) {
          this.opState = 1;
          handler.resetPublicAccountSeq();
          handler.requestPublicAccountList();
        }

      }
      else if (tmpStep == 10021) {
        boolean resetSuccess = handler.needUpdate();
        if (resetSuccess) {
          this.opState = 1;
          handler.requestPublicAccountList();
        }

        EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
        this.app.getPublicAccountDataManager().loadFromDb(em);
        em.close();
      }

    }

    // Reached with opState 0 only when no request was sent; otherwise the response or a timeout
    // moves the step on.
    if (this.opState != 1) {
      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "on CheckPublicAccountList[" + tmpStep + "]:Done");
      }
      gotoNextStep(tmpStep, 1);
    }
  }

  /**
   * Step 10018. The handler's boolean says whether a request went out: if none did, the step
   * advances at once, and if one did, the step waits.
   */
  private void onCheckFriendsLastLoginInfo()
  {
    if ((this.opState == 0) && 
      (((FriendListHandler)this.app.getBusinessHandler(1)).requestFriendsLastLoginInfo())) {
      this.opState = 1;
    }

    if (this.opState != 1) {
      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "on onCheckFriendsLastLoginInfo:Done");
      }
      gotoNextStep(10018, 1);
    }
  }

  /**
   * Step 10001. troopListOk comes from the stored completion flag but is forced to false when the
   * database was updated, so a database update always refetches the troop list. It is kept in a
   * field because doSomethingAfterSyncMsg requests the troop list again after sync only when it
   * was true here.
   */
  private void onCheckTroopList()
  {
    if (this.opState != 0) {
      return;
    }
    this.troopListOk = this.accountPrefs.getBoolean("isTrooplistok", false);

    EntityManagerFactory ef = this.app.getEntityManagerFactory();
    if ((ef instanceof QQEntityManagerFactory)) {
      QQEntityManagerFactory qef = (QQEntityManagerFactory)ef;
      if (qef.isUpdated()) {
        if (QLog.isColorLevel()) {
          QLog.d("QQInitHandler", 2, "on CheckTroopList,Update DataBase");
        }
        this.troopListOk = false;
      }
    }

    FriendsManagerImp fm = (FriendsManagerImp)this.app.getManager(6);
    FriendListHandler handler = (FriendListHandler)this.app.getBusinessHandler(1);
    if (this.troopListOk) {
      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "onCheckTroopList:Done");
      }
      fm.loadTroopList();
      handler.notifyUI(5, true, (Object) null);
      notifyUI(this.curStep, true, Integer.valueOf(2));
      gotoNextStep(10001, 1);
    }
    else {
      this.opState = 1;
      if (!this.isRefreshingLists) {
        fm.loadTroopList();
      }
      handler.requestTroopList();
    }
  }

  /**
   * Step 10003. It follows the same pattern as the friend and troop steps, keyed on the discussion
   * completion flag, and requests the list for the current account number when the flag is unset.
   */
  private void onCheckDiscussionList()
  {
    if (this.opState != 0) {
      return;
    }

    boolean isDicussionListOK = this.accountPrefs.getBoolean("isDiscussionlistok", false);
    FriendsManagerImp fm = (FriendsManagerImp)this.app.getManager(6);
    if (isDicussionListOK) {
      FriendListHandler handler = (FriendListHandler)this.app.getBusinessHandler(1);
      fm.loadDiscussionList();
      handler.notifyUI(1000, true, (Object) null);
      if (QLog.isColorLevel())
        QLog.d("QQInitHandler", 2, "onCheckDiscussionList:Done");
      notifyUI(10003, true, null);
      gotoNextStep(10003, 1);
    }
    else {
      this.opState = 1;
      if (!this.isRefreshingLists) {
        fm.loadDiscussionList();
      }
      DiscussionHandler dh = (DiscussionHandler)this.app.getBusinessHandler(6);
      Long myUin = Long.valueOf(this.app.getCurrentAccountUin());
      dh.requestDiscussionList(myUin.longValue());
    }
  }

  /**
   * Step 10017. It requests the service package state and info plus the user's own profile through
   * three calls, then waits. This method never advances the step itself, so a response handled
   * elsewhere or the timeout in onStateRunning moves it on.
   */
  private void onGetSelfInfo()
  {
    if (this.opState != 0) {
      return;
    }

    RegisterProxySvcPackHandler rh = (RegisterProxySvcPackHandler)this.app.getBusinessHandler(9);
    rh.requestSvcPackState();
    rh.requestSvcPackInfo();

    FriendListHandler handler = (FriendListHandler)this.app.getBusinessHandler(1);
    handler.requestFriendInfo(getSelfUin());
    handler.requestFriendsInfo(new String[] { getSelfUin() });

    this.app.requestSelfInfo(getSelfUin());

    this.opState = 1;
  }
  /**
   * Step 10014. It sends the pendant request, loads the stored pendant and advances without
   * waiting for the reply.
   */
  private void onGetSelfPendantId() {
    if (this.opState != 0) {
      return;
    }

    FriendListHandler handler = (FriendListHandler)this.app.getBusinessHandler(1);
    handler.requestPendantIds(new String[] { getSelfUin() });
    FriendsManagerImp fm = (FriendsManagerImp)this.app.getManager(6);
    fm.loadSelfPendant();
    gotoNextStep(10014, 1);
  }
  /**
   * Broadcasts the account number, session id, nickname and vkey, with the pushnotify permission
   * required of receivers. It is called from initAccountServices, where vKey may still be null.
   */
  private void sendActivedBroadcast(String uin, boolean isNewAccount) {
    Intent actived = new Intent("tencent.notify.activity.actived");
    actived.putExtra("selfuin", uin);
    actived.putExtra("newacc", isNewAccount);
    actived.putExtra("account", uin);
    actived.putExtra("sid", getSessionId());
    actived.putExtra("nickname", getNickname());
    actived.putExtra("vkey", this.vKey);
    this.app.getApp().sendBroadcast(actived, "com.tencent.msg.permission.pushnotify");
  }

  /**
   * Step 10019. It requests the shield list and a session signature, starts reporting, then waits;
   * handleSigResponse advances the step after a success or once the retries run out.
   */
  private void onGetSig()
  {
    if (this.opState != 0) {
      return;
    }

    ((ShieldListHandler)this.app.getBusinessHandler(17)).requestShieldList();
    this.opState = 1;
    sendGetSignRequest();
    reportOnline();
  }

  /**
   * Step 10027. A pass made before the online status change has arrived only marks the step as
   * waiting. A pass after it, once opState is 0 again, builds the check-update items and sends one
   * combined check, and onGetCheckUpdateResponse then advances the step.
   */
  private void onGetCheckUpdate()
  {
    if (QLog.isDevelopLevel()) {
      QLog.d("QQInitHandler", 4, new StringBuilder().append("onGetCheckUpdate. curStep = ").append(this.curStep).append(",opState=").append(this.opState).append(",onlineStatusChangedGetted=").append(this.onlineStatusChanged ? "true" : "false").toString());
    }
    // onlineStatusChanged is set by an observer through setOnlineStatusChanged.
    if ((this.opState == 0) && (!this.onlineStatusChanged)) {
      this.opState = 1;
      return;
    }
    if ((this.opState == 0) && (this.onlineStatusChanged)) {
      this.opState = 1;

      ProfileCardCheckUpdate pc = new ProfileCardCheckUpdate(this.app);
      if (pc.needCheckUpdate()) {
        putCheckUpdateItem(111, pc);
      }

      SharedPreferences preferences = this.app.getPreferences();
      // The interval in seconds (default 600) and the time of the last check in epoch seconds,
      // both stored per account.
      int frequency = preferences.getInt(new StringBuilder().append("businessinfo_check_update_interval_").append(this.app.getCurrentAccountUin()).toString(), 600);
      int lastCheckMiniInfoTime = preferences.getInt(new StringBuilder().append("businessinfo_last_check_update_timestamp_").append(this.app.getCurrentAccountUin()).toString(), 0);
      int nowTime = (int)(System.currentTimeMillis() / 1000L);

      if (QLog.isDevelopLevel()) {
        QLog.d("QQInitHandler", 4, "onGetCheckUpdate:lastCheckTime=" + lastCheckMiniInfoTime + ",nowSystemTime=" + nowTime);
      }

      // Within the interval, the business-info item is dropped: last=1000 and now=1500 give 500 <=
      // 600, so item 110 is removed. With now=1700 the gap is 700 > 600, and a clock set back
      // below last also fails the test; in both cases the timestamp is rewritten and the item is
      // added.
      if ((nowTime - lastCheckMiniInfoTime <= frequency) && (nowTime >= lastCheckMiniInfoTime))
      {
        getCheckUpdateItems().remove(Integer.valueOf(110));
      }
      else
      {
        if (QLog.isDevelopLevel()) {
          QLog.d("QQInitHandler", 4, "onGetCheckUpdate:start send check update new info update time.");
        }

        // The timestamp is stored before the check is sent, so even a failed check waits a full
        // interval before the next one.
        preferences.edit().putInt(new StringBuilder().append("businessinfo_last_check_update_timestamp_").append(this.app.getCurrentAccountUin()).toString(), (int)(System.currentTimeMillis() / 1000L)).commit();

        BusinessInfoCheckUpdateItem bs = new BusinessInfoCheckUpdateItem(this.app, 110);
        putCheckUpdateItem(110, bs);
      }

      FriendListHandler handler = (FriendListHandler)this.app.getBusinessHandler(1);
      handler.checkUpdate(true, 1);
    }

    if (this.opState != 1) {
      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "on onGetCheckUpdate:Done");
      }
      gotoNextStep(10027, 1);
    }
  }

  /**
   * Response path for step 10027; gotoNextStep ignores it if the machine has already left that
   * step.
   */
  public void onGetCheckUpdateResponse()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "onGetCheckUpdateResponse. curStep = " + this.curStep);
    }
    gotoNextStep(10027, 1);
  }

  /**
   * Step 10024. It applies two server config values and advances at once.
   * AppSetting.forceUploadLog forces log upload on; otherwise a value of 1 enables upload, any
   * other non-empty value disables it, and a missing value leaves the setting unchanged.
   */
  private void onSetLogOn()
  {
    String value = this.app.getServerConfigValue(ServerConfigManager.ConfigType.user, "needUploadQQIni");
    if (AppSetting.forceUploadLog) {
      ReportLog.setUploadEnabled(this.app.getApp(), true);
    }
    else if ((value != null) && (value.length() > 0)) {
      if (value.equals("1"))
        ReportLog.setUploadEnabled(this.app.getApp(), true);
      else {
        ReportLog.setUploadEnabled(this.app.getApp(), false);
      }
    }
    String bitStr = this.app.getServerConfigValue(ServerConfigManager.ConfigType.app, "bit");
    // Only a positive parsed value is passed on; a malformed number is ignored and the step still
    // advances.
    if ((bitStr != null) && (bitStr.length() > 0)) {
      try
      {
        long tmpBit = Long.parseLong(bitStr);
        if (tmpBit > 0L)
          this.app.setServerBit(tmpBit);
      }
      catch (Exception localException)
      {
      }
    }
    gotoNextStep(10024, 1);
  }

  /**
   * Step 10008, run only on a full login, since message jobs skip it in onStateRunning.
   * needsGeneralSettings, read just before this call, is passed inverted as the last argument. If
   * the call returns false, or returns true while settings are needed, the step advances now; if
   * it returns true and settings are not needed, the step waits.
   */
  private void onGetGeneralSettings()
  {
    if (this.opState == 0) {
      boolean finish = this.app.getGeneralSettings(true, false, !this.needsGeneralSettings);
      if (finish) {
        if (this.needsGeneralSettings)
          gotoNextStep(10008, 1);
        else
          this.opState = 1;
      }
      else
        gotoNextStep(10008, 1);
    }
  }

  /**
   * Sends 0 whenever origin_config.xml is absent, even if a version is stored, so a stored version
   * is only reported while the file exists.
   */
  private void sendOriginConfigVersion() {
    long origin_config_ver = 0L;
    File file = new File(this.app.getApp().getFilesDir(), "origin_config.xml");
    if (file.exists()) {
      SharedPreferences sp = this.app.getApp().getSharedPreferences("mobileQQ", 0);
      origin_config_ver = sp.getLong("origin_config_ver", 0L);
    }
    ((ConfigHandler)this.app.getBusinessHandler(4)).getOriginConfig(origin_config_ver);
  }

  /**
   * Step 10026. It registers the resource plugin listener once per handler, binds a new config
   * proxy to both plugin handlers, checks the plugin config and requests the configs. It then
   * waits for a response handled elsewhere, or for the timeout.
   */
  private void onGetConfig()
  {
    if (this.opState != 0) return;
    this.opState = 1;
    if (this.pluginListener == null) {
      this.pluginListener = new InitResourcePluginListener(this, null);
      this.app.registerResourcePluginListener(this.pluginListener);
      this.app.addResourcePluginListener(this.pluginListener);
    }
    PluginConfigProxy proxy = new PluginConfigProxy();

    this.app.getResourcePluginHandler().setConfigProxy(proxy);
    this.app.getPluginConfigHandler().setConfigProxy(proxy);
    proxy.bind(this.app);
    ((IPluginManager)this.app.getManager(22)).checkPluginConfig();

    sendOriginConfigVersion();
    ConfigHandler handler = (ConfigHandler)this.app.getBusinessHandler(4);
    handler.getConfig();
    handler.getExtraConfig();
  }

  /**
   * Step 10030. It requests the black list and waits; onBlackListResult advances the step.
   */
  private void onGetBlackList()
  {
    if (this.opState == 0) {
      this.opState = 1;
      this.app.getMessageHandler().requestBlackList(0L);
    }
  }
  /**
   * Step 10028. It sends the splash, app and user config requests and advances without waiting.
   */
  private void onGetSplashConfig() {
    if (this.opState == 0) {
      this.app.prepareSplash();

      ConfigServlet.requestSplashConfig(this.app);

      ConfigServlet.requestAppConfig(this.app);
      ConfigServlet.requestUserConfig(this.app);

      gotoNextStep(10028, 1);
    }
  }
  /**
   * Step 10029. It sends the theme auth if a theme handler exists, and advances either way.
   */
  private void onSendThemeAuth() {
    if (this.opState == 0) {
      ThemeHandler handler = (ThemeHandler)this.app.getBusinessHandler(13);

      if (handler != null) {
        if (QLog.isColorLevel())
          QLog.d("QQInitHandler", 2, "ThemeAuth send start in QQInitHandler...");
        handler.sendThemeAuth();
      }

      gotoNextStep(10029, 1);
    }
  }
  /**
   * Step 10035. It pulls the club content status at most once per 12 hours (43200000 ms). The time
   * is stored only when a request was sent, so with no handler the request is tried again on the
   * next run.
   */
  private void onGetContentUpdateStatus() {
    if (this.opState == 0) {
      SharedPreferences sp = this.app.getApp().getSharedPreferences("mobileQQ", 0);

      long preTime = sp.getLong("last_pull_club_content_update_time", 0L);

      if (System.currentTimeMillis() - preTime > 43200000L) {
        ClubContentUpdateHandler handler = (ClubContentUpdateHandler)this.app.getBusinessHandler(15);
        if (handler != null) {
          handler.requestContentUpdate();
          sp.edit().putLong("last_pull_club_content_update_time", System.currentTimeMillis()).commit();
        }
      }
      gotoNextStep(10035, 1);
    }
  }

  /**
   * Step 10016. A one-time pass per account marks every stored emoticon package valid and saves
   * it. Then, if the download tag is set, only the downloaded packages are checked locally;
   * otherwise the list is requested. The step advances without waiting, even when opState was not
   * 0.
   */
  private void onGetEmosmList() {
    if (this.opState == 0) {
      if (QLog.isColorLevel())
        QLog.d("QQInitHandler", 2, "getEmosmList start int QQInitHandler...");
      EmoticonManager emosmMgr = (EmoticonManager)this.app.getManager(10);
      SharedPreferences sp = this.app.getApplication().getSharedPreferences("mobileQQ", 0);

      Boolean isSetEmosmValid = Boolean.valueOf(sp.getBoolean("emosm_has_set_emosmpackage_valid_" + this.app.getCurrentAccountUin(), false));
      if (!isSetEmosmValid.booleanValue()) {
        List list = emosmMgr.getEmoticonPackages();
        if (list != null) {
          for (EmoticonPackage emosm : (List<EmoticonPackage>) list) {
            emosm.valid = true;
            emosmMgr.saveEmoticonPackage(emosm);
          }
        }
        sp.edit().putBoolean("emosm_has_set_emosmpackage_valid_" + this.app.getCurrentAccountUin(), true).commit();
      }
      Boolean downloadTag = Boolean.valueOf(sp.getBoolean("emosm_has_download_emosmpackage_tag_" + this.app.getCurrentAccountUin(), false));
      if (downloadTag.booleanValue())
        emosmMgr.checkDownloadedPackages();
      else
        ((EmosmHandler)this.app.getBusinessHandler(11)).requestEmosmList();
    }
    gotoNextStep(10016, 1);
  }

  /**
   * Step 10005. It requests the sub-account binding if the manager exists, and advances without
   * waiting.
   */
  private void onGetSubAccountBind() {
    if (this.opState == 0) {
      SubAccountProtocManager handler = (SubAccountProtocManager)this.app.getManager(23);
      if (handler != null) {
        handler.requestBindSubAccount();
        if (QLog.isColorLevel()) {
          QLog.d("QQInitHandler", 2, "subaccount onGetSubAccountBind start int QQInitHandler...");
        }
      }
      gotoNextStep(10005, 1);
    }
  }

  /**
   * Step 10011. It asks the share album manager for its info without waiting.
   */
  private void onGetShareAlbumInfo()
  {
    if (this.opState == 0) {
      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "ShareAlbum onGetShareAlbumInfo");
      }
      QZoneShareAlbumAssistantManager manager = QZoneShareAlbumAssistantManager.getInstance();
      if (manager != null) {
        manager.getShareAlbumInfo(this.app);
      }
      gotoNextStep(10011, 1);
    }
  }

  /**
   * Step 10033, which only advances. When it is called from the 10011 case, curStep is already
   * 10012, so gotoNextStep leaves the step unchanged.
   */
  private void onSkippedStep()
  {
    if (this.opState == 0)
      gotoNextStep(10033, 1);
  }

  /**
   * Step 10031. It sends a check update unless MemoryManager's skipCheckUpdate flag is set.
   * gotoNextStep runs right after and resets opState to 0, so this step does not wait;
   * onCheckUpdateFinished acts only while curStep is still 10031.
   */
  private void onCheckUpdate()
  {
    if (this.opState == 0) {
      if ((this.app != null) && (!MemoryManager.getInstance().skipCheckUpdate))
      {
        this.opState = 1;
        ((FriendListHandler) this.app.getBusinessHandler(1)).checkUpdate(true, 0);
      }

      gotoNextStep(10031, 1);
    }
  }

  /**
   * Step 10022. It requests the discussion details and advances.
   */
  private void onGetDiscussionInfo() {
    if (this.opState == 0) {
      DiscussionHandler dh = (DiscussionHandler)this.app.getBusinessHandler(6);
      dh.requestDiscussionInfo();
      gotoNextStep(10022, 1);
    }
  }

  /**
   * Creates the card and file manager directories and a .nomedia marker in the storage root; a
   * failure to create the marker is only printed.
   */
  private void prepareCacheDirs() {
    CardHandler.createDirs();

    File nomediaFile = new File(AppConstants.SDCARD_PATH + ".nomedia");
    if (!nomediaFile.exists())
      try {
        nomediaFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    FileManagerUtil.initDirs();
  }
  /**
   * Step 10032. It clears the HEAD preferences, prepares the directories, starts CleanCacheTask on
   * its own thread and advances without waiting for it.
   */
  private void onCleanCache() {
    this.app.getApp().getSharedPreferences("HEAD", 0).edit().clear().commit();

    prepareCacheDirs();

    new Thread(new CleanCacheTask(this)).start();

    gotoNextStep(10032, 1);
  }

  /**
   * Step 10025. It requests the unread count and waits; the registered observer handles the reply,
   * or the step times out.
   */
  private void onGetQZoneFeedCount()
  {
    if (this.opState == 0) {
      ((QZoneManager)this.app.getManager(7)).requestUnreadCount(this.app.getAccount(), this.app.getSid());
      this.opState = 1;
    }
    if ((this.app != null) && 
      (!MemoryManager.getInstance().skipQZoneUnread));
  }

  /**
   * Step -1. It requests the game center unread count and waits, or advances at once when the
   * manager is missing.
   */
  private void onGetGameCenterUnread()
  {
    if (this.opState == 0) {
      GameCenterManagerImp im = (GameCenterManagerImp)this.app.getManager(9);
      if (im != null) {
        im.requestGameCenterUnread();
        this.opState = 1;
      } else {
        if (QLog.isColorLevel()) {
          QLog.d("QQInitHandler", 2, "on GetGameCenterUnread:Done");
        }
        gotoNextStep(-1, 1);
      }
    }
  }

  /**
   * Prepares message caching and the sync type before the register package is sent. Full logins
   * also set up the message cache and notify the recent manager. Type 2 message jobs use sync type
   * 2 and skip prepareSync, while full logins and type 1 jobs use type 1 and call prepareSync.
   */
  private void doSomethingBeforeSyncMsg() {
    // Checked again here because the callers test msgPrepared before taking msgLock; resetStates
    // clears it for each run.
    if (this.msgPrepared) {
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "doSomethingBeforeSyncMsg, isInitMsgJob=" + this.initByMsgJob);
    }
    if (!this.initByMsgJob) {
      this.app.initMessageCache();

      this.app.getRecentManager().beforeSync();
    }

    if ((this.initByMsgJob) && (this.msgJobType == 2))
    {
      this.app.getMessageHandler().setSyncType(2);
    }
    else {
      this.app.getMessageHandler().setSyncType(1);
    }

    if ((!this.initByMsgJob) || ((this.initByMsgJob) && (this.msgJobType == 1)))
    {
      this.app.getMessageHandler().prepareSync();
    }
    this.msgPrepared = true;
  }

  /**
   * Step 10006. It registers push and, at this step, prepares message sync. It always leaves
   * opState at 1 and never advances itself. proxyRegistered is set first, so observers that read
   * it through isProxyRegistered see it before push registration starts.
   */
  private void onRegisterPush(int tmpStep) {
    if (this.opState == 0) {
      this.proxyRegistered = true;
      this.opState = 1;

      this.app.registerPush();

      // Only this step value does the preparation. sendRegisterPackage repeats the same guarded
      // call for runs that start at 10007, as type 2 message jobs do.
      if (tmpStep == 10006) {
        long begin = System.currentTimeMillis();
        if (!this.msgPrepared) {
          synchronized (this.msgLock) {
            doSomethingBeforeSyncMsg();
          }
        }
        Log.i("AutoMonitor", "STEP_DOSOMETHING, cost=" + (System.currentTimeMillis() - begin));
      }
    }
  }

  /**
   * Step 10007, also reachable through accessSendRegisterPackage. It makes sure sync was prepared,
   * records stepStartTimeMs for the timeout in onStateRunning, and sends the register proxy
   * request; checkAllSubStatesReady advances the step once all four answers have arrived.
   */
  private void sendRegisterPackage()
  {
    if (this.opState != 0) {
      return;
    }

    long begin = System.currentTimeMillis();
    if (!this.msgPrepared) {
      synchronized (this.msgLock) {
        doSomethingBeforeSyncMsg();
      }
    }
    Log.i("AutoMonitor", "STEP_SEND_REGISTER_DOSTH, cost=" + (System.currentTimeMillis() - begin));

    this.stepStartTimeMs = System.currentTimeMillis();
    // The 5-second wait lets onStateRunning check the elapsed time often. On a fast network the
    // thread wakes at about 5, 10 and 15 seconds, and the third check reaches the 15000 ms
    // stepTimeoutMs.
    this.waitMs = TIMEOUT_SHORT_MS;
    this.opState = 1;

    if ((this.initByMsgJob) && (this.msgJobType == 2))
    {
      this.app.getMessageHandler().sendRegisterProxy(2, true);
    }
    else
    {
      MsgAutoMonitorUtil.getInstance().markRegisterThreadCount(Thread.currentThread().getThreadGroup().activeCount());
      this.app.getMessageHandler().sendRegisterProxy(1, true);
    }
    Log.i("AutoMonitor", "STEP_SEND_REGISTER_PACKAGE, cost=" + (System.currentTimeMillis() - begin));
  }

  /**
   * Step 10009. It sends register proxy variant 3 and the troop assistant message request, then
   * waits for callbacks.
   */
  private void sendRegisterProxy()
  {
    if (this.opState != 0) {
      return;
    }

    this.opState = 1;
    this.app.getMessageHandler().sendRegisterProxy(3, true);
    this.app.getMessageHandler().requestTroopAssistantMsg(4);
  }

  /**
   * Step 10013. It re-requests the recommended packages when 12 hours have passed since the stored
   * pull time or when the cached recommend file is missing. It then checks emoticon update and
   * config and advances without waiting; the pull time is not written here.
   */
  private void onGetEmoticon() {
    if (this.opState == 0) {
      SharedPreferences sp = this.app.getApp().getSharedPreferences(this.app.getCurrentAccountUin(), 0);

      long preTime = sp.getLong("emosm_last_pull_recommend_pkg_time", 0L);

      if (System.currentTimeMillis() - preTime > 43200000L)
      {
        ((EmosmHandler)this.app.getBusinessHandler(11)).requestRecommendPackages();
      }
      else {
        String fileName = this.app.getApplication().getFilesDir() + "/recommend_emoticon_" + this.app.getCurrentAccountUin() + ".dat";
        if (!new File(fileName).exists())
          ((EmosmHandler)this.app.getBusinessHandler(11)).requestRecommendPackages();
      }
      EmoticonController.getInstance(this.app).checkEmoticonUpdate();
      EmoticonController.getInstance(this.app).checkEmoticonConfig();
      gotoNextStep(10013, 1);
    }
  }

  /**
   * Step 10023. It requests the vkey and waits; accountObserver receives the result.
   */
  private void onGetVKey()
  {
    if (this.opState != 0) {
      return;
    }

    this.opState = 1;
    requestVKey();
  }

  /**
   * Step 10020. It starts a Timer whose task first runs after 5 minutes and then every 24 hours,
   * and destroy cancels it. The step advances at once.
   */
  private void onStartSecurityUpdate()
  {
    if (this.opState == 0) {
      this.opState = 1;

      this.securityUpdateTimer = new Timer();
      this.securityUpdateTimer.schedule(new QPSingleUpdTimerTask(this.app.getCurrentAccountUin()), 300000L, 86400000L);
    }
    gotoNextStep(10020, 1);
  }

  /**
   * Step 10015. It starts a security scan when one is needed. The blacklist check and the advance
   * happen on every call, even when opState was not 0.
   */
  private void onStartSecurityScan()
  {
    if (this.opState == 0) {
      if (this.app.isSecurityScanNeeded()) {
        this.app.startSecurityScan();
      }

      this.opState = 1;
    }
    ZebraBlacklistUtils.getInstance(BaseApplicationImpl.getInstance()).checkBlacklist();

    gotoNextStep(10015, 1);
  }

  /**
   * Step 10000. It tells the message handler that init has begun and moves to 10001, or ends the
   * run if the account is no longer ready.
   */
  private void onStartState()
  {
    long beginStartState = System.currentTimeMillis();
    // Restarts the cost clock, so the total in finishInitialization leaves out onInitState.
    this.initStartTimeMs = beginStartState;

    if (this.app.isAccountReady()) {
      this.app.getMessageHandler().onInitStart();
      gotoNextStep(10000, 1);
    }
    else {
      finishInitialization();
    }

    long costOnStartState = System.currentTimeMillis() - beginStartState;
    Log.i("AutoMonitor", "STEP_START_STATE, cost=" + costOnStartState);
  }

  /**
   * Moves stored avatar files to the new head path, once per account. Rows come from Setting where
   * the head type is 0, or where the user type is 4 and the head type is not 0. A key per source
   * image (s_ plus the system head id, otherwise the uin) means each image is copied only once:
   * the first existing file is copied and deleted, and later files with the same key are only
   * deleted.
   */
  public void convertOldQQHeads()
  {
    if (!this.accountPrefs.getBoolean("isConvertOldQQHeadOK", false)) {
      String fromPath = null;
      String toPath = null;
      boolean isDone = false;
      String key = null;
      Hashtable headKeys = new Hashtable();
      EntityManager em = this.app.getEntityManagerFactory().createEntityManager();

      List list = em.query(Setting.class, new Setting().getTableName(), false, "bHeadType=? or (bHeadType<>? and bUsrType=?)", new String[] { "0", "0", "4" }, null, null, null, null);
      if (list != null) {
        int size = list.size();
        if (size > 0) {
          for (int i = 0; i < size; i++) {
            Setting obj = (Setting)list.get(i);
            if ((obj.uin != null) && (obj.uin.length() > 0)) {
              String newUin = null;
              int uinType = 1;
              // User type 4 rows with head type 0 and system head 0 are skipped. Other type 4 rows
              // drop a troop_ prefix and use uin type 4; for example, troop_123 becomes 123.
              if (obj.bUsrType == 4) {
                if ((obj.bHeadType == 0) && (obj.systemHeadID == 0)) {
                  continue;
                }
                newUin = obj.uin.startsWith("troop_") ? obj.uin.substring("troop_".length()) : obj.uin;
                uinType = 4;
              } else {
                newUin = obj.uin;
              }
              fromPath = this.app.getOldHeadPath(uinType, newUin);
              toPath = this.app.getHeadPath(uinType, newUin);
              if (obj.bHeadType == 0)
                key = "s_" + String.valueOf(obj.systemHeadID);
              else {
                key = obj.uin;
              }
              File fromFile = new File(fromPath);
              isDone = headKeys.containsKey(key);
              if (isDone) {
                if (fromFile.exists())
                  fromFile.delete();
              }
              else {
                if (fromFile.exists()) {
                  FileUtils.copyFile(fromPath, toPath);
                  fromFile.delete();
                  headKeys.put(key, Boolean.valueOf(true));
                }
              }

              if (QLog.isColorLevel())
                QLog.d("QQInitHandler", 2, "updateQQHead, uin=" + obj.uin + ", bUsrType=" + (int) obj.bUsrType + ", bHeadType=" + (int) obj.bHeadType + ", systemHeadID=" + (int) obj.systemHeadID + ", isDone=" + isDone + ", fromPath=" + fromPath + ", toPath=" + toPath);
            }
          }
        }
      }
      em.close();

      // Deletes the old thumbnail directories in both roots after the loop, whether or not any
      // file was copied.
      File headDir = new File(AppConstants.SDCARD_PATH + "head/" + "_thd/");
      if (headDir.exists()) {
        com.tencent.open.base.FileUtils.deleteDirectory(headDir);
      }
      headDir = new File(SystemUtil.ROOT_PATH + "head/" + "_thd/");
      if (headDir.exists()) {
        com.tencent.open.base.FileUtils.deleteDirectory(headDir);
      }

      // Set after the pass, whatever the copy results were, so the conversion runs once.
      this.accountPrefs.edit().putBoolean("isConvertOldQQHeadOK", true).commit();
    }
  }

  /**
   * Runs from onStateRunning when the step reaches 10010, after message sync. Full logins finish
   * the recent list, VIP info, the sync flags and sub-account info, and clear the initializing
   * flag; type 1 message jobs rerun check update and online friends. Every run then finishes sync,
   * converts old heads, requests discussion, friend status and groups, and records whether sync
   * completed. Returns the step to run next.
   */
  private int doSomethingAfterSyncMsg()
  {
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "doSomethingAfterSyncMsg, isInitMsgJob=" + this.initByMsgJob + ", msgJobType=" + this.msgJobType);
    }
    FriendListHandler handler = (FriendListHandler)this.app.getBusinessHandler(1);
    if (!this.initByMsgJob) {
      this.app.getRecentManager().afterSync();
      SVIPHandler svipHandler = (SVIPHandler)this.app.getBusinessHandler(12);
      svipHandler.requestVipInfo();
      this.app.isMsgSynced = true;
      this.app.onMsgSynced();

      if (this.app.needSubAccountInfo) {
        String mainSvrUin = SubAccountAssistantImpl.getInstance().getBindUin(this.app);
        if ((mainSvrUin != null) && (mainSvrUin.length() > 0)) {
          handler.requestFriendInfo(mainSvrUin);
          this.app.needSubAccountInfo = false;
        }
      }
      this.app.setInitializing(false);
    }

    // troopListOk was true only when onCheckTroopList took the list from local storage, so the
    // list is fetched again from the server after sync; type 2 jobs skip this.
    if ((this.troopListOk) && ((!this.initByMsgJob) || ((this.initByMsgJob) && (this.msgJobType == 1)))) {
      handler.requestTroopList();
    }

    if ((this.initByMsgJob) && (this.msgJobType == 1)) {
      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "Net Reconnect CheckUpdate now");
      }
      handler.checkUpdate(true, 4);
      handler.requestOnlineFriends();
    }
    this.app.getMessageHandler().onSyncFinished();
    convertOldQQHeads();

    ((DiscussionHandler)this.app.getBusinessHandler(6)).requestDiscussionUpdate();
    handler.requestFriendStatus();
    handler.requestFriendGroups();
    // Sync counts as incomplete unless syncState is 2.
    this.app.getMessageHandler().setSyncIncomplete(this.syncState != 2);
    this.app.getMessageHandler().resetSyncCache();

    if (!this.initByMsgJob) {
      if (!PhoneNumLoginImpl.getInstance().isPhoneNumLogin())
      {
        if (QLog.isDevelopLevel()) {
          QLog.d("QQInitHandler", 4, "doSomethingAfterSyncMsg-----not phone number login");
        }
        ((PhoneContactManager)this.app.getManager(8)).checkUploadContacts();
      }
      Calendar calendar = Calendar.getInstance();
      // Builds the date key by joining the year, month and day numbers. A key that differs from
      // the stored one, or a login count of zero, triggers onFirstLoginToday.
      String currentDate = "" + calendar.get(1) + calendar.get(2) + calendar.get(5);
      SharedPreferences settings = this.app.getApplication().getSharedPreferences("mobileQQ", 0);
      String lastLoginDate = settings.getString("loginDate", null);
      long loginTimes = settings.getLong("loginTimes", 0L);
      if ((!currentDate.equals(lastLoginDate)) || (loginTimes == 0L)) {
        this.app.onFirstLoginToday();
      }
      settings.edit().putString("loginDate", currentDate).commit();
      settings.edit().putLong("loginTimes", loginTimes + 1L).commit();

      RecommendTroopManagerImp recommendTroopMgr = (RecommendTroopManagerImp)this.app.getManager(17);
      if (recommendTroopMgr != null) {
        recommendTroopMgr.checkRecommendTroops();
      }

      if (this.specialSoundManager == null) {
        this.specialSoundManager = new QvipSpecialSoundManager(BaseApplicationImpl.getContext(), this.app);
      }
      this.specialSoundManager.loadSoundConfig();
      this.specialSoundManager.checkSoundUpdate();
      this.app.getMessageHandler().afterInit();
    }

    ((CircleManager)this.app.getManager(31)).init();

    // Message jobs and list refreshes stop here: curStep jumps to 10036, and onStateRunning runs
    // finishInitialization instead of the remaining steps.
    if ((this.initByMsgJob) || (this.isRefreshingLists)) {
      this.curStep = 10036;
    }
    return this.curStep;
  }

  /**
   * One pass of the worker loop for the given step. It handles the timeout of a waiting step, sets
   * the wait for this pass, does any work that must precede the step, then runs the step method.
   */
  private void onStateRunning(int tmpCurStep) {
    // The first pass on a step makes the count 1 and skips the timeout logic; gotoNextStep resets
    // the count to 0 on every advance.
    this.stepWaitCount += 1;
    if (this.stepWaitCount > 1)
    {
      if (this.opState == 1) {
        boolean shouldRetry = true;

        switch (tmpCurStep) {
        case 10001:
        case 10002:
          // List steps get one extra wait: they time out on the third pass, after two full waits
          // of waitMs.
          shouldRetry = this.stepWaitCount > 2;
          break;
        case 10007:
          long curTime = System.currentTimeMillis();
          // Measured from stepStartTimeMs: the limit is stepTimeoutMs normally, and 9 seconds once
          // message sync is awaited or registration has succeeded.
          if ((!this.waitingForMsgSync) && (this.registerState != 2))
            shouldRetry = curTime - this.stepStartTimeMs >= this.stepTimeoutMs;
          else
            shouldRetry = curTime - this.stepStartTimeMs >= 9000L;
          break;
        case 10003:
        case 10004:
        case 10005:
        case 10006:
        case 10008:
        case 10009:
        default:
          shouldRetry = true;
        }

        // Returning here skips the waitMs reset below, so the 5-second poll set by
        // sendRegisterPackage stays in force.
        if (!shouldRetry) return; boolean isNetSupport = isNetConnected();

        StringBuilder logsb = new StringBuilder();
        logsb.append(getStepLabel(tmpCurStep)).append(" timeout, curStep=").append(tmpCurStep).append(", opState=").append(this.opState).append(", isTimeOut=").append(shouldRetry).append(", isNetSupport=").append(isNetSupport);
        String log = logsb.toString();
        if (QLog.isColorLevel())
          QLog.d("QQInitHandler", 2, log);
        else {
          Log.i("QQInitHandler", log);
        }

        // A full login never skips the push step on timeout. The step stays waiting and runs again
        // when resumeStepIfNeeded wakes the thread.
        if ((tmpCurStep == 10006) && (!this.initByMsgJob))
        {
          this.timeoutRetryPending = true;
          return;
        }

        if (tmpCurStep == 10007) {
          StringBuilder sb = new StringBuilder("stepName : unFinishJob :");
          sb.append(this.app.getSyncJobTracker().getUnfinishedJobs());
          sb.append(this.app.getSyncJobTracker().getUnfinishedRequests());
          if (QLog.isColorLevel())
            QLog.d("QQInitHandler", 2, sb.toString());
          else {
            Log.i("QQInitHandler", sb.toString());
          }

        }

        // Counted once per timed-out step; reportLoginCost and finishInitialization report it.
        this.totalFailCount += 1;

        // Without network the step keeps waiting and stepWaitCount is not reset, so the next pass
        // tests the timeout again.
        if (isNetSupport)
          this.stepWaitCount = 0;
        else {
          this.timeoutRetryPending = true;
          return;
        }
        // netConnected comes from the previous pass. If the network was up while the step waited,
        // the step is skipped; otherwise opState 0 makes the step run again below.
        if (this.netConnected) {
          tmpCurStep = gotoNextStep(tmpCurStep, 1);
        }
        else
        {
          this.opState = 0;
        }
      } else { this.stepWaitCount = 0; }
    }

    if (this.isFastNetwork) {
      this.stepTimeoutMs = TIMEOUT_FAST_MS;
      this.waitMs = TIMEOUT_FAST_MS;
    } else {
      this.stepTimeoutMs = TIMEOUT_SLOW_MS;
      this.waitMs = TIMEOUT_SLOW_MS;
    }
    // needsGeneralSettings is read before the step runs, so onGetGeneralSettings sees the current
    // value.
    if (tmpCurStep == 10008)
      this.needsGeneralSettings = this.app.getMessageHandler().needGeneralSettings();
    else if (tmpCurStep == 10010) {
      // At 10010 the post-sync work runs before the step; its return value may replace the step
      // with 10036.
      tmpCurStep = doSomethingAfterSyncMsg();
    }

    // Cleared on every pass that reaches this point; the timeout paths that set it return before
    // this line.
    this.timeoutRetryPending = false;
    this.netConnected = isNetConnected();

    if (QLog.isColorLevel())
      QLog.d("QQInitHandler", LOG_LEVEL_DEBUG, new StringBuilder().append("onStateRunning->").append(getStepLabel(tmpCurStep)).append(", curStep=").append(tmpCurStep).append(", opState=").append(this.opState).append(", isNetConnect=").append(this.netConnected).append(", preStepCost=").append(System.currentTimeMillis() - this.lastStepStartMs).toString());
    // Step values with no case here, such as 99999, do nothing on this pass.
    switch (tmpCurStep) {
    case -1:
      onGetGameCenterUnread();
      break;
    case 10000:
      onStartState();
      break;
    case 10001:
      onCheckTroopList();
      break;
    case 10002:
      onCheckFriendList();
      break;
    case 10003:
      onCheckDiscussionList();
      break;
    case 10004:
    case 10021:
      checkPublicAccountList(tmpCurStep);
      break;
    case 10005:
      onGetSubAccountBind();
      break;
    case 10006:
      onRegisterPush(10006);
      break;
    case 10007:
      sendRegisterPackage();
      break;
    case 10008:
      if (this.initByMsgJob)
        gotoNextStep(10008, 1);
      else
        onGetGeneralSettings();
      break;
    case 10009:
      sendRegisterProxy();
      break;
    case 10010:
      onCheckDbMigration();
      break;
    case 10011:
      // the share album step also runs the skipped-step check afterwards
      onGetShareAlbumInfo();
      onSkippedStep();
      break;
    case 10012:
      initFileManagerConfig();
      break;
    case 10013:
      onGetEmoticon();
      break;
    case 10014:
      onGetSelfPendantId();
      break;
    case 10015:
      onStartSecurityScan();
      break;
    case 10016:
      onGetEmosmList();
      break;
    case 10017:
      onGetSelfInfo();
      break;
    case 10018:
      onCheckFriendsLastLoginInfo();
      break;
    case 10019:
      onGetSig();
      break;
    case 10020:
      onStartSecurityUpdate();
      break;
    case 10022:
      onGetDiscussionInfo();
      break;
    case 10023:
      onGetVKey();
      break;
    case 10024:
      onSetLogOn();
      break;
    case 10025:
      onGetQZoneFeedCount();
      break;
    case 10026:
      onGetConfig();
      break;
    case 10027:
      onGetCheckUpdate();
      break;
    case 10028:
      onGetSplashConfig();
      break;
    case 10029:
      onSendThemeAuth();
      break;
    case 10030:
      onGetBlackList();
      break;
    case 10031:
      onCheckUpdate();
      break;
    case 10032:
      onCleanCache();
      break;
    case 10033:
      onSkippedStep();
      break;
    case 10034:
      onStartBackgroundTask();
      break;
    case 10035:
      onGetContentUpdateStatus();
      break;
    case 10036:
      finishInitialization();
      break;
    case 10991:
      destroy();
      break;
    default:
      break;
    }
  }

  /**
   * Step 10012. It loads the file manager config and advances.
   */
  private void initFileManagerConfig() {
    if (this.opState == 0) {
      FMConfig.loadConfig(this.app);
      gotoNextStep(10012, 1);
    }
  }

  /**
   * Registration state is not part of this test; only sync, push and vkey must be 2.
   */
  private boolean isSyncSuccessful() {
    return (this.syncState == 2) && (this.pushState == 2) && (this.vkeyState == 2);
  }

  /**
   * Called once message sync is under way; it restarts the 10007 timer so the 9-second limit
   * counts from now.
   */
  public void markWaitingForMsgSync() {
    this.waitingForMsgSync = true;
    this.stepStartTimeMs = System.currentTimeMillis();
  }

  /**
   * Ends a run. Performance is logged, and the first-init flag cleared, only when the network is
   * up and the run actually reached 10036. The machine then parks at 99999 and the loop stops.
   * Afterwards a pending refresh takes priority over a pending message job, which is then dropped.
   */
  private void finishInitialization() {
    if (this.initStartTimeMs > 0L) {
      long costMs = System.currentTimeMillis() - this.initStartTimeMs;

      // Runs that end early, for example with no ready account, report no init cost and keep the
      // first-init flag.
      if ((NetworkUtil.isNetworkAvailable(this.app.getApp())) && (this.curStep == 10036)) {
        if (!this.initByMsgJob) {
          StatisticCollector.getInstance(this.app.getApp()).collectPerformance(null, "actQQInit", true, costMs, this.totalFailCount, null, null);
          Log.i("AutoMonitor", "QQInitialize, cost=" + costMs + ", totalFailCount=" + this.totalFailCount);
        }
        this.accountPrefs.edit().putBoolean("isFirstQQInit", false).commit();
      }

      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "InitHandler on Finish,Total cost:" + costMs + " ms, totalFailCount:" + this.totalFailCount);
      }
    }
    this.curStep = 99999;
    this.running = false;
    this.stepWaitCount = 0;
    this.initByMsgJob = false;
    this.msgJobType = 0;
    this.initFinished = true;
    this.isRefreshingLists = false;

    // Wakes the thread sleeping on threadMonitor so it sees running as false and leaves the loop.
    wakeStepThread();

    if (this.pendingRefresh) {
      this.pendingMsgJobType = 0;
      refreshAllLists((byte)100);
    }
    else if (this.pendingMsgJobType != 0)
      startMsgJob(this.pendingMsgJobType);
  }

  /**
   * Holds stepLock while startInitialization takes this object's monitor.
   */
  private void restartFromStart()
  {
    synchronized (this.stepLock) {
      this.curStep = 10000;
      startInitialization();
    }
  }

  private void wakeStepThread() {
    synchronized (this.threadMonitor) {
      this.threadMonitor.notify();
    }
  }

  /**
   * All four sub-states must be 1 or 2. For example, register 2, sync 2, push 1 and vkey 0 still
   * waits, and the step moves past 10007 once vkey becomes 1 or 2. Observers call this through
   * accessCheckAllSubStatesReady after updating a state.
   */
  private void checkAllSubStatesReady() {
    if (((this.registerState == 2) || (this.registerState == 1)) && ((this.syncState == 2) || (this.syncState == 1)) && ((this.pushState == 2) || (this.pushState == 1)) && ((this.vkeyState == 2) || (this.vkeyState == 1)))
    {
      gotoNextStep(10007, 1);
    }
  }

  /**
   * Central advance. It moves curStep by tmpStep only when curStep still equals tmpCallBackStep,
   * so a late or repeated callback for an earlier step leaves the machine alone. On a move it
   * clears the per-step counters and opState, records the cost, does the sync bookkeeping at 10008
   * and wakes the worker. Returns the step now current.
   */
  private int gotoNextStep(int tmpCallBackStep, int tmpStep) {
    int currentSyncPos;
    // A mismatch seen without the lock returns at once and does not wake the thread.
    if (this.curStep != tmpCallBackStep) {
      currentSyncPos = this.curStep;
    } else {
      synchronized (this.stepLock) {
        // re-check under the lock, another thread may have moved the step on
        if (this.curStep != tmpCallBackStep) {
          String errorMsg = "gotoNextStep error in lock. curStep=" + this.curStep + ", callBackStep=" + tmpCallBackStep + ", step=" + tmpStep;

          if (QLog.isColorLevel())
            QLog.w("QQInitHandler", 2, errorMsg);
          else {
            Log.w("QQInitHandler", errorMsg);
          }
          return this.curStep;
        }

        // At 9999 the step does not advance, yet opState and the counters are still reset; at
        // 10036 the run finishes and curStep becomes 99999.
        if (this.curStep == 9999) {
          if (QLog.isColorLevel()) {
            QLog.e("QQInitHandler", 2, "gotoNextStep when " + this.curStep);
          }
        }
        else if (this.curStep == 10036)
          finishInitialization();
        else {
          this.curStep += tmpStep;
        }
        this.pendingCallbacks = 0;
        this.stepWaitCount = 0;
        this.opState = 0;
        currentSyncPos = this.curStep;

        recordStepCost(currentSyncPos);
      }

      // 10008 is reached from 10007, when message sync has ended. The sync time and result are
      // reported here, and message jobs notify the UI with event 6008.
      if (currentSyncPos == 10008) {
        long tmpSyncCostTime = System.currentTimeMillis() - this.initStartTimeMs;
        Log.i("AutoMonitor", "SyncData, cost=" + tmpSyncCostTime);
        if (QLog.isColorLevel()) {
          QLog.d("QQInitHandler", 2, "GetAllMessage, cost=" + tmpSyncCostTime + ", type=" + (!this.initByMsgJob ? 0 : this.msgJobType));
        }
        MsgAutoMonitorUtil.getInstance().markSyncThreadCount(Thread.currentThread().getThreadGroup().activeCount());
        reportLoginCost();
        boolean isSuccess = isSyncSuccessful();
        this.app.getMessageHandler().notifySyncResult(isSuccess);
        if (this.initByMsgJob)
        {
          notifyUI(6008, isSuccess, null, true);
        }
        if (NetworkUtil.isNetworkAvailable(this.app.getApp())) {
          // A missing first-init flag counts as a first init; finishInitialization clears the flag
          // after a completed run.
          boolean isFirstInit = this.accountPrefs.getBoolean("isFirstQQInit", true);
          String keyOfCostTime = isFirstInit ? "actSyncMsgFirst" : "actSyncMsgSecond";
          StatisticCollector.getInstance(this.app.getApp()).collectPerformance(null, keyOfCostTime, isSuccess, tmpSyncCostTime, this.totalFailCount, null, null);
        }
        this.waitingForMsgSync = false;
      }
      else if (currentSyncPos == 10010) {
        this.waitingForMsgSync = false;
      }

      wakeStepThread();
    }
    return currentSyncPos;
  }

  /**
   * Worker body. While curStep is 9999 it runs onInitState first; after that it calls
   * onStateRunning on each pass and sleeps on threadMonitor for up to waitMs whenever the step is
   * waiting. An exception in a step advances past that step, so one failing step does not stop the
   * run.
   */
  @Override
  public void run()
  {
    long flagTime;
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "start QQInit thread.");
    }
    if (this.curStep == 9999) {
      flagTime = SystemClock.uptimeMillis();
      onInitState();
      long initEndTime = SystemClock.uptimeMillis();
      // Same negated-start arithmetic as in startInitialization, measured from the login action.
      long tmpOffset = BaseApplicationImpl.actionLoginStartTime + initEndTime;

      if (QLog.isColorLevel())
        QLog.i("QQInitHandler", 2, "onInitState, cost=" + (initEndTime - flagTime) + " from actionA:" + tmpOffset);
      Log.i("AutoMonitor", "STEP_INIT, cost=" + (initEndTime - flagTime));
    }

    while (this.running) {
      try {
        TraceUtils.traceBegin("Init." + getStepLabel(this.curStep));
        this.lastStepStartMs = System.currentTimeMillis();

        onStateRunning(this.curStep);

        long cost = System.currentTimeMillis() - this.lastStepStartMs;
        if (QLog.isColorLevel())
          QLog.d("QQInitHandler", 2, "onStateRunning curStep=" + this.curStep + ", cost=" + cost);
        TraceUtils.traceEnd();
      }
      catch (Throwable e) {
        gotoNextStep(this.curStep, 1);

        if (QLog.isColorLevel())
          QLog.e("QQInitHandler", 2, "onStateRunning exception.", e);
      }
      // An idle step loops again at once; only a waiting step sleeps. A notify or the timeout ends
      // the sleep, and an interrupt is ignored.
      if (this.opState == 1)
        synchronized (this.threadMonitor) {
          try {
            this.threadMonitor.wait(this.waitMs);
          }
          catch (InterruptedException interruptedException) {
          }
        }
    }
    synchronized (this) {
      if (this.initThread != null) {
        if (QLog.isColorLevel())
          QLog.d("QQInitHandler", 2, "Thread run end,piu~");
        this.initThread = null;
      }
      // A start that arrived after the loop ended still saw this thread, so a new one takes over.
      if (this.running) {
        this.initThread = new Thread(this, "QQInitHandler");
        this.initThread.setPriority(5);
        this.initThread.start();
      }
    }
  }

  /**
   * Only the get-sign response is handled; other commands are ignored.
   */
  @Override
  public void onReceive(ToServiceMsg toMsg, FromServiceMsg svcMsg, Object data)
  {
    if ("TransService.ReqGetSign".equalsIgnoreCase(svcMsg.getServiceCmd())) {
      handleSigResponse(toMsg, svcMsg, data);
    }
  }

  @Override
  protected Class observerClass()
  {
    return QQInitObserver.class;
  }


  /**
   * Copies both arrays, so later changes by the caller do not reach sigInfo. If either argument is
   * null the previous values stay, but an empty SigInfo is still created when there was none.
   */
  public void updateSigInfo(byte[] sessionKey, byte[] signature) {
    if (this.sigInfo == null) {
      this.sigInfo = new SigInfo();
    }
    if ((sessionKey != null) && (signature != null)) {
      this.sigInfo.sessionKey = new byte[sessionKey.length];
      System.arraycopy(sessionKey, 0, this.sigInfo.sessionKey, 0, sessionKey.length);
      this.sigInfo.signature = new byte[signature.length];
      System.arraycopy(signature, 0, this.sigInfo.signature, 0, signature.length);
      this.sigInfo.wSignatureLen = (short)this.sigInfo.signature.length;
    }
  }

  /**
   * Called from onInitState. It clears the previous signature, marks the app as initializing,
   * queues check-update items, loads the online status, sets up the sub-account and download
   * services and broadcasts the account details.
   */
  private synchronized void initAccountServices()
  {
    this.sigInfo = null;
    this.app.setInitializing(true);

    PublicAccountHandler accountHandler = (PublicAccountHandler)this.app.getBusinessHandler(10);
    if (accountHandler.needUpdate()) {
      PublicAccountHandler.PublicAccountCheckUpdateItem item = accountHandler.new PublicAccountCheckUpdateItem();
      int itemKey = item.getItemKey();
      putCheckUpdateItem(itemKey, item);
    }

    QQSetting.UserBitFlagCheckUpdate tmpUp = new QQSetting.UserBitFlagCheckUpdate(this.app);
    putCheckUpdateItem(106, tmpUp);

    // Item 109 is added at most once a day. The absolute difference is used, so a clock set back
    // by 24 hours counts too; a last update time of 0 gives a huge interval and the item is added.
    long lastUpdateTime = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext()).getLong("last_update_time", 0L);

    long timeNow = System.currentTimeMillis();
    long interval = Math.abs(timeNow - lastUpdateTime) / 1000L;
    if (86400L <= interval) {
      ClientConfigCheckUpdateItem ccUp = new ClientConfigCheckUpdateItem();
      putCheckUpdateItem(109, ccUp);
    }

    loadOnlineStatus();

    SubAccountAssistantImpl.getInstance().init(this.app);
    sendActivedBroadcast(this.app.getAccount(), true);
    this.app.onAccountInit();

    UniformDownloadMgr.getInstance().init(this.app);

    AccountRecListItem accountRecListItem = new AccountRecListItem(this.app);
    putCheckUpdateItem(112, accountRecListItem);
  }

  /**
   * Reads the stored status with a default of 11; a stored 31 is replaced by 11 and written back
   * through setOnlineStatus. Exceptions, such as a value stored under another type, are printed
   * and leave the previous status in place.
   */
  private void loadOnlineStatus() {
    try {
      this.onlineStatus = this.accountPrefs.getLong("getProfileStatusNew", 11L);
      if (this.onlineStatus == 31L) {
        this.onlineStatus = 11L;
        setOnlineStatus(this.onlineStatus);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns -1 unless an account is set and logged in.
   */
  public long getOnlineStatus() {
    if ((this.app.getAccount() != null) && (this.app.isLogin())) {
      return this.onlineStatus;
    }
    return -1L;
  }

  /**
   * Returns "00" unless an account is set and logged in.
   */
  public String getSessionId()
  {
    if ((this.app.getAccount() != null) && (this.app.isLogin())) {
      return this.app.getSid();
    }
    return "00";
  }

  /**
   * Returns "0" unless an account is set and logged in.
   */
  public String getSelfUin()
  {
    if ((this.app.getAccount() != null) && (this.app.isLogin())) {
      return this.app.getAccount();
    }
    return "0";
  }

  /**
   * Returns null when not logged in, or before any signature has arrived.
   */
  public byte[] getSignature()
  {
    if ((this.app.getAccount() != null) && (this.app.isLogin())) {
      if (this.sigInfo != null) {
        return this.sigInfo.signature;
      }
      return null;
    }
    return null;
  }

  public byte[] getSessionKey()
  {
    if ((this.app.getAccount() != null) && (this.app.isLogin())) {
      if (this.sigInfo != null) {
        return this.sigInfo.sessionKey;
      }
      return null;
    }
    return null;
  }

  /**
   * Decodes the vkey as UTF-8. When logged in without a vkey, it starts a new request and returns
   * null, so callers must try again later.
   */
  public String getVKeyString() {
    if ((this.app.getAccount() != null) && (this.app.isLogin()) && (this.vKey != null)) {
      try {
        return new String(this.vKey, "utf-8");
      }
      catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    }
    else if ((this.app.getAccount() != null) && (this.app.isLogin()) && (this.vKey == null)) {
      requestVKey();
    }
    return null;
  }

  /**
   * Fetched lazily from the friend manager while the cached name is empty; it stays empty if the
   * manager has none.
   */
  public String getNickname()
  {
    if (TextUtils.isEmpty(this.nickname)) {
      FriendManager fm = (FriendManager)this.app.getManager(6);

      if (fm != null) {
        this.nickname = fm.getNickname(this.app.getCurrentAccountUin());
      }
    }

    return this.nickname;
  }

  /**
   * Accepted only while the account is ready.
   */
  public boolean updateNickname(String nickname)
  {
    if (this.app.isAccountReady()) {
      this.nickname = nickname;
      return true;
    }
    return false;
  }

  /**
   * Ignored unless the account is ready. The status is kept in memory even before the preferences
   * are open, but is then not persisted.
   */
  public void setOnlineStatus(long tmpStatus)
  {
    if (this.app.isAccountReady()) {
      this.onlineStatus = tmpStatus;
      if (this.accountPrefs != null) {
        this.accountPrefs.edit().putLong("getProfileStatusNew", this.onlineStatus).commit();
      }
      else if (QLog.isColorLevel())
        QLog.d("QQInitHandler", 2, "Set OnlineStauts Failed:" + this.app.getAccount() + "," + this.app.isLogin());
    }
  }

  /**
   * Starts or queues a message sync job: type 1 starts at 10006, type 2 at 10007, and any other
   * type fails at once with a false sync result. If the machine is idle at 99999, the job starts.
   * During a run, it reports success now if sync has already succeeded, and at or past 10007 it
   * queues a type 1 job, or any job while sync has not succeeded, for finishInitialization. The
   * return value tells whether a start was made or is still needed.
   */
  public synchronized boolean startMsgJob(int type)
  {
    this.pendingMsgJobType = 0;
    boolean isNeedStart = false;
    // Only an idle machine can change the step it starts from.
    if (this.curStep == 99999) {
      switch (type) {
      case 1:
        this.curStep = 10006;
        isNeedStart = true;
        break;
      case 2:
        this.curStep = 10007;
        isNeedStart = true;
        break;
      default:
        this.app.getMessageHandler().notifySyncResult(false);
        notifyUI(6008, false, null, true);
        return false;
      }
    }

    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "startMsgJob. isNeedStart=" + isNeedStart + ", type=" + type + ", curStep=" + this.curStep + ", isInitByMsgJob=" + this.initByMsgJob);
    }

    if (isNeedStart) {
      this.msgJobType = type;
      this.initByMsgJob = true;
      startInitialization();
    } else {
      boolean isSuccess = isSyncSuccessful();

      if (QLog.isColorLevel()) {
        QLog.d("QQInitHandler", 2, "startMsgJob, notifyUI. isSuccess=" + isSuccess);
      }

      if (isSuccess) {
        this.app.getMessageHandler().notifySyncResult(isSuccess);
        notifyUI(6008, isSuccess, null, true);
      } else {
        // Reports that a start is needed, although none is made here; the job may be queued below.
        isNeedStart = true;
      }

      // Before 10007 the sync still to come covers this request, so nothing is queued.
      if ((this.curStep >= 10007) && ((type == 1) || (!isSuccess)))
      {
        this.pendingMsgJobType = type;
      }
    }

    return isNeedStart;
  }

  /**
   * True if the isMsfConnected flag, socket state 4 or 2, or the network support check says so.
   */
  private boolean isNetConnected() {
    return (this.app.isMsfConnected) || (NetConnInfoCenter.socketConnState == 4) || (NetConnInfoCenter.socketConnState == 2) || (NetworkUtil.isNetSupport(this.app.getApp()));
  }

  /**
   * Wakes the worker only if a timed-out step was left waiting; otherwise it does nothing.
   */
  public void resumeStepIfNeeded() {
    if (this.timeoutRetryPending) {
      this.timeoutRetryPending = false;
      wakeStepThread();
    }
  }
  /**
   * Refetches the friend, troop and discussion lists from the server by clearing their completion
   * flags and restarting from 10000. During a run the request is only remembered, and
   * finishInitialization replays it with type 100. The public account flag is left as it is.
   */
  public void refreshAllLists(byte type) {
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "refreshAllList. type=" + type + ", curStep=" + this.curStep);
    }
    if (this.curStep == 99999) {
      SharedPreferences.Editor editor = this.accountPrefs.edit();
      editor.putBoolean("isFriendlistok", false);
      editor.putBoolean("isTrooplistok", false);
      editor.putBoolean("isDiscussionlistok", false);
      editor.commit();

      this.isRefreshingLists = true;
      this.pendingRefresh = false;

      restartFromStart();
    } else {
      this.pendingRefresh = true;
    }
  }

  /**
   * Reads the stored status of any account number without needing its session; the default is 11.
   */
  public long getProfileStatusFor(String uin)
  {
    SharedPreferences sp = this.app.getApp().getSharedPreferences("acc_info" + uin, 0);

    return sp.getLong("getProfileStatusNew", 11L);
  }

  /**
   * True from the push step onward, including the idle value 99999.
   */
  public boolean isLoginStepReached() {
    return this.curStep >= 10006;
  }

  /**
   * True when finished, stopped, past 10009, or more than 3 minutes (180000 ms) after the run
   * started.
   */
  public boolean isInitFinishedOrTimedOut() {
    return (this.initFinished) || (!this.running) || ((this.running) && (this.curStep >= 10009)) || ((this.initStartTimeMs > 0L) && (System.currentTimeMillis() - this.initStartTimeMs > 180000L));
  }

  /**
   * Returns -1 before 10000, 0 for 10000 to 10007 inclusive, and 1 above that, including 99999.
   */
  public int getInitPhase()
  {
    if (this.curStep < 10000)
      return -1;
    if ((this.curStep >= 10000) && (this.curStep <= 10007))
      return 0;
    if (this.curStep > 10007) {
      return 1;
    }
    return -1;
  }

  /**
   * Reports login timings once per login. ActionLoginB uses the negated action start, and
   * ActionLoginT uses loginStartTime minus the time spent in user screens. Each start value is
   * zeroed after use, so syncs in later message jobs report nothing.
   */
  protected void reportLoginCost() {
    long now = SystemClock.uptimeMillis();

    if (BaseApplicationImpl.actionLoginStartTime < 0L) {
      MsgAutoMonitorUtil.getInstance().markLoginFinished();
      // Example: a start stored as -4000 at uptime 4000, with now at 9000, gives a cost of 5000.
      long costTime = now + BaseApplicationImpl.actionLoginStartTime;
      BaseApplicationImpl.actionLoginStartTime = 0L;

      if (QLog.isColorLevel()) {
        QLog.i("AutoMonitor", 2, "ActionLoginB, cost=" + costTime + ", totalFailCount=" + this.totalFailCount);
      } else {
        Log.i("AutoMonitor", "ActionLoginB, cost=" + costTime + ", totalFailCount=" + this.totalFailCount);
      }

      HashMap hMap = new HashMap();
      // Fail counts above 9 are reported as >9, and any failure sets the code to CLIENT_TIMEOUT.
      hMap.put("param_FailCount", this.totalFailCount > 9 ? ">9" : String.valueOf(this.totalFailCount));
      hMap.put("param_FailCode", this.totalFailCount > 0 ? "CLIENT_TIMEOUT" : "");
      hMap.put("param_TimeoutCode", String.valueOf(this.timeoutCode));
      StatisticCollector.getInstance(this.app.getApp()).collectPerformance(null, "actLoginB", true, costTime, 0L, hMap, null);
    }
    BaseApplicationImpl.actionLoginStartTime = 0L;

    if (BaseApplicationImpl.loginStartTime > 0L) {
      // Example: now 20000, start 5000, user login 3000, guide 1000, phone 0 and verify code 2000
      // give 9000.
      long costTime = now - BaseApplicationImpl.loginStartTime - BaseApplicationImpl.userLoginCostTime - BaseApplicationImpl.userGuideCostTime - BaseApplicationImpl.userPhoneNumCostTime - BaseApplicationImpl.userVerifyCodeCostTime;
      BaseApplicationImpl.loginStartTime = 0L;

      String actLoginType = "4";
      // Type 1 is a manual login on a new install, 2 a manual login otherwise, 3 an automatic
      // login on a new install, and 4 an automatic login otherwise.
      if ((BaseApplicationImpl.isManualLogin) && (BaseApplicationImpl.isNewInstall))
        actLoginType = "1";
      else if ((BaseApplicationImpl.isManualLogin) && (!BaseApplicationImpl.isNewInstall))
        actLoginType = "2";
      else if ((!BaseApplicationImpl.isManualLogin) && (BaseApplicationImpl.isNewInstall)) {
        actLoginType = "3";
      }

      Log.i("AutoMonitor", "ActionLoginT, cost=" + costTime + ", actLoginType=" + actLoginType + ", userLoginCostTime=" + BaseApplicationImpl.userLoginCostTime + ", userGuideCostTime=" + BaseApplicationImpl.userGuideCostTime + ", userPhoneNumCostTime=" + BaseApplicationImpl.userPhoneNumCostTime + ", userVerifyCodeCostTime=" + BaseApplicationImpl.userVerifyCodeCostTime);

      BaseApplicationImpl.userPhoneNumCostTime = 0L;
      BaseApplicationImpl.userVerifyCodeCostTime = 0L;
      HashMap hMap = new HashMap();
      hMap.put("actLoginType", actLoginType);
      StatisticCollector.getInstance(this.app.getApp()).collectPerformance(null, "actLoginT", true, costTime, 0L, hMap, null);
    }
  }

  /**
   * Ignored unless the step is still 10031.
   */
  public void onCheckUpdateFinished(boolean isSuccess)
  {
    if (this.curStep == 10031) {
      notifyUI(this.curStep, isSuccess, null);
      gotoNextStep(10031, 1);
    }
  }

  /**
   * Advances from 10030 whatever the result; gotoNextStep drops a late call.
   */
  public void onBlackListResult(boolean isSuccess)
  {
    if (QLog.isColorLevel()) {
      QLog.d("QQInitHandler", 2, "on BlackList callBack:" + isSuccess);
    }

    gotoNextStep(10030, 1);
  }

  /**
   * Asks the account manager for a new vkey, with the answer going to accountObserver, and sets
   * the daily alarm again.
   */
  private void requestVKey()
  {
    AccountManager mgr = (AccountManager)this.app.getManager(0);
    mgr.updateVKey("msfqq", this.accountObserver);
    scheduleVKeyAlarm();
  }

  /**
   * Creates the PendingIntent once and reuses it, so each call replaces the previous alarm with
   * one due 24 hours from now.
   */
  private void scheduleVKeyAlarm() {
    if (this.vkeyAlarmIntent == null) {
      Intent vkeyAlarmAction = new Intent("com.tencent.getvkey");
      this.vkeyAlarmIntent = PendingIntent.getBroadcast(this.app.getApp(), 0, vkeyAlarmAction, 268435456);
    }
    AlarmManager alarmManager = (AlarmManager)this.app.getApp().getSystemService("alarm");
    alarmManager.set(0, System.currentTimeMillis() + 86400000L, this.vkeyAlarmIntent);
  }

  private void cancelVKeyAlarm() {
    if (this.vkeyAlarmIntent != null) {
      AlarmManager alarmManager = (AlarmManager)this.app.getApp().getSystemService("alarm");
      alarmManager.cancel(this.vkeyAlarmIntent);
    }
  }

  /**
   * Sends the get-sign request for this handler; the answer arrives in onReceive.
   */
  public void sendGetSignRequest()
  {
    if (QLog.isColorLevel())
      QLog.d("QQInitHandler", 2, "get Uin Session key");
    ToServiceMsg toServiceMsg = createToServiceMsg("TransService.ReqGetSign");
    toServiceMsg.extraData.putInt("ssover", 1);
    toServiceMsg.extraData.putInt("app_id", AppSetting.appId);
    toServiceMsg.extraData.putByte("a2type", (byte)4);
    toServiceMsg.extraData.putByteArray("enkey", this.app.getUinSign());
    send(toServiceMsg);
  }

  /**
   * Sends the same request with the given observer attached.
   */
  public void sendGetSignRequestAsync(BusinessObserver observer) {
    ToServiceMsg toServiceMsg = createToServiceMsg("TransService.ReqGetSign", observer);
    toServiceMsg.extraData.putInt("ssover", 1);
    toServiceMsg.extraData.putInt("app_id", AppSetting.appId);
    toServiceMsg.extraData.putByte("a2type", (byte)4);
    toServiceMsg.extraData.putByteArray("enkey", this.app.getUinSign());
    send(toServiceMsg);
  }

  /**
   * Resends at most twice, while the count is 0 or 1. The third failure resets the counter and
   * advances anyway, leaving sigInfo unchanged. Resetting stepWaitCount gives each resend a full
   * wait before it can time out.
   */
  private void retrySigRequest(ToServiceMsg toServiceMsg, FromServiceMsg fromMsg)
  {
    if (this.sigRetryCount < 2) {
      send(toServiceMsg);
      this.sigRetryCount += 1;
      this.stepWaitCount = 0;
    } else {
      this.sigRetryCount = 0;
      gotoNextStep(10019, 1);
    }
  }

  /**
   * Success needs result code 1000 and a payload; anything else goes to retrySigRequest.
   */
  private void handleSigResponse(ToServiceMsg toMsg, FromServiceMsg fromMsg, Object data)
  {
    if ((fromMsg.getResultCode() == 1000) && (data != null)) {
      MessageFactoryReceiver.SigStruct sigStruct = (MessageFactoryReceiver.SigStruct)data;
      updateSigInfo(sigStruct.sessionKey, sigStruct.signature);
      gotoNextStep(10019, 1);
    } else {
      retrySigRequest(toMsg, fromMsg);
    }
  }

  /**
   * Logs how long the previous step took and remembers the step just reached. The first call after
   * resetStates only stores the time and name, because prevStepTimeMs is 0 then.
   */
  private void recordStepCost(int tmpCurStep) {
    long now = System.currentTimeMillis();
    if ((this.prevStepName != null) && (this.prevStepTimeMs != 0L)) {
      // firstStepTimeMs is set at the second recorded step, so the "at" offset counts from there.
      if (this.firstStepTimeMs == 0L) {
        this.firstStepTimeMs = now;
      }
      long cost = now - this.prevStepTimeMs;

      if (tmpCurStep == 10008) {
        Log.i("AutoMonitor", "GetMessage, cost=" + cost);
      }
      // AutoMonitor lines are written only for steps up to 10008, the sync part of the run.
      if (tmpCurStep <= 10008) {
        Log.i("AutoMonitor", this.prevStepName + ", cost=" + cost);
      }
      if (QLog.isColorLevel())
        QLog.i("QQInitHandler", 2, this.prevStepName + " cost: " + (now - this.prevStepTimeMs) + " ms at:" + (now - this.firstStepTimeMs) + " ms");
      else if (tmpCurStep <= 10008)
        Log.i("QQInitHandler", this.prevStepName + " cost: " + (now - this.prevStepTimeMs) + " ms at:" + (now - this.firstStepTimeMs) + " ms");
    }
    this.prevStepTimeMs = now;
    this.prevStepName = getStepName(tmpCurStep);
  }

  /**
   * Name used in the cost logs; a number with no case comes back as its decimal string.
   */
  private String getStepName(int tmpCurStep)
  {
    switch (tmpCurStep) {
    case 9999:
      return "STEP_INIT";
    case 10000:
      return "STEP_START";
    case 10001:
      return "STEP_TROOPLIST";
    case 10002:
      return "STEP_FRIENDLIST";
    case 10003:
      return "STEP_DISCUSSIONLIST";
    case 10004:
      return "STEP_PUBLIC_ACCOUNT_LIST";
    case 10005:
      return "STEP_GET_SUBACCOUNT_GET_BIND";
    case 10006:
      return "SETP_REGEDIT_PROXY_REGISTERPUSH";
    case 10007:
      return "SETP_REGEDIT_PROXY";
    case 10008:
      return "STEP_GET_GENERAL_SETTINGS";
    case 10009:
      return "STEP_GET_TROOP_ASSIS_MSG";
    case 10011:
      return "STEP_GET_SHAREALBUM_ASSISTANT_LIST";
    case 10013:
      return "STEP_GET_EMOTICON";
    case 10014:
      return "STEP_GET_SELF_AVATAR_PENDANT_ID";
    case 10015:
      return "STEP_SECUTRITY_SCAN";
    case 10017:
      return "STEP_GETSELFINFO";
    case 10019:
      return "STEP_GETSIG";
    case 10022:
      return "STEP_DISCUSSIONINFO";
    case 10023:
      return "STEP_GETVKEY";
    case 10024:
      return "STEP_SETLOGON";
    case 10025:
      return "STEP_GETQZONEUNREAD";
    case 10026:
      return "STEP_GETCONFIG";
    case 10028:
      return "STEP_GETSPLASH";
    case 10029:
      return "STEP_SENDTHEMEAUTH";
    case 10030:
      return "STEP_GETBLACKLIST";
    case 10031:
      return "STEP_CHECKUPDATE";
    case 10032:
      return "STEP_CLEAN_CACHE";
    case -1:
      return "STEP_GETGAMECENTER";
    case 10036:
      return "STEP_FINISHED";
    case 10991:
      return "STEP_LOGOUT";
    }

    return String.valueOf(tmpCurStep);
  }

  /**
   * Label used in trace sections and timeout logs, with the same fallback for other numbers.
   */
  private String getStepLabel(int tmpCurStep) {
    switch (tmpCurStep) {
    case 9999:
      return "onInitState";
    case 10000:
      return "onStartState";
    case 10001:
      return "onCheckTroopList";
    case 10002:
      return "onCheckFriendList";
    case 10003:
      return "onCheckDiscussionList";
    case 10004:
    case 10021:
      return "onCheckPublicAccountList";
    case 10005:
      return "onGetSubAccountBind";
    case 10006:
      return "onRegisterPush";
    case 10007:
      return "onSendRegisterProxy";
    case 10008:
      return "onGetGeneralSettings";
    case 10009:
      return "onGetNumberTroopMsg";
    case 10011:
      return "onGetShareAlbumInfo";
    case 10013:
      return "onGetEmoticon";
    case 10014:
      return "onGetSelfPendantId";
    case 10015:
      return "onStartSecurityScan";
    case 10017:
      return "onGetSelfInfo";
    case 10019:
      return "onGetSig";
    case 10022:
      return "onGetDiscussionInfo";
    case 10023:
      return "onGetVkey";
    case 10024:
      return "onSetLogOn";
    case 10025:
      return "onGetQZoneFeedCount";
    case 10026:
      return "onGetConfig";
    case 10028:
      return "onGetSplashConfig";
    case 10029:
      return "onSendThemeAuth";
    case 10030:
      return "onGetBlackList";
    case 10031:
      return "onCheckUpdate";
    case 10032:
      return "onCleanCache";
    case -1:
      return "onGetGameCenterUnread";
    case 10036:
      return "gotoFinishStep";
    case 10018:
      return "onCheckFriendsLastLoginInfo";
    case 10027:
      return "onGetCheckUpdate";
    case 10991:
      return "destroy";
    case 10020:
      return "onStartSecurityUpdate";
    case 10035:
      return "onGetContentUpdateStatus";
    }

    return String.valueOf(tmpCurStep);
  }

  /**
   * Step 10034. It posts InitBackgroundTask through ThreadManager and advances without waiting.
   */
  private void onStartBackgroundTask() {
    if (this.opState == 0) {
      ThreadManager.post(new InitBackgroundTask(this));
      gotoNextStep(10034, 1);
    }
  }

  /**
   * Step 10010 for full logins. It migrates recent calls when the database was upgraded from below
   * v74, and resets that flag right after reading it so the migration does not run again.
   */
  private void onCheckDbMigration() {
    if (this.opState == 0) {
      boolean needMigrateRecentCallList = false;
      EntityManagerFactory ef = this.app.getEntityManagerFactory();
      if ((ef instanceof QQEntityManagerFactory)) {
        needMigrateRecentCallList = ((QQEntityManagerFactory)ef).isUpdateFromLowV74();
        ((QQEntityManagerFactory)ef).resetUpdateFromLowV74();
      }
      if (needMigrateRecentCallList) {
        if (QLog.isColorLevel()) {
          QLog.i("QQInitHandler", 2, "DB updated from low than v74,migrate recent call data..");
        }
        ((QCallFacade)this.app.getManager(34)).migrateRecentCalls();
      }

      gotoNextStep(10010, 1);
    }
  }

  /**
   * Returns the field itself, so callers see and change the live map.
   */
  public HashMap getCheckUpdateItems() {
    return this.checkUpdateItems;
  }

  /**
   * A repeated key replaces the earlier item.
   */
  public void putCheckUpdateItem(int key, CheckUpdateItemInterface item)
  {
    this.checkUpdateItems.put(key, item);
  }

  public CheckUpdateItemInterface getCheckUpdateItem(int key)
  {
    return (CheckUpdateItemInterface)this.checkUpdateItems.get(key);
  }

  /**
   * Called from the get-sign step; destroy stops the reporting through reportOffline.
   */
  private void reportOnline()
  {
    ReportController.startReport(this.app, true);
  }

  private void reportOffline() {
    ReportController.stopReport(this.app);
  }
}

/*
 * Polls a remote pet service for the base info of one user's pet on a java.util.Timer, and turns
 * each response into events posted to EventCenter under the "QZonePetEvent" source. One lazily
 * built instance owns a HandlerThread, and its Handler runs the poll start and stop flags,
 * broadcasts from web pages, base-info responses and the delayed event queue one at a time. Each
 * response is compared with the data cached by MyPetsDataManager: a whole new data set is posted
 * at once, while smaller changes are queued and released three seconds apart. An event whose local
 * resources are not ready is re-sent through the handler every second until they are. The other
 * requests (UGC event, option switch, feed, emoticon pack) use the same send call and come back
 * through onTransFinished, sorted by result code.
 */
package com.jalnovik.module.pet.service;

import MELRINOR.InteractReqCommInfo;
import MELRINOR.PetBasicReq;
import MELRINOR.PetBasicRsp;
import MELRINOR.PetFeedReq;
import MELRINOR.PetFeedRsp;
import MELRINOR.PetGetEmoticonPackReq;
import MELRINOR.PetGetEmoticonPackRsp;
import MELRINOR.PetGetQuickCommentInfoRsp;
import MELRINOR.PetOptSwitchReq;
import MELRINOR.PetOptSwitchRsp;
import MELRINOR.PetUgcEventReq;
import MELRINOR.PetUgcEventRsp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.commoncode.module.calbevel.PetHelper;
import com.syteria.proxy.wacomponent.adapter.ResponseWrapper;
import com.syteria.proxy.wacomponent.adapter.ResultWrapper;
import com.syteria.proxy.wacomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.wacomponent.adapter.TaskWrapper;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.syteria.proxy.wacomponent.manager.IPetFetch;
import com.jalnovik.module.pet.business.PetCommentEmotionResManager;
import com.jalnovik.module.pet.business.PetFrameAniResManager;
import com.jalnovik.module.pet.model.CellPetActionInfo;
import com.jalnovik.module.pet.model.CellPetContentInfo;
import com.jalnovik.module.pet.model.PetActRspData;
import com.jalnovik.module.pet.model.PetDBService;
import com.jalnovik.module.pet.model.PetFeedQuickCommentData;
import com.jalnovik.module.pet.model.PetSwitchStateData;
import com.jalnovik.module.pet.model.PetUgcEventData;
import com.jalnovik.module.pet.model.QzonePetBaseInfoData;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.network.NetworkManager;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every request passes this object as its callbacks, so all replies, whatever their kind, come
 * back through onTransFinished.
 */
public class PetRemoteServerManager implements ServiceCallbackWrapper, IPetFetch.RequestCallbackListener, IObserver.post {
    private static final String KEY_USER_PET_ID = "userPetId";
    /**
     * Handler message codes. The handler's switch uses the bare numbers, so a changed constant
     * must also be changed in the matching case there.
     */
    private static final int MSG_DELIVER_DATA_CHANGED_EVENT_QUEUE = 8;
    private static final int MSG_GET_CURR_PET_INFO = 5;
    private static final int MSG_GET_PET_BASE_INFO_RESPONSE = 9;
    private static final int MSG_H5_DRESSUP_CHANGED = 6;
    private static final int MSG_H5_PAGE_RETURN_BACK = 2;
    private static final int MSG_POST_DATA_CHANGED_EVENT = 1;
    private static final int MSG_START_POLL_DATA = 3;
    private static final int MSG_STOP_POLL_DATA = 4;
    private static final int MSG_ZIP_RES_COPY_FAILED = 7;
    /**
     * Read from config once, at class load. It is the poll period in milliseconds whenever
     * requestPollFrequency is not positive.
     */
    public static final int POLL_FREQUENCY_DEFAULT = PetUtil.getDefaultPollFreqFromConfig();
    public static final int POST_DELAY_DEFAULT = 1000;
    private static final String TAG = "PetRemoteServerManager";
    /**
     * Set by the first getSingleInstance call and set back to null by clear.
     */
    private static volatile PetRemoteServerManager mInstance = null;
    private static final byte[] INSTANCE_LOCK = new byte[0];
    /**
     * Cap on delayed retries of the emoticon pack request. With 3, a run of null replies causes at
     * most three extra requests, 30 seconds apart.
     */
    private int TIMES_RETRY_QUICK_COMMENT_RES_MAX_TIMES = 3;
    /**
     * The uin whose pet the timer polls. A negative value makes the next poll or request use the
     * login uin. Any on-demand base-info request also overwrites it, which moves later polls to
     * that uin.
     */
    private long mCurUin;
    private Handler mH;
    private PetDataBroadCastReceiver mPetReceiver;
    private TimerTask pollTask;
    private Timer taskTimer;
    /**
     * Poll period in milliseconds. A server reply of iFreq seconds replaces it with iFreq * 1000
     * when that is positive.
     */
    private int requestPollFrequency = POLL_FREQUENCY_DEFAULT;
    /**
     * Set and cleared only by handler messages 4 and 3. While it is true, timer runs send nothing
     * and base-info events are held in dataChengedEventQueue.
     */
    private boolean stopPoll = false;
    /**
     * Marks that polling was running when the network dropped, so that it should start again once
     * a network returns.
     */
    private boolean stoppedForNetwork = false;
    private int tryCount = 0;
    /**
     * True once Timer.schedule has returned normally. While it is false, a network-change callback
     * tries the scheduling again.
     */
    private boolean pollTimeStartSucceed = false;
    /**
     * Only the very first base-info request uses scene id 102 and starts the weak-network timing.
     */
    private boolean isFirstPUll = true;
    private boolean isFirstResponse = true;
    /**
     * Makes the "QzonePet.PetFirstPoll" report fire at most once per instance, on the first
     * request for the login uin.
     */
    private boolean isOwerFirstPollForMTAReport = true;
    /**
     * Throttle state. A request repeated for the same uin within mValidIntervalReq milliseconds of
     * mLastReqTime is skipped.
     */
    private long mLastReqUin = -1;
    private long mLastReqTime = 0;
    private long mValidIntervalReq = 0;
    /**
     * Start time of the first request. The first response compares against it to detect a weak
     * network.
     */
    private long mFirstReqTime;
    private boolean reportWeakNetWork = false;
    private int mRetryQuickCommentResTimes = 0;
    /**
     * Keyed by uin as a string. True means a dressup change came from the web page and the cached
     * data must be posted again when that page returns.
     */
    private HashMap<String, Boolean> webStateRecord;
    private HandlerThread thread = null;
    /**
     * Filled and drained only by code that runs on the handler thread, so an ArrayList with no
     * locking is used.
     */
    private ArrayList<DataChangedEvent> dataChengedEventQueue = new ArrayList<>();
    /**
     * Called by NetworkManager on each network change. It starts or resumes polling when a network
     * is available and stops it when none is.
     */
    private NetworkManager.NetStatusListener netStatusListener = new NetworkManager.NetStatusListener() {
        public void onNetworkChanged(String prevApn, String currApn) {
            // Runs when a network is available. If the timer has never been scheduled (for example
            // because init ran offline), it is scheduled now with no delay.
            if (PetRemoteServerManager.this.isNetworkAvailable()) {
                if (!PetRemoteServerManager.this.pollTimeStartSucceed) {
                    PetRemoteServerManager.this.startPollRemoteDataInThread(0L);
                }
                // Only polling that a network loss stopped resumes; a stop for a hidden surface
                // stays.
                if (PetRemoteServerManager.this.stoppedForNetwork) {
                    PetRemoteServerManager.this.stoppedForNetwork = false;
                    PetRemoteServerManager.this.startPollRemoteData();
                }
            } else {
                // Computed before stopPollRemoteData, because that call clears stoppedForNetwork.
                // If polling is active (stopPoll false), resume becomes true. If it was already
                // stopped for another reason, resume becomes false. A repeated loss notification
                // keeps a true value.
                boolean resume = PetRemoteServerManager.this.stoppedForNetwork || !PetRemoteServerManager.this.stopPoll;
                PetRemoteServerManager.this.stopPollRemoteData();
                PetRemoteServerManager.this.stoppedForNetwork = resume;
            }
        }
    };

    private PetRemoteServerManager() {
    }

    /**
     * The static synchronized method and the inner blocks all lock the class, and every read of
     * mInstance here happens under that lock. A second caller therefore waits until init has
     * registered the receiver and listener and has started polling.
     */
    public static synchronized PetRemoteServerManager getSingleInstance() {
        PetRemoteServerManager petRemoteServerManager;
        synchronized (PetRemoteServerManager.class) {
            if (mInstance == null) {
                synchronized (PetRemoteServerManager.class) {
                    if (mInstance == null) {
                        mInstance = new PetRemoteServerManager();
                        mInstance.init();
                    }
                }
            }
            petRemoteServerManager = mInstance;
        }
        return petRemoteServerManager;
    }

    /**
     * Runs once, from getSingleInstance. mH must exist before the broadcast receiver and network
     * listener are registered, because both send messages to it.
     */
    private void init() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "init instance");
        }
        initPollTask();
        initHandler();
        // Negative, so the first poll falls back to the login uin.
        this.mCurUin = -1;
        this.pollTimeStartSucceed = false;
        this.mPetReceiver = new PetDataBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syteria.cocosModule.service.petmanager.homepage.return.back");
        filter.addAction("com.syteria.cocosModule.service.petmanager.dressup.web.changed");
        filter.addAction("com.syteria.cocosModule.service.petmanager.zip.res.copy.failed");
        PetEnvPolicy.g().getContext().registerReceiver(this.mPetReceiver, filter);
        NetworkManager.registNetStatusListener(this.netStatusListener);
        // Config value in milliseconds, defaulting to 1000. It is the shortest gap between two
        // non-forced requests for the same uin.
        this.mValidIntervalReq = PetEnvPolicy.g().getLongConfig("Pet", "PetPullInteval", 1000);
        this.webStateRecord = new HashMap();
        // Polling is scheduled last, after every field it reads has been assigned.
        startPollRemoteDataInThread(0);
    }

    /**
     * Builds the task that the Timer runs on its own thread. A TimerTask cannot be scheduled a
     * second time, so updateTimer discards it and a new one is built for the next schedule.
     */
    private void initPollTask() {
        this.pollTask = new TimerTask() {
            public void run() {
                if (!PetRemoteServerManager.this.stopPoll) {
                    if (PetRemoteServerManager.this.mCurUin < 0) {
                        PetRemoteServerManager.this.mCurUin = PetEnvPolicy.g().getLoginUin();
                    }
                    // Goes through the overload that picks the scene id, then through the
                    // throttle, so a timer tick may send nothing.
                    PetRemoteServerManager.this.getQzonePetBaseInfoFromRemoteServer(PetRemoteServerManager.this.mCurUin, false, "petpollpetdata");
                }
            }
        };
    }

    /**
     * All messages are handled in order on one background thread named TAG. This is what keeps the
     * event queue and webStateRecord single-threaded.
     */
    private void initHandler() {
        this.thread = new HandlerThread(TAG);
        this.thread.start();
        this.mH = new Handler(this.thread.getLooper()) {
            public void handleMessage(Message msg) {
                QZLog.d(PetRemoteServerManager.TAG, "what : " + msg.what);
                switch (msg.what) {
                    case 1:
                        if (QZLog.isColorLevel()) {
                            QZLog.w(PetRemoteServerManager.TAG, "handle MSG_POST_BASE_INFO_DATA... what = " + msg.arg1);
                        }
                        // Message 1 carries an event code in arg1 and its data in obj. It is the
                        // loop that brings back events sent by sendDelayMessage.
                        if (msg.obj == null) {
                            QZLog.e(PetRemoteServerManager.TAG, "post data changed event failed ,obj is null");
                            return;
                        } else if (!PetRemoteServerManager.this.stopPoll || !(msg.obj instanceof QzonePetBaseInfoData)) {
                            if (msg.arg1 == 14 || msg.arg1 == 17) {
                                PetRemoteServerManager.this.postDataChangedEvent(msg.obj, msg.arg1);
                                return;
                            } else {
                                PetRemoteServerManager.this.postDataChangedEvent(msg.obj, msg.arg1);
                                return;
                            }
                        } else {
                            // Polling is stopped, so a base-info event is parked.
                            // doStartPollRemoteData later sends message 8 to release it. Events of
                            // other data types are still posted.
                            PetRemoteServerManager.this.putToDataChangedEventQueue((QzonePetBaseInfoData) msg.obj, msg.arg1);
                            return;
                        }
                    case 2:
                        boolean isNeedPullPet;
                        if (QZLog.isColorLevel()) {
                            QZLog.w(PetRemoteServerManager.TAG, "handle MSG_H5_PAGE_RETURN_BACK...isSurfaceViewShown = " + PetManager.g().isSurfaceViewShown());
                        }
                        // Reached when the web page broadcasts its return. The launcher-shown flag
                        // is cleared every time; a pull happens only if the page marked the user's
                        // data as changed.
                        if (PetManager.g().isLauncherServiceShowed()) {
                            PetManager.g().setLauncherServiceShowed(false);
                        }
                        if (PetManager.g().isMyDataChangeFromH5()) {
                            isNeedPullPet = true;
                        } else {
                            isNeedPullPet = false;
                        }
                        if (isNeedPullPet) {
                            QZLog.d(PetRemoteServerManager.TAG, "pull Pet info from h5 back");
                            // Asks the server for the switch state. The OptSwitch reply is posted
                            // as event 12.
                            PetRemoteServerManager.this.getPetSwtichReq(true);
                            PetManager.g().setMyDataChangeFromH5(false);
                            Boolean state = (Boolean) PetRemoteServerManager.this.webStateRecord.get(String.valueOf(PetRemoteServerManager.this.mCurUin));
                            // A dressup change recorded by message 6 for the current uin is
                            // consumed here: the flag is reset, and the cached pet data is posted
                            // again with code 1.
                            if (state != null && state.booleanValue()) {
                                PetRemoteServerManager.this.webStateRecord.put(String.valueOf(PetRemoteServerManager.this.mCurUin), Boolean.valueOf(false));
                                PetRemoteServerManager.this.postDataChangedEvent(MyPetsDataManager.getInstance().getPetData(String.valueOf(PetRemoteServerManager.this.mCurUin)), 1);
                                return;
                            }
                            return;
                        }
                        QZLog.d(PetRemoteServerManager.TAG, "don't need pull Pet info from h5 back");
                        return;
                    case 3:
                        // Removes any start or stop messages still pending, so several quick calls
                        // collapse into one flag change.
                        PetRemoteServerManager.this.mH.removeMessages(3);
                        PetRemoteServerManager.this.doStartPollRemoteData();
                        return;
                    case 4:
                        PetRemoteServerManager.this.mH.removeMessages(4);
                        PetRemoteServerManager.this.doStopPollRemoteData();
                        return;
                    case 5:
                        // A forced refresh for the current uin. It still goes through the same-uin
                        // throttle, since bForcePull is false.
                        PetRemoteServerManager.this.getQzonePetBaseInfoFromRemoteServer(PetRemoteServerManager.this.mCurUin, false, "petSwitchChanged");
                        return;
                    case 6:
                        if (QZLog.isColorLevel()) {
                            QZLog.w(PetRemoteServerManager.TAG, "handle MSG_H5_DRESSUP_CHANGED");
                        }
                        // Records the web dressup change so that message 2 posts it, and fetches
                        // fresh data one second later.
                        PetRemoteServerManager.this.webStateRecord.put(String.valueOf(PetRemoteServerManager.this.mCurUin), Boolean.valueOf(true));
                        PetRemoteServerManager.this.mH.sendEmptyMessageDelayed(5, 1000);
                        return;
                    case 7:
                        if (QZLog.isColorLevel()) {
                            QZLog.w(PetRemoteServerManager.TAG, "handle MSG_ZIP_RES_COPY_FAILED !");
                        }
                        // The same one-second refetch as message 6, but without marking
                        // webStateRecord.
                        PetRemoteServerManager.this.mH.sendEmptyMessageDelayed(5, 1000);
                        return;
                    case 8:
                        PetRemoteServerManager.this.deliverAndClearDataChangedEventQueue();
                        return;
                    case 9:
                        // Base-info replies arrive on the network callback thread and are moved
                        // here, so that the cache updates and the queue stay on this thread.
                        PetRemoteServerManager.this.handleGetQzonePetBaseInfoResponse(null, null, (ResponseWrapper) msg.obj);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * The listeners are removed, the timer and the handler thread are stopped, and the singleton
     * is reset.
     */
    public void clear() {
        // Once this runs, mH's looper has quit and the next getSingleInstance call builds a
        // completely new instance.
        NetworkManager.unregistNetStatusListener(this.netStatusListener);
        if (this.taskTimer != null) {
            this.taskTimer.cancel();
        }
        if (this.thread != null) {
            this.thread.quit();
        }
        PetEnvPolicy.g().getContext().unregisterReceiver(this.mPetReceiver);
        mInstance = null;
    }

    /**
     * Returns true only when a context, a ConnectivityManager and an active network exist and that
     * network reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager;
        if (PetEnvPolicy.g().getContext() != null) {
            connectivityManager = (ConnectivityManager) PetEnvPolicy.g().getContext().getSystemService("connectivity");
        } else {
            connectivityManager = null;
        }
        if (connectivityManager == null) {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "startPollRemoteDataInThread failed-----------connectivityManager is null");
            }
            return false;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "startPollRemoteDataInThread failed-----------no Active Network!");
            }
            return false;
        } else if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Does nothing when PetHelper reports no hardware support. Otherwise the network check and the
     * scheduling run on a pooled thread. If the network is down at that moment, nothing is
     * scheduled and pollTimeStartSucceed stays false, so the network listener retries later.
     */
    private void startPollRemoteDataInThread(final long delay) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "startPollRemoteDataInThread begin!");
        }
        if (PetHelper.isHardwareSupport()) {
            PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
                public Object run(ThreadPool.JobContext jc) {
                    if (PetRemoteServerManager.this.isNetworkAvailable()) {
                        try {
                            if (PetRemoteServerManager.this.pollTask == null) {
                                PetRemoteServerManager.this.initPollTask();
                            }
                            if (PetRemoteServerManager.this.taskTimer == null) {
                                PetRemoteServerManager.this.taskTimer = new Timer();
                            }
                            // The period is requestPollFrequency, or the config default when that
                            // is not positive; for example, iFreq 30 gives a period of 30000 ms.
                            // Timer.schedule throws IllegalStateException if this task or timer
                            // was already scheduled or cancelled. The catch below swallows that,
                            // and pollTimeStartSucceed keeps its old value.
                            PetRemoteServerManager.this.taskTimer.schedule(PetRemoteServerManager.this.pollTask, delay, PetRemoteServerManager.this.requestPollFrequency > 0 ? (long) PetRemoteServerManager.this.requestPollFrequency : (long) PetRemoteServerManager.POLL_FREQUENCY_DEFAULT);
                            PetRemoteServerManager.this.pollTimeStartSucceed = true;
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                    return null;
                }
            }, PriorityThreadPool.Priority.NORMAL);
            return;
        }
        QZLog.w(TAG, "isHardwareSupport false!");
    }

    /**
     * Rebuilds the timer with the new period. A cancelled Timer or TimerTask cannot be reused, so
     * both are set to null and startPollRemoteDataInThread creates fresh ones. The first new run
     * waits one full period; for example, iFreq 60 waits 60000 ms.
     */
    private void updateTimer() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "updateTimer! requestPollFrequency = " + this.requestPollFrequency);
        }
        if (this.taskTimer != null) {
            this.taskTimer.cancel();
        }
        this.taskTimer = null;
        this.pollTask = null;
        this.pollTimeStartSucceed = false;
        startPollRemoteDataInThread((long) this.requestPollFrequency);
    }

    private void doStopPollRemoteData() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "stopPollRemoteData!");
        }
        // Only the flag changes. The timer keeps firing, and each run simply sends no request.
        this.stopPoll = true;
    }

    private void doStartPollRemoteData() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "startPollRemoteData!");
        }
        this.stopPoll = false;
        if (this.mH != null) {
            // Message 8 releases the base-info events that message 1 parked while polling was
            // stopped.
            this.mH.sendEmptyMessage(8);
        }
    }

    /**
     * Takes effect one second later through message 3. When mH is null, the call only builds the
     * handler and stopPoll keeps its value.
     */
    public void startPollRemoteData() {
        if (this.mH == null) {
            initHandler();
        } else {
            this.mH.sendEmptyMessageDelayed(3, 1000);
        }
    }

    public void stopPollRemoteData() {
        // An explicit stop cancels any resume planned for when the network returns. The network
        // listener sets the flag again after calling this method.
        this.stoppedForNetwork = false;
        if (this.mH == null) {
            initHandler();
        } else {
            this.mH.sendEmptyMessage(4);
        }
    }

    /**
     * Posts code 2 with the raw UGC data straight away. When friend pet data is present, code 14
     * follows through postDataChangedEvent, which waits for that pet's resources; otherwise event
     * 20 is posted.
     */
    private void dispatchBaseInfoDataChangeByUgc(UgcFullData fullData) {
        if (MyPetsDataManager.getInstance() != null) {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "dispatchBaseInfoDataChangedEvent, ****** isNewData! ******");
            }
            Event ev = Event.obtain(new EventSource("QZonePetEvent", TAG), 2, fullData.mPetUgcEventData);
            EventCenter.getInstance().post(ev);
            if (fullData.hasFriendData()) {
                postDataChangedEvent(fullData, 14);
            } else {
                notifyPassivePraise();
            }
        }
    }

    /**
     * Chooses the events for a changed response. New data posts code 1 at once, and an owner model
     * change posts code 7 at once. Any other change queues one event per flag, in this fixed
     * order. For example, a dressup change plus a basic-args change queues [6, 3], and message 8
     * sends them at 0 ms and 3000 ms. A zip-res change and a visibility change each queue a
     * separate code 1.
     */
    private void dispatchBaseInfoDataChangedEvent(QzonePetBaseInfoData newBaseInfoData) {
        MyPetsDataManager.PetInfoChangedState stateChanged = null;
        QZLog.w(TAG, "dispatchBaseInfoDataChangedEvent");
        if (MyPetsDataManager.getInstance() != null) {
            stateChanged = MyPetsDataManager.getInstance().getInfoChangedState(newBaseInfoData);
        }
        if (stateChanged != null) {
            if (stateChanged.isNewData()) {
                if (QZLog.isColorLevel()) {
                    QZLog.w(TAG, "****** isNewData! ******");
                }
                postDataChangedEvent(newBaseInfoData, 1);
            } else if (PetManager.g().isOwnerModelChanged(newBaseInfoData)) {
                postDataChangedEvent(newBaseInfoData, 7);
            } else {
                if (stateChanged.isPetDressedUpResChanged()) {
                    putToDataChangedEventQueue(newBaseInfoData, 6);
                }
                if (stateChanged.isPetBasicArgsChanged()) {
                    putToDataChangedEventQueue(newBaseInfoData, 3);
                }
                if (stateChanged.isPetModelZipResChanged()) {
                    putToDataChangedEventQueue(newBaseInfoData, 1);
                }
                if (stateChanged.isPetVisibilityChanged()) {
                    putToDataChangedEventQueue(newBaseInfoData, 1);
                }
                if (stateChanged.isPetMenuChanged()) {
                    putToDataChangedEventQueue(newBaseInfoData, 9);
                }
                if (stateChanged.isPetGotPriorityEvent() && !stateChanged.isPetActionMapChanged()) {
                    checkFrameAniResIsReady(newBaseInfoData);
                    putToDataChangedEventQueue(newBaseInfoData, 8);
                }
                // An action-map change that comes with a priority event queues code 8 here
                // instead of code 4; the block above skips it in that case.
                if (stateChanged.isPetActionMapChanged()) {
                    if (stateChanged.isPetGotPriorityEvent()) {
                        checkFrameAniResIsReady(newBaseInfoData);
                        putToDataChangedEventQueue(newBaseInfoData, 8);
                    } else {
                        putToDataChangedEventQueue(newBaseInfoData, 4);
                    }
                }
                // If polling is stopped when these delayed messages arrive, message 1 parks them
                // in the queue again until polling restarts.
                if (this.mH != null) {
                    this.mH.sendEmptyMessage(8);
                }
            }
        }
    }

    /**
     * For each priority action with content type 8 and a file, pre-downloads the file's URL so it
     * is local before event 8 is posted. Any exception is logged and the rest of the list is
     * skipped.
     */
    private void checkFrameAniResIsReady(QzonePetBaseInfoData baseInfoData) {
        if (baseInfoData != null) {
            String url;
            QZLog.d("PetFrameAniResManager", 2, "checkFrameAniResIsReady start !");
            try {
                ArrayList<CellPetActionInfo> priorityactionInfos = baseInfoData.getPriorityEventAction();
                if (priorityactionInfos != null && priorityactionInfos.size() > 0) {
                    Iterator<CellPetActionInfo> iterator = priorityactionInfos.iterator();
                    while (iterator.hasNext()) {
                        CellPetActionInfo cellPetActionInfo = iterator.next();
                        if (!(cellPetActionInfo == null || cellPetActionInfo.stContentInfo == null || cellPetActionInfo.stContentInfo.iContentType != 8 || cellPetActionInfo.stContentInfo.stFile == null)) {
                            url = cellPetActionInfo.stContentInfo.stFile.strUrl;
                            QZLog.d("PetFrameAniResManager", 2, "find prrority event for frame ani !");
                            PetFrameAniResManager.getInstance().preDownLoad(url, null);
                        }
                    }
                }
            } catch (Throwable e) {
                QZLog.d("PetFrameAniResManager", 2, "checkFrameAniResIsReady exception " + e.getStackTrace());
            }
        }
    }

    /**
     * Appends without removing duplicates, so the same data can be queued under several codes, or
     * twice under the same code.
     */
    private void putToDataChangedEventQueue(QzonePetBaseInfoData data, int what) {
        if (this.dataChengedEventQueue == null) {
            this.dataChengedEventQueue = new ArrayList();
        }
        DataChangedEvent eventElement = new DataChangedEvent();
        eventElement.data = data;
        eventElement.eventWhat = what;
        this.dataChengedEventQueue.add(eventElement);
    }

    /**
     * Element i is sent as message 1 after i * 3000 ms: 0, 3000, 6000 and so on. The list is
     * cleared only after every element has been handed to the handler.
     */
    private void deliverAndClearDataChangedEventQueue() {
        QZLog.w(TAG, "deliverAndClearDataChangedEventQueue");
        int index = 0;
        if (this.dataChengedEventQueue != null && this.dataChengedEventQueue.size() > 0) {
            for (DataChangedEvent eventElement : this.dataChengedEventQueue) {
                sendDelayMessage(eventElement.data, eventElement.eventWhat, (long) (index * 1000));
                index += 3;
            }
            this.dataChengedEventQueue.clear();
        }
    }

    /**
     * Events 1, 5, 7, 6, 9 and 14 are posted only once their local resources exist; until then the
     * same event is re-sent every second through message 1, with no retry limit. For codes 1, 5,
     * 7, 6 and 9, data must be a QzonePetBaseInfoData, and for 14 it must be a UgcFullData,
     * because of the casts below.
     */
    public void postDataChangedEvent(Object data, int what) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "postDataChangedEvent, what = " + what);
        }
        switch (what) {
            case 1:
            case 5:
            case 7:
                if (MyPetsDataManager.getInstance() == null || !MyPetsDataManager.getInstance().checkHaveBaseModelLocalRes((QzonePetBaseInfoData) data, false) || !MyPetsDataManager.getInstance().checkHaveDressedUpLocalRes((QzonePetBaseInfoData) data)) {
                    // Asks the cached copy of this pet to refresh its local resources before the
                    // one-second retry.
                    QzonePetBaseInfoData waBaseInfoData = MyPetsDataManager.getInstance().getQzonePetBaseInfoData((QzonePetBaseInfoData) data);
                    if (waBaseInfoData != null) {
                        waBaseInfoData.updateLocalRes(false);
                    }
                    sendDelayMessage(data, what, 1000);
                    break;
                }
                // Resets the changed-state flags before posting, so the next comparison starts
                // clean. Only the login user's own pet is written to the database.
                MyPetsDataManager.getInstance().getInfoChangedState((QzonePetBaseInfoData) data).reset();
                sendToEventCenter(data, what);
                if (PetEnvPolicy.g().getLoginUin() == ((QzonePetBaseInfoData) data).getlUin()) {
                    PetDBService.getInstance().savePetInfoToDB((QzonePetBaseInfoData) data);
                    break;
                }
                break;
            case 6:
                if (MyPetsDataManager.getInstance() != null && MyPetsDataManager.getInstance().checkHaveDressedUpLocalRes((QzonePetBaseInfoData) data)) {
                    // Code 6 posts only the cell pet info, not the whole base-info object.
                    sendToEventCenter(((QzonePetBaseInfoData) data).getCellPetInfo(), what);
                    if (PetEnvPolicy.g().getLoginUin() == ((QzonePetBaseInfoData) data).getlUin()) {
                        PetDBService.getInstance().savePetInfoToDB((QzonePetBaseInfoData) data);
                        return;
                    }
                    return;
                }
                sendDelayMessage(data, what, 1000);
                return;
            case 9:
                if (MyPetsDataManager.getInstance() != null && MyPetsDataManager.getInstance().checkHavePetMenuLocalRes((QzonePetBaseInfoData) data)) {
                    sendToEventCenter(data, what);
                    return;
                } else {
                    sendDelayMessage(data, what, 1000);
                    return;
                }
            case 14:
                UgcFullData fullData = (UgcFullData) data;
                // Code 14 checks resources for the friend's pet held in the UgcFullData, then
                // posts the full UgcFullData.
                if (MyPetsDataManager.getInstance() != null && MyPetsDataManager.getInstance().checkHaveBaseModelLocalRes(fullData.mFriendData, false) && MyPetsDataManager.getInstance().checkHaveDressedUpLocalRes(fullData.mFriendData)) {
                    MyPetsDataManager.getInstance().getInfoChangedState(fullData.mFriendData).reset();
                    sendToEventCenter(data, what);
                    return;
                }
                sendDelayMessage(data, what, 1000);
                return;
            // Code 17 is accepted but not posted.
            case 17:
                return;
            default:
                // Every other code, such as 3, 4, 8 or 18, is posted as it is, without a resource
                // check.
                if (MyPetsDataManager.getInstance() != null) {
                    sendToEventCenter(data, what);
                    return;
                }
                return;
        }
    }

    /**
     * Posts on whatever thread calls it. The main-thread check only feeds the log line.
     */
    private void sendToEventCenter(Object data, int what) {
        boolean isMainThread;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            isMainThread = true;
        } else {
            isMainThread = false;
        }
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "-- sendToEventCenter, event what = " + what + "isMainThread = " + isMainThread);
        }
        Event ev = Event.obtain(new EventSource("QZonePetEvent", TAG), what, data);
        EventCenter.getInstance().post(ev);
    }

    /**
     * Wraps the event in message 1 with the code in arg1, so that after the delay it goes back
     * through postDataChangedEvent on the handler thread.
     */
    private void sendDelayMessage(Object data, int what, long delayMills) {
        QZLog.w(TAG, "sendDelayMessage, what = " + what + ", delayMills = " + delayMills);
        Message msg = this.mH.obtainMessage(1);
        msg.arg1 = what;
        msg.obj = data;
        this.mH.sendMessageDelayed(msg, delayMills);
    }

    public void setCurUin(long lUin) {
        this.mCurUin = lUin;
    }

    /**
     * Long.valueOf throws NumberFormatException for text that is not a number. A negative uin
     * sends nothing. The request runs on the handler thread after delayMills.
     */
    public void getPetInfoDelay(final String strUin, long delayMills, final String reason) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getPetInfoDelay strUin=" + strUin + ", reason = " + reason);
        }
        long uin = Long.valueOf(strUin).longValue();
        if (uin >= 0) {
            this.mH.postDelayed(new Runnable() {
                public void run() {
                    PetRemoteServerManager.this.getUinPetInfo(strUin, reason);
                }
            }, delayMills);
        }
    }

    public void getUinPetInfo(String strUin, String reason) {
        getQzonePetBaseInfoFromRemoteServer(Long.valueOf(strUin).longValue(), false, reason);
    }

    /**
     * Synchronized because both the timer thread and the handler thread call it. Only the first
     * call ever gets scene id 102 and starts the weak-network measurement; every later call uses
     * 101.
     */
    private synchronized void getQzonePetBaseInfoFromRemoteServer(long lUin, boolean bForcePull, String reason) {
        int iSceneId = 101;
        if (this.isFirstPUll) {
            this.mFirstReqTime = System.currentTimeMillis();
            this.reportWeakNetWork = true;
            this.isFirstPUll = false;
            iSceneId = 102;
        }
        getQzonePetBaseInfoFromRemoteServer(lUin, bForcePull, iSceneId, null, reason);
    }

    /**
     * A request is sent only if the uin differs from the last one, the pull is forced, the clock
     * went backwards, or mValidIntervalReq has passed. For example, with an interval of 1000, a
     * last request at 10000 and now 10400 for the same uin, the request is skipped and only
     * logged.
     */
    private synchronized void getQzonePetBaseInfoFromRemoteServer(long lUin, boolean bForcePull, int iSceneId, String widgetAIID, String reason) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getQzonePetBaseInfoFromRemoteServer lUin=" + lUin + ", isFirstPUll = " + this.isFirstPUll + ", reason=" + reason);
        }
        this.mCurUin = lUin;
        if (this.mCurUin < 0) {
            this.mCurUin = PetEnvPolicy.g().getLoginUin();
        }
        if (this.mCurUin == PetEnvPolicy.g().getLoginUin() && this.isOwerFirstPollForMTAReport) {
            this.isOwerFirstPollForMTAReport = false;
            PetEnvPolicy.g().reportMTA("QzonePet.PetFirstPoll", null);
        }
        Long curTime = Long.valueOf(System.currentTimeMillis());
        if (this.mLastReqUin != this.mCurUin || bForcePull || curTime.longValue() - this.mLastReqTime < 0 || curTime.longValue() - this.mLastReqTime >= this.mValidIntervalReq) {
            this.mLastReqUin = this.mCurUin;
            this.mLastReqTime = curTime.longValue();
            try {
                long wQQ = PetEnvPolicy.g().getLoginUin();
                PetBasicReq request = new PetBasicReq();
                request.stCommInfo = new InteractReqCommInfo();
                request.stCommInfo.lLoginUin = wQQ;
                request.stCommInfo.lHostUin = this.mCurUin;
                request.stCommInfo.stGeoInfo = PetEnvPolicy.g().getGeoInfo(getClass().getSimpleName());
                request.stCommInfo.strQua = PetEnvPolicy.g().getQUA();
                request.strSource = "native";
                request.iSceneID = iSceneId;
                request.mapExtInfo = new HashMap<>();
                if (!TextUtils.isEmpty(widgetAIID)) {
                    request.mapExtInfo.put(KEY_USER_PET_ID, widgetAIID);
                }
                request.iSupportCheckSum = 0;
                if (!bForcePull) {
                    // A non-forced request carries a copy of the checksum map from the cached data
                    // for this uin.
                    QzonePetBaseInfoData newData = MyPetsDataManager.getInstance().getPetData(String.valueOf(this.mCurUin));
                    if (!(newData == null || newData.mapCheckSum == null)) {
                        request.mapCheckSum = new HashMap();
                        request.mapCheckSum.putAll(newData.mapCheckSum);
                    }
                }
                HashMap<Object, Object> mapParams = new HashMap();
                // The reply comes back through onTransFinished, where result code 1 is sent on to
                // the handler as message 9.
                PetEnvPolicy.g().getEnv("qzone.pet").sendRequest("QzonePet.Basic", request, mapParams, null, this, this);
            } catch (ArrayIndexOutOfBoundsException e) {
                if (QZLog.isColorLevel()) {
                    QZLog.w(TAG, "getQzonePetBaseInfoFromRemoteServer,ArrayIndexOutOfBoundsException");
                }
                e.printStackTrace();
            }
        } else {
            QZLog.i(TAG, "getQzonePetBaseInfoFromRemoteServer too much times, uin:" + this.mCurUin + " curTime:" + curTime + "lastreqtime:" + this.mLastReqTime + " validintervalreq:" + this.mValidIntervalReq);
        }
    }

    @Override
    public void onResult(ResultWrapper resultWrapper) {
    }

    @Override
    public void onTransFinished(TaskWrapper taskWrapper, ResultWrapper resultWrapper, ResponseWrapper response, int reqId) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "onTransFinished, request.what = " + resultWrapper.getWhat());
        }
        switch (resultWrapper.getWhat()) {
            case 1:
                this.mH.sendMessage(this.mH.obtainMessage(9, response));
                return;
            case 2:
                handlePetUgcEventRsp(taskWrapper, resultWrapper, response);
                return;
            case 5:
                handlePetChatResponse(taskWrapper, resultWrapper, response);
                return;
            case 6:
                handlePetInteractRsp(taskWrapper, resultWrapper, response);
                return;
            case 12:
                handlePetFeedResponse(taskWrapper, resultWrapper, response);
                return;
            case 14:
                handlePetPraiseRsp(taskWrapper, resultWrapper, response);
                return;
            case 15:
                handlePetCameraGetActRsp(taskWrapper, resultWrapper, response);
                return;
            case 16:
                handlePetOptSwitcher(taskWrapper, resultWrapper, response);
                return;
            case 17:
                handlePetFeedQuickCommentResponse(taskWrapper, resultWrapper, response);
                return;
            case 18:
                handlePetQuickCommentResResponse(taskWrapper, resultWrapper, response);
                return;
            default:
                return;
        }
    }

    /**
     * Called from message 9 with null requestWrapper and task, so only res may be used here.
     */
    private void handleGetQzonePetBaseInfoResponse(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper res) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "handleGetQzonePetBaseInfoResponse");
        }
        long curTime = System.currentTimeMillis();
        // On the first response only, a round trip longer than PetRequestTimeout (default 800 ms)
        // puts PetManager into weak-network state.
        if (this.reportWeakNetWork) {
            this.reportWeakNetWork = false;
            long timecost = curTime - this.mFirstReqTime;
            long timeout = PetEnvPolicy.g().getLongConfig("Pet", "PetRequestTimeout", 800L);
            if (timecost > timeout) {
                PetManager.g().setWeakNetWorkState();
            }
        }
        PetBasicRsp response = (PetBasicRsp) res.getBusiRsp();
        if (response == null) {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "handleGetQzonePetBaseInfoResponse, response = null");
            }
            return;
        }
        // A uin of 0 in the reply is taken to mean the login user.
        if (response.lUin == 0) {
            response.lUin = PetEnvPolicy.g().getLoginUin();
        }
        QzonePetBaseInfoData baseInfoData = QzonePetBaseInfoData.createFrom(response);
        if (baseInfoData == null) {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "handleGetQzonePetBaseInfoResponse, baseInfoData = null");
                return;
            }
            return;
        }
        ArrayList<CellPetActionInfo> priorityactionInfos = baseInfoData.getPriorityEventAction();
        if (priorityactionInfos == null || priorityactionInfos.size() == 0) {
            QZLog.d(TAG, "priorityactionInfos is empty");
        } else {
            Iterator<CellPetActionInfo> iterator = priorityactionInfos.iterator();
            while (iterator.hasNext()) {
                CellPetActionInfo cellWAActionInfo = iterator.next();
                if (!(cellWAActionInfo == null || cellWAActionInfo.stContentInfo == null)) {
                    QZLog.d(TAG, new StringBuilder().append(" priority action tpye : ").append(cellWAActionInfo.stContentInfo.iContentType).append(" stFile is not null : ").append(cellWAActionInfo.stContentInfo.stFile != null).toString());
                }
            }
        }
        // iFreq is in seconds. For example, 20 becomes 20000 ms and reschedules the timer if that
        // differs from the current period. A zero or negative iFreq leaves the period as it is.
        int newFreq = baseInfoData.getiFreq() * 1000;
        if (newFreq > 0 && newFreq != this.requestPollFrequency) {
            this.requestPollFrequency = newFreq;
            updateTimer();
        }
        if (MyPetsDataManager.getInstance() == null) {
            return;
        }
        // A copy of the login user's first response is kept once per instance.
        if (baseInfoData.lUin == PetEnvPolicy.g().getLoginUin() && this.isFirstResponse) {
            MyPetsDataManager.getInstance().setFirstPUllDataCopy(baseInfoData);
            this.isFirstResponse = false;
        }
        boolean isUpdated = MyPetsDataManager.getInstance().checkIsDataUpdated(baseInfoData);
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, new StringBuilder().append("MyPetsDataManager.getInstance().checkIsDataUpdated = ").append(isUpdated).toString());
        }
        // Unchanged data causes no events unless the owner model changed. The cache is updated
        // before the dispatch.
        if (isUpdated || PetManager.g().isOwnerModelChanged(baseInfoData)) {
            MyPetsDataManager.getInstance().setQzonePetBaseInfoData(baseInfoData);
            dispatchBaseInfoDataChangedEvent(baseInfoData);
        }
    }

    /**
     * Builds base info for the friend's pet from a UGC reply: an empty object filled with the
     * friend uin, the category action map and the cell pet info.
     */
    private QzonePetBaseInfoData createUgcBaseInfoData(PetUgcEventData ugcEventData) {
        QzonePetBaseInfoData baseInfo = QzonePetBaseInfoData.createEmptyBaseInfoData();
        baseInfo.lUin = ugcEventData.getFriendPetUin();
        baseInfo.loadCateMapAction(baseInfo.lUin, ugcEventData.getFriendMapCateActions());
        baseInfo.setCellPetInfo(ugcEventData.getFriendPetInfo());
        return baseInfo;
    }

    private void preprocessPetData(QzonePetBaseInfoData waBaseInfoData) {
    }

    private void processPriorityAndStoryActions(QzonePetBaseInfoData waBaseInfoData) {
    }

    /**
     * When ext is given, that same map is sent and gets the "feed_id" entry added. feedUniKey is
     * also stored in the request parameters, so handlePetUgcEventRsp can read it back.
     */
    public void sendPetUgcEventReq(int ugceventid, String ugcStr, long hostuin, long petUin, Map<String, String> ext, String feedUniKey) {
        QZLog.d(TAG, "sendPetUgcEventReq: eventid = " + ugceventid + ", strUgc = " + ugcStr + ", hostuin = " + hostuin + ", petUin=" + petUin + ", ext = " + ext);
        long uin = PetEnvPolicy.g().getLoginUin();
        PetUgcEventReq request = new PetUgcEventReq();
        request.iEventID = ugceventid;
        request.strUgc = ugcStr;
        request.lPetUin = petUin;
        if (ext == null) {
            request.mapExtInfo = new HashMap();
        } else {
            request.mapExtInfo = ext;
        }
        request.mapExtInfo.put("feed_id", feedUniKey);
        request.stCommInfo = new InteractReqCommInfo();
        request.stCommInfo.lLoginUin = uin;
        request.stCommInfo.lHostUin = hostuin;
        request.stCommInfo.stGeoInfo = QzonePetLBSManager.getSingleInstance().getLocalGeoInfo();
        request.stCommInfo.strQua = PetEnvPolicy.g().getQUA();
        HashMap<Object, Object> duParams = new HashMap();
        duParams.put("feedUniKey", feedUniKey);
        PetEnvPolicy.g().getEnv("qzone.pet").sendRequest("QzonePet.UgcEvent", request, duParams, null, this, this);
    }

    /**
     * Event 20 is posted for a missing task, a null reply or reply data that cannot be parsed.
     * Only the null-reply case marks the task as failed. requestWrapper must be non-null on the
     * success path, because the feed key is read from it.
     */
    private void handlePetUgcEventRsp(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper res) {
        if (task == null) {
            notifyPassivePraise();
            return;
        }
        QZLog.d(TAG, "handlePetUgcEventRsp: req" + task.getWhat());
        PetUgcEventRsp response = (PetUgcEventRsp) res.getBusiRsp();
        if (response == null) {
            notifyPassivePraise();
            task.setSucceed(false);
            return;
        }
        PetUgcEventData ugcData = PetUgcEventData.createFrom(response);
        if (ugcData == null) {
            notifyPassivePraise();
            return;
        }
        QzonePetBaseInfoData friendBasedata = createUgcBaseInfoData(ugcData);
        UgcFullData fullData = new UgcFullData(friendBasedata, ugcData);
        String feedkey = (String) requestWrapper.getParameter("feedUniKey");
        fullData.setUniKey(feedkey);
        ugcData.feedkey = feedkey;
        if (MyPetsDataManager.getInstance() != null) {
            // The friend data in the full object is replaced by what MyPetsDataManager returns
            // from its forced update, before dispatch.
            fullData.mFriendData = MyPetsDataManager.getInstance().forceUpdateBaseInfoData(fullData.mFriendData);
            dispatchBaseInfoDataChangeByUgc(fullData);
        }
        task.setSucceed(true);
    }

    /**
     * Posts event code 20 with no data.
     */
    private void notifyPassivePraise() {
        Event ev = Event.obtain(new EventSource("QZonePetEvent", TAG), 20, null);
        EventCenter.getInstance().post(ev);
    }

    public void requestPetInteractAction(long petuin, int eventid) {
    }

    private void handlePetInteractRsp(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper response) {
        QZLog.d(TAG, "handlePetInteractRsp: rsp" + task.getWhat());
    }

    /**
     * Operation 1 with value 0.
     */
    public void getPetSwtichReq(boolean needUpdatePet) {
        QZLog.d(TAG, "getPetSwtichReq: needUpdatePet = " + needUpdatePet);
        sendPetOptSwitchReq(1, 0, needUpdatePet);
    }

    /**
     * Operation 2. Value 0 hides and 1 shows, matching handlePetOptSwitcher, which treats state 0
     * as hidden.
     */
    public void setPetSwitchReq(boolean isHide) {
        sendPetOptSwitchReq(2, isHide ? 0 : 1, false);
    }

    /**
     * Sends nothing when PetHelper reports no hardware support. The host uin is 0, and a
     * quick-comment state is always requested.
     */
    private void sendPetOptSwitchReq(int optType, int value, boolean needUpdatePet) {
        if (PetHelper.isHardwareSupport()) {
            long wQQ = PetEnvPolicy.g().getLoginUin();
            PetOptSwitchReq request = new PetOptSwitchReq();
            request.iOpt = optType;
            request.iShowSwitchState = value;
            request.stCommInfo = new InteractReqCommInfo();
            request.stCommInfo.lLoginUin = wQQ;
            request.stCommInfo.lHostUin = 0;
            request.stCommInfo.strQua = PetEnvPolicy.g().getQUA();
            request.iNeedQuickComment = 1;
            HashMap<Object, Object> duParams = new HashMap();
            PetEnvPolicy.g().getEnv("qzone.pet").sendRequest("QzonePet.OptSwitch", request, duParams, null, this, this);
        }
    }

    /**
     * Turns the reply's integer flags into booleans (non-zero is true, except that state 0 means
     * hidden) and posts them as event 12. A null reply only logs.
     */
    private void handlePetOptSwitcher(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper res) {
        QZLog.d(TAG, "handlePetOptSwitcher: rsp" + task.getWhat());
        PetOptSwitchRsp response = (PetOptSwitchRsp) res.getBusiRsp();
        if (response != null) {
            PetSwitchStateData data = new PetSwitchStateData();
            data.isHasPet = response.iShowSwitchEnable != 0;
            data.isHided = response.iShowSwitchState == 0;
            data.isQuickCommentRecomendEnabled = response.iQuickCommentState != 0;
            Event ev = Event.obtain(new EventSource("QZonePetEvent", TAG), 12, data);
            EventCenter.getInstance().post(ev);
            QZLog.i(TAG, "Pet swtich rsp, ishasPet:" + data.isHasPet + " ishide:" + data.isHided);
            return;
        }
        QZLog.e(TAG, "get Petopt failed maybe overtime");
    }

    public void sendPetCameraGetActReq(long hostUin, int from, int limit) {
    }

    /**
     * Only checks the task data's type; nothing is posted.
     */
    private void handlePetCameraGetActRsp(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper response) {
        if (task != null) {
            QZLog.d(TAG, "handlePetCameraGetActRsp: what" + task.getWhat());
            if (task.getData() instanceof PetActRspData) {
                PetActRspData rsp = (PetActRspData) task.getData();
            }
        }
    }

    public void sendPetChatEventReq(int eventid, String strText, long uiUin, Map<String, String> ext, String wPetUin) {
        QZLog.d(TAG, "sendPetChatEventReq: eventid = " + eventid + ", strText = " + strText + ", hostuin = " + uiUin + ", ext = " + ext);
    }

    private void handlePetChatResponse(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper res) {
        QZLog.d(TAG, "handlePetChatResponse: req" + task.getWhat());
    }

    /**
     * ext is sent as given, including null.
     */
    public void sendPetFeedRequest(int foodID, long hostUin, Map<String, String> ext) {
        QZLog.d(TAG, "sendPetFeedRequest:");
        long wQQ = PetEnvPolicy.g().getLoginUin();
        PetFeedReq request = new PetFeedReq();
        request.iFoodID = foodID;
        request.mapExtInfo = ext;
        request.stCommInfo = new InteractReqCommInfo();
        request.stCommInfo.lLoginUin = wQQ;
        request.stCommInfo.lHostUin = hostUin;
        request.stCommInfo.stGeoInfo = PetEnvPolicy.g().getGeoInfo(getClass().getSimpleName());
        request.stCommInfo.strQua = PetEnvPolicy.g().getQUA();
        HashMap<Object, Object> duParams = new HashMap();
        PetEnvPolicy.g().getEnv("qzone.pet").sendRequest("QzonePet.Feed", request, duParams, null, this, this);
    }

    /**
     * A reply is posted as event 13 with the reply in params; a null reply is posted as event 16
     * with no params.
     */
    private void handlePetFeedResponse(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper res) {
        QZLog.d(TAG, "handlePetFeedResponse: req " + task.getWhat());
        PetFeedRsp response = (PetFeedRsp) res.getBusiRsp();
        if (response != null) {
            QZLog.d(TAG, "handlePetFeedResponse : success");
            Event ev = Event.obtain(new EventSource("QZonePetEvent", TAG), 13, null);
            ev.params = response;
            EventCenter.getInstance().post(ev);
            task.setSucceed(true);
        } else {
            QZLog.d(TAG, "handlePetChatResponse : fail");
            task.setSucceed(false);
            Event ev2 = Event.obtain(new EventSource("QZonePetEvent", TAG), 16, null);
            ev2.params = null;
            EventCenter.getInstance().post(ev2);
        }
    }

    public void sendPetPraiseReq(long hostUin, String feedKey, long pethostuin) {
        QZLog.d(TAG, "sendPetPraiseReq: hostuin = " + hostUin + ", feedkey = " + feedKey + ", delaytime = " + pethostuin);
    }

    private void handlePetPraiseRsp(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper response) {
    }

    public void sendPetFeedQuickCommentRequest(String feedkey, long hostuin, long cuin) {
        QZLog.d(TAG, "sendPetFeedRequest:");
    }

    /**
     * Drops the reply when it is null, or when the request parameters lack "Pet.FeedKey" or a
     * non-zero "Pet.OwnUin". Otherwise code 18 goes through postDataChangedEvent's default branch
     * straight to EventCenter. Exceptions, including bad casts, are only logged.
     */
    private void handlePetFeedQuickCommentResponse(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper res) {
        if (task != null) {
            try {
                PetGetQuickCommentInfoRsp response = (PetGetQuickCommentInfoRsp) res.getBusiRsp();
                String feedKey = (String) requestWrapper.getParameter("Pet.FeedKey");
                Long cuin = (Long) requestWrapper.getParameter("Pet.OwnUin");
                if (response == null || TextUtils.isEmpty(feedKey) || cuin == null || cuin.longValue() == 0) {
                    QZLog.e(TAG, "handlePetFeedQuickCommentResponse is null");
                    return;
                }
                PetFeedQuickCommentData data = new PetFeedQuickCommentData(feedKey, cuin.longValue(), new CellPetContentInfo(response.stContentInfo), response.lFeedsStayTimeMs, response.lIntervalTimeS, response.iQuickCommentType);
                postDataChangedEvent(data, 18);
            } catch (Exception e) {
                QZLog.e(TAG, "handle feeds quickcomment rps error:" + QZLog.getStackTraceString(e));
            }
        }
    }

    /**
     * Asks for the login user's own emoticon pack, so host and login uin are the same. No request
     * parameters are passed.
     */
    public void sendPetQuickCommentResRequest() {
        QZLog.d(TAG, "sendPetQuickCommentResRequest:");
        PetGetEmoticonPackReq request = new PetGetEmoticonPackReq();
        long wQQ = PetEnvPolicy.g().getLoginUin();
        IPetFetch.IEnvironment env = PetEnvPolicy.g().getEnv("qzone.pet");
        request.stCommInfo = new InteractReqCommInfo();
        request.stCommInfo.lLoginUin = wQQ;
        request.stCommInfo.lHostUin = wQQ;
        request.stCommInfo.strQua = PetEnvPolicy.g().getQUA();
        env.sendRequest("QzonePet.GetEmoticonPack", request, null, null, this, this);
    }

    /**
     * A good reply goes to PetCommentEmotionResManager and resets the retry count. A null reply
     * retries after 30 seconds while the count is below the cap. For example, three null replies
     * cause three retries, and the fourth is only logged. The count then stays at 3, so later
     * nulls do not retry until a good reply arrives.
     */
    public void handlePetQuickCommentResResponse(TaskWrapper requestWrapper, ResultWrapper task, ResponseWrapper res) {
        if (task != null) {
            try {
                PetGetEmoticonPackRsp response = (PetGetEmoticonPackRsp) res.getBusiRsp();
                if (response != null) {
                    PetCommentEmotionResManager.getInstance().handlePetCommentEmotion(response);
                    this.mRetryQuickCommentResTimes = 0;
                    return;
                } else if (this.mRetryQuickCommentResTimes < this.TIMES_RETRY_QUICK_COMMENT_RES_MAX_TIMES) {
                    this.mRetryQuickCommentResTimes++;
                    this.mH.postDelayed(new Runnable() {
                        public void run() {
                            PetRemoteServerManager.this.sendPetQuickCommentResRequest();
                        }
                    }, 30000);
                    return;
                } else {
                    QZLog.e(TAG, "handle Pet quick comment res failed");
                    return;
                }
            } catch (Exception e) {
                QZLog.e(TAG, "handle feeds quickcomment rps error:" + QZLog.getStackTraceString(e));
                return;
            }
        }
        return;
    }

    @Override
    public void onEventPostThread(Event event) {
    }

    /**
     * One queued event: the base-info data together with the event code to post it under.
     */
    class DataChangedEvent {
        public QzonePetBaseInfoData data;
        public int eventWhat;
    }

    /**
     * Turns the three web-page broadcast actions into handler messages 2, 6 and 7. It is
     * registered without a handler, so onReceive runs on the main thread, and forwarding to mH
     * keeps the actual work on the pet thread.
     */
    private class PetDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (QZLog.isColorLevel()) {
                QZLog.w(PetRemoteServerManager.TAG, "onReceive in PetDataBroadCastReceiver");
            }
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.syteria.cocosModule.service.petmanager.homepage.return.back")) {
                    Message msg = PetRemoteServerManager.this.mH.obtainMessage(2);
                    PetRemoteServerManager.this.mH.sendMessage(msg);
                } else if (action.equals("com.syteria.cocosModule.service.petmanager.dressup.web.changed")) {
                    Message msg = PetRemoteServerManager.this.mH.obtainMessage(6);
                    PetRemoteServerManager.this.mH.sendMessage(msg);
                } else if (action.equals("com.syteria.cocosModule.service.petmanager.zip.res.copy.failed")) {
                    Message msg = PetRemoteServerManager.this.mH.obtainMessage(7);
                    PetRemoteServerManager.this.mH.sendMessage(msg);
                }
            }
        }
    }
}

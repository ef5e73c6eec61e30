/*
 * Polls a remote service on a timer for a pet's base info, compares each reply with the data held
 * by WADataManager, and turns the differences into numbered events posted to EventCenter. A single
 * lazily built instance owns a java.util.Timer whose task sends a Basic request. onTransFinished
 * routes replies by their what code, and base-info replies are handed to the Handler mH, which
 * also delivers queued events, retries events whose local resources are missing and reacts to
 * three broadcasts. stopPollRemoteData sets a flag that makes the timer task skip its request and
 * makes the handler hold base-info change events in a queue; startPollRemoteData releases them 3
 * seconds apart. Network changes, the poll period sent by the server and the shared fields
 * mCurUin, stopPoll and the request throttle tie these paths together, and further requests query
 * or set a show switch and feed the pet.
 */
package com.jalnovik.module.pet.service;

import SYLATIX.AiWidgetBasicReq;
import SYLATIX.AiWidgetBasicRsp;
import SYLATIX.AiWidgetFeedReq;
import SYLATIX.AiWidgetFeedRsp;
import SYLATIX.AiWidgetOptSwitchReq;
import SYLATIX.AiWidgetOptSwitchRsp;
import SYLATIX.InteractReqCommInfo;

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
import com.syteria.commoncode.module.calbevel.CalbeVelHelper;
import com.syteria.proxy.wacomponent.adapter.ResponseWrapper;
import com.syteria.proxy.wacomponent.adapter.ResultWrapper;
import com.syteria.proxy.wacomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.wacomponent.adapter.TaskWrapper;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.syteria.proxy.wacomponent.manager.ICalbeVelFetch;
import com.jalnovik.module.pet.business.WAFrameAniResManager;
import com.jalnovik.module.pet.model.CellWAActionInfo;
import com.jalnovik.module.pet.model.PetUgcEventData;
import com.jalnovik.module.pet.model.QzoneWABaseInfoData;
import com.jalnovik.module.pet.model.WAActRspData;
import com.jalnovik.module.pet.model.WADBService;
import com.jalnovik.module.pet.model.WASwitchStateData;
import com.jalnovik.module.pet.utils.PetUtil;
import com.tencent.component.network.NetworkManager;
import com.tencent.component.network.utils.thread.PriorityThreadPool;
import com.tencent.component.network.utils.thread.ThreadPool;
import com.tencent.component.utils.event.Event;
import com.tencent.component.utils.event.EventCenter;
import com.tencent.component.utils.event.EventSource;
import com.tencent.component.utils.event.IObserver;

import cooperation.qzone.thread.QzoneHandlerThreadFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 宠物远程服务器管理类
 * 
 */
public class WARemoteServerManager implements ServiceCallbackWrapper, ICalbeVelFetch.RequestCallbackListener, IObserver.post {

    /**
     * Also the retry delay for an event whose local resources are not ready yet, and the delay
     * before a queued start-poll message is handled.
     */
    public static final int POST_DELAY_DEFAULT = 1000; // 默认post延迟时间为1000毫秒
    /**
     * Read once when the class loads; it is used whenever requestPollFrequency is not positive at
     * scheduling time.
     */
    public static final int POLL_FREQUENCY_DEFAULT = PetUtil.getDefaultPollFreqFromConfig(); // 默认轮训请求的频率，单位为毫秒
    private final static String TAG = "WARemoteServerManager";
    /**
     * Key under which a non-empty userWidgetAIID is put into the request's mapExtInfo.
     */
    private static final String KEY_USER_PET_ID = "userPetId";
    private static final int MSG_POST_DATA_CHANGED_EVENT = 0x01; // post数据变化的事件
    private static final int MSG_H5_PAGE_RETURN_BACK = 0x02; // post H5界面返回的事件
    /**
     * The start and stop codes remove their own pending copies when handled, so several quick
     * calls collapse into one.
     */
    private static final int MSG_START_POLL_DATA = 0x03;
    private static final int MSG_STOP_POLL_DATA = 0x04;
    private static final int MSG_GET_CURR_PET_INFO = 0x05; // 获取当前宠物信息
    private static final int MSG_H5_DRESSUP_CHANGED = 0x06; // H5装扮发生变化
    private static final int MSG_ZIP_RES_COPY_FAILED = 0x07;
    /**
     * Asks the handler to turn every queued change event into a delayed post.
     */
    private static final int MSG_DELIVER_DATA_CHANGED_EVENT_QUEUE = 0x08;
    /**
     * Carries the ResponseWrapper of a base-info reply, so that the reply is processed on mH's
     * looper rather than on the callback thread.
     */
    private static final int MSG_GET_PET_BASE_INFO_RESPONSE = 0x09;
    private static final byte[] INSTANCE_LOCK = new byte[0];
    /**
     * clear() sets this to null, so the next getSingleInstance call builds and initialises a fresh
     * instance.
     */
    private static WARemoteServerManager mInstance = null; // 单例模式对象
    /**
     * Set by the first base-info request; the first reply's round trip is measured from it.
     */
    private long mFirstReqTime;
    private long mCurUin;
    private int TIMES_RETRY_QUICK_COMMENT_RES_MAX_TIMES = 3;
    /**
     * taskTimer and pollTask are replaced together by updateTimer, because a cancelled Timer
     * cannot schedule again and a TimerTask can be scheduled only once.
     */
    private Timer taskTimer;
    private TimerTask pollTask;
    /**
     * Poll period in milliseconds; it is replaced by the server's iFreq times 1000 when that value
     * is positive and differs.
     */
    private int requestPollFrequency = POLL_FREQUENCY_DEFAULT; // 间隔时间
    /**
     * True while polling is paused: the timer task skips its request and the handler queues
     * base-info change events instead of posting them.
     */
    private boolean stopPoll = false;
    /**
     * Marks a pause caused by losing the network, so that only this kind of pause is undone when
     * the network returns.
     */
    private boolean stoppedForNetwork = false;
    private Handler mH;
    private HandlerThread thread;
    private int tryCount = 0;
    /**
     * Becomes true once a Timer.schedule call succeeds; while it is false, a returning network
     * tries to start the timer again.
     */
    private boolean pollTimeStartSucceed = false;
    /**
     * The first base-info request of the instance uses scene id 102 instead of 101 and arms the
     * slow-reply check.
     */
    private boolean isFirstPUll = true;
    /**
     * Only the first reply for the login uin is handed to setFirstPUllDataCopy.
     */
    private boolean isFirstResponse = true;
    /**
     * Guards a one-time report of the first poll for the login uin.
     */
    private boolean isOwerFirstPollForMTAReport = true;
    /**
     * mLastReqUin and mLastReqTime record the last request that was sent. Together with
     * mValidIntervalReq they drop a repeat request for the same uin inside that window unless
     * forcePull is set.
     */
    private long mLastReqUin = -1;
    private long mLastReqTime = 0;
    private long mValidIntervalReq = 0;
    /**
     * Armed by the first request and consumed by the next reply, which marks a weak network when
     * the round trip exceeded the PetRequestTimeout config.
     */
    private boolean reportWeakNetWork = false;
    private int mRetryQuickCommentResTimes = 0;
    /**
     * Pending change events are appended by putToDataChangedEventQueue and drained by
     * deliverAndClearDataChangedEventQueue on the handler.
     */
    private ArrayList<DataChangedEvent> dataChengedEventQueue = new ArrayList<DataChangedEvent>();
    /**
     * Registered in init for three actions and unregistered in clear.
     */
    private CalbeVelDataBroadCastReceiver mPetReceiver;
    /**
     * Registered in init and unregistered in clear; the callback may run on a thread other than
     * mH's.
     */
    private NetworkManager.NetStatusListener netStatusListener = new NetworkManager.NetStatusListener() {
        @Override
        public void onNetworkChanged(String oldApn, String currApn) {
            // When the network comes back, the timer is started if it has never started
            // successfully, and polling paused by a network loss resumes. When the network goes
            // away, delivery is paused but the timer is not cancelled.
            if (isNetworkAvailable()) {
                if(!pollTimeStartSucceed)
                    startPollRemoteDataInThread(0);
                if (stoppedForNetwork) {
                    stoppedForNetwork = false;
                    startPollRemoteData();
                }
            } else {
                stoppedForNetwork = true;
                stopPollRemoteData();
            }

        }
    };

    /**
     * Per-uin flag keyed by the uin as a string. A dress-up broadcast sets it, and it is cleared
     * when the H5 page returns and the stored data is posted again.
     */
    private HashMap<String, Boolean> webStateRecord;
    
    // 单例模式
    private WARemoteServerManager() {
    }

    /**
     * Synchronized, so only one instance is created and init runs once for it.
     */
    public static synchronized WARemoteServerManager getSingleInstance() {
        if (mInstance == null) {
            mInstance = new WARemoteServerManager();
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Order matters: pollTask must exist before startPollRemoteDataInThread schedules it, and mH
     * before any message is sent. The timer start runs on a pool thread and only when the hardware
     * is supported and the network is up; otherwise a later network change starts it.
     */
    private void init() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "init instance");
        }
        initPollTask();
        initHandler();
        startPollRemoteDataInThread(0);
        // A negative uin makes the poll task and the request method fall back to the login uin.
        mCurUin = -1;
        pollTimeStartSucceed = false;
        mPetReceiver = new CalbeVelDataBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.syteria.cocosModule.service.petmanager.homepage.return.back");
        filter.addAction("com.syteria.cocosModule.service.petmanager.dressup.web.changed");
        filter.addAction("com.syteria.cocosModule.service.petmanager.zip.res.copy.failed");
        WAEnvPolicy.g().getContext().registerReceiver(mPetReceiver, filter);

        NetworkManager.registNetStatusListener(netStatusListener);
        // Minimum spacing in milliseconds between requests for the same uin, with a default of
        // 1000.
        mValidIntervalReq = WAEnvPolicy.g().getLongConfig("Pet", "PetPullInteval", 1000);
        webStateRecord = new HashMap<String, Boolean>();
    }

    /**
     * The task reads mCurUin on each tick, so polling follows whichever uin was requested last,
     * not only the login uin.
     */
    private void initPollTask() {
        pollTask = new TimerTask() {
            @Override
            public void run() {
                if (!stopPoll) {
                    if (mCurUin < 0) {
                        mCurUin = WAEnvPolicy.g().getLoginUin();
                    }
                    getQzoneCalbeVelBaseInfoFromRemoteServer(mCurUin);
                }
            }
        };
    }

    /**
     * mH runs on the looper returned for "Normal_HandlerThread", and its messages are handled one
     * at a time there.
     */
    private void initHandler() {
        thread = new HandlerThread("WARemoteServerManager");
        thread.start();
        mH = new Handler(QzoneHandlerThreadFactory.getHandlerThreadLooper("Normal_HandlerThread")) {
            @Override
            public void handleMessage(Message msg) {
                QZLog.d(TAG, "what : " + msg.what);
                switch (msg.what) {
                    // msg.arg1 holds the event what and msg.obj the payload, as set by
                    // sendDelayMessage.
                    case MSG_POST_DATA_CHANGED_EVENT:
                        if (QZLog.isColorLevel()) {
                            QZLog.w(TAG, "handle MSG_POST_BASE_INFO_DATA... what = " + msg.arg1);
                        }
                        // A null payload is dropped with no retry.
                        if (msg.obj == null) {
                            QZLog.e(TAG, "post data changed event failed ,obj is null");
                            return;
                        }

                        // While paused, base-info payloads go back into the queue and come out
                        // again when polling resumes. Other payloads, such as UgcFullData, are
                        // still posted.
                        if (stopPoll && msg.obj instanceof QzoneWABaseInfoData) {
                            putToDataChangedEventQueue((QzoneWABaseInfoData) msg.obj, msg.arg1);
                            return;
                        }

                        if (msg.arg1 == 14 || msg.arg1 == 17) {
                            postDataChangedEvent(msg.obj, msg.arg1);
                        }
                        else {
                            postDataChangedEvent(msg.obj, msg.arg1);
                        }
                        break;

                    case MSG_H5_PAGE_RETURN_BACK:
                        if (QZLog.isColorLevel()) {
                            QZLog.w(TAG, "handle MSG_H5_PAGE_RETURN_BACK...isSurfaceViewShown = " + WAManager.g().isSurfaceViewShown());
                        }

                        if (WAManager.g().isLauncherServiceShowed()) {
                            WAManager.g().setLauncherServiceShowed(false);
                        }

                        // Only a change made from the H5 page triggers the switch query and the
                        // repost; the flag is cleared, so the next return does nothing unless it
                        // is set again.
                        boolean isNeedPullPet = WAManager.g().isMyDataChangeFromH5();
                        if (!isNeedPullPet) {
                            QZLog.d(TAG, "don't need pull CalbeVel info from h5 back");
                            break;
                        }
                        
                        QZLog.d(TAG, "pull CalbeVel info from h5 back");
                        // Queries the show switch; the reply arrives later as event 12 from
                        // handleCalbeVelOptSwitcher.
                        getCalbeVelSwtichReq(true);
                        WAManager.g().setMyDataChangeFromH5(false);
                        // If a dress-up broadcast marked this uin, the stored data is posted once
                        // as event 1 and the mark is cleared.
                        Boolean state = webStateRecord.get(String.valueOf(mCurUin));
                        if(state != null && state == true){
                            webStateRecord.put(String.valueOf(mCurUin), false);
                            postDataChangedEvent(WADataManager.getInstance().getCalbeVelData(String.valueOf(mCurUin)), 1);
                        }
                        break;

                    case MSG_START_POLL_DATA: {
                        // Drops start messages still pending, so a burst of start calls resumes
                        // only once.
                        mH.removeMessages(MSG_START_POLL_DATA);
                        doStartPollRemoteData();
                        break;
                    }
                    case MSG_STOP_POLL_DATA: {
                        mH.removeMessages(MSG_STOP_POLL_DATA);
                        doStopPollRemoteData();
                        break;
                    }

                    // A non-forced request for mCurUin, so the PetPullInteval window can drop it.
                    case MSG_GET_CURR_PET_INFO: {
                        getCurrentCalbeVelInfo();
                        break;
                    }
                    case MSG_H5_DRESSUP_CHANGED: {
                        if (QZLog.isColorLevel()) {
                            QZLog.w(TAG, "handle MSG_H5_DRESSUP_CHANGED");
                        }
                        // Marks the current uin so the next H5 return posts its data again, then
                        // refetches after POST_DELAY_DEFAULT.
                        webStateRecord.put(String.valueOf(mCurUin), true);
                        
                        mH.sendEmptyMessageDelayed(MSG_GET_CURR_PET_INFO, POST_DELAY_DEFAULT);
                        break;
                    }
                    case MSG_ZIP_RES_COPY_FAILED: {
                        if (QZLog.isColorLevel()) {
                            QZLog.w(TAG, "handle MSG_ZIP_RES_COPY_FAILED !");
                        }
                        // A failed resource copy triggers a refetch of the current info after the
                        // same delay.
                        mH.sendEmptyMessageDelayed(MSG_GET_CURR_PET_INFO, POST_DELAY_DEFAULT);
                        break;
                    }
                    // Runs after a resume and after each change dispatch.
                    case MSG_DELIVER_DATA_CHANGED_EVENT_QUEUE: {
                        deliverAndClearDataChangedEventQueue();
                        break;
                    }
                    case MSG_GET_PET_BASE_INFO_RESPONSE:
                        // The base-info handler does not read the task or the result, so null is
                        // passed for both.
                        handleGetQzonePetBaseInfoResponse(null, null, (ResponseWrapper) msg.obj);
                        break;
                }
            }

        };
    }

    /**
     * 清理接口，生命周期结束的时候需要调用
     */
    public void clear() {
        // Run clear once per instance: unregisterReceiver throws IllegalArgumentException for a
        // receiver that is no longer registered.
        NetworkManager.unregistNetStatusListener(netStatusListener);
        WAEnvPolicy.g().getContext().unregisterReceiver(mPetReceiver);
        // This drops the singleton and stops its timer; the next getSingleInstance call
        // builds a new instance with its own timer and receiver.
        if (taskTimer != null) {
            taskTimer.cancel();
        }
        if (thread != null) {
            thread.quit();
        }
        mInstance = null;
    }

    /**
     * Returns true only when a context exists, a ConnectivityManager is obtained and the active
     * network reports itself connected; any missing piece yields false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = null;
        if (WAEnvPolicy.g().getContext() != null) {
            cm = (ConnectivityManager) WAEnvPolicy.g().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (cm == null) {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "startPollRemoteDataInThread failed-----------connectivityManager is null");
            }
            return false;
        } else {
            NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                if (QZLog.isColorLevel()) {
                    QZLog.w(TAG, "startPollRemoteDataInThread failed-----------no Active Network!");
                }
                return false;
            } else {
                boolean isAvaliable = false;
                isAvaliable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                return isAvaliable;
            }
        }
    }

    /**
     * Does nothing when the hardware is unsupported. Otherwise a pool job checks the network and
     * schedules pollTask after delay ms with a period of requestPollFrequency. Errors from
     * schedule, such as scheduling a task twice, are caught and leave pollTimeStartSucceed as it
     * was.
     */
    private void startPollRemoteDataInThread(final long delay) {

        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "startPollRemoteDataInThread begin!");
        }

        if (!CalbeVelHelper.isHardwareSupport()) {
            QZLog.w(TAG, "isHardwareSupport false!");
            return;
        }

        PriorityThreadPool.getDefault().submit(new ThreadPool.Job<Object>() {
            @Override
            public Object run(ThreadPool.JobContext jc) {

                if (isNetworkAvailable()) {
                    try {

                        // Set to null by updateTimer; it is rebuilt here because a TimerTask
                        // cannot be scheduled again.
                        if (pollTask == null) {
                            initPollTask();
                        }
                        if (taskTimer == null) {
                            taskTimer = new Timer();
                        }

                        // Fixed-delay scheduling: the first run comes after delay ms and each
                        // later run one period after the previous one began. For example, delay 0
                        // with a period of 5000 gives runs near 0, 5000 and 10000 ms, stretched if
                        // a run is late.
                        taskTimer.schedule(pollTask, delay, requestPollFrequency > 0 ? requestPollFrequency : POLL_FREQUENCY_DEFAULT);
                        pollTimeStartSucceed = true;

                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                return null;
            }
        }, PriorityThreadPool.Priority.NORMAL);
    }

    /**
     * Cancels the running timer and drops both the timer and the task, so new ones are built; the
     * first run then waits one full new period. For example, iFreq 10 gives 10000 ms, so the next
     * poll comes about 10 s later.
     */
    private void updateTimer() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "updateTimer! requestPollFrequency = " + requestPollFrequency);
        }
        if (taskTimer != null) {
            taskTimer.cancel();
        }
        taskTimer = null;
        pollTask = null;
        startPollRemoteDataInThread(requestPollFrequency);
    }

    private void doStopPollRemoteData() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "stopPollRemoteData!");
        }
        // Only the flag changes; the timer keeps ticking, and its task skips the request.
        stopPoll = true;
    }

    private void doStartPollRemoteData() {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "startPollRemoteData!");
        }
        // The flag is cleared before the flush, so queued events pass the handler's stopPoll check
        // instead of being queued again.
        stopPoll = false;
        if (mH != null) {
            mH.sendEmptyMessage(MSG_DELIVER_DATA_CHANGED_EVENT_QUEUE);
        }
    }

    /**
     * Start is delayed by POST_DELAY_DEFAULT while stop is sent at once. If mH is null, the call
     * only builds the handler and sends no message.
     */
    public void startPollRemoteData() {
        if (mH == null) {
            initHandler();
        } else {
            mH.sendEmptyMessageDelayed(MSG_START_POLL_DATA, POST_DELAY_DEFAULT);
        }
    }

    public void stopPollRemoteData() {
        if (mH == null) {
            initHandler();
        } else {
            mH.sendEmptyMessage(MSG_STOP_POLL_DATA);
        }
    }

    /**
     * Posts the UGC event data as event 2 first. A payload with friend data then goes through
     * postDataChangedEvent as event 14, which waits for the friend's local resources; without
     * friend data, event 20 is posted instead.
     */
    private void dispatchBaseInfoDataChangeByUgc(UgcFullData ugcFullData) {
        if (WADataManager.getInstance() != null) {
            // 发布宠物信息改变事件
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "dispatchBaseInfoDataChangedEvent, ****** isNewData! ******");
            }

            Event mUgcEvent = Event.obtain(new EventSource("QZonePetEvent", TAG), 2, ugcFullData.mPetUgcEventData);
            EventCenter.getInstance().post(mUgcEvent);

            if (ugcFullData.hasFriendData()) {
                postDataChangedEvent(ugcFullData, 14);
            } else {
                notifyPassivePraise();
            }
        }
    }
    
    /**
     * Asks WADataManager which parts changed. New data posts event 1 at once, and an owner-model
     * change posts event 7. Otherwise each changed part queues an event in this order: 6 dress-up,
     * 3 basic args, 1 model zip, 1 visibility, 9 menu, and 8 or 4 for priority and action changes.
     * For example, a dress-up and a menu change become events 6 and 9, sent at 0 s and 3 s.
     */
    private void dispatchBaseInfoDataChangedEvent(QzoneWABaseInfoData newBaseInfoData) {
        WADataManager.PetInfoChangedState infoChangedState = null;
        QZLog.w(TAG, "dispatchBaseInfoDataChangedEvent");
        if (WADataManager.getInstance() != null) {
            infoChangedState = WADataManager.getInstance().getInfoChangedState(newBaseInfoData);
        }
        if (infoChangedState != null) {
            //第一次进来。
            if (infoChangedState.isNewData()) {
                // 发布宠物信息改变事件
                if (QZLog.isColorLevel()) {
                    QZLog.w(TAG, "****** isNewData! ******");
                }
                postDataChangedEvent(newBaseInfoData, 1);

            } else {
                if (WAManager.g().isOwnerModelChanged(newBaseInfoData)) {
                    postDataChangedEvent(newBaseInfoData, 7);
                } else {
                    // 服饰发生变化，切换服饰
                    if (infoChangedState.isPetDressedUpResChanged()) {
                        putToDataChangedEventQueue(newBaseInfoData, 6);
                    }

                    // 毛基础属性发生变化，更新毛，并切换背景色
                    if (infoChangedState.isPetBasicArgsChanged()) {
                        putToDataChangedEventQueue(newBaseInfoData, 3);
                    }
                    // 毛模板发生变化，切毛
                    if (infoChangedState.isPetModelZipResChanged()) {
                        putToDataChangedEventQueue(newBaseInfoData, 1);
                    }
                    // 宠物可见属性发生变化
                    if (infoChangedState.isPetVisibilityChanged()) {
                        putToDataChangedEventQueue(newBaseInfoData, 1);
                    }

                    // Menu菜单发生了变化
                    if (infoChangedState.isPetMenuChanged()) {
                        putToDataChangedEventQueue(newBaseInfoData, 9);
                    }

                    // 当前包含了最高优先级事件
                    if (infoChangedState.isPetGotPriorityEvent() && !infoChangedState.isPetActionMapChanged()) {
                        // 优先级事件队列添加
                        checkFrameAniResIsReady(newBaseInfoData);
                        putToDataChangedEventQueue(newBaseInfoData, 8);
                    }
                    // 动作类队列发生了变化
                    if (infoChangedState.isPetActionMapChanged()) {
                        // A priority event together with an action-map change queues event 8 here
                        // instead of event 4; the block above skips it in that case.
                        if (infoChangedState.isPetGotPriorityEvent()) {
                            // The predownload starts before the event is queued, so it runs while
                            // the event waits for delivery.
                            checkFrameAniResIsReady(newBaseInfoData);
                            putToDataChangedEventQueue(newBaseInfoData, 8);
                        } else {
                            putToDataChangedEventQueue(newBaseInfoData, 4);
                        }

                    }
                    // Flushed right away; if polling is paused, the handler queues each base-info
                    // event again when it comes due.
                    if(mH != null){
                        mH.sendEmptyMessage(MSG_DELIVER_DATA_CHANGED_EVENT_QUEUE);
                    }
                }

            }
        }
    }

    /**
     * Walks the priority actions and starts a predownload of the file URL for each one whose
     * content type is 8 and has a file. Null entries are skipped, and any exception is only
     * logged.
     */
    private void checkFrameAniResIsReady(QzoneWABaseInfoData newBaseInfo) {
        if (newBaseInfo != null) {
            QZLog.d("WAFrameAniResManager", 2, "checkFrameAniResIsReady start !");
            try {
                ArrayList<CellWAActionInfo> priorityActionInfos = newBaseInfo.getPriorityEventAction();
                if (priorityActionInfos != null && priorityActionInfos.size() > 0) {
                    Iterator<CellWAActionInfo> iterator = priorityActionInfos.iterator();
                    while (iterator.hasNext()) {
                        CellWAActionInfo cellWAActionInfo = iterator.next();
                        if (cellWAActionInfo != null) {
                            if (cellWAActionInfo.stContentInfo != null) {
                                if (cellWAActionInfo.stContentInfo.iContentType == 8 && cellWAActionInfo.stContentInfo.stFile != null)// ras
                                {
                                    String zipResPath = cellWAActionInfo.stContentInfo.stFile.strUrl;
                                    QZLog.d("WAFrameAniResManager", 2, "find prrority event for frame ani !");
                                    WAFrameAniResManager.getInstance().preDownLoad(zipResPath, null);
                                }
                            }
                        }
                    }

                }

            } catch (Throwable th) {
                QZLog.d("WAFrameAniResManager", 2, "checkFrameAniResIsReady exception " + th.getStackTrace());
            }
        }
    }

    /**
     * Recreates the list if it is null. Duplicates are kept, so one reply can queue event 1 twice.
     */
    private void putToDataChangedEventQueue(QzoneWABaseInfoData baseInfoData, int iwhat) {
        if (dataChengedEventQueue == null) {
            dataChengedEventQueue = new ArrayList<DataChangedEvent>();
        }
        DataChangedEvent eventElement = new DataChangedEvent();
        eventElement.data = baseInfoData;
        eventElement.eventWhat = iwhat;
        dataChengedEventQueue.add(eventElement);
    }

    /**
     * Each queued event becomes a delayed handler message, the first at 0 ms and each next one
     * 3000 ms later; for example, three events go out at 0, 3000 and 6000 ms. The list is cleared
     * after scheduling, so events queued later start again at 0.
     */
    private void deliverAndClearDataChangedEventQueue() {
        QZLog.w(TAG, "deliverAndClearDataChangedEventQueue");
        if (dataChengedEventQueue != null && dataChengedEventQueue.size() > 0) {
            int delaySeconds = 0;
            for (DataChangedEvent eventElement : dataChengedEventQueue) {
                sendDelayMessage(eventElement.data, eventElement.eventWhat, delaySeconds * 1000);
                delaySeconds = delaySeconds + 3;
            }
            dataChengedEventQueue.clear();
        }

    }

    /**
     * Events 1, 5, 7, 6, 9 and 14 are posted only once the local resources they need exist.
     * Otherwise the same data and what are sent back through the handler after POST_DELAY_DEFAULT
     * and checked again, with no limit on retries here. Event 17 is dropped and any other what is
     * posted at once. The data must be base-info data for 1, 5, 6, 7 and 9 and UgcFullData for 14,
     * or the cast throws ClassCastException.
     */
    public void postDataChangedEvent(Object data, int arg1) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "postDataChangedEvent, what = " + arg1);
        }
        switch (arg1)
        {
            case 1:
            case 5:
            case 7:

                if (WADataManager.getInstance() != null
                && (WADataManager.getInstance()
                        .checkHaveBaseModelLocalRes((QzoneWABaseInfoData) data, false)
                && WADataManager.getInstance()
                        .checkHaveDressedUpLocalRes((QzoneWABaseInfoData) data))) {
                    
                    WADataManager.getInstance().getInfoChangedState((QzoneWABaseInfoData) data).reset();
                    sendToEventCenter(data, arg1);
                    // Only the login user's own data is saved to the database; a friend's data is
                    // posted but not saved.
                    if (WAEnvPolicy.g().getLoginUin() == ((QzoneWABaseInfoData) data).getlUin()) {
                        WADBService.getInstance().savePetInfoToDB(((QzoneWABaseInfoData) data));
                    }
                } else {
                    // The stored copy is asked to update its local resources before the one-second
                    // retry.
                    QzoneWABaseInfoData data2 = WADataManager.getInstance().getQzonePetBaseInfoData((QzoneWABaseInfoData) data);
                    if(data2 != null)
                        data2.updateLocalRes(false);
                    sendDelayMessage(data, arg1, POST_DELAY_DEFAULT);
                }
                break;
                
            case 6:
                if (WADataManager.getInstance() != null
                && (WADataManager.getInstance().checkHaveDressedUpLocalRes((QzoneWABaseInfoData) data))) {
                    // Event 6 carries only the cell info, not the whole base-info object.
                    sendToEventCenter(((QzoneWABaseInfoData) data).getCellCalbeVelInfo(), arg1);
                        
                    if (WAEnvPolicy.g().getLoginUin() == ((QzoneWABaseInfoData) data).getlUin()) {
                        WADBService.getInstance().savePetInfoToDB(((QzoneWABaseInfoData) data));
                    }
                } else {
                    sendDelayMessage(data, arg1, POST_DELAY_DEFAULT);
                }
                break;

            case 9:
                if (WADataManager.getInstance() != null
                && WADataManager.getInstance()
                        .checkHavePetMenuLocalRes((QzoneWABaseInfoData) data)) {
                    sendToEventCenter(data, arg1);
                } else {
                    sendDelayMessage(data, arg1, POST_DELAY_DEFAULT);
                }
                break;
                
            case 14:
                // Resources are checked on the friend data inside the UGC payload, but the whole
                // payload is posted.
                UgcFullData fullData = (UgcFullData) data;
                if (WADataManager.getInstance() != null
                && (WADataManager.getInstance()
                        .checkHaveBaseModelLocalRes(((UgcFullData) fullData).mFriendData, false)
                && WADataManager.getInstance()
                        .checkHaveDressedUpLocalRes(((UgcFullData) fullData).mFriendData))) {
                    WADataManager.getInstance()
                            .getInfoChangedState(((UgcFullData) fullData).mFriendData)
                            .reset();
                    sendToEventCenter(data, arg1);
                } else {
                    sendDelayMessage(data, arg1, POST_DELAY_DEFAULT);
                }
                break;

            case 17:
                break;

            default:
                if (WADataManager.getInstance() != null) {
                    sendToEventCenter(data, arg1);
                }
                break;
        }
    }

    /**
     * Wraps data with arg1 as the event what and posts it on the calling thread; the main-thread
     * flag is only logged.
     */
    private void sendToEventCenter(Object data, int arg1) {
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "-- sendToEventCenter, event what = " + arg1+"isMainThread = "+isMainThread);
        }
        Event event = Event.obtain(new EventSource("QZonePetEvent", TAG), arg1, data);
        EventCenter.getInstance().post(event);
    }

    /**
     * mH must be non-null. The message always returns through the MSG_POST_DATA_CHANGED_EVENT
     * case, so it reaches postDataChangedEvent, or the pause queue, after delayMills.
     */
    private void sendDelayMessage(Object data, int arg1, long delayMills) {
        QZLog.w(TAG, "sendDelayMessage, what = " + arg1 + ", delayMills = " + delayMills);
        Message msg = mH.obtainMessage(MSG_POST_DATA_CHANGED_EVENT);
        msg.arg1 = arg1;
        msg.obj = data;
        mH.sendMessageDelayed(msg, delayMills);
    }

    /**
     * Changes the uin that the poll task requests on its next tick.
     */
    public synchronized void setCurUin(long mCurUin) {
        this.mCurUin = mCurUin;
    }

    // 拉取本人信息
    public void getCurrentCalbeVelInfo() {
        getCurrentCalbeVelInfo(false);
    }

    //拉取本人信息
    public void getCurrentCalbeVelInfo(boolean forcePull) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getCurrentCalbeVelInfo");
        }

        getQzoneCalbeVelBaseInfoFromRemoteServer(mCurUin, forcePull);
    }

    /**
     * Long.valueOf throws NumberFormatException for a non-numeric strUin; a negative uin schedules
     * nothing.
     */
    public void getCalbeVelInfoDelay(final String strUin, final long delayMills, final String reason) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getCalbeVelInfoDelay strUin=" + strUin + ", reason = " + reason);
        }
        if (Long.valueOf(strUin) >= 0) {
            mH.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getUinCalbeVelInfo(strUin, reason);
                }
            }, delayMills);
        }
    }

    /**
     * Goes through the 101/102 scene choice and the same-uin throttle.
     */
    public void getUinCalbeVelInfo(final String strUin, String reason) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getUinCalbeVelInfo strUin=" + strUin + ", reason = " + reason);
        }
        getQzoneCalbeVelBaseInfoFromRemoteServer(Long.valueOf(strUin));
    }

    /**
     * Passes sceneId as given, skipping the 101/102 choice and leaving isFirstPUll unchanged;
     * widgetAIID goes into mapExtInfo when it is not empty.
     */
    public void getUinCalbeVelInfo(final String strUin, String reason, final int sceneId, final String widgetAIID) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getUinCalbeVelInfo strUin=" + strUin + ", reason = " + reason);
        }
        getQzoneCalbeVelBaseInfoFromRemoteServer(Long.valueOf(strUin), false, sceneId, widgetAIID);
    }

    public void getFriendCalbeVelInfo(long lUin) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getFriendCalbeVelInfo lUin=" + lUin);
        }
        getQzoneCalbeVelBaseInfoFromRemoteServer(lUin);
    }

    private void getQzoneCalbeVelBaseInfoFromRemoteServer(long lVisitingUin) {
        getQzoneCalbeVelBaseInfoFromRemoteServer(lVisitingUin, false);
    }

    /**
     * Scene 101 is used for routine pulls. The first pull of the instance, whoever makes it, uses
     * 102 and records mFirstReqTime.
     */
    private void getQzoneCalbeVelBaseInfoFromRemoteServer(long lVisitingUin, boolean forcePull) {
        int iSceneId = 101;
        if (isFirstPUll) {
            mFirstReqTime = System.currentTimeMillis();
            reportWeakNetWork = true;

            isFirstPUll = false;
            iSceneId = 102;
        }
        getQzoneCalbeVelBaseInfoFromRemoteServer(lVisitingUin, forcePull, iSceneId);
    }

    private void getQzoneCalbeVelBaseInfoFromRemoteServer(long lVisitingUin, boolean forcePull, int iSceneId) {
        getQzoneCalbeVelBaseInfoFromRemoteServer(lVisitingUin, forcePull, iSceneId, null);
    }

    /**
     * Synchronized on the instance, like setCurUin. It stores the requested uin in mCurUin, so
     * later polls follow it. For example, with a 1000 ms window, a pull for uin 5 at t=0 is sent,
     * one at t=600 is dropped and one at t=1200 is sent.
     */
    private synchronized void getQzoneCalbeVelBaseInfoFromRemoteServer(long lVisitingUin, boolean forcePull, int iSceneId, final String userWidgetAIID) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "getQzoneCalbeVelBaseInfoFromRemoteServer lUin=" + lVisitingUin + ", isFirstPUll = " + isFirstPUll);
        }

        mCurUin = lVisitingUin;
        if (mCurUin < 0) {
            mCurUin = WAEnvPolicy.g().getLoginUin();
        }

        if (mCurUin == WAEnvPolicy.g().getLoginUin() && isOwerFirstPollForMTAReport) {
            isOwerFirstPollForMTAReport = false;
            WAEnvPolicy.g().reportMTA("QzonePet.PetFirstPoll", null);
        }

        // 同一用户的请求间隔过短时不重复请求
        Long curTime = System.currentTimeMillis();
        // Requiring a non-negative difference skips the throttle when the clock has moved
        // backwards.
        if(mLastReqUin == mCurUin && !forcePull && (curTime - mLastReqTime) >= 0 && (curTime - mLastReqTime) < mValidIntervalReq){
            QZLog.i(TAG, "getQzoneCalbeVelBaseInfoFromRemoteServer too much times, uin:" + mCurUin + " curTime:" + curTime + "lastreqtime:" + mLastReqTime + " validintervalreq:" + mValidIntervalReq);
            return;
        }

        mLastReqUin = mCurUin;
        mLastReqTime = curTime;
        try {
            long lUin = WAEnvPolicy.g().getLoginUin();

            AiWidgetBasicReq req = new AiWidgetBasicReq();
            req.stCommInfo = new InteractReqCommInfo();
            req.stCommInfo.lLoginUin = lUin;
            req.stCommInfo.lHostUin = mCurUin;

            req.stCommInfo.stGeoInfo = WAEnvPolicy.g().getGeoInfo(getClass().getSimpleName());
            req.stCommInfo.strQua = WAEnvPolicy.g().getQUA();
            req.strSource = "native";
            req.iSceneID = iSceneId;

            // 扩展字段
            req.mapExtInfo = new HashMap<String, String>();
            if (!TextUtils.isEmpty(userWidgetAIID)) {
                req.mapExtInfo.put(KEY_USER_PET_ID, userWidgetAIID);
            }
            req.iSupportCheckSum = 0;
            
            // A normal pull copies the checksums of the stored data for this uin into the request;
            // forcePull sends none.
            if (!forcePull) {
                QzoneWABaseInfoData data = WADataManager.getInstance().getCalbeVelData(String.valueOf(mCurUin));
                if (data != null) {
                    if(data.mapCheckSum != null) {
                        req.mapCheckSum = new HashMap<String, Integer>();
                        req.mapCheckSum.putAll(data.mapCheckSum);
                    }
                }
            }

            HashMap<String, Object> extras = new HashMap<String, Object>();

            ICalbeVelFetch.IEnvironment ret = WAEnvPolicy.g().getEnv("qzone.pet");
            // This object is passed as both callbacks, so the reply returns through
            // onTransFinished.
            ret.sendRequest("QzAiWidget.Basic", req, extras, null, this, this);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "getQzoneCalbeVelBaseInfoFromRemoteServer," + "ArrayIndexOutOfBoundsException");
            }
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(ResultWrapper resultWrapper) {

    }

    /**
     * Routes by the request's what code. Code 1 goes to the handler, the other listed codes are
     * handled on the calling thread, and unknown codes are ignored.
     */
    @Override
    public void onTransFinished(TaskWrapper task, ResultWrapper result, ResponseWrapper nsResponse, int retCode) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "onTransFinished, request.what = " + result.getWhat());
        }
        switch (result.getWhat()) {
            case 1:
                // 基础信息的响应交给Handler线程处理
                mH.sendMessage(mH.obtainMessage(MSG_GET_PET_BASE_INFO_RESPONSE, nsResponse));
                break;

            case 6: // 交互
                this.handleCalbeVelInteractRsp(task, result, nsResponse);
                break;
            case 15:// 拍照动作获取
                this.handleCalbeVelCameraGetActRsp(task, result, nsResponse);
                break;
            case 2:// 服务器事件接口
                this.handleCalbeVelUgcEventRsp(task, result, nsResponse);
                break;
            case 5:
                this.handleCalbeVelChatResponse(task, result, nsResponse);
                break;
            case 12: // 喂食
                this.handleCalbeVelFeedResponse(task, result, nsResponse);
                break;
            case 14:
                this.handleCalbeVelPraiseRsp(task, result, nsResponse);
                break;
            case 17:
                this.handleCalbeVelFeedQuickCommentResponse(task, result, nsResponse);
                break;
            case 18:
                this.handleCalbeVelQuickCommentResResponse(task, result, nsResponse);
                break;
            case 16:
                this.handleCalbeVelOptSwitcher(task, result, nsResponse);
                break;
        }
    }

    /**
     * Runs on the handler. The first reply after the first pull marks a weak network when it took
     * longer than PetRequestTimeout, default 800 ms; for example, a reply 950 ms after the request
     * gives 950 > 800. A reply uin of 0 is read as the login uin.
     */
    @SuppressWarnings("unused")
    private void handleGetQzonePetBaseInfoResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper res) {
        if (QZLog.isColorLevel()) {
            QZLog.w(TAG, "handleGetQzoneCalbeVelBaseInfoResponse");
        }

        long curTime = System.currentTimeMillis();
        if (reportWeakNetWork) {
            reportWeakNetWork = false;
            long timecosttime = curTime - mFirstReqTime;
            long timeout = WAEnvPolicy.g().getLongConfig("Pet", "PetRequestTimeout", 800);
            if (timecosttime > timeout) {
                WAManager.g().setWeakNetWorkState();
            }
        }

        AiWidgetBasicRsp response = (AiWidgetBasicRsp) res.getBusiRsp();
        if (response != null) {
            if(response.lUin == 0)
                response.lUin = WAEnvPolicy.g().getLoginUin();
            
            QzoneWABaseInfoData baseInfoData = QzoneWABaseInfoData.createFrom(response);
            if (baseInfoData == null) {
                if (QZLog.isColorLevel()) {
                    QZLog.w(TAG, "handleGetQzoneCalbeVelBaseInfoResponse, baseInfoData = null");
                }
            } else {

                // 打印优先级事件日志
                ArrayList<CellWAActionInfo> priorityActionInfos = baseInfoData.getPriorityEventAction();
                if (priorityActionInfos != null && priorityActionInfos.size() != 0) {
                    for (CellWAActionInfo cellWAActionInfo : priorityActionInfos) {
                        if (cellWAActionInfo != null && cellWAActionInfo.stContentInfo != null) {
                            QZLog.d(TAG, " priority action tpye : " + cellWAActionInfo.stContentInfo.iContentType + " stFile is not null : "
                                    + (cellWAActionInfo.stContentInfo.stFile != null));
                        }
                    }
                } else {
                    QZLog.d(TAG, "priorityactionInfos is empty");
                }

                // iFreq is in seconds; a positive value that differs from the current period
                // restarts the timer. For example, iFreq 30 gives 30000 ms.
                int newFreq = baseInfoData.getiFreq() * 1000;
                if (newFreq > 0 && newFreq != requestPollFrequency) {
                    requestPollFrequency = newFreq;
                    updateTimer();
                }

                if (WADataManager.getInstance() != null) {
                    if ((baseInfoData.lUin == WAEnvPolicy.g().getLoginUin()) && isFirstResponse) {
                        WADataManager.getInstance().setFirstPUllDataCopy(baseInfoData);
                        isFirstResponse = false;
                    }

                    // Data is stored and dispatched only when WADataManager reports it as updated
                    // or the owner model changed; it is stored first and dispatched after.
                    boolean isUpdated = WADataManager.getInstance().checkIsDataUpdated(baseInfoData);

                    if (QZLog.isColorLevel()) {
                        QZLog.w(TAG, "MyWidgetAIsDataManager.getInstance().checkIsDataUpdated = " + isUpdated);
                    }
                    if (isUpdated || WAManager.g().isOwnerModelChanged(baseInfoData)) {

                        WADataManager.getInstance().setQzonePetBaseInfoData(baseInfoData);
                        dispatchBaseInfoDataChangedEvent(baseInfoData);
                    }
                }

            }
        } else {
            if (QZLog.isColorLevel()) {
                QZLog.w(TAG, "handleGetQzoneCalbeVelBaseInfoResponse, response = null");
            }
        }
    }

    /**
     * Builds base-info data for a friend from a UGC event, filling in only the uin, the category
     * action map and the pet cell info; every other field keeps the defaults of the empty object.
     */
    private QzoneWABaseInfoData createUgcBaseInfoData(PetUgcEventData data) {
        QzoneWABaseInfoData baseInfoData = QzoneWABaseInfoData.createEmptyBaseInfoData();
        baseInfoData.lUin = data.getFriendPetUin();
        baseInfoData.loadCateMapAction(baseInfoData.lUin, data.getFriendMapCateActions());
        baseInfoData.setCellCalbeVelInfo(data.getFriendPetInfo());
        return baseInfoData;
    }
    
    private void preprocessPetData(QzoneWABaseInfoData newBaseInfoData) {
    }

    @SuppressWarnings("unused")
    private void processPriorityAndStoryActions(QzoneWABaseInfoData newBaseInfoData) {
    }

    public void sendCalbeVelUgcEventReq(int eventid, String strUgc, long hostuin, final long petUin, Map<String, String> extInfo, String feedUniKey) {
        QZLog.d(TAG, "sendCalbeVelUgcEventReq: eventid = " + eventid + ", strUgc = " + strUgc + ", hostuin = " + hostuin + ", petUin=" + petUin + ", ext = " + extInfo);
    }    
    
    /**
     * A null result posts event 20; otherwise the what code is only logged.
     */
    @SuppressWarnings("unused")
    private void handleCalbeVelUgcEventRsp(TaskWrapper task, ResultWrapper result, ResponseWrapper res) {
        if(result == null){
            notifyPassivePraise();
        } else {
            QZLog.d(TAG, "handleCalbeVelUgcEventRsp: req" + result.getWhat());        
        }
    }

    /**
     * Event 20 carries no data.
     */
    private void notifyPassivePraise() {
        Event event = Event.obtain(new EventSource("QZonePetEvent", TAG), 20, null);
        EventCenter.getInstance().post(event);
    }

    public void requestCalbeVelInteractAction(long hostUin, int direction) {
    }

    private void handleCalbeVelInteractRsp(TaskWrapper task, ResultWrapper result, ResponseWrapper res) {
        QZLog.d(TAG, "handleCalbeVelInteractRsp: rsp" + result.getWhat());
    }

    /**
     * 取改变形象的状态
     * 
     * @param isImmediatelyPullPet 立即拉取宠物返回
     */
    public void getCalbeVelSwtichReq(boolean isImmediatelyPullPet) {
        QZLog.d(TAG, "getCalbeVelSwtichReq: needUpdateCalbeVel = " + isImmediatelyPullPet);
        int iShowSwitchState = 0;//没有状态说明查询
        sendCalbeVelOptSwitchReq(1, iShowSwitchState, isImmediatelyPullPet);
    }

    /**
     * 设置改变形象的状态
     * 
     * @param isHide
     */
    public void setCalbeVelSwitchReq(boolean isHide) {
        // isHide true sends state 0 and false sends 1, which matches how handleCalbeVelOptSwitcher
        // reads the reply.
        int iShowSwitchState = isHide ? 0 : 1;
        sendCalbeVelOptSwitchReq(2, iShowSwitchState, false);
    }

    /**
     * 改变形象的状态，并不更新形象
     * 
     * @param opt 状态切换操作(1-取值 2-置值)
     * @param iShowSwitchState 是否换模式(0-不换 1-换)
     * @param needUpdateCalbeVel 设置成功后，是否需要立即更新宠物
     */
    private void sendCalbeVelOptSwitchReq(int opt, int iShowSwitchState, boolean needUpdateCalbeVel) {
        // Nothing is sent when the hardware is unsupported, so no event 12 follows; the host uin
        // is sent as 0.
        if (CalbeVelHelper.isHardwareSupport()) {
            long uin = WAEnvPolicy.g().getLoginUin();
            AiWidgetOptSwitchReq req = new AiWidgetOptSwitchReq();
            req.iOpt = opt;
            req.iShowSwitchState = iShowSwitchState;
            req.stCommInfo = new InteractReqCommInfo();
            req.stCommInfo.lLoginUin = uin;
            req.stCommInfo.lHostUin = 0;
            req.stCommInfo.strQua = WAEnvPolicy.g().getQUA();

            HashMap<String, Object> extras = new HashMap<String, Object>();
            ICalbeVelFetch.IEnvironment ret = WAEnvPolicy.g().getEnv("qzone.pet");
            ret.sendRequest("QzAiWidget.OptSwitch", req, extras, null, this, this);
        }
    }

    /**
     * Posts event 12 with the switch state; a null reply is only logged.
     */
    private void handleCalbeVelOptSwitcher(TaskWrapper task, ResultWrapper result, ResponseWrapper res) {
        QZLog.d(TAG, "handleCalbeVelOptSwitcher: rsp" + result.getWhat());
        AiWidgetOptSwitchRsp rsp = (AiWidgetOptSwitchRsp) res.getBusiRsp();
        
        if (rsp != null) {
            WASwitchStateData data = new WASwitchStateData();
            // A zero iShowSwitchEnable means there is no pet; state 0 means the pet is hidden,
            // matching how setCalbeVelSwitchReq encodes it.
            data.isHasPet = (rsp.iShowSwitchEnable != 0);
            data.isHided = (rsp.iShowSwitchState == 0);

            Event event = Event.obtain(new EventSource("QZonePetEvent", TAG), 12, data);
            EventCenter.getInstance().post(event);
            
            QZLog.i(TAG, "CalbeVel swtich rsp, ishasCalbeVel:" + data.isHasPet + " ishide:" + data.isHided);
        } else {
            QZLog.e(TAG, "get WidgetAIopt failed maybe overtime");
        }
    }

    public void sendCalbeVelCameraGetActReq(long hostUin, int begin, int count) {
    }

    private void handleCalbeVelCameraGetActRsp(TaskWrapper task, ResultWrapper result, ResponseWrapper response) {
        if (result != null) {
            QZLog.d(TAG, "handleCalbeVelCameraGetActRsp: what" + result.getWhat());
            Object data = result.getData();

            if (data instanceof WAActRspData) {
                WAActRspData exdata = (WAActRspData) data;
            }
        }
    }

    public void sendCalbeVelChatEventReq(int eventid, String strText, long hostuin, Map<String, String> extInfo, String strtrace) {
        QZLog.d(TAG, "sendCalbeVelChatEventReq: eventid = " + eventid + ", strText = " + strText + ", hostuin = " + hostuin + ", ext = " + extInfo);
    }

    private void handleCalbeVelChatResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper res) {
        QZLog.d(TAG, "handleCalbeVelChatResponse: req" + result.getWhat());
    }

    /**
     * 喂食
     * 
     * @param iFoodID 食物ID
     * @param hostuin 主人
     * @param extInfo 扩展信息
     */
    public void sendCalbeVelFeedRequest(int iFoodID, long hostuin, Map<String, String> extInfo) {
        // The login uin is the sender and hostuin the owner; the reply comes back to
        // handleCalbeVelFeedResponse.
        QZLog.d(TAG, "sendCalbeVelFeedRequest:");
        long uin = WAEnvPolicy.g().getLoginUin();

        AiWidgetFeedReq req = new AiWidgetFeedReq();
        req.iFoodID = iFoodID;
        req.mapExtInfo = extInfo;

        req.stCommInfo = new InteractReqCommInfo();
        req.stCommInfo.lLoginUin = uin;
        req.stCommInfo.lHostUin = hostuin;
        req.stCommInfo.stGeoInfo = WAEnvPolicy.g().getGeoInfo(getClass().getSimpleName());
        req.stCommInfo.strQua = WAEnvPolicy.g().getQUA();

        HashMap<String, Object> extras = new HashMap<String, Object>();

        ICalbeVelFetch.IEnvironment ret = WAEnvPolicy.g().getEnv("qzone.pet");
        ret.sendRequest("QzAiWidget.Feed", req, extras, null, this, this);
    }

    /**
     * A null business reply counts as failure: the result is marked failed and event 16 is posted.
     * Otherwise event 13 carries the reply in params.
     */
    private void handleCalbeVelFeedResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper res) {
        QZLog.d(TAG, "handleCalbeVelFeedResponse: req " + result.getWhat());

        // 喂食操作反馈
        AiWidgetFeedRsp rsp = (AiWidgetFeedRsp) res.getBusiRsp();

        if (rsp != null) {
            QZLog.d(TAG, "handleCalbeVelFeedResponse : success");
            Event event = Event.obtain(new EventSource("QZonePetEvent", TAG), 13, null);
            event.params = rsp;
            EventCenter.getInstance().post(event);
            result.setSucceed(true);
        } else {
            QZLog.d(TAG, "handleCalbeVelChatResponse : fail");
            result.setSucceed(false);

            Event event = Event.obtain(new EventSource("QZonePetEvent", TAG), 16, null);
            event.params = null;
            EventCenter.getInstance().post(event);
        }
    }

    public void sendCalbeVelPraiseReq(long hostuin, String feedkey, long delaytime) {
        QZLog.d(TAG, "sendCalbeVelPraiseReq: hostuin = " + hostuin + ", feedkey = " + feedkey + ", delaytime = " + delaytime);
    }

    private void handleCalbeVelPraiseRsp(TaskWrapper task, ResultWrapper result, ResponseWrapper response) {
    }

    public void sendCalbeVelFeedQuickCommentRequest(String feedsKey, long uiCreate, long hostuin) {
        QZLog.d(TAG, "sendCalbeVelFeedRequest:");
    }

    private void handleCalbeVelFeedQuickCommentResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper responseWrapper) {
    }

    public void sendCalbeVelQuickCommentResRequest() {
        QZLog.d(TAG, "sendCalbeVelQuickCommentResRequest:");
    }

    public void handleCalbeVelQuickCommentResResponse(TaskWrapper task, ResultWrapper result, ResponseWrapper responseWrapper) {
    }

    /**
     * One queue entry: the data and the event what it will be posted with.
     */
    class DataChangedEvent {
        public QzoneWABaseInfoData data;
        public int eventWhat;
    }

    /**
     * Receiver
     * 
     */
    private class CalbeVelDataBroadCastReceiver extends BroadcastReceiver
    {

        /**
         * A receiver registered on a context without a handler runs on the main thread. Each known
         * action becomes a handler message, so the work itself happens on mH's looper.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(QZLog.isColorLevel())
                QZLog.w(TAG, "onReceive in CalbeVelDataBroadCastReceiver");

            String action = intent.getAction();

            if (action != null)
            {
                if (action.equals("com.syteria.cocosModule.service.petmanager.homepage.return.back"))
                {
                    Message msg = mH.obtainMessage(MSG_H5_PAGE_RETURN_BACK);
                    mH.sendMessage(msg);
                } else if (action.equals("com.syteria.cocosModule.service.petmanager.dressup.web.changed")) {
                    Message msg = mH.obtainMessage(MSG_H5_DRESSUP_CHANGED);
                    mH.sendMessage(msg);
                }else if(action.equals("com.syteria.cocosModule.service.petmanager.zip.res.copy.failed")){
                    Message msg = mH.obtainMessage(MSG_ZIP_RES_COPY_FAILED);
                    mH.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onEventPostThread(Event arg0) {
      
    }
}

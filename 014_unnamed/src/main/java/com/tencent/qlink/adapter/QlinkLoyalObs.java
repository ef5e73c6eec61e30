/*
 * Tracks one file-transfer session for the UI and publishes its changes to java.util.Observer
 * instances. The tracked state is the work mode and state, which page is showing, the peer uin,
 * some counters and a nick/head cache keyed by uin. Each event goes out as notifyObservers(new
 * Object[]{eventCode, argsArray}) after setChanged(), so observers read the code from element 0
 * and the arguments from element 1. The constructor hooks a LoyalLogicListener into the logic
 * engine and registers a screen receiver. Those helpers reach private state and the protected
 * setChanged through the static access methods. stopWork snapshots the session into
 * recordInfoOnStop before stopping the engine and resetting state, and doNormalFinish can schedule
 * a StopTimerTask five seconds later.
 */
package com.tencent.qlink.adapter;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager$KeepLock;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkHelper;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import unnamed.StopTimerTask;
import unnamed.LoyalLogicListener;
import unnamed.ScreenReceiver;
import unnamed.HeadFetchReceiver;
import unnamed.UserInfoCacheEntry;

public class QlinkLoyalObs extends Observable {

    /**
     * Event codes placed in element 0 of each payload this class passes to notifyObservers;
     * element 1 is an Object[] of that event's arguments, which is empty for background and
     * foreground.
     */
    public static final int EVENT_IDLE = 1;
    public static final int EVENT_USER_INFO = 2;
    public static final int EVENT_DIALOG_CLICK = 3;
    public static final int EVENT_FILE_TRANSFER = 4;
    public static final int EVENT_WORK_STATE = 5;
    public static final int EVENT_BACKGROUND = 6;
    public static final int EVENT_FOREGROUND = 7;
    public static final int EVENT_NICK = 8;

    public static final int WORK_STATE_IDLE = 1;

    public static final int WORK_MODE_21 = 21;
    public static final int WORK_MODE_22 = 22;
    public static final int WORK_MODE_23 = 23;
    public static final int WORK_MODE_31 = 31;
    public static final int WORK_MODE_32 = 32;
    public static final int WORK_MODE_33 = 33;
    public static final int WORK_MODE_34 = 34;

    /**
     * Values of pageType; only the setInXxxPage calls given true change it.
     */
    public static final int PAGE_DEFAULT = 0;
    public static final int PAGE_SEARCH = 1;
    public static final int PAGE_TRANS = 2;

    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;

    private static String TAG = "QlinkLoyalObs";

    /**
     * workMode is 0 after stopWork; the value 1 makes param_send true in notifyQQNormalFinish and
     * stops recordMsgsOnStop from recording.
     */
    private int workMode;
    private int pageType = PAGE_DEFAULT;
    private int workState;
    /**
     * pendingCount and successCount are written by helper classes through the access setters;
     * stopWork resets only pendingCount, and successCount is copied into recordInfoOnStop when a
     * stop is recorded.
     */
    private int pendingCount = 0;
    private int successCount = 0;
    private boolean inSendPage;
    private boolean inDefaultPage;
    private boolean inSearchPage;
    private boolean inTransPage;
    private boolean inQlinkPage;
    private String peerUin;
    /**
     * In-memory copy of the per-account unread flag; setHasRecvFileUnread keeps it and the stored
     * flag in step, and initFileUnreadFlag reloads it.
     */
    private boolean hasRecvFileUnread;
    /**
     * Registered lazily by fetchAvatarAsync and set back to null by releaseHeadReceiver, so at
     * most one head receiver is held at a time.
     */
    private BroadcastReceiver headReceiver;
    private QlinkAppInterface appInterface;
    private boolean needPromptSaveToAlbum = true;
    private QlinkLiveManager$KeepLock keepLock = null;

    private QlinkLoyalObs$RecordInfoOnStop recordInfoOnStop = new QlinkLoyalObs$RecordInfoOnStop();
    private QlinkLogicEngineListenser logicEngineListener = new LoyalLogicListener(this);
    /**
     * Raw map from uin string to UserInfoCacheEntry; one entry holds both nick and head path and
     * is created by whichever cache call comes first for that uin.
     */
    private HashMap userInfoCache = new HashMap();
    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);

    // Accessors used by the helper classes in the unnamed package.
    public static int accessWorkMode(QlinkLoyalObs obs) {
        return obs.workMode;
    }

    /**
     * Returns the value just stored, so a caller can assign and use it in one expression.
     */
    public static int accessSetSuccessCount(QlinkLoyalObs obs, int successCount) {
        obs.successCount = successCount;
        return successCount;
    }

    public static QlinkAppInterface accessAppInterface(QlinkLoyalObs obs) {
        return obs.appInterface;
    }

    public static String accessPeerUin(QlinkLoyalObs obs) {
        return obs.peerUin;
    }

    public static void accessNotifyQQNormalFinish(QlinkLoyalObs obs) {
        obs.notifyQQNormalFinish();
    }

    public static void accessDoNormalFinish(QlinkLoyalObs obs, boolean bInQlinkPage) {
        obs.doNormalFinish(bInQlinkPage);
    }

    public static boolean accessInTransPage(QlinkLoyalObs obs) {
        return obs.inTransPage;
    }

    public static int accessPendingCount(QlinkLoyalObs obs) {
        return obs.pendingCount;
    }

    public static int accessSetPendingCount(QlinkLoyalObs obs, int pendingCount) {
        obs.pendingCount = pendingCount;
        return pendingCount;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * setChanged is protected in Observable, so helpers outside this class must call this or one
     * of its aliases before notifyObservers; without it the notification is dropped.
     */
    public static void accessSetChanged(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static boolean accessInSearchPage(QlinkLoyalObs obs) {
        return obs.inSearchPage;
    }

    public static int accessCountTransMessages(QlinkLoyalObs obs) {
        return obs.countTransMessages();
    }

    public static void accessMarkChanged(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static boolean accessInQlinkPage(QlinkLoyalObs obs) {
        return obs.inQlinkPage;
    }

    public static void accessFlagChanged(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static boolean accessIsRecordingState(QlinkLoyalObs obs) {
        return obs.isRecordingState();
    }

    public static void accessNoteChanged(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static boolean accessInSendPage(QlinkLoyalObs obs) {
        return obs.inSendPage;
    }

    /**
     * Starts in WORK_STATE_IDLE. Screen on and off broadcasts reach only receivers registered at
     * runtime, hence registerReceiver here rather than a manifest entry.
     */
    public QlinkLoyalObs(QlinkAppInterface appInterface) {
        this.appInterface = appInterface;
        workState = WORK_STATE_IDLE;
        appInterface.getLogicEngine().addObserver(logicEngineListener);
        // The lock is obtained once under a fixed name and starts unlocked; acquireKeepLock and
        // releaseKeepLock only forward to it.
        keepLock = appInterface.getLiveManager().getKeepLock("_KeepLockOfLocalFileBrowser_");
        keepLock.setLocked(false);
        IntentFilter ii = new IntentFilter();
        ii.addAction(Intent.ACTION_SCREEN_ON);
        ii.addAction(Intent.ACTION_SCREEN_OFF);
        appInterface.getContext().registerReceiver(screenReceiver, ii);
    }

    /**
     * Reloads hasRecvFileUnread from the per-account store that setHasRecvFileUnread writes, keyed
     * by appInterface.getAccount().
     */
    public void initFileUnreadFlag() {
        String strAccount = appInterface.getAccount();
        hasRecvFileUnread = QlinkHelper.getRecvFileUnreadFlag(strAccount);
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: init.  mHasRecvFileUnreadFlag:" + hasRecvFileUnread);
    }

    public void acquireKeepLock() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "<LiveKeeper> acquireKeepLockOfLocalFileBrowser...");
        keepLock.acquire();
    }

    public void releaseKeepLock() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "<LiveKeeper> releaseKeepLockOfLocalFileBrowser...");
        keepLock.release();
    }

    public void setWorkMode(int workMode) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: setWorkMode: " + this.workMode + " -> " + workMode);
        this.workMode = workMode;
    }

    public int getWorkMode() {
        return workMode;
    }

    public void setInSendPage(boolean b) {
        inSendPage = b;
    }

    public boolean isInSendPage() {
        return inSendPage;
    }

    public void setPeerUin(String str) {
        peerUin = str;
    }

    public String getPeerUin() {
        return peerUin;
    }

    /**
     * Logs and assigns only when the value differs, so repeated calls with the same state do
     * nothing.
     */
    public void setWorkState(int workState) {
        if (this.workState != workState) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: setWorkState: " + this.workState + " -> " + workState);
            this.workState = workState;
        }
    }

    public int getWorkState() {
        return workState;
    }

    public void setInTransPage(boolean b) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: inTransPage: " + inTransPage + " -> " + b);
        inTransPage = b;
        // pageType moves only on true; passing false leaves it at the last page entered, e.g.
        // setInSearchPage(true) then setInSearchPage(false) still reports PAGE_SEARCH.
        if (b) {
            pageType = PAGE_TRANS;
        }
    }

    public boolean isInTransPage() {
        return inTransPage;
    }

    public void setInQlinkPage(boolean b) {
        inQlinkPage = b;
    }

    public void setInSearchPage(boolean b) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: inSearchPage: " + inSearchPage + " -> " + b);
        inSearchPage = b;
        if (b) {
            pageType = PAGE_SEARCH;
        }
    }

    public boolean isInSearchPage() {
        return inSearchPage;
    }

    public int getPageType() {
        return pageType;
    }

    public void setInDefaultPage(boolean b) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: inDefaultPage: " + inDefaultPage + " -> " + b);
        inDefaultPage = b;
        if (b) {
            pageType = PAGE_DEFAULT;
        }
    }

    public boolean isInDefaultPage() {
        return inDefaultPage;
    }

    public void onUserInfoChanged(QlAndQQInterface.UserInfo userInfo) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: setUserInfo: uin:" + QlinkAppUtil.formatUin(userInfo.uin) + " nick:" + userInfo.nick);
        // A null nick leaves any cached nick as it is, but observers are still notified with the
        // full userInfo.
        if (userInfo.nick != null) {
            cacheNick(userInfo.uin, userInfo.nick);
        }
        setChanged();
        notifyObservers(new Object[]{EVENT_USER_INFO, new Object[]{userInfo}});
    }

    public void onStandardDialogClick(QlAndQQInterface.DailogClickInfo dailogClickInfo) {
        boolean bNotify = false;
        // Type 4 stops the session and forwards the click to observers, type 7 stops without
        // notifying, and any other type only logs.
        switch (dailogClickInfo.type) {
            case 4: {
                stopWork();
                bNotify = true;
                break;
            }
            case 7: {
                stopWork();
                break;
            }
        }
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: onStandardDialogClick. type:" + dailogClickInfo.type + " bInTransPage false bNotify:" + bNotify + " mInTransPage:" + inTransPage);
        if (bNotify) {
            setChanged();
            notifyObservers(new Object[]{EVENT_DIALOG_CLICK, new Object[]{dailogClickInfo}});
        }
    }

    public void stopWork() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: stop work: ");
        // recordMsgsOnStop must run first, because it skips recording once workState is idle;
        // calling it after setWorkState(WORK_STATE_IDLE) would leave recordInfoOnStop holding the
        // previous snapshot.
        recordMsgsOnStop();
        appInterface.getLogicEngine().stop();
        setWorkState(WORK_STATE_IDLE);
        setWorkMode(0);
        pendingCount = 0;
        QlinkProxyForQQ.getInstance().notifyLinkStatus(0);
        // Pushes state 3 with send mode off and empty uin and nick to the proxy after the engine
        // has been stopped.
        syncWorkState(3, false, "", "");
        setNeedPromptSaveToAlbum(true);
    }

    private boolean isRecordingState() {
        return WORK_MODE_31 == getWorkState() ||
                WORK_MODE_33 == getWorkState() ||
                WORK_MODE_32 == getWorkState();
    }

    /**
     * Decides whether to schedule the stop timer. With bInQlinkPage false it always does; with
     * true it does only if the app is in the foreground on another page or the screen is off.
     * Example: foreground, inQlinkPage true and screen on gives no timer; the same with the screen
     * off gives a timer.
     */
    private void doNormalFinish(boolean bInQlinkPage) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: doSomeThingOnNormalFinish. inQlinkPage:" + bInQlinkPage);
        boolean bStart = false;
        if (bInQlinkPage) {
            if ((appInterface.isRunningForeground() && !inQlinkPage) || !appInterface.getLoyalObs().isScreenOn()) {
                bStart = true;
            }
        } else {
            bStart = true;
        }
        if (bStart) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: doSomeThingOnNormalFinish. need to stop and start stop timer:");
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one; StopTimerTask then runs on that thread after 5000 ms.
            Handler h = new Handler();
            h.postDelayed(new StopTimerTask(this), 5000);
        }
    }

    /**
     * Counts engine messages whose type is 103; a null list yields 0. Each element is cast to
     * QlinkMessage, so an element of any other type would throw ClassCastException.
     */
    private int countTransMessages() {
        List msgLst = appInterface.getLogicEngine().getMessages();
        int iTransCount = 0;
        if (msgLst != null) {
            for (Object aMsgLst : msgLst) {
                QlinkMessage msg = (QlinkMessage) aMsgLst;
                if (103 == msg.getType()) {
                    iTransCount++;
                }
            }
        }
        return iTransCount;
    }

    private void notifyQQNormalFinish() {
        int iTransCount = countTransMessages();
        long pjSpeed = appInterface.getLogicEngine().getAverageSpeed();
        long jsSm = appInterface.getLogicEngine().getTrafficSize();
        // Speed and traffic are each rendered as a value followed by a unit from QlinkUtil, with
        // "/s" appended only to the speed.
        String strPjSpeed = QlinkUtil.getSizeValue(pjSpeed) + QlinkUtil.getSizeUnit(pjSpeed) + "/s";
        String strJSm = QlinkUtil.getSizeValue(jsSm) + QlinkUtil.getSizeUnit(jsSm);
        // Long.valueOf throws NumberFormatException when peerUin is null or not a decimal number,
        // so this needs a numeric peerUin. If the engine has no nick, getCachedNick supplies one
        // and falls back to the uin itself.
        String peerNick = appInterface.getLogicEngine().getNick(Long.valueOf(peerUin));
        if (peerNick == null) {
            peerNick = getCachedNick(peerUin);
        }
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: notifyQQNormalFinish. show finish dailog. mWorkMode:" + workMode + " uin:" + QlinkAppUtil.formatUin(peerUin) + " strNick:" + peerNick + " transCunt:" + iTransCount + " strJSm:" + strJSm + " strPjSpeed:" + strPjSpeed);

        Intent intent = new Intent(appInterface.getContext()
                .getApplicationContext(), QlinkStandardDialogActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context used here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("param_send", workMode == 1);
        intent.putExtra("param_uin", peerUin);
        intent.putExtra("param_nick", peerNick);
        intent.putExtra("param_transcount", iTransCount);
        intent.putExtra("param_jsliuliang", strJSm);
        intent.putExtra("param_pjspeed", strPjSpeed);
        intent.putExtra("str_type", 8);
        appInterface.getContext().startActivity(intent);
    }

    public void cacheNick(String uin, String nick) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: cacheUserSInfo_Nick: uin:" + QlinkAppUtil.formatUin(uin) + " nick:" + nick);
        // Get-or-create, so nick and head path share one entry per uin; this call overwrites only
        // the nick.
        UserInfoCacheEntry entry = (UserInfoCacheEntry) userInfoCache.get(uin);
        if (entry == null) {
            entry = new UserInfoCacheEntry(this);
            userInfoCache.put(uin, entry);
        }
        entry.nick = nick;
    }

    public void cacheHeadPath(String uin, String headPath) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: cacheUserSInfo_Head: uin:" + QlinkAppUtil.formatUin(uin) + " headPath:" + headPath);
        // Same get-or-create as cacheNick, overwriting only headPath.
        UserInfoCacheEntry entry = (UserInfoCacheEntry) userInfoCache.get(uin);
        if (entry == null) {
            entry = new UserInfoCacheEntry(this);
            userInfoCache.put(uin, entry);
        }
        entry.headPath = headPath;
    }

    public String getCachedHeadPath(String uin) {
        UserInfoCacheEntry entry = (UserInfoCacheEntry) userInfoCache.get(uin);
        if (entry != null) {
            return entry.headPath;
        }
        // Returns null when no entry exists for the uin.
        return null;
    }

    public String getCachedNick(String uin) {
        UserInfoCacheEntry entry = (UserInfoCacheEntry) userInfoCache.get(uin);
        if (entry != null) {
            return entry.nick;
        }
        // Unlike getCachedHeadPath, a missing entry yields the uin itself; syncWorkState detects
        // this case by comparing the result with the uin.
        return uin;
    }

    public void onFileTransferSuccess(QlAndQQInterface.InsertFMFileInfo fileinfo) {
        if (fileinfo != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: handleFileTransferSucess. bSend: " + fileinfo.bSend
                    + " sessionid:" + fileinfo.sessionId);
            // Only received files are handled; a null fileinfo or a sent file raises no event and
            // leaves the unread flag alone. fileType is recomputed from the path, overwriting the
            // caller's value, and media scanning runs only for types 0 and 2.
            if (!fileinfo.bSend) {
                fileinfo.fileType = FileManagerUtil.getFileType(fileinfo.filePath);
                if (0 == fileinfo.fileType || 2 == fileinfo.fileType) {
                    QlinkUtil.scanMediaFile(appInterface.getContext(), fileinfo.filePath, fileinfo.fileType);
                }
                // The unread flag is set before observers hear of the file, so an observer that
                // reads hasRecvFileUnread() already sees true.
                setHasRecvFileUnread(true);
                setChanged();
                notifyObservers(new Object[]{EVENT_FILE_TRANSFER, new Object[]{fileinfo}});
            }
        }
    }

    public void setHasRecvFileUnread(boolean has) {
        hasRecvFileUnread = has;
        // Also persisted per account through QlinkHelper, which initFileUnreadFlag reads back.
        QlinkHelper.setRecvFileUnreadFlag(appInterface.getAccount(), has);
    }

    public boolean hasRecvFileUnread() {
        return hasRecvFileUnread;
    }

    /**
     * Broadcasts EVENT_BACKGROUND with an empty argument array; the log records the app's pause
     * and stop flags at this moment.
     */
    public void onRunningBackground(Bundle bundle) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: onRunningBackground. isBackground_Pause:" + appInterface.isBackground_Pause + " isBackground_Stop:" + appInterface.isBackground_Stop);
        setChanged();
        notifyObservers(new Object[]{EVENT_BACKGROUND, new Object[]{}});
    }

    public void onRunningForeground() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: onRunningForeground. isBackground_Pause:" + appInterface.isBackground_Pause + " isBackground_Stop:" + appInterface.isBackground_Stop);
        setChanged();
        notifyObservers(new Object[]{EVENT_FOREGROUND, new Object[]{}});
    }

    /**
     * Tries three sources in order and returns the first path whose file exists:
     * QQAppInterface.getHeadPath, the cached head path, then the logic engine's path. Returns null
     * if none exists. Only the last step parses uin with Long.valueOf, so a non-numeric uin throws
     * there and not earlier.
     */
    public String getContactHead(String uin) {
        String head = null;
        String head_qq = QQAppInterface.getHeadPath(uin);
        if (FileUtil.fileExists(head_qq)) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: getContactHead from qq. setHeadd uin:" + QlinkAppUtil.formatUin(uin));
            head = head_qq;
        } else {
            String head_cache = getCachedHeadPath(uin);
            if (FileUtil.fileExists(head_cache)) {
                QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: getContactHead from cache. setHeadd uin:" + QlinkAppUtil.formatUin(uin));
                head = head_cache;
            } else {
                String head_qlink = appInterface.getLogicEngine().getHeadPath(Long.valueOf(uin));
                if (FileUtil.fileExists(head_qlink)) {
                    QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: getContactHead from qlinklogic. setHeadd uin:" + QlinkAppUtil.formatUin(uin));
                    head = head_qlink;
                }
            }
        }
        return head;
    }

    public void fetchAvatarAsync(String uin) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: fetchAvatarAsync head of " + uin);
        // The receiver is registered once and reused across fetches until releaseHeadReceiver
        // runs; fetchHeads is then given a one-element list.
        if (headReceiver == null) {
            headReceiver = QlinkUtil.registerHeadReceiver(appInterface.getContext(), new HeadFetchReceiver(this));
        }
        ArrayList list = new ArrayList();
        list.add(uin);
        QlinkUtil.fetchHeads(appInterface, list);
    }

    public void releaseHeadReceiver() {
        if (headReceiver != null) {
            appInterface.getContext().unregisterReceiver(headReceiver);
            // Setting the field to null lets a later fetchAvatarAsync register a fresh receiver
            // and stops a second release from unregistering the same receiver twice.
            headReceiver = null;
        }
    }

    public boolean isScreenOn() {
        // Checked on every call through the application context; no result is kept between calls.
        boolean isScreenOn = QlinkUIUtil.isScreenOn(appInterface.getContext().getApplicationContext());
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: isScreenOn? " + isScreenOn);
        return isScreenOn;
    }

    public QlinkLoyalObs$RecordInfoOnStop getRecordInfoOnStop() {
        return recordInfoOnStop;
    }

    private void recordMsgsOnStop() {
        // Records only when a session is active (workState not idle) and workMode is not 1;
        // otherwise the previous snapshot is kept unchanged.
        if (WORK_STATE_IDLE != workState && workMode != 1) {
            // Zeroes the snapshot before refilling it, so a null message list leaves an empty,
            // zeroed record instead of figures from an earlier stop.
            recordInfoOnStop.recordedMsgs.clear();
            recordInfoOnStop.jsSm = 0;
            recordInfoOnStop.pjSpeed = 0;
            recordInfoOnStop.successCount = 0;
            recordInfoOnStop.transCount = 0;
            List msgList = appInterface.getLogicEngine().getMessages();
            if (msgList != null) {
                recordInfoOnStop.jsSm = appInterface.getLogicEngine().getTrafficSize();
                recordInfoOnStop.pjSpeed = appInterface.getLogicEngine().getAverageSpeed();
                recordInfoOnStop.transCount = appInterface.getLogicEngine().getTransCount();
                recordInfoOnStop.successCount = successCount;
                // Copies the element references into recordedMsgs, so later additions to or
                // removals from the engine's list do not change the snapshot's size.
                recordInfoOnStop.recordedMsgs.addAll(msgList);
                QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: reRecordMsgsOnStop size:" + msgList.size() + " mJsSm:" + recordInfoOnStop.jsSm + " mPjSpeed:" + recordInfoOnStop.pjSpeed + " mSucCount:" + recordInfoOnStop.successCount);
            }
        } else {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: reRecordMsgsOnStop not record. mWorkMode:" + workMode + " mWorkState:" + workState);
        }
    }

    public int getSuccessCount() {
        return successCount;
    }

    /**
     * Sends state, send flag, peer uin and peer nick to QlinkProxyForQQ in one Bundle. A nick is
     * included only when it differs from the uin ignoring case, and a null nick or one equal to
     * the uin makes it try the cached nick instead. Example: peerUin "12345", peerNick "12345", no
     * cache entry: getCachedNick returns "12345", which matches, so wstate_peernick is left out.
     */
    public void syncWorkState(int state, boolean bSendMode, String peerUin, String peerNick) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: syncWState state:" + state + " send:" + bSendMode + " peerUin:" + QlinkAppUtil.formatUin(peerUin) + " peerNick:" + peerNick);
        Bundle b = new Bundle();
        b.putInt("wstate_state", state);
        b.putBoolean("wstate_issend", bSendMode);
        // A null peerUin leaves wstate_peeruin out of the bundle.
        if (peerUin != null) {
            b.putString("wstate_peeruin", peerUin);
        }
        if (peerNick != null && !peerNick.equalsIgnoreCase(peerUin)) {
            b.putString("wstate_peernick", peerNick);
        } else {
            String head_cache = getCachedNick(peerUin);
            if (head_cache != null && !head_cache.equalsIgnoreCase(peerUin)) {
                b.putString("wstate_peernick", head_cache);
            }
        }
        QlinkProxyForQQ.getInstance().notifyBundleEvent(b);
    }

    /**
     * stopWork sets this back to true at the end of each session.
     */
    public void setNeedPromptSaveToAlbum(boolean need) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.LEVEL_DEFAULT, "UI_LOG: setNeedPromptSavaToAlbum: " + needPromptSaveToAlbum + " -> " + need);
        needPromptSaveToAlbum = need;
    }

    public boolean isNeedPromptSaveToAlbum() {
        return needPromptSaveToAlbum;
    }
}

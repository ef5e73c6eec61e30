/*
 * Keeps the state of one file-transfer session and a per-uin contact cache, drives the logic
 * engine to send, receive and stop, and reports what happened to two groups of observers. Session
 * changes go through updateWorkState, which copies the changed fields into the single held
 * WorkState and forwards it to the proxy. Page events go out through notifyObservers as
 * Object[]{cmd, args}; Cb moves them to the main thread and calls one hook per cmd. Dialog events
 * travel on a separate hub to DlgListener subclasses. stopWork snapshots the session, stops the
 * engine and resets the state to idle.
 */
package com.tencent.qlink.adapter;

import com.tencent.mobileqq.R;
import java.util.LinkedList;
import java.util.Observer;
import unnamed.CbDispatchTask;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.QlinkStandardDialogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

import unnamed.DialogDismissWrapper;
import unnamed.AvatarCallback;
import unnamed.ObsNotifier;
import unnamed.StopObserverTimerTask;
import unnamed.EngineEventListener;
import unnamed.ScreenStateReceiver;
import unnamed.SelectFileOverReceiver;

/**
 * Observable hub that keeps the local work state, per-uin contact cache and page flags, and
 * notifies observers with Object[]{Integer cmd, Object[] args}; Cb unpacks that same
 * shape, so both sides must change together.
 */
public class QlinkLoyalObs extends Observable {
    /**
     * Helper classes get this tag through getLogTag, so their log lines carry the same tag.
     */
    private static String logTag = "QlinkLoyalObs";

    /**
     * The one WorkState this object keeps. Its arguments run working, state, peer uin, nick, mode,
     * transfer count, forIphone, so it starts idle in state 1 with mode 0 and no peer.
     * updateWorkState changes it in place, so a reference from getWorkStateInfo sees later
     * changes.
     */
    private QlAndQQInterface.WorkState workState = new QlAndQQInterface.WorkState(false, 1, null, null, 0, 0, false);
    private QlinkAppInterface app;
    /**
     * The first fetchAvatarAsync registers it and releaseAvatarReceiver clears it; null means no
     * avatar receiver is registered.
     */
    private BroadcastReceiver avatarReceiver;

    /**
     * The trans, search and qlink flags feed onNormalFinish and handleDialogClick. Every setter
     * except setInQlinkPage also moves pageType.
     */
    private boolean inQlinkPage;
    private boolean inSearchPage;
    private boolean inTransPage;
    private boolean inReadySendPage;
    private boolean inDefaultPage;

    /**
     * Last page entered: 1 default, 2 search, 4 trans or 8 ready-send. A setter writes it only
     * when its flag turns true, so leaving a page keeps the old value.
     */
    private int pageType = 1;

    /**
     * Helpers set it through setWorkBundle and stopWork drops it. It is null when no session data
     * has been stored.
     */
    private Bundle workBundle;
    /**
     * Read by isNeedPromptSaveToAlbum and isSaveToAlbumEnabled. It starts true, and stopWork sets
     * it back to true for the next session.
     */
    private boolean needPromptSaveToAlbum = true;
    /**
     * The exit dialog now shown, if any. showExitDialog creates one only while this is null, and
     * dismissDialog clears it.
     */
    private QQCustomDialog dialog;
    /**
     * Created once in the constructor with reference counting turned off. acquireKeepLock and
     * releaseKeepLock toggle it, and startSrv and stopQlink reach those two.
     */
    private QlinkLiveManager.KeepLock keepLock;
    /**
     * Only the helpers read or write it (stopStateOf, setStopState); onEnterSend and stopWork set
     * it to 0.
     */
    private int stopState;
    /**
     * A single snapshot object that recordMsgsOnStop refills in place; getRecordInfoOnStop hands
     * out this same instance.
     */
    private RecordInfoOnStop recordOnStop = new RecordInfoOnStop();
    /**
     * Helpers set it through setSuccessCount, onEnterSend zeroes it, and recordMsgsOnStop copies
     * it into the stop snapshot.
     */
    private int successCount;
    /**
     * Set through setPendingFlag, read through getPendingFlag and cleared by clearResult.
     */
    private boolean pendingFlag;

    /**
     * Created with this instance so engine events can reach back here; the constructor adds it to
     * the engine's observers.
     */
    private QlinkLogicEngineListenser engineListener = new EngineEventListener(this);
    /**
     * Per-uin cache of nick, head path and friend flag. Any of the three setters creates an entry
     * on its first write, and nothing in this class removes entries.
     */
    private HashMap<String, ContactInfo> contactInfos = new HashMap();
    /**
     * The constructor registers both receivers on the application context.
     */
    private BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private BroadcastReceiver selectFileReceiver = new SelectFileOverReceiver(this);
    /**
     * A notifier separate from this Observable, so dialog events reach DlgListener subscribers and
     * never the Cb observers.
     */
    private ObsNotifier dialogListenerHub = new ObsNotifier(this);

    /**
     * The field initializers run before this body, so engineListener and both receivers already
     * exist when they are registered here.
     */
    public QlinkLoyalObs(QlinkAppInterface app) {
        this.app = app;
        app.getQlinkLogicEngine().addObserver(this.engineListener);
        this.keepLock = app.getQlinkLiveManager().createKeepLock("_KeepLockOfLocalFileBrowser_");
        this.keepLock.setRefCounted(false);
        IntentFilter intent = new IntentFilter();
        intent.addAction("android.intent.action.SCREEN_ON");
        intent.addAction("android.intent.action.SCREEN_OFF");
        // The receivers are registered on the object returned by getApp, so they are tied to the
        // application and not to an activity.
        app.getApp().registerReceiver(this.screenReceiver, intent);
        IntentFilter intent1 = new IntentFilter();
        intent1.addAction("com.tencent.qlink.selectfileover");
        app.getApp().registerReceiver(this.selectFileReceiver, intent1);
    }

    public void onReady() {
    }

    /**
     * startSrv calls this; stopQlink releases the lock after stopWork.
     */
    public void acquireKeepLock() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "<LiveKeeper> acquireKeepLockOfLocalFileBrowser...");
        this.keepLock.acquire();
    }

    public void releaseKeepLock() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "<LiveKeeper> releaseKeepLockOfLocalFileBrowser...");
        this.keepLock.release();
    }

    /**
     * Prefers the engine's nick for the peer. If the engine returns null, or a nick equal to the
     * uin ignoring case, it falls back to the contact cache, which in turn falls back to the uin.
     */
    public String getDisplayName() {
        // A null peer uin is looked up as 0. A non-numeric uin makes Long.valueOf throw
        // NumberFormatException.
        long remoteQQ = this.workState.mPeerUin != null?Long.valueOf(this.workState.mPeerUin).longValue():0L;
        String nick = this.app.getQlinkLogicEngine().getPeerInfo(remoteQQ);
        if(nick != null && !nick.equalsIgnoreCase(this.workState.mPeerUin)) {
            return nick;
        } else {
            nick = this.app.getQlinkLoyalObs().getNickOf(this.workState.mPeerUin);
            return nick;
        }
    }

    /**
     * Returns the held object itself, not a copy; getWorkState and getStatusInfo return the same
     * object.
     */
    public QlAndQQInterface.WorkState getWorkStateInfo() {
        return this.workState;
    }

    /**
     * Compares each of the seven fields with the held state, copies only those that differ and
     * logs each change. The held object stays the same instance.
     */
    public void updateWorkState(QlAndQQInterface.WorkState event) {
        boolean isChanged = false;
        if(this.workState.mForIphone != event.mForIphone) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mForIphone: " + this.workState.mForIphone + " -> " + event.mForIphone);
            this.workState.mForIphone = event.mForIphone;
            isChanged = true;
        }

        if(this.workState.mWorking != event.mWorking) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mWorking: " + this.workState.mWorking + " -> " + event.mWorking);
            this.workState.mWorking = event.mWorking;
            isChanged = true;
        }

        if(this.workState.mMode != event.mMode) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mMode: " + this.workState.mMode + " -> " + event.mMode);
            this.workState.mMode = event.mMode;
            isChanged = true;
        }

        if(this.workState.mState != event.mState) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mState: " + this.workState.mState + " -> " + event.mState);
            this.workState.mState = event.mState;
            isChanged = true;
        }

        if(this.workState.mTransferingCount != event.mTransferingCount) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mTransferingCount: " + this.workState.mTransferingCount + " -> " + event.mTransferingCount);
            this.workState.mTransferingCount = event.mTransferingCount;
            isChanged = true;
        }

        // Nick and uin are compared with null checks and without regard to case. With held nick
        // "Ann" and event nick "ann" nothing changes, while null to "Ann" or "Ann" to null counts
        // as a change.
        if(this.workState.mPeerNick == null) {
            if(event.mPeerNick != null) {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mPeerNick: " + this.workState.mPeerNick + " -> " + event.mPeerNick);
                this.workState.mPeerNick = event.mPeerNick;
                isChanged = true;
            }
        } else if(event.mPeerNick == null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mPeerNick: " + this.workState.mPeerNick + " -> " + event.mPeerNick);
            this.workState.mPeerNick = event.mPeerNick;
            isChanged = true;
        } else if(!this.workState.mPeerNick.equalsIgnoreCase(event.mPeerNick)) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mPeerNick: " + this.workState.mPeerNick + " -> " + event.mPeerNick);
            this.workState.mPeerNick = event.mPeerNick;
            isChanged = true;
        }

        if(this.workState.mPeerUin == null) {
            if(event.mPeerUin != null) {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mPeerUin: " + this.workState.mPeerUin + " -> " + event.mPeerUin);
                this.workState.mPeerUin = event.mPeerUin;
                isChanged = true;
            }
        } else if(event.mPeerUin == null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mPeerUin: " + this.workState.mPeerUin + " -> " + event.mPeerUin);
            this.workState.mPeerUin = event.mPeerUin;
            isChanged = true;
        } else if(!this.workState.mPeerUin.equalsIgnoreCase(event.mPeerUin)) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: setWState. mPeerUin: " + this.workState.mPeerUin + " -> " + event.mPeerUin);
            this.workState.mPeerUin = event.mPeerUin;
            isChanged = true;
        }

        // Only a real change sends the state to the proxy under the key "wstate", so repeated
        // identical updates send nothing. Observers of this Observable are not notified here.
        if(isChanged) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("wstate", this.workState);
            QlinkProxyForQQ.getInstance().sendBundleCommand24(bundle);
        }

    }

    /**
     * Turning the flag on sets pageType to 4. Turning it off leaves pageType at the page that was
     * set last.
     */
    public void setInTransPage(boolean inTransPage) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: inTransPage: " + this.inTransPage + " -> " + inTransPage);
        this.inTransPage = inTransPage;
        if(this.inTransPage){
            pageType = 4;
        }
    }

    public boolean isInTransPage() {
        return this.inTransPage;
    }

    /**
     * Unlike the other page setters, this one neither logs nor changes pageType.
     */
    public void setInQlinkPage(boolean inQlinkPage) {
        this.inQlinkPage = inQlinkPage;
    }

    public void setInSearchPage(boolean inSearchPage) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: inSearchPage: " + this.inSearchPage + " -> " + inSearchPage);
        this.inSearchPage = inSearchPage;
        // Example: setInSearchPage(true) makes pageType 2, and a later setInSearchPage(false)
        // leaves it at 2 until another page setter turns its flag on.
        if(inSearchPage){
            pageType = 2;
        }
    }

    public boolean isInSearchPage() {
        return this.inSearchPage;
    }

    public int getPageType() {
        return this.pageType;
    }

    public void setInDefaultPage(boolean inDefaultPage) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: inDefaultPage: " + this.inDefaultPage + " -> " + inDefaultPage);
        this.inDefaultPage = inDefaultPage;
        if(inDefaultPage){
            pageType = 1;
        }
    }

    public boolean isInDefaultPage() {
        return this.inDefaultPage;
    }

    public void setInReadySendPage(boolean inReadySendPage) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: inReadySendPage: " + this.inReadySendPage + " -> " + inReadySendPage);
        this.inReadySendPage = inReadySendPage;
        if(inReadySendPage){
            pageType = 8;
        }
    }

    public boolean isInReadySendPage() {
        return inReadySendPage;
    }

    /**
     * The send page was entered: a new send begins, so the success count and the transfer count
     * last seen (stopState) that an earlier session left are dropped.
     */
    public void onEnterSend() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: onEnterSend. successCount:" + this.successCount + " stopState:" + this.stopState);
        this.successCount = 0;
        this.stopState = 0;
    }

    /**
     * Caches the user's nick and friend flag, then tells the Cb observers with cmd 2.
     */
    public void updateUserInfo(QlAndQQInterface.UserInfo event) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: setUserInfo: uin:" + QlinkAppUtil.maskUin(event.uin) + " nick:" + event.nick + " isFriend:" + event.isFriend);
        // A nick that is null, or equal to the uin ignoring case, is not stored, so getNickOf
        // keeps any earlier nick or falls back to the uin.
        if(event.nick != null && !event.nick.equalsIgnoreCase(event.uin)) {
            this.setNickOf(event.uin, event.nick);
        }

        // The friend flag is always written, and the cache entry is created if needed.
        this.setIsMyFriend(event.uin, event.isFriend);
        // Observable delivers only after setChanged, so every notify in this class comes right
        // after that call; delivery clears the flag again.
        this.setChanged();
        this.notifyObservers(new Object[]{Integer.valueOf(2), new Object[]{event}});
    }

    /**
     * Acts on a standard-dialog click by type: 4 stops and notifies, 7 stops without notifying, 8
     * stops only when idle on the trans page, and 9 closes the exit dialog. Any other type is only
     * logged.
     */
    public void handleDialogClick(QlAndQQInterface.DailogClickInfo event) {
        boolean notify = false;

        switch(event.type) {
            case 4:
                this.stopWork();
                notify = true;
                break;
            case 7:
                this.stopWork();
                break;
            case 8:
                // Case 8 example: with 0 transfers left and inTransPage true the work stops; with
                // 2 transfers left, or outside the trans page, nothing happens.
                if(this.app.getQlinkLogicEngine().getTransferingCount() == 0 && this.inTransPage) {
                    this.stopWork();
                }
                break;
            case 9:
                // the dialog has to be dismissed on the main thread
                Looper mainLooper = Looper.getMainLooper();
                if(Thread.currentThread() != mainLooper.getThread()) {
                    Handler handler = new Handler(mainLooper);
                    // Off the main thread the dismiss is posted to a Handler on the main looper,
                    // so it runs after this method has returned.
                    handler.post(new DismissDialogTask(this));
                } else {
                    this.dismissDialog();
                }
        }

        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: onStandardDialogClick. type:" + event.type + " bInTransPage" + " false" + " bNotify:" + notify + " mInTransPage:" + this.inTransPage);
        // Only case 4 reaches observers, as cmd 3 carrying the click info.
        if(notify) {
            this.setChanged();
            this.notifyObservers(new Object[]{Integer.valueOf(3), new Object[]{event}});
        }

    }

    /**
     * Cb observers receive this as cmd 10, which calls onCount.
     */
    public void notifyCountChanged(int count) {
        this.setChanged();
        this.notifyObservers(new Object[]{Integer.valueOf(10), new Object[]{Integer.valueOf(count)}});
    }

    /**
     * Publishes a working send session (mode 1, state 1, forIphone false, keeping peer and
     * transfer count) to the proxy before asking the engine to prepare. When prepare is true it
     * calls rePrepareSend instead of prepareSend.
     */
    public void prepareSend(int pair, String ssid, String iphoneSSID, boolean prepare) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: pepareSend.  pairKey:" + pair + " ssid:" + ssid + " rePepare:" + prepare);
        this.updateWorkState(new QlAndQQInterface.WorkState(true, 1, this.getWorkStateInfo().mPeerUin, this.getWorkStateInfo().mPeerNick, 1, this.getWorkStateInfo().mTransferingCount, false));
        if(prepare) {
            this.app.getQlinkLogicEngine().rePrepareSend(pair, ssid, iphoneSSID);
        } else {
            this.app.getQlinkLogicEngine().prepareSend(pair, ssid, iphoneSSID);
        }

    }

    /**
     * Connects the engine to the peer first, then records state 21 with the new peer and
     * forIphone, keeping the current mode and transfer count.
     */
    public void startSend(boolean forIphone, String peerUin, String strRemoteNick) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: startSend. peerUin: " + peerUin + " peerNick:" + strRemoteNick + " forIphone:" + forIphone);
        // peerUin must be a decimal number. If it is null or other text, Long.valueOf throws
        // before any state changes.
        this.app.getQlinkLogicEngine().connect(Long.valueOf(peerUin).longValue());
        this.updateWorkState(new QlAndQQInterface.WorkState(true, 21, peerUin, strRemoteNick, this.getWorkStateInfo().mMode, this.getWorkStateInfo().mTransferingCount, forIphone));
    }

    /**
     * Chooses the engine call by forIphone; startRecvForIphone is not given iphoneSSID. It then
     * records a working receive session in mode 2, state 1, with the given peer.
     */
    public void startRecv(String peerUin, String peerNick, boolean forIphone, int pair, String ssid, String iphoneSSID) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: startRecv. peerUin: " + peerUin + " peerNick:" + peerNick + " forIphone:" + forIphone + " ssid:" + ssid);
        if(forIphone) {
            this.app.getQlinkLogicEngine().startRecvForIphone(pair, ssid);
        } else {
            this.app.getQlinkLogicEngine().startRecv(pair, ssid, iphoneSSID);
        }

        this.updateWorkState(new QlAndQQInterface.WorkState(true, 1, peerUin, peerNick, 2, this.getWorkStateInfo().mTransferingCount, forIphone));
    }

    /**
     * Ends the session. It snapshots the session, stops the engine, resets counters, flags and
     * state, then notifies the Cb observers with cmd 11.
     */
    public void stopWork() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: stop work: ");
        // This must run before the updateWorkState below, because recordMsgsOnStop decides from
        // the current mState and mMode, and that call resets them to 1 and 0.
        this.recordMsgsOnStop();
        this.app.getQlinkLogicEngine().stop();
        this.stopState = 0;
        QlinkProxyForQQ.getInstance().sendIntCommand25(0);
        this.setNeedPromptSaveToAlbum(true);
        // Back to idle: not working, state 1, no peer, mode 0, count 0. Only forIphone is kept
        // from the session.
        this.updateWorkState(new QlAndQQInterface.WorkState(false, 1, null, null, 0, 0, this.getWorkStateInfo().mForIphone));
        this.workBundle = null;
        QlinkProxyForQQ.getInstance().requestNotify(1);
        // The observers hear that the work was quit (Cb.onQuit).
        this.setChanged();
        this.notifyObservers(new Object[]{Integer.valueOf(11), new Object[0]});
    }

    /**
     * True for states 31, 32 and 33. Helpers read it through isWorkingStateOf.
     */
    private boolean isWorkingState() {
        return 31 == this.getWorkStateInfo().mState || 33 == this.getWorkStateInfo().mState || 32 == this.getWorkStateInfo().mState;
    }

    /**
     * Helpers reach this through doNormalFinish. The argument decides whether the stop check
     * applies at all; the field of the same name says whether the qlink page is open now.
     */
    private void onNormalFinish(boolean inQlinkPage) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: doSomeThingOnNormalFinish. inQlinkPage:" + inQlinkPage);
        boolean needStop = false;
        if(inQlinkPage) {
            // && binds tighter than ||, so the work stops when the app runs in the background with
            // the qlink page closed, or when the screen is off. Example: foreground with the
            // screen on gives no stop; background with the page closed gives a stop.
            if(this.app.isBackgroundRuning() && !this.inQlinkPage || !this.app.getQlinkLoyalObs().isScreenOn()) {
                needStop = true;
            }
        } else {
            needStop = true;
        }

        // The finish dialog is shown only when neither the trans page nor the search page is open.
        if(!this.inTransPage && !this.inSearchPage) {
            this.notifyQQNormalFinish();
        }

        if(needStop) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                    "UI_LOG: doSomeThingOnNormalFinish. need to stop and start stop timer:");
            // new Handler() binds to the Looper of the calling thread, so this must run on a
            // thread that has one. StopObserverTimerTask then runs 10000 ms later on that thread.
            Handler stopOnFinish = new Handler();
            stopOnFinish.postDelayed(new StopObserverTimerTask(this), 10000L);
        }

    }

    /**
     * Opens the standard finish-dialog activity with the session totals, each written as a number
     * plus a unit, with "/s" added for speed. Nothing is shown when there is no peer uin.
     */
    private void notifyQQNormalFinish() {
        int transCount = this.app.getQlinkLogicEngine().getSuccessCount();
        long avgSpeed = this.app.getQlinkLogicEngine().getAvgSpeed();
        String strPjSpeed = QlinkUtil.formatSizeInUnit(avgSpeed) + QlinkUtil.getSizeUnit(avgSpeed) + "/s";
        long trafficBytes = this.app.getQlinkLogicEngine().getTotalSize();
        String strJsSm = QlinkUtil.formatSizeInUnit(trafficBytes) + QlinkUtil.getSizeUnit(trafficBytes);
        if(this.workState.mPeerUin == null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: notifyQQNormalFinish. but peerUin=null");
        } else {
            // If the engine has no nick, it falls back to the cache and from there to the uin
            // itself. A non-numeric uin makes Long.valueOf throw here.
            String strNick = this.app.getQlinkLogicEngine().getPeerInfo(Long.valueOf(this.workState.mPeerUin));
            if(strNick == null) {
                strNick = this.getNickOf(this.workState.mPeerUin);
            }

            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                    "UI_LOG: notifyQQNormalFinish. show finish dailog. mWorkMode:" + this.workState.mMode + " uin:" + QlinkAppUtil.maskUin(this.workState.mPeerUin) + " strNick:" + strNick + " transCunt:" + transCount + " strJSm:" + strJsSm + " strPjSpeed:" + strPjSpeed);
            Intent intent = new Intent(this.app.getApp().getApplicationContext(), QlinkStandardDialogActivity.class);
            // Starting an activity from the application context, and not from an activity, needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // param_send is true only for mode 1; any other mode is shown as a receive.
            intent.putExtra("param_send", this.workState.mMode == 1);
            intent.putExtra("param_uin", this.workState.mPeerUin);
            intent.putExtra("param_nick", strNick);
            intent.putExtra("param_transcount", transCount);
            intent.putExtra("param_jsliuliang", strJsSm);
            intent.putExtra("param_pjspeed", strPjSpeed);
            intent.putExtra("str_type", 8);
            this.app.getApp().startActivity(intent);
        }

    }

    public Bundle getWorkBundle() {
        return this.workBundle;
    }

    /**
     * Creates the cache entry on first use, so setting a nick for a new uin leaves its head path
     * null and its friend flag false.
     */
    public void setNickOf(String uin, String strNick) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: setNickOf: uin:" + QlinkAppUtil.maskUin(uin) + " nick:" + strNick);
        ContactInfo info = (ContactInfo)this.contactInfos.get(uin);
        if(info == null) {
            info = new ContactInfo(this);
            this.contactInfos.put(uin, info);
        }

        info.nick = strNick;
    }

    /**
     * Falls back to the uin itself when there is no entry or no nick.
     */
    public String getNickOf(String uin) {
        ContactInfo info = (ContactInfo)this.contactInfos.get(uin);
        return info != null && info.nick != null?info.nick:uin;
    }

    public void setHeadOf(String uin, String strHeadPath) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: setHeadOf: uin:" + QlinkAppUtil.maskUin(uin) + " headPath:" + strHeadPath);
        ContactInfo info = (ContactInfo)this.contactInfos.get(uin);
        if(info == null) {
            info = new ContactInfo(this);
            this.contactInfos.put(uin, info);
        }

        info.headPath = strHeadPath;
    }

    /**
     * Returns null for an unknown uin or an entry without a head path.
     */
    public String getHeadOf(String uin) {
        ContactInfo info = (ContactInfo)this.contactInfos.get(uin);
        return info != null?info.headPath:null;
    }

    public void setIsMyFriend(String uin, boolean value) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: setIsMyFriend: uin:" + QlinkAppUtil.maskUin(uin) + " isFriend:" + value);
        ContactInfo info = (ContactInfo)this.contactInfos.get(uin);
        if(info == null) {
            info = new ContactInfo(this);
            this.contactInfos.put(uin, info);
        }

        info.friend = value;
    }

    /**
     * Returns false for an unknown uin.
     */
    public boolean isMyFriend(String uin) {
        ContactInfo info = (ContactInfo)this.contactInfos.get(uin);
        return info != null?info.friend:false;
    }

    /**
     * Handles only received files; a sent file or a null info does nothing. The file type is
     * worked out from the path and written back into info before observers receive it as cmd 4.
     */
    public void handleFileTransferSuccess(QlAndQQInterface.InsertFMFileInfo info) {
        if(info != null) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                    "UI_LOG: handleFileTransferSucess. bSend: " + info.bSend + " sessionid:" + info.sessionId);
            if(!info.bSend) {
                info.fileType = FileManagerUtil.getFileType(info.filePath);
                // Only file types 0 and 2 are added to the media store. Other received files still
                // call onFileSaveDone and notify.
                if(info.fileType == 0 || 2 == info.fileType) {
                    QlinkUtil.insertMediaStore(this.app.getApp(), info.filePath, info.fileType);
                }

                this.onFileSaveDone(true);
                this.setChanged();
                this.notifyObservers(new Object[]{Integer.valueOf(4), new Object[]{info}});
            }
        }

    }

    public void onFileSaveDone(boolean success) {
    }

    /**
     * Cb observers receive cmd 6 (onBackground); onRunningForeground below sends cmd 7
     * (onForeground).
     */
    public void onRunningBackground() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: onRunningBackground. isBackground_Pause:" + this.app.isBackground_Pause + " isBackground_Stop:" + this.app.isBackground_Stop);
        this.setChanged();
        this.notifyObservers(new Object[]{Integer.valueOf(6), new Object[0]});
    }

    public void onRunningForeground() {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: onRunningForeground. isBackground_Pause:" + this.app.isBackground_Pause + " isBackground_Stop:" + this.app.isBackground_Stop);
        this.setChanged();
        this.notifyObservers(new Object[]{Integer.valueOf(7), new Object[0]});
    }

    /**
     * Tries three sources in order and keeps the first path whose file exists: the host's head
     * path, the cached head path, then the engine's peer detail. It returns null if none exists.
     */
    public String getContactHead(String uin) {
        String strPath = QQAppInterface.getHeadPath(uin);
        if(FileUtil.fileExists(strPath)) {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: getContactHead from qq. setHeadd uin:" + QlinkAppUtil.maskUin(uin));
        } else {
            strPath = this.getHeadOf(uin);
            if(FileUtil.fileExists(strPath)) {
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: getContactHead from cache. setHeadd uin:" + QlinkAppUtil.maskUin(uin));
            } else {
                // Only this last step parses the uin, so a non-numeric uin throws only when the
                // first two sources both miss.
                strPath = this.app.getQlinkLogicEngine().getPeerDetail(Long.valueOf(uin).longValue());
                if(FileUtil.fileExists(strPath)) {
                    QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: getContactHead from qlinklogic. setHeadd uin:" + QlinkAppUtil.maskUin(uin));
                } else {
                    strPath = null;
                }
            }
        }

        return strPath;
    }

    /**
     * Registers the receiver built around AvatarCallback on the first call only, then requests the
     * head for this single uin. The receiver stays registered for later calls until
     * releaseAvatarReceiver.
     */
    public void fetchAvatarAsync(String uin) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: fetchAvatarAsync head of " + uin);
        if(this.avatarReceiver == null) {
            this.avatarReceiver = QlinkUtil.registerAvatarReceiver(this.app.getApp(), new AvatarCallback(this));
        }

        ArrayList<String> uins = new ArrayList<>();
        uins.add(uin);
        QlinkUtil.requestAvatars(this.app, uins);
    }

    /**
     * Unregisters and forgets the receiver, so a later fetchAvatarAsync registers a new one. A
     * second call in a row does nothing.
     */
    public void releaseAvatarReceiver() {
        if(this.avatarReceiver != null) {
            this.app.getApp().unregisterReceiver(this.avatarReceiver);
            this.avatarReceiver = null;
        }

    }

    /**
     * The screen state is queried and logged on every call.
     */
    public boolean isScreenOn() {
        boolean isOn = QlinkUIUtil.isScreenOn2(this.app.getApp().getApplicationContext());
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL, "UI_LOG: isScreenOn? " + isOn);
        return isOn;
    }

    public RecordInfoOnStop getRecordInfoOnStop() {
        return this.recordOnStop;
    }

    /**
     * Refills the snapshot only when the state is not 1 and the mode is not 1, for example a
     * receive (mode 2) in state 22. A send session, or state 1, keeps the previous snapshot.
     */
    private void recordMsgsOnStop() {
        if(1 != this.workState.mState && this.workState.mMode != 1) {
            // The snapshot is zeroed first, so if the engine returns null messages it stays empty
            // with all totals at 0.
            this.recordOnStop.messages.clear();
            this.recordOnStop.trafficBytes = 0L;
            this.recordOnStop.avgSpeed = 0L;
            this.recordOnStop.successCount = 0;
            this.recordOnStop.transferCount = 0;
            List messages = this.app.getQlinkLogicEngine().getMessages();
            if(messages != null) {
                this.recordOnStop.trafficBytes = this.app.getQlinkLogicEngine().getTotalSize();
                this.recordOnStop.avgSpeed = this.app.getQlinkLogicEngine().getAvgSpeed();
                // transferCount takes the engine's success count, while successCount takes this
                // object's own counter, which the helpers set.
                this.recordOnStop.transferCount = this.app.getQlinkLogicEngine().getSuccessCount();
                this.recordOnStop.successCount = this.successCount;
                this.recordOnStop.messages.addAll(messages);
                QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                        "UI_LOG: reRecordMsgsOnStop size:" + messages.size() + " mJsSm:" + this.recordOnStop.trafficBytes + " mPjSpeed:" + this.recordOnStop.avgSpeed + " mSucCount:" + this.recordOnStop.successCount);
            }
        } else {
            QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                    "UI_LOG: reRecordMsgsOnStop not record. mWorkMode:" + this.workState.mMode + " mWorkState:" + this.workState.mState);
        }

    }

    /** Whether a session runs that sends (mode 1) / receives (mode 2). */
    public boolean isSending() {
        return this.workState.mWorking && this.workState.mMode == 1;
    }

    public boolean isReceiving() {
        return this.workState.mWorking && this.workState.mMode == 2;
    }

    /** Whether the session that sent / received has moved everything and is done (state 33). */
    public boolean isSendFinished() {
        return this.workState.mMode == 1 && this.workState.mState == 33;
    }

    public boolean isRecvFinished() {
        return this.workState.mMode == 2 && this.workState.mState == 33;
    }

    public QlAndQQInterface.WorkState getWorkState() {
        return getWorkStateInfo();
    }

    /** The session's mode: 1 send, 2 receive. */
    public void setMode(int mode) {
        // Like setTargetUin, setDisplayMode and startTransfer, this builds a copy with one part
        // replaced and passes it through updateWorkState. The change is therefore logged and sent
        // to the proxy only if it differs.
        QlAndQQInterface.WorkState s = getWorkStateInfo();
        updateWorkState(new QlAndQQInterface.WorkState(s.mWorking, s.mState, s.mPeerUin, s.mPeerNick, mode, s.mTransferingCount, s.mForIphone));
    }

    /** The plug-in's service keeps running for a search (its keep lock is held). */
    public void startSrv(int reason) {
        acquireKeepLock();
    }

    /** The search's session stops (exit: the plug-in is left too) and the service is let go. */
    public void stopQlink(boolean exit) {
        stopWork();
        releaseKeepLock();
    }

    /** The session with the peer ends (reason 3: the search page left it). */
    public void endSession(int reason, boolean notify, String peerUin, String info) {
        this.app.getQlinkLogicEngine().clearSession();
    }

    /** The host's file choice came back: none waits any more. */
    public void clearResult() {
        setPendingFlag(false);
    }

    /** The session's peer. */
    public void setTargetUin(long uin) {
        QlAndQQInterface.WorkState s = getWorkStateInfo();
        // String.valueOf turns the long into text, for example 0 into "0", never null.
        updateWorkState(new QlAndQQInterface.WorkState(s.mWorking, s.mState, String.valueOf(uin), s.mPeerNick, s.mMode, s.mTransferingCount, s.mForIphone));
    }

    /** The session's state as the pages show it (21 connecting, 22 connected, ...). */
    public void setDisplayMode(int state) {
        QlAndQQInterface.WorkState s = getWorkStateInfo();
        updateWorkState(new QlAndQQInterface.WorkState(s.mWorking, state, s.mPeerUin, s.mPeerNick, s.mMode, s.mTransferingCount, s.mForIphone));
    }

    /** A session in mode (1 send, 2 receive) with the peer starts or stops working. */
    public void startTransfer(int mode, boolean working, String peerUin, String peerNick) {
        QlAndQQInterface.WorkState s = getWorkStateInfo();
        // Keeps the current state and transfer count; only working, mode, peer and nick are
        // replaced.
        updateWorkState(new QlAndQQInterface.WorkState(working, s.mState, peerUin, peerNick, mode, s.mTransferingCount, s.mForIphone));
    }

    public QlAndQQInterface.WorkState getStatusInfo() {
        return getWorkStateInfo();
    }

    /** How the last link ended: 1 the peer cancelled, 2 it broke (a file did not go through). */
    public int getDisconnectType() {
        return this.app.getQlinkLogicEngine().getDisconnectReason();
    }

    public boolean isSaveToAlbumEnabled() {
        return isNeedPromptSaveToAlbum();
    }

    /** Connects to the peer again, as a send to it starts. */
    public void reconnect(boolean forIphone, String peerUin, String peerNick) {
        startSend(forIphone, peerUin, peerNick);
    }

    public int getSuccessCount() {
        return this.successCount;
    }

    /**
     * stopWork sets this back to true at the end of every session.
     */
    public void setNeedPromptSaveToAlbum(boolean need) {
        QlinkAppUtil.Log.info(logTag, QlinkAppUtil.Log.LEVEL,
                "UI_LOG: setNeedPromptSavaToAlbum: " + this.needPromptSaveToAlbum + " -> " + need);
        this.needPromptSaveToAlbum = need;
    }

    public boolean isNeedPromptSaveToAlbum() {
        return this.needPromptSaveToAlbum;
    }

    /**
     * Cb observers receive this as cmd 9, which calls onBundle. The array holds the same Bundle
     * reference.
     */
    public void notifyBundle(Bundle bundle) {
        this.setChanged();
        this.notifyObservers(new Object[]{Integer.valueOf(9), new Object[]{bundle}});
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public boolean getPendingFlag() {
        return this.pendingFlag;
    }

    /**
     * Listeners join the dialog hub and not this Observable, so they see only what
     * notifyDlgListeners sends.
     */
    public void addDlgListener(QlinkLoyalObs.DlgListener listener) {
        this.dialogListenerHub.addObserver(listener);
    }

    public void removeDlgListener(QlinkLoyalObs.DlgListener listener) {
        this.dialogListenerHub.deleteObserver(listener);
    }

    /**
     * Wraps cmd and arg into the {cmd, args} shape that DlgListener.update unpacks. An arg that is
     * not an Object[] is treated there as empty.
     */
    public void notifyDlgListeners(int cmd, Object arg) {
        this.dialogListenerHub.notifyObservers(new Object[]{Integer.valueOf(cmd), arg});
    }

    /**
     * Both finish methods send a broadcast with only an action and no extras.
     */
    public void sendFinishWorkingBroadcast() {
        Intent intent = new Intent("com.tencent.qlink.finishworkingdlg");
        this.app.getApp().sendBroadcast(intent);
    }

    public void sendFinishBroadcast() {
        Intent intent = new Intent("com.tencent.qlink.finishdlg");
        this.app.getApp().sendBroadcast(intent);
    }

    /**
     * Shows at most one exit dialog at a time: nothing happens without an activity or while a
     * dialog is already held. Mode 1 builds a stop-send dialog with the send and recv listeners;
     * any mode other than 1 or 2 shows nothing.
     */
    public void showExitDialog(QlinkBaseActivity activity, DialogInterface.OnClickListener send, DialogInterface.OnClickListener recv, DialogInterface.OnClickListener recv2, DialogInterface.OnDismissListener dismiss) {
        if(activity != null && this.dialog == null) {
            String name = this.getDisplayName();
            String title;
            if(this.getWorkStateInfo().mMode == 1) {
                title = activity.getResources().getString(R.string.qlink_exit_send_prefix) + name + activity.getResources().getString(R.string.qlink_exit_send_suffix);
                this.dialog = DialogUtil.createCustomDialog(activity, 230, activity.getResources().getString(R.string.qlink_dialog_tips), title, activity.getResources().getString(R.string.qlink_exit_cancel), activity.getResources().getString(R.string.qlink_exit_stop_send), send, recv);
            } else if(this.getWorkStateInfo().mMode == 2) {
                // In mode 2 both button texts are the same string, recv2 is passed as the first
                // listener and null as the second.
                title = name + activity.getResources().getString(R.string.qlink_exit_recv_suffix);
                this.dialog = DialogUtil.createCustomDialog(activity, 230, activity.getResources().getString(R.string.qlink_dialog_tips), title, activity.getResources().getString(R.string.qlink_exit_stop_recv), activity.getResources().getString(R.string.qlink_exit_stop_recv), recv2, (DialogInterface.OnClickListener)null);
            }

            if(this.dialog != null) {
                // The wrapper receives this object and the caller's listener, so the dismiss
                // handling can reach back here.
                this.dialog.setOnDismissListener(new DialogDismissWrapper(this, dismiss));
                this.dialog.show();
            }
        }

    }

    /**
     * Clearing the field lets the next showExitDialog build a new dialog. With no dialog held,
     * this does nothing.
     */
    public void dismissDialog() {
        if(this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

    }

    /**
     * Returns 0 if there is no cancel message (status 123), 2 if the first one found has exit code
     * -1 (updateSecondaryStatus), and 1 otherwise. Only the first cancel message is checked.
     */
    public int findCancelState() {
        boolean bCancel = false;
        List msgs = this.app.getQlinkLogicEngine().getMessages();
        if(msgs != null && msgs.size() != 0) {
            Iterator iterator = msgs.iterator();

            while(iterator.hasNext()) {
                QlinkMessage msg = (QlinkMessage)iterator.next();
                if(123 == msg.getStatus()) {
                    bCancel = true;
                    if(-1 == msg.getErrorCode()) {
                        return 2;
                    }
                    break;
                }
            }

            return bCancel?1:0;
        } else {
            return 0;
        }
    }

    // Accessors used by the helper classes in the unnamed package.
    public static int stopStateOf(QlinkLoyalObs obs) {
        return obs.stopState;
    }

    /**
     * Like the other static setters, it returns the value it stored, so helpers can assign and use
     * it in one expression.
     */
    public static int setSuccessCount(QlinkLoyalObs obs, int successCount) {
        obs.successCount = successCount;
        return successCount;
    }

    public static Bundle setWorkBundle(QlinkLoyalObs obs, Bundle workBundle) {
        obs.workBundle = workBundle;
        return workBundle;
    }

    /**
     * Lets helpers replace or clear the exit-dialog field directly; setting it to null lets
     * showExitDialog show a dialog again.
     */
    public static QQCustomDialog setDialog(QlinkLoyalObs obs, QQCustomDialog dialog) {
        obs.dialog = dialog;
        return dialog;
    }

    public static QlinkAppInterface appOf(QlinkLoyalObs obs) {
        return obs.app;
    }

    public static QlAndQQInterface.WorkState workStateOf(QlinkLoyalObs obs) {
        return obs.workState;
    }

    /**
     * setChanged is protected in Observable, so classes in other packages that do not extend it
     * cannot call it. markChanged, flagChanged, touchChanged and setChangedOf all just forward to
     * it.
     */
    public static void markChanged(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static void doNormalFinish(QlinkLoyalObs obs, boolean inQlinkPage) {
        obs.onNormalFinish(inQlinkPage);
    }

    public static boolean inTransPageOf(QlinkLoyalObs obs) {
        return obs.inTransPage;
    }

    public static int setStopState(QlinkLoyalObs obs, int stopState) {
        obs.stopState = stopState;
        return stopState;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static void flagChanged(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static boolean inSearchPageOf(QlinkLoyalObs obs) {
        return obs.inSearchPage;
    }

    public static void touchChanged(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static boolean inQlinkPageOf(QlinkLoyalObs obs) {
        return obs.inQlinkPage;
    }

    public static void setChangedOf(QlinkLoyalObs obs) {
        obs.setChanged();
    }

    public static boolean isWorkingStateOf(QlinkLoyalObs obs) {
        return obs.isWorkingState();
    }

    public static class Cb implements Observer {
        public Cb() {
        }

        /**
         * A static entry point, so a posted task can reach the private dispatchMessage with the
         * same data.
         */
        public static void dispatch(Cb cb, Object data) {
            cb.dispatchMessage(data);
        }

        /**
         * Null data is logged as an error and dropped. From another thread the message is posted,
         * so the hooks run after the notifying call has returned, and the state may have changed
         * again by then.
         */
        @Override
        public final void update(Observable o, final Object data) {
            if(data == null) {
                QlinkAppUtil.Log.error(QlinkLoyalObs.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: update data = null");
            } else {
                // callbacks are always delivered on the main thread
                Looper la = Looper.getMainLooper();
                if(Thread.currentThread() != la.getThread()) {
                    Handler handler = new Handler(la);
                    handler.post(new CbDispatchTask(this, data));
                } else {
                    this.dispatchMessage(data);
                }
            }

        }

        private final void dispatchMessage(Object data) {
            // Data not shaped as Object[]{Integer, Object[]} fails here with ClassCastException.
            // An unknown cmd matches no case and is ignored.
            Object[] array = (Object[])((Object[])data);
            int cmd = ((Integer)array[0]).intValue();
            // For cmds without arguments (6, 7, 11) args is an empty array and is never indexed.
            Object[] array2 = (Object[])((Object[])array[1]);
            switch(cmd) {
                case 2:
                    this.onUserInfo((QlAndQQInterface.UserInfo)array2[0]);
                    break;
                case 3:
                    this.onDialogClick((QlAndQQInterface.DailogClickInfo)array2[0]);
                    break;
                case 4:
                    this.onFileTransfer((QlAndQQInterface.InsertFMFileInfo)array2[0]);
                    break;
                case 5:
                    this.onTransPageChanged(((Boolean)array2[0]).booleanValue());
                    break;
                case 6:
                    this.onBackground();
                    break;
                case 7:
                    this.onForeground();
                    break;
                case 8:
                    this.onNickChanged((String)array2[0], (String)array2[1]);
                    break;
                case 9:
                    this.onBundle((Bundle)array2[0]);
                    break;
                case 10:
                    this.onCount(((Integer)array2[0]).intValue());
                    break;
                case 11:
                    this.onQuit();
            }

        }

        /**
         * The hooks are empty, so a subclass overrides only the ones it needs.
         */
        protected void onUserInfo(QlAndQQInterface.UserInfo info) {
        }

        protected void onDialogClick(QlAndQQInterface.DailogClickInfo info) {
        }

        protected void onFileTransfer(QlAndQQInterface.InsertFMFileInfo info) {
        }

        protected void onTransPageChanged(boolean in) {
        }

        protected void onBackground() {
        }

        protected void onForeground() {
        }

        protected void onNickChanged(String uin, String newNick) {
        }

        protected void onBundle(Bundle bundle) {
        }

        protected void onCount(int count) {
        }

        /** The work was quit (stopWork). */
        protected void onQuit() {
        }
    }

    /**
     * Totals of the last recorded session. The counts and sizes stay 0 and messages stays empty
     * until recordMsgsOnStop fills them.
     */
    public static class RecordInfoOnStop {
        public List<QlinkMessage> messages;
        public long trafficBytes;
        public long avgSpeed;
        public int transferCount;
        public int successCount;

        public RecordInfoOnStop() {
            // A list is always present, so readers need no null check; recordMsgsOnStop clears and
            // refills this same list.
            this.messages = new LinkedList<>();
        }
    }

    /**
     * Told of the dialog events that notifyDlgListeners hands on as Object[]{cmd, arg}: a dialog
     * closed with its result (arg is {dialog id, result}), or another event of the dialog type cmd.
     */
    public static abstract class DlgListener implements Observer {
        @Override
        public void update(Observable o, Object data) {
            // { cmd, args }: 1 a dialog's button ({ dialog id, result: 1 right, 2 left }), 2 a
            // dialog to close ({ dialog id }).
            Object[] event = (Object[]) data;
            int cmd = ((Integer) event[0]).intValue();
            // A second element that is not an array becomes an empty array, so it matches neither
            // branch and is ignored.
            Object[] args = event[1] instanceof Object[] ? (Object[]) event[1] : new Object[0];
            // Too few arguments are ignored as well. For example {1, {5}} calls nothing, while {1,
            // {5, 2}} calls onDialogResult(5, 2).
            if (cmd == 1 && args.length >= 2) {
                onDialogResult(((Integer) args[0]).intValue(), ((Integer) args[1]).intValue());
            } else if (cmd == 2 && args.length >= 1) {
                onDialogEvent(((Integer) args[0]).intValue());
            }
        }

        protected void onDialogEvent(int type) {
        }

        protected void onDialogResult(int did, int result) {
        }
    }
}

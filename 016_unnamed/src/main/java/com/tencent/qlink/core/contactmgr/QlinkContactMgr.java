/*
 * Finds nearby contacts in two ways and also runs per-contact "judge" requests. The first way asks
 * the server for a user list through the signal manager. The second sends this device's info to
 * known local-network (nby) addresses and sniffs candidate IPs. Replies come back through callback
 * objects built around this manager and are matched by request sequence: the pending maps hold
 * outstanding server requests, and aioJudgeSessions holds one judge session per contact. A search
 * starts with startActiveSearch, which sets a new session id before any request goes out. Network
 * changes reset the lists and judges, and exitNby reports the collected counts, tells peers and
 * server, and stops the refresh timer.
 */
package com.tencent.qlink.core.contactmgr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.data.QlinkJudgeResult;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkUsrExtraInfo;
import com.tencent.qlink.data.QlinkUsrProfile;
import com.tencent.qlink.data.QlinkUsrProfileEx;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;

import cooperation.qlink.QLAndQQStructDef;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.PassiveVerifyInfoReceiver;
import unnamed.AvatarReceiver;
import unnamed.UserListCallback;
import unnamed.UpdateUserListTask;
import unnamed.JudgeCallback;
import unnamed.UndecidedJudgeTask;
import unnamed.DelayNetChangedTask;
import unnamed.VerifySameNetCallback;
import unnamed.SniffSession;
import unnamed.PendingContact;
import unnamed.ContactSets;
import unnamed.NetworkEventListener;
import unnamed.SignalReceiveCallback;

public class QlinkContactMgr {
    /**
     * Deadline length in milliseconds (8,000) that replaces JUDGE_TIMEOUT_MS when the server judge
     * request could not be sent but the local network can still be used for judging.
     */
    public static final long  NBY_JUDGE_TIMEOUT_MS = 1000 * 8;
    /**
     * Avatar request action broadcast by requestAvatars; replies arrive under
     * ACTION_GET_HEAD_RESP, which is the only action the registered receiver's filter accepts.
     */
    final static public String ACTION_GET_HEAD_REQ = "com.tencent.qqhead.getheadreq";
    final static public String ACTION_GET_HEAD_RESP = "com.tencent.qqhead.getheadresp";
    /**
     * Default judge deadline in milliseconds (90,000), added to the current time when a judge
     * request is started.
     */
    public static final long JUDGE_TIMEOUT_MS = 1000 * 90;
    public static final long WAIT_TIMEOUT_MS = 1000 * 20;
    /**
     * Extra key under which requestAvatars puts the list of uins whose head images are wanted.
     */
    public static final String KEY_UIN_LIST = "uinList";
    /**
     * Fallback refresh interval in seconds, used after a failed user-list reply when the network
     * is up and no refresh is already scheduled; startUpdateUserListTimer turns 60 into 60,000 ms.
     */
    public static final long DEFAULT_UPDATE_INTERVAL_S = 60;
    public static final String KEY_HEAD_PATH_LIST = "headPathList";
    /**
     * Cookie passed with the contact info sent right after a Wi-Fi AP connection completes; every
     * other send in this class passes 0.
     */
    public static final long DEFAULT_COOKIE = 8888;

    private static final String TAG = "QlinkContactMgr";


    /**
     * Set once in the constructor; every method reaches the context, signal manager, contact data
     * and UI notifier through it.
     */
    private QlinkAppInterface appInterface = null;
    private SignalReceiveCallback signalCallback = null;


    /**
     * One-shot refresh timer. It is replaced on every start because a cancelled java.util.Timer
     * can never schedule again.
     */
    private Timer updateUserListTimer = new Timer();

    /**
     * True from startUpdateUserListTimer until stopUpdateUserListTimer. The failure path of
     * onGetUserList reads it so that it does not replace a refresh that is already scheduled with
     * the default one.
     */
    private boolean updateTimerActive = false;
    /**
     * Null while no repeating judge-check task runs; start creates it only when null, and stop
     * cancels it and sets it back to null.
     */
    private Timer undecidedJudgeTimer = null;

    /**
     * Contact id to SniffSession for judges in progress. A put replaces any earlier session of the
     * same contact, so each contact has at most one. Writers lock the map itself.
     */
    private Map aioJudgeSessions = new HashMap();
    /**
     * Handles the hello timer and same-network verification for contacts found on the local
     * network.
     */
    private QlinkNbyContactDetector nbyDetector = null;


    /**
     * One-shot 5 s timer started on network changes; like the refresh timer, it is recreated on
     * each start.
     */
    private Timer delayUserListTimer = new Timer();
    /**
     * Non-null only while registered, from onResume until onPause.
     */
    private BroadcastReceiver avatarReceiver = null;
    /**
     * Sequence of the newest user-list request that was sent. While it is still 0, onGetUserList
     * accepts a reply of any sequence; after that, only this one.
     */
    private int lastUserListReqSeq = 0;
    private NetworkEventListener networkListener = null;
    /**
     * Number of local broadcast rounds since the last active search or exit.
     * reportSearchResultOnExitNby reads it to decide whether a failed local-search report is due.
     */
    private int searchRound = 0;
    /**
     * Sequence to 0L for user-list requests still awaiting a reply. The first reply removes the
     * entry, and a reply with no entry produces no scan report.
     */
    private Map pendingUserListReqs = new HashMap();
    /**
     * Sequence to PendingContact for judges whose outcome has not been reported. Entries leave on
     * report, on cancel, or on a network change that ends judges.
     */
    private Map pendingJudgeReqs = new HashMap();
    /**
     * Known nearby addresses: the int IPv4 address is the key and the port is stored as a boxed
     * Short, which the loops cast back.
     */
    private SparseArray nbyAddrPorts = new SparseArray();
    /**
     * Four collections filled by reportToCollectDesiredContact, counted by
     * reportSearchResultOnExitNby and emptied by reportToClrCollectedDesiredContacts.
     */
    private ContactSets contactSets = new ContactSets();

    /**
     * Registers callback objects that hold this manager with the signal manager and the network
     * monitor, so replies and network events reach it from construction on. The detector's passive
     * verify info is routed back here the same way.
     */
    public QlinkContactMgr(QlinkAppInterface app) {
        appInterface = app;
        signalCallback = new SignalReceiveCallback(this);
        appInterface.getSignalMgr().addSignalCallback(signalCallback);
        networkListener = new NetworkEventListener(this);
        appInterface.getNetworkMonitor().addNetworkListener(networkListener);
        nbyDetector = new QlinkNbyContactDetector(app);
        nbyDetector.setPassiveInfoReceiver(new PassiveVerifyInfoReceiver(this));
    }

    /**
     * Pairs with onPause so that the avatar receiver is registered only while the owner is
     * resumed.
     */
    public void onResume(){
        registerAvatarReceiver(appInterface.getContext());
    }

    public void onPause(){
        unregisterAvatarReceiver(appInterface.getContext());
    }


    /**
     * The parameter is not read; the receiver is unregistered from the app interface's context,
     * which is the same context onResume registers it with.
     */
    private void unregisterAvatarReceiver(Context context) {
        if (avatarReceiver != null) {
            appInterface.getContext().unregisterReceiver(avatarReceiver);
            // Clearing the field lets the next onResume register a fresh receiver.
            avatarReceiver = null;
        }
    }

    private void registerAvatarReceiver(Context context) {
        // A second register without an unregister only logs, so the same receiver is never
        // registered twice.
        if (avatarReceiver != null) {
            Log.w(TAG, Log.LOG_LEVEL, "avatarBroadcastReceiver has registered");
        } else {
            avatarReceiver = new AvatarReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_GET_HEAD_RESP);
            context.registerReceiver(avatarReceiver, filter);
        }
    }


    /**
     * Sends the uin list as an extra of a broadcast with no receiver permission; answers arrive
     * only while avatarReceiver is registered.
     */
    public void requestAvatars(ArrayList uin) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(KEY_UIN_LIST, uin);
        sendBroadcastAction(ACTION_GET_HEAD_REQ, null, bundle);

    }

    /**
     * A null or empty action sends nothing. A null bundle sends the intent with no extras, and a
     * null permission lets any receiver get it.
     */
    public void sendBroadcastAction(String action, String permission, Bundle bundle) {
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent();
            intent.setAction(action);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            appInterface.getContext().sendBroadcast(intent, permission);
        }
    }


    /**
     * Starts a fresh search: it stores a new session id, resets searchRound, sends a scan report
     * whose second argument is 0 (requestUserList uses 1 and getUserListByNbmc uses 2), then runs
     * startSearchContacts. It returns true in every case.
     */
    public boolean startActiveSearch() {


        int oldSessionId = appInterface.getContactData().getSessionId();
        int newSessionId = QlinkUtil.generateSessionId();

        Log.i(TAG, Log.LOG_LEVEL, "searchContactsActive change sessionid:" + oldSessionId + " -> " + newSessionId);
        appInterface.getContactData().setSessionId(newSessionId);
        // Reads the session id back from contact data, so the report carries the value that is
        // actually stored.
        int currentSessionId = appInterface.getContactData().getSessionId();
        searchRound = 0;
        QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 0, 1, currentSessionId, 0, null, 0, 0, 0, 0, 0, 0, null);
        QlinkUtil.reportContactScan(connreport);


        startSearchContacts();
        return true;
    }

    /**
     * Clears all three desired-contact categories and ages server info before the local round and
     * the server request. It returns true even when requestUserList could not send.
     */
    public boolean startSearchContacts() {
        Log.i(TAG, Log.LOG_LEVEL, "start searchContacts...");
        appInterface.getContactData().clearDesiredContacts(true, true, true);
        ageingContactInfosFromSvr();
        getUserListByNbmc();
        requestUserList();
        return true;

    }

    /**
     * Applies each chosen clear to every non-null contact; with a null or empty map nothing
     * happens.
     */
    public void clearContactsSomeInfo(boolean fromAioMsg, boolean fromAioJudge, boolean fromServer, boolean fromNby) {
        Log.i(TAG, Log.LOG_LEVEL, "clearContactsSomeInfo. fromAioMsg:" + fromAioMsg + " fromAioJudge" + fromAioJudge + " fromServer" + fromServer + " fromNby" + fromNby);
        Map contacts = appInterface.getContactData().getContacts();
        if (contacts != null && contacts.size() > 0) {
            Iterator iterator = contacts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                if (item.getValue() != null) {
                    if (fromAioMsg) {
                        ((QlinkContact) item.getValue()).clearAioMsgInfo();
                    }

                    if (fromAioJudge) {
                        ((QlinkContact) item.getValue()).clearAioJudgeInfo();
                    }

                    if (fromServer) {
                        ((QlinkContact) item.getValue()).clearServerInfo();
                    }

                    if (fromNby) {
                        ((QlinkContact) item.getValue()).clearNbyInfo();
                    }
                }
            }
        }
    }

    /**
     * Only contacts whose to-connect AP type is 0 lose their AIO message info; contacts with any
     * other type keep it.
     */
    public void clearSameNetAioMsgInfos() {
        Log.i(TAG, Log.LOG_LEVEL, "clearSameNetAioMsgInfos.");
        Map contacts = appInterface.getContactData().getContacts();
        if (contacts != null && contacts.size() > 0) {
            Iterator iterator = contacts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                if (item.getValue() != null && ((QlinkContact) item.getValue()).getToConnectApType() == 0) {
                    Log.i(TAG, Log.LOG_LEVEL, "[" + (String) item.getKey() + "] clearSameNetAioMsgInfos...");
                    ((QlinkContact) item.getValue()).clearAioMsgInfo();
                }
            }
        }
    }

    /**
     * Runs ageServerInfo on every non-null contact. startSearchContacts and exitNby both call it
     * so that server data from an earlier search is aged.
     */
    private void ageingContactInfosFromSvr() {
        Log.i(TAG, Log.LOG_LEVEL, "ageingContactInfosFromSvr.");
        Map contacts = appInterface.getContactData().getContacts();
        if (contacts != null && contacts.size() > 0) {
            Iterator iterator = contacts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                if (item.getValue() != null) {
                    ((QlinkContact) item.getValue()).ageServerInfo();
                }
            }
        }
    }


    /**
     * For each uin in the server desired list whose contact exists with state 0, removes that uin
     * from the desired lists using flags true, false, true; unknown uins and other states are
     * left.
     */
    private void removeSameNetDesiredContactsFromServer() {
        Log.i(TAG, Log.LOG_LEVEL, "removeSameNetDesiredContactsFromServer.");
        List list = appInterface.getContactData().getDesiredUinsFromServer();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String uin = (String) iterator.next();
            QlinkContact contact = appInterface.getContactData().getContact(uin);
            if (contact != null && contact.getState() == 0) {
                appInterface.getContactData().removeDesiredContact(uin, true, false, true);
            }
        }
    }

    /**
     * Sends only when the network is connected. It reports the scan step, then sends the
     * neighbourhood info, session id and stored cookie, and the reply comes back through
     * UserListCallback. It returns true only when a nonzero sequence came back.
     */
    private boolean requestUserList() {
        boolean result = false;

        if (!QlinkNetworkUtil.isNetworkConnected()) {
            Log.e(TAG, Log.LOG_LEVEL, "getUserList. network is disconnected");

        } else {
            QlinkNbInfo nbInfo = appInterface.getContactData().getNbInfo();
            int sessionId = appInterface.getContactData().getSessionId();
            byte[] cookice = appInterface.getContactData().getUserListCookie();

            QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 1, 1, sessionId, 0, null, 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.reportContactScan(connreport);

            int reqSeq = appInterface.getSignalMgr().getUserList(nbInfo, sessionId, cookice, new UserListCallback(this));
            Log.i(TAG, Log.LOG_LEVEL, "getUserList. reqseq:" + reqSeq + " LastGetUserListReqSeq:" + lastUserListReqSeq + "nbInfo: {"
                    + nbInfo.toString() + "} contactSessionId:" + sessionId + " cookice len:" + ((cookice != null) ? cookice.length : 0));

            // A sequence of 0 means the request did not go out. The failure is reported, the
            // desired lists are cleared and the UI gets event 14 with -1, and no pending entry is
            // made, so nothing waits for a reply.
            if (reqSeq == 0) {
                Log.e(TAG, Log.LOG_LEVEL, "getUserList. invaild reqseq:");
                connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(false, 1,
                        -40, sessionId, 100, "信令传输失败", 0, 0, 0, 0, 0, 0, null);
                QlinkUtil.reportContactScan(connreport);

                appInterface.getContactData().clearDesiredContacts(true, false, true);
                appInterface.getUiNotifier().notifyUi(14, new Object[]{-1, null});
            } else {
                // The pending entry must exist before the reply is reported. Overwriting
                // lastUserListReqSeq makes onGetUserList drop replies to any older request still
                // outstanding.
                addUserListRequest(reqSeq);
                lastUserListReqSeq = reqSeq;
                result = true;
            }
        }

        return result;
    }


    /**
     * Reports first, which also consumes the pending entry, then applies the reply only in desired
     * mode and only for the newest request. Example: requests 5 and 6 are sent and reply 5
     * arrives; lastUserListReqSeq is 6, so reply 5 is reported but changes nothing. The early
     * return inside the report step does not stop the rest of this method.
     */
    private void onGetUserList(boolean bSuccess, String strResult, List contacts, int sessionId, int updateInterval, byte[] cookice, int reqSeq) {
        Log.i(TAG, Log.LOG_LEVEL, "onGetUserList bSuccess[" + bSuccess + "] sessonid[" + sessionId + "] updateInterval[" + updateInterval + "] reqSeq[" + reqSeq + "] LastGetUserListReqSeq[" + lastUserListReqSeq + "]"
                + "num[" + ((contacts != null) ? contacts.size() : 0) + "]");
        reportServerGetUsrLstResult(bSuccess, strResult, contacts, sessionId, reqSeq);

        if (!appInterface.getUiNotifier().isDesiredMode()) {
            Log.w(TAG, Log.LOG_LEVEL, "onGetUserList. but is not desired mode. return!!!");
        } else if (lastUserListReqSeq != 0 && lastUserListReqSeq != reqSeq) {
            Log.w(TAG, Log.LOG_LEVEL, "onGetUserList. no last getUserList. return!!!");
        } else {
            if (bSuccess) {
                List contactIds = new ArrayList();
                if (contacts != null && contacts.size() > 0) {
                    // Clears only the first desired category before it is rebuilt from this reply.
                    appInterface.getContactData().clearDesiredContacts(true, false, false);
                    Iterator iterator = contacts.iterator();

                    while (iterator.hasNext()) {
                        QlinkUsrProfileEx contact = (QlinkUsrProfileEx) iterator.next();

                        // Contacts with judge result 2 are skipped entirely. They never reach
                        // contactIds, so removeStaleServerInfo later ages their server info.
                        if (2 == contact.getJudgeResult().getResult()) {
                            Log.w(TAG, Log.LOG_LEVEL, "onGetUserList find contact:" + contact.getUin() + ". but is judge to conn ap. igonre it");
                            continue;
                        }

                        // A missing nby address yields ip 0 and port 0, which sends a result-0
                        // contact to state 0 below without verification.
                        int nbyAddrIp = (contact.getNbyAddr() != null) ? contact.getNbyAddr().getIp() : 0;
                        short nbyAddrPort = (contact.getNbyAddr() != null) ? contact.getNbyAddr().getPort() : 0;
                        contact.getExtraInfo();
                        Log.i(TAG, Log.LOG_LEVEL, "onGetUserList find contact:" + contact.toString());
                        // Merges the server entry into the stored contact; contactIds collects
                        // every uin kept from this reply.
                        QlinkContact qlinkCon = discoverContactFromServer(contact);
                        contactIds.add(contact.getUin());

                        markContactByType(contact.getUin(), contact.getJudgeResult().getResult(), false);

                        // A non-empty compressed profile is handed to the proxy singleton as
                        // action 12, together with the runtime and the uin.
                        byte[] compressedInfo = (contact.getUsrProfile() != null) ? contact.getUsrProfile().getCompressedInfo() : null;
                        if (compressedInfo != null && compressedInfo.length > 0) {
                            QlinkProxyForQQ.getInstance().handleAction(12,
                                    new Object[]{
                                            appInterface.getAppRuntime(),
                                            contact.getUin(),
                                            compressedInfo
                                    });
                        }


                        // For result 0 with a server address: if the address equals the contact's
                        // current nby IP and that info has not expired, the contact gets state 0
                        // at once; otherwise it gets state 1 and is verified over the local
                        // network with uin 0. Example: the server reports the cached IP and the
                        // cache is fresh, so no verification is sent.
                        if (0 == contact.getJudgeResult().getResult()) {
                            if (nbyAddrIp != 0) {
                                if (nbyAddrIp == qlinkCon.getNbyIp() && !qlinkCon.isNbyInfoExpired()) {
                                    Log.i(TAG, Log.LOG_LEVEL, "onGetUserListFromSvr. has effective nby info. not need to verifySameNetContact:"
                                            + contact.getUin() + " peerIp:" + QlinkNetworkUtil.ipToString(nbyAddrIp) + " peerPort:" + nbyAddrPort);
                                    qlinkCon.setState(0);
                                } else {
                                    Log.i(TAG, Log.LOG_LEVEL, "onGetUserListFromSvr. need to verifySameNetContact:" + contact.getUin() + " peerIp:"
                                            + QlinkNetworkUtil.ipToString(nbyAddrIp) + " peerPort:" + nbyAddrPort);
                                    qlinkCon.setState(1);
                                    verifySameNetContact(contact.getUin(), nbyAddrIp, nbyAddrPort, 0);
                                }
                            } else {
                                qlinkCon.setState(0);
                            }
                        }

                        // Nonzero statuses overwrite the local status, so when several contacts
                        // carry one, the last in the list wins.
                        if (contact.getJudgeResult().getDownloadStatus() != 0) {
                            appInterface.getContactData().getLocalStatus().setDownloadStatus(contact.getJudgeResult().getDownloadStatus());
                        }

                        if (contact.getJudgeResult().getUploadStatus() != 0) {
                            appInterface.getContactData().getLocalStatus().setUploadStatus(contact.getJudgeResult().getUploadStatus());
                        }

                    }

                    // The UI gets event 1 and then event 14 with 1 only when at least one entry
                    // arrived, even if every entry was skipped as result 2.
                    appInterface.getUiNotifier().notifyUi(1, new Object[]{true});
                    appInterface.getUiNotifier().notifyUi(14, new Object[]{1, null});

                } else {
                    // A successful but empty reply clears with flags true, false, true and passes
                    // the server's result text to the UI with event 14 and 0.
                    appInterface.getContactData().clearDesiredContacts(true, false, true);
                    appInterface.getUiNotifier().notifyUi(14, new Object[]{0, strResult});
                }
                // Runs for both empty and non-empty successes; with an empty reply contactIds is
                // empty, so every contact that has server info gets aged.
                removeStaleServerInfo(contactIds);
                // The cookie is stored for the next request; a null cookie keeps the earlier one.
                if (cookice != null) {
                    appInterface.getContactData().setUserListCookie(cookice);
                } else {
                    Log.e(TAG, Log.LOG_LEVEL, "onGetUserList cookice = null");
                }
                // An interval of 0 schedules no refresh from this reply, and any refresh already
                // scheduled is left untouched.
                if (updateInterval != 0) {
                    startUpdateUserListTimer(updateInterval);
                }

            } else {
                // On failure the default refresh starts only when the network is connected and no
                // refresh is marked active, so an interval set by an earlier reply is not
                // shortened.
                appInterface.getContactData().clearDesiredContacts(true, false, true);
                appInterface.getUiNotifier().notifyUi(14, new Object[]{-1, null});
                if (QlinkNetworkUtil.isNetworkConnected() && !isUpdateTimerActive()) {
                    Log.e(TAG, Log.LOG_LEVEL, "onGetUserList failed. start default UpdateUserListTimer...");
                    startUpdateUserListTimer(DEFAULT_UPDATE_INTERVAL_S);
                }
            }
        }
    }


    /**
     * Runs only on network type 1 or while this device's Wi-Fi AP is on. It sends this device's
     * nby info (no target uin, cookie 0) to each known address, sniffs candidate IPs, counts the
     * round and reports it. Otherwise nothing happens and searchRound stays the same.
     */
    private void getUserListByNbmc() {
        Log.i(TAG, Log.LOG_LEVEL, "getUserListByNbmc...");

        if (QlinkNetworkUtil.getNetworkType()
                == 1 || QlinkWifiAP.isWifiApOn())
        {
            for (int i = 0; i < nbyAddrPorts.size(); i++) {
                sendContactOrNbyInfo(nbyAddrPorts.keyAt(i), (Short) nbyAddrPorts.valueAt(i), false, null, 0);
            }

            sniffNbyAddrs();

            searchRound++;
            int sessionId = appInterface.getContactData().getSessionId();

            QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 2, 1, sessionId, 0, null, 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.reportContactScan(connreport);
        }


    }

    /**
     * Contacts that have server info but whose uin is absent from contactIds get their server info
     * aged; contacts in the list are left as they are.
     */
    private void removeStaleServerInfo(List contactIds) {
        Map contacts = appInterface.getContactData().getContacts();
        if (contacts != null && contacts.size() > 0) {
            Iterator iterator = contacts.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry item = (Map.Entry) iterator.next();
                QlinkContact contact = (QlinkContact) item.getValue();
                if (contact.hasServerInfo()) {
                    if (!contactIds.contains(contact.getUin())) {
                        Log.i(TAG, Log.LOG_LEVEL, "removeFromServerInfoWhenGetUserList contact:" + contact.getUin());
                        contact.ageServerInfo();
                    }
                }
            }

        }
    }

    /**
     * The report must run first because it reads contactSets and searchRound, which this method
     * and the report itself reset. Then server and peers are told, the refresh stops, server info
     * ages, and the desired lists are cleared with flags true, true, false.
     */
    public void exitNby() {
        Log.i(TAG, Log.LOG_LEVEL, "exitNby...");

        reportSearchResultOnExitNby();

        exitNbyFromSrv();

        exitNbyFromNb();

        stopUpdateUserListTimer();

        ageingContactInfosFromSvr();

        appInterface.getContactData().clearDesiredContacts(true, true, false);

        searchRound = 0;
    }

    /**
     * Sends an exit message to the stored peer address of every nby uin that still has a contact.
     * The own account is parsed with Long.parseLong, which throws NumberFormatException when it is
     * not numeric; uins with no contact only log.
     */
    private void exitNbyFromNb() {
        Log.i(TAG, Log.LOG_LEVEL, "exitNbyFromNb...");
        List list = appInterface.getContactData().getNbyUins();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            String contactId = (String) iterator.next();
            QlinkContact contact = appInterface.getContactData().getContact(contactId);
            if (contact != null) {
                Log.i(TAG, Log.LOG_LEVEL, "exitNbyFromNb -> ip:" + QlinkNetworkUtil.ipToString(contact.getPeerIp()) + " port" + contact.getPeerPort() + " contact:" + contactId);
                appInterface.getSignalMgr().sendExitNby(contact.getPeerIp()
                        , contact.getPeerPort(), 1, Long.parseLong(
                                appInterface.getAccount()), 0);
            } else {
                Log.e(TAG, Log.LOG_LEVEL, "exitNbyFromNb. not find contact:" + contactId);
            }
        }


    }

    /**
     * Passes a null callback, so no reply to the exit is handled here.
     */
    private void exitNbyFromSrv() {
        int sessionId = appInterface.getContactData().getSessionId();
        QlinkNbInfo nbInfo = appInterface.getContactData().getNbInfo();
        Log.i(TAG, Log.LOG_LEVEL, "exitNbyFromSrv... SessionId:" + sessionId
                + " nbinfo:{" + nbInfo.toString() + "}");

        appInterface.getSignalMgr().exitNby(sessionId, nbInfo, null);
    }

    /**
     * Synchronized with stop so that the flag and the timer object change together. The old timer
     * is cancelled and a new one made because a cancelled Timer cannot schedule. The task runs
     * once, after secondCount times 1000 ms.
     */
    private synchronized void startUpdateUserListTimer(long secondCount) {
        Log.i(TAG, Log.LOG_LEVEL, "startUpdateUserListTimer... interval:" + secondCount + "(s)");
        updateUserListTimer.cancel();
        updateUserListTimer = new Timer();
        updateTimerActive = true;
        updateUserListTimer.schedule(new UpdateUserListTask(this), secondCount * 1000);
    }

    /**
     * Cancels any scheduled refresh and clears the flag. The cancelled timer object stays in the
     * field until the next start replaces it.
     */
    private synchronized void stopUpdateUserListTimer() {
        Log.i(TAG, Log.LOG_LEVEL, "startUpdateUserListTimer");
        updateUserListTimer.cancel();
        updateTimerActive = false;
    }

    private boolean isUpdateTimerActive() {
        return updateTimerActive;
    }


    /**
     * Returns true only when a judge is under way. A null contact returns false. A disconnected
     * network reports a failure and sends UI event 2 with -3. Otherwise the server request is sent
     * with the contact parsed as a long, which must be numeric. When neither the server request
     * nor the local path is available, the UI gets -4; else a session, a pending entry, the
     * repeating check timer, a local send and UI event 7 follow.
     */
    public boolean applyJudgeContact(String contact) {
        boolean result = false;
        Log.i(TAG, Log.LOG_LEVEL, "start applyJudgeContact contact:" + contact);
        if (contact == null) {
            Log.e(TAG, Log.LOG_LEVEL, "applyJudgeContact contact = null");
        } else {

            QlinkUtil.reportContactArbitrate(new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(true, 1, 100, null, 0, null));
            if (!QlinkNetworkUtil.isNetworkConnected()) {
                Log.e(TAG, Log.LOG_LEVEL, "applyJudgeContact. network is disconnected. contact[" + contact + "]");
                QLAndQQStructDef.ReportNbFileContactArbitrateInfo reportArbitration =
                        new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "网络不可用", 0, null);
                QlinkUtil.reportContactArbitrate(reportArbitration);

                appInterface.getUiNotifier().notifyUi(2, new Object[]{contact, false, -3, null, 0, null});
            } else {
                // Dropping the old session first means a late reply to an earlier judge of this
                // contact cannot match the new one.
                removeCacheAioJudgeSession(contact);

                QlinkNbInfo nbInfo = appInterface.getContactData().getNbInfo();
                int reqSeq = appInterface.getSignalMgr().applyJudgeContact(nbInfo,
                        Long.parseLong(contact), new JudgeCallback(this));

                Log.i(TAG, Log.LOG_LEVEL, "applyJudgeContact contact[" + contact + "] reqSeq[" + reqSeq + "] nbInfo: {"
                        + nbInfo.toString() + "}");
                // Example: with JUDGE_TIMEOUT_MS the deadline is now plus 90,000 ms.
                long curtimeoutms = System.currentTimeMillis() + JUDGE_TIMEOUT_MS;


                if (reqSeq == 0) {
                    Log.e(TAG, Log.LOG_LEVEL, "applyJudgeContact. invaild reqseq and server judge failed. contact[" + contact + "]");
                }

                // 1 when the contact can also be judged over the local network
                int nbyUsed = ((1 == QlinkNetworkUtil.getNetworkType()
                ) || QlinkWifiAP.isWifiApOn())
                        ? 1 : 0;


                if (reqSeq == 0 && nbyUsed == 0) {
                    Log.e(TAG, Log.LOG_LEVEL, "applyJudgeContact. server judge failed and not need run nbyjudge."
                            + "JUDGE FAILED!! contact[" + contact + "]");
                    QLAndQQStructDef.ReportNbFileContactArbitrateInfo reportArbitration =
                            new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "网络不可用", 0, null);
                    QlinkUtil.reportContactArbitrate(reportArbitration);

                    appInterface.getUiNotifier().notifyUi(2, new Object[]{contact, false, -4, null, 0, null});

                } else {
                    // With no server sequence, a sequence from QlinkSignalMgr.nextSeq() keys the
                    // session and pending entry instead, and the deadline shrinks to 8,000 ms; no
                    // server request carries that sequence.
                    if (reqSeq == 0 && nbyUsed != 0) {
                        curtimeoutms = System.currentTimeMillis() + NBY_JUDGE_TIMEOUT_MS;
                        reqSeq = QlinkSignalMgr.nextSeq();
                    }

                    // The session and the pending entry share reqSeq, which is how later replies
                    // are tied to both.
                    cacheAioJudgeSession(contact, new SniffSession(this, reqSeq, curtimeoutms));
                    putJudgeRequest(reqSeq, new PendingContact(this, contact, curtimeoutms));
                    startUndecidedJudgeTimer();

                    if (nbyUsed != 0) {
                        Log.i(TAG, Log.LOG_LEVEL, "applyJudgeContact applyJudgeContactByNbmc [" + contact + "]");
                        // Sends contact info aimed at this contact to every known nearby address,
                        // then sniffs for more.
                        sendContactInfoToNbyAddrs(contact);
                    }

                    appInterface.getUiNotifier().notifyUi(7, new Object[]{contact});

                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Accepts a result only when this contact has a session whose type equals reqSeq. Results 0
     * and 1 are stored on the contact, creating it if needed. For result 0 with a nonzero peer IP
     * and a same-network flag of 1, both branches return early: the session stays cached, the UI
     * is not told and statuses are not applied. Every other case applies the statuses, ends the
     * session and sends UI event 2.
     */
    private void handleJudgeResultFromSvr(String contact, QlinkJudgeResult judgeInfo, int peerIp, short peerPort, QlinkUsrExtraInfo eInfo, int reqSeq) {
        SniffSession session = getAioJudgeSession(contact);
        if (session == null) {
            Log.w(TAG, Log.LOG_LEVEL, "handleJudgeResultFromSvr cur no judge contact:" + contact);
        } else if (reqSeq != session.type) {
            Log.w(TAG, Log.LOG_LEVEL, "handleJudgeResultFromSvr not cur Id:" + session.type);
        } else {
            if (judgeInfo.getResult() == 0 || 1 == judgeInfo.getResult()) {
                Log.i(TAG, Log.LOG_LEVEL, "handleJudgeResultFromSvr save judge result of contact[" + contact + "]");
                QlinkContact qcontact = appInterface.getContactData().getContact(contact);
                if (qcontact != null) {
                    Log.w(TAG, Log.LOG_LEVEL, "handleJudgeResultFromSvr had find contact[" + contact + "]");
                    qcontact.setAioJudgeResult(judgeInfo);
                    qcontact.setExtraInfo(eInfo);
                } else {
                    qcontact = new QlinkContact(contact);
                    qcontact.setAioJudgeResult(judgeInfo);
                    qcontact.setExtraInfo(eInfo);
                    appInterface.getContactData().addContact(qcontact);
                }


                // Example: result 0, flag 1, and a peer IP equal to a fresh cached nby IP gives
                // state 0 and an immediate return.
                if (judgeInfo.getResult() == 0) {
                    if (eInfo != null && eInfo.getAttr() != null && 1 == eInfo.getAttr().getSameNetFlag())
                    {
                        if (peerIp != 0) {
                            if (peerIp == qcontact.getNbyIp() && !qcontact.isNbyInfoExpired()) {
                                Log.i(TAG, Log.LOG_LEVEL, "handleJudgeResultFromSv. has effective nby info. not need to verifySameNetContact:"
                                        + contact);
                                qcontact.setState(0);
                                return;
                            } else {
                                Log.i(TAG, Log.LOG_LEVEL, "handleJudgeResultFromSv. need to verifySameNetContact:" + contact);
                                qcontact.setState(1);
                                verifySameNetContact(contact, peerIp, peerPort, reqSeq);
                                return;
                            }
                        } else {
                            // With a peer IP of 0 the contact gets state 0 and the method goes on
                            // to notify the UI.
                            qcontact.setState(0);
                        }

                    }
                }
            }

            // Nonzero download and upload statuses overwrite the local ones; zero leaves them
            // unchanged.
            if (judgeInfo.getDownloadStatus() != 0) {
                appInterface.getContactData().getLocalStatus().setDownloadStatus(judgeInfo.getDownloadStatus());
            }

            if (judgeInfo.getUploadStatus() != 0) {
                appInterface.getContactData().getLocalStatus().setUploadStatus(judgeInfo.getUploadStatus());
            }

            // The session is removed before the UI is told, so further replies for it are ignored.
            removeCacheAioJudgeSession(contact);
            appInterface.getUiNotifier().notifyUi(2, new Object[]{contact, true, judgeInfo.getResult(), judgeInfo.getResultInfo(), 0, judgeInfo.getErrMsg()});
        }

    }

    /**
     * Works in two passes over the same outcome: reporting and then session handling. Result 4
     * means keep waiting: the pending entry's timestamp becomes now plus timeout seconds (a
     * timeout of 30 gives now plus 30,000 ms) and nothing is reported. Any other result is
     * reported, which removes the pending entry. A failure or a null result is reported as result
     * 7 with a fixed text.
     */
    private void onAioJudgeResult(boolean bSuccess, String contact, QlinkJudgeResult judgeInfo, int timeout, int peerIp,
                                  short peerPort, QlinkUsrExtraInfo eInfo, int reqSeq) {

        Log.i(TAG, Log.LOG_LEVEL, "OnAIOJudgeResult contact[" + contact + " judgeInfo={" + ((judgeInfo != null) ? judgeInfo.toString() : "null")
                + "} timeout:[" + timeout + "] peerIp[" + QlinkNetworkUtil.ipToString(peerIp) + "] peerPort[" + peerPort
                + "] reqSeq[" + reqSeq + "]" + "] bSuccess[" + bSuccess + "]" + " eInfo={"
                +                ((eInfo != null) ? eInfo.toString() : "null}"));


        if (bSuccess && judgeInfo != null) {

            if (4 == judgeInfo.getResult()) {
                synchronized (pendingJudgeReqs) {
                    PendingContact pendingContact = (PendingContact) pendingJudgeReqs.get(reqSeq);
                    if (pendingContact != null && timeout != 0) {
                        pendingContact.timestamp = System.currentTimeMillis() + timeout * 1000;
                    }
                }
            } else {
                reportJudgeResultFromSvr(bSuccess, judgeInfo.getResult(), judgeInfo.getErrMsg(), reqSeq);
            }

        } else {
            reportJudgeResultFromSvr(false, 7, "_judgeresultfailed", reqSeq);
        }


        if (bSuccess && judgeInfo != null) {

            // For result 4 with a matching session, retries is set to 4 and cookie to the new
            // deadline; the session stays cached.
            if (4 == judgeInfo.getResult()) {
                SniffSession session = getAioJudgeSession(contact);
                if (session == null) {
                    Log.w(TAG, Log.LOG_LEVEL, "OnAIOJudgeResult but end."
                            + "contact[" + contact + "] reqSeq[" + reqSeq + "]");
                } else if (reqSeq != session.type) {
                    Log.w(TAG, Log.LOG_LEVEL, "OnAIOJudgeResult not cur Id:" + session.type + " contact[" + contact + "] reqSeq[" + reqSeq + "]");
                } else {
                    session.retries = 4;
                    session.cookie = System.currentTimeMillis() + timeout * 1000;
                }
            } else {
                handleJudgeResultFromSvr(contact, judgeInfo, peerIp, peerPort, eInfo, reqSeq);
            }
        } else {
            Log.e(TAG, Log.LOG_LEVEL, "OnAIOJudgeResult contact[" + contact + "] reqSeq[" + reqSeq + "]] bSuccess["
                    + bSuccess + "]");

            // On failure, only the session whose type matches reqSeq is ended with UI event 2 and
            // -4; replies to replaced sessions leave the current one alone.
            SniffSession session = getAioJudgeSession(contact);

            if (session != null && reqSeq == session.type) {
                Log.e(TAG, Log.LOG_LEVEL, "OnAIOJudgeResult failed. notify judge result");
                removeCacheAioJudgeSession(contact);
                appInterface.getUiNotifier().notifyUi(2, new Object[]{contact, false, -4, null, 0, null});
            }
        }

    }

    /**
     * Reads without the map lock; it returns null when the contact has no judge in progress.
     */
    private SniffSession getAioJudgeSession(String contact) {

        return ((SniffSession) aioJudgeSessions.get(contact));
    }

    /**
     * Stores nothing when either argument is null; otherwise it replaces any session the contact
     * already had.
     */
    private void cacheAioJudgeSession(String contact, SniffSession info) {
        if (contact == null || info == null) {
            Log.e(TAG, Log.LOG_LEVEL, "cacheAioJudgeStatus param = null");
        } else {
            synchronized (aioJudgeSessions) {
                Log.i(TAG, Log.LOG_LEVEL, "cacheAioJudgeingInfo contact:" + contact);
                aioJudgeSessions.put(contact, info);
            }
        }
    }

    private void removeCacheAioJudgeSession(String contact) {
        synchronized (aioJudgeSessions) {
            Log.i(TAG, Log.LOG_LEVEL, "removeCacheAioJudgeingInfo contact:" + contact);
            aioJudgeSessions.remove(contact);
        }
    }


    /**
     * Starts at once (delay 0) and repeats every 3,000 ms. While a timer exists nothing new is
     * made, so one task serves every pending judge.
     */
    private synchronized void startUndecidedJudgeTimer() {

        if (undecidedJudgeTimer == null) {
            Log.i(TAG, Log.LOG_LEVEL, "startUndecidedJudgeWaitTimer");
            undecidedJudgeTimer = new Timer();
            undecidedJudgeTimer.schedule(new UndecidedJudgeTask(this), 0, 3000);
        }
    }

    /**
     * Setting the field to null lets a later judge start a fresh timer.
     */
    private synchronized void stopUndecidedJudgeTimer() {
        if (undecidedJudgeTimer != null) {
            Log.i(TAG, Log.LOG_LEVEL, "stopUndecidedJudgeWaitTimer");
            undecidedJudgeTimer.cancel();
            undecidedJudgeTimer = null;
        }
    }


    /**
     * Each known address receives contact info for toContact with cookie 0 before the sniff goes
     * out.
     */
    private void sendContactInfoToNbyAddrs(String toContact) {
        for (int i = 0; i < nbyAddrPorts.size(); i++) {
            sendContactOrNbyInfo(nbyAddrPorts.keyAt(i), (Short) nbyAddrPorts.valueAt(i), true, toContact, 0);
        }

        sniffNbyAddrs();
    }

    /**
     * If the static head-path lookup gives an existing, valid file, the path is put on the stored
     * profile when contact and profile exist. Otherwise a one-uin avatar request is broadcast.
     */
    private void ensureAvatar(String contact) {
        String path = QQAppInterface.getHeadPath(contact);
        if (path != null && QlinkUtil.isFileValid(new File(path))) {
            QlinkContact qcon = appInterface.getContactData().getContact(contact);
            if (qcon != null && qcon.getUsrProfile() != null) {
                QlinkUsrProfile usrProfile = qcon.getUsrProfile();
                usrProfile.setHeadPath(path);
            }
        } else {
            ArrayList uin = new ArrayList();
            uin.add(contact);
            requestAvatars(uin);
        }
    }


    /**
     * Creates the contact with the given nick when unknown, and sets the nick only when the stored
     * one is missing. It then stores peer data: with no SSID and a zero IP nothing is stored; with
     * no SSID and an IP, the address only on network type 1 or with the AP on; with an SSID and no
     * IP, the SSID. With both, the address on type 1 and the SSID otherwise. Example: a non-empty
     * SSID, a nonzero IP and network type 2 store the SSID.
     */
    public QlinkContact discoverContactOnMsgCome(String contact, String nick, String wifissid, int peerIp, short peerPort) {
        Log.i(TAG, Log.LOG_LEVEL, "discoverContactOnMsgCome. " +
                ". " +
                " contact:" + contact + " nick:" + nick + " peerWifiSsid:" + wifissid + " peerIp:" + QlinkNetworkUtil.ipToString(peerIp)
                + " peerport:" + peerPort);

        QlinkContact qcontact = appInterface.getContactData().getContact(contact);
        if (qcontact == null) {
            Log.i(TAG, Log.LOG_LEVEL, "discoverContactOnMsgCome. not find contact. discover it. " + " contact:" + contact);
            qcontact = new QlinkContact(contact);
            qcontact.setUsrProfile(new QlinkUsrProfile(nick, 0, 0, null, 0, null, null));
            appInterface.getContactData().addContact(qcontact);
        } else {
            if (qcontact.getUsrProfile() != null) {
                if (qcontact.getUsrProfile().getNick() == null) {
                    Log.i(TAG, Log.LOG_LEVEL, "discoverContactOnMsgCome. setNick:" + nick + " " +
                            " contact:" + contact);
                    qcontact.getUsrProfile().setNick(nick);
                }
            } else {
                Log.i(TAG, Log.LOG_LEVEL, "discoverContactOnMsgCome. no usrProfile. seNick:" + nick + " " +
                        " contact:" + contact);
                qcontact.setUsrProfile(new QlinkUsrProfile(nick, 0, 0, null, 0, null, null));
            }
        }


        if (wifissid == null || wifissid.length() == 0) {
            if (peerIp == 0) {
                Log.e(TAG, Log.LOG_LEVEL, "discoverContactByMsgCome.  fromIp[" + peerIp + "] fromPort["
                        + peerPort + "] wifissid=null. here will result in not has  any peer info");
            } else {
                if ((1 == QlinkNetworkUtil.getNetworkType()
                        || QlinkWifiAP.isWifiApOn())) {
                    qcontact.setPeerAddr(peerIp, peerPort);
                }
            }
        } else {
            if (peerIp == 0) {
                qcontact.setWifiSsid(wifissid);
            } else {
                if (1 == QlinkNetworkUtil.getNetworkType()) {
                    qcontact.setPeerAddr(peerIp, peerPort);
                } else {
                    qcontact.setWifiSsid(wifissid);
                }
            }
        }

        return qcontact;
    }

    /**
     * Clears nby info on all contacts, then AIO message info on type-0 contacts, then desired
     * categories with flags false, true, true, and finally removes server-desired uins whose
     * contact has state 0.
     */
    private void resetNbyState() {
        clearContactsSomeInfo(false, false, false, true);
        clearSameNetAioMsgInfos();
        appInterface.getContactData().clearDesiredContacts(false, true, true);
        removeSameNetDesiredContactsFromServer();
    }

    /**
     * Runs the same four steps in the same order as resetNbyState.
     */
    private void resetNbyStateAlt() {
        clearContactsSomeInfo(false, false, false, true);
        clearSameNetAioMsgInfos();
        appInterface.getContactData().clearDesiredContacts(false, true, true);
        removeSameNetDesiredContactsFromServer();
    }

    /**
     * On success the contact is created with an empty profile if missing, its nby info is set to
     * the peer IP with port 0 and the contact parsed as its uin (it must be numeric), and contact
     * info goes out with DEFAULT_COOKIE. On failure the contact is removed from contact data.
     */
    private void handleContactsOnConnectWifiApCompleted(boolean bSuccess, String contact, int enableCookie, int peerIp) {

        if (bSuccess) {
            QlinkContact qcontact = appInterface.getContactData().getContact(contact);

            if (qcontact == null) {
                qcontact = new QlinkContact(contact);
                qcontact.setUsrProfile(new QlinkUsrProfile(null, 0, 0, null, 0, null, null));
                appInterface.getContactData().addContact(qcontact);
                Log.w(TAG, Log.LOG_LEVEL, "handleContactsOnConnectWifiApCompleted. not find contact:" + contact + " add it");
            }

            verifyContact(qcontact, peerIp, (short) 0, Long.valueOf(contact).longValue());
            Log.i(TAG, Log.LOG_LEVEL, "notify connected  wifiap of contact:" + contact + " ->ip:" + QlinkNetworkUtil.ipToString(peerIp) + " port:" + 0);
            sendContactOrNbyInfo(peerIp, (short) 0, true, contact, DEFAULT_COOKIE);


        } else {
            Log.e(TAG, Log.LOG_LEVEL, "handleContactsOnConnectWifiApCompleted. false contact:" + contact);
            appInterface.getContactData().removeContact(contact);
        }
    }

    /**
     * In desired mode the new address gets this device's nby info. Otherwise it gets contact info
     * once for every contact with a judge in progress, and with no judges nothing is sent.
     */
    private void handleDiscoverNbyAddr(int ip, short port) {
        Log.i(TAG, Log.LOG_LEVEL, "handleDiscoverNbyAddr.  " +
                " ip" + QlinkNetworkUtil.ipToString(ip)
                + " port:" + port);

        if (appInterface.getUiNotifier().isDesiredMode()) {
            sendContactOrNbyInfo(ip, port, false, null, 0);
        } else {
            if (aioJudgeSessions == null || aioJudgeSessions.size() <= 0) {
                //do nothing
            } else {
                synchronized (aioJudgeSessions) {
                    Iterator iterator = aioJudgeSessions.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry item = (Map.Entry) iterator.next();
                        Log.i(TAG, Log.LOG_LEVEL, "handleDiscoverNbyAddr. contact:" + (String) item.getKey() + " is judging. sendContactInfo");
                        sendContactOrNbyInfo(ip, port, true, (String) item.getKey(), 0);
                    }
                }

            }
        }
    }


    /**
     * Cancels any delayed task and schedules a new one 5,000 ms later on a fresh timer.
     */
    private void startDelayedUserListTimer() {
        Log.i(TAG, Log.LOG_LEVEL, "startDelayGetUsrLstOnNetChangedTimer...");
        delayUserListTimer.cancel();
        delayUserListTimer = new Timer();
        delayUserListTimer.schedule(new DelayNetChangedTask(this), 5 * 1000);
    }

    /**
     * Only cancels; the next start replaces the cancelled timer.
     */
    private void stopDelayedUserListTimer() {
        Log.i(TAG, Log.LOG_LEVEL, "stopDelayGetUsrLstOnNetChangedTimer");
        delayUserListTimer.cancel();
    }

    /**
     * Types 1 to 4 clear all desired categories, restart the 5 s delayed task and run a local
     * round at once. Types 5 and 6 stop the delayed task and clear. Any other type changes
     * nothing.
     */
    private void handleUserListOnNetChanged(int netType) {
        switch (netType) {
            case 1:
            case 2:
            case 3:
            case 4:
            {
                appInterface.getContactData().clearDesiredContacts(true, true, true);
                stopDelayedUserListTimer();
                startDelayedUserListTimer();
                getUserListByNbmc();

            }
            break;
            case 5:
            case 6:
            {
                stopDelayedUserListTimer();
                appInterface.getContactData().clearDesiredContacts(true, true, true);
            }
            break;
            default:
                break;
        }
    }


    /**
     * Types 1 and 3 leave judges running. Every other type ends each session with UI event 2 and
     * -5, and drops each pending judge with a failure report. The repeating check timer stops once
     * both maps are empty.
     */
    private void handleAioJudgeOnNetChanged(int netType) {
        Log.i(TAG, Log.LOG_LEVEL, "handleAioJudgeOnNetChanged...type:" + netType);
        if (1 == netType
                || 3 == netType) {
            Log.i(TAG, Log.LOG_LEVEL, "handleAioJudgeOnNetChanged is none to xx. ignore it");
        } else {
            synchronized (aioJudgeSessions) {
                if (aioJudgeSessions.size() > 0) {
                    Iterator iterator = aioJudgeSessions.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry item = (Map.Entry) iterator.next();
                        appInterface.getUiNotifier().notifyUi(2, new Object[]{item.getKey(), false, -5, null, 0, null});
                        Log.i(TAG, Log.LOG_LEVEL, "handleAioJudgeOnNetChanged notfiy result. removeCacheAioJudgeingInfo contact:" + (String) item.getKey());
                        // Removing through the iterator while holding the lock is what lets
                        // entries be dropped during the walk.
                        iterator.remove();
                    }
                }
            }

            synchronized (pendingJudgeReqs) {
                if (pendingJudgeReqs.size() > 0) {
                    Iterator iterator = pendingJudgeReqs.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry item = (Map.Entry) iterator.next();
                        QLAndQQStructDef.ReportNbFileContactArbitrateInfo reportArbitration =
                                new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, "_netchanged_judgefailed", 0, null);
                        QlinkUtil.reportContactArbitrate(reportArbitration);
                        iterator.remove();
                    }
                }
            }

            if (aioJudgeSessions.size() == 0 && pendingJudgeReqs.size() == 0) {
                stopUndecidedJudgeTimer();
            }

        }
    }

    /**
     * Contact data handles the change first, then the user-list state, then the judges.
     */
    private void handleContactOnNetChanged(int netType) {
        Log.i(TAG, Log.LOG_LEVEL, "handleContactOnNetChanged type:" + netType);
        appInterface.getContactData().handleNetChanged();
        handleUserListOnNetChanged(netType);
        handleAioJudgeOnNetChanged(netType);
    }

    /**
     * Records the peer address and uin on the contact, which also starts the detector's hello
     * timer, and replaces its profile with the received one. A new contact is added only after
     * that; in both cases the avatar is checked.
     */
    private QlinkContact discoverContactFromNbmc(int peerIp, short peerPort, QlinkUsrProfileEx contactNbyInfo) {

        QlinkContact qcontact = appInterface.getContactData().getContact(contactNbyInfo.getUin());
        if (qcontact == null) {
            Log.i(TAG, Log.LOG_LEVEL, "discoverContactFromNbmc contact:" + contactNbyInfo.getUin());
            qcontact = new QlinkContact(contactNbyInfo.getUin());
            verifyContact(qcontact, peerIp, peerPort, contactNbyInfo.getLongUin());
            qcontact.setUsrProfile(contactNbyInfo.getUsrProfile());
            appInterface.getContactData().addContact(qcontact);
        } else {
            Log.i(TAG, Log.LOG_LEVEL, "discoverContactFromNbmc contact had exsited." +
                    "contact:" + contactNbyInfo.getUin());
            verifyContact(qcontact, peerIp, peerPort, contactNbyInfo.getLongUin());
            qcontact.setUsrProfile(contactNbyInfo.getUsrProfile());
        }


        ensureAvatar(contactNbyInfo.getUin());
        return qcontact;

    }

    /**
     * Profile, extra info, nby address and server judge result are all overwritten from the server
     * entry; for a new contact the judge result is set after it is added.
     */
    private QlinkContact discoverContactFromServer(QlinkUsrProfileEx contactSvrInfo) {
        QlinkContact qcontact = appInterface.getContactData().getContact(contactSvrInfo.getUin());

        if (qcontact == null) {
            Log.i(TAG, Log.LOG_LEVEL, "discoverContactFromServer contact:" + contactSvrInfo.getUin());
            qcontact = new QlinkContact(contactSvrInfo.getUin());
            qcontact.setUsrProfile(contactSvrInfo.getUsrProfile());
            qcontact.setExtraInfo(contactSvrInfo.getExtraInfo());
            qcontact.setNbyAddr(contactSvrInfo.getNbyAddr());
            appInterface.getContactData().addContact(qcontact);
            qcontact.setServerJudgeResult(contactSvrInfo.getJudgeResult());
        } else {
            Log.i(TAG, Log.LOG_LEVEL, "discoverContactFromServer contact had exsited." +
                    "contact:" + contactSvrInfo.getUin());

            qcontact.setUsrProfile(contactSvrInfo.getUsrProfile());
            qcontact.setExtraInfo(contactSvrInfo.getExtraInfo());
            qcontact.setNbyAddr(contactSvrInfo.getNbyAddr());
            qcontact.setServerJudgeResult(contactSvrInfo.getJudgeResult());
        }

        ensureAvatar(contactSvrInfo.getUin());
        return qcontact;
    }

    /**
     * A zero IP only logs. A zero port falls back to the contact's stored nby port. A missing
     * contact is created with an empty profile before its nby info is updated.
     */
    public void collectNbyInfoOnFileTrans(String toContact, int ip, short port) {
        if (ip == 0) {
            Log.e(TAG, Log.LOG_LEVEL, "collectNbyInfoOnFileTrans....peerIp=0. contact:" + toContact);
        } else {
            QlinkContact qcontact = appInterface.getContactData().getContact(toContact);
            if (qcontact == null) {
                Log.i(TAG, Log.LOG_LEVEL, "collectNbyInfoOnFileTrans. not find contact. discover it. " +
                        " contact:" + toContact);
                qcontact = new QlinkContact(toContact);
                qcontact.setUsrProfile(new QlinkUsrProfile(null, 0, 0, null, 0, null, null));
                appInterface.getContactData().addContact(qcontact);
            }

            verifyContact(qcontact, ip, (port == 0) ? qcontact.getNbyPort() : port, qcontact.getLongUin());
        }
    }

    /**
     * An existing session is ended with UI event 2, success true and result 0. Pending judges for
     * the contact are removed even when no session existed.
     */
    private void cancelAioJudge(String toContact, String reason) {
        SniffSession session = getAioJudgeSession(toContact);
        if (session != null) {
            Log.i(TAG, Log.LOG_LEVEL, reason);
            removeCacheAioJudgeSession(toContact);
            appInterface.getUiNotifier().notifyUi(2, new Object[]{toContact, true, 0, null, 0, null});
        }
        removePendingJudgeFor(toContact);
    }


    /**
     * Requests a new user list only in desired mode; otherwise a login changes nothing here.
     */
    public void handleAccountLogin() {
        Log.w(TAG, Log.LOG_LEVEL, "handleAccountLogin...");
        if (appInterface.getUiNotifier().isDesiredMode()) {
            requestUserList();
        }
    }

    /**
     * Adds the contact to the desired lists with flags false, true, bContact and counts it under
     * type 1, the seen collection.
     */
    private void markContactSameNet(String toContact, boolean bContact) {
        appInterface.getContactData().addDesiredContact(toContact, false, true, bContact);
        reportToCollectDesiredContact(toContact, 1);
    }

    /**
     * Adds the contact with flags true, false, bContct and counts it through the server mapping:
     * type 0 goes to pending, 1 to sniffed, 2 to ready, and other types are not counted.
     */
    private void markContactByType(String toContact, int type, boolean bContct) {
        appInterface.getContactData().addDesiredContact(toContact, true, false, bContct);
        reportToCollectDesiredContactsFromSvr(toContact, type);
    }

    /**
     * A null contact is ignored; otherwise the contact's nby info is updated and the detector's
     * hello timer is started on each call.
     */
    public void verifyContact(QlinkContact qContact, int peerIp, short peerPort, long uin) {
        if (qContact != null) {
            qContact.updateNbyInfo(peerIp, peerPort, uin);
            nbyDetector.startHelloTimer();
        }
    }

    /**
     * The detector's answer comes back through VerifySameNetCallback.
     */
    private void verifySameNetContact(String toContact, int peerIp, short peerPort, long uin) {
        Log.i(TAG, Log.LOG_LEVEL, "verifySameNetContact:" + toContact);
        nbyDetector.verifySameNetContact(toContact, peerIp, peerPort, new VerifySameNetCallback(this), uin);
    }

    /**
     * Asks for up to the limit argument of 10 candidate IPs and sends one sniff to each on port 0;
     * a null list only logs.
     */
    private void sniffNbyAddrs() {
        Log.i(TAG, Log.LOG_LEVEL, "startSniffingNbyAddrs");
        List ips = QlinkNetworkUtil.getNbyMayLinkIP(10);
        if (ips == null) {
            Log.e(TAG, Log.LOG_LEVEL, "startSniffingNbyAddrs. getNbyMayLinkIP = null");
        } else {
            Iterator iterator = ips.iterator();
            while (iterator.hasNext()) {
                int ip = (Integer) iterator.next();
                Log.i(TAG, Log.LOG_LEVEL, "startSniffingNbyAddrs->ip:" + QlinkNetworkUtil.ipToString(ip) + " port:0");
                appInterface.getSignalMgr().sendSniff(ip, (short) 0, 1, 0);
            }

        }
    }

    /**
     * Returns true when the IP is new or its port changed. Example: with IP A stored at port 5000,
     * port 5000 returns false, while port 5001 replaces it and returns true.
     */
    private boolean updateNbyAddrPort(int ip, short port) {
        boolean change = false;
        synchronized (nbyAddrPorts) {
            Short oldPort = (Short) nbyAddrPorts.get(ip);
            if (oldPort != null && port == oldPort.shortValue()) {
                //has old nby info and now nby info.ignore it
            } else {
                nbyAddrPorts.put(ip, port);
                change = true;
            }
        }
        return change;
    }

    private void clearNbyAddrs() {
        synchronized (nbyAddrPorts) {
            nbyAddrPorts.clear();
        }
    }

    /**
     * Builds the payload from the self contact. fromUin is this account only while the Wi-Fi AP is
     * on, and 0 otherwise. Contact info needs a non-null touin, parsed with Long.valueOf, and a
     * null touin only logs; with bContact false this device's nby info is sent instead.
     */
    private void sendContactOrNbyInfo(int peerip, short peerport, boolean bContact, String touin, long cookice) {
        QlinkContact nbyInfo = appInterface.getContactData().getSelfContact();

        long fromUin = 0;
        if (QlinkWifiAP.isWifiApOn()) {
            fromUin = appInterface.getLongAccountUin();
        }
        QlinkUsrProfileEx usrprofileex = new QlinkUsrProfileEx(nbyInfo.getUin(), nbyInfo.getUsrProfile(), null, null, nbyInfo.getExtraInfo(), fromUin);


        if (bContact) {
            Log.i(TAG, Log.LOG_LEVEL, "sendContactInfo ->ip:" + QlinkNetworkUtil.ipToString(peerip) + " port:" + peerport + " toUin" + touin + " cookie:" + cookice);
            if (touin != null) {
                appInterface.getSignalMgr().sendContactInfo(peerip, peerport, Long.valueOf(touin), usrprofileex, cookice);
            } else {
                Log.i(TAG, Log.LOG_LEVEL, "sendContactInfo failed because touin = null. " + " ip:" + QlinkNetworkUtil.ipToString(peerip) + " port:" + peerport + " toUin" + touin + " cookie:" + cookice);
            }
        } else {
            Log.i(TAG, Log.LOG_LEVEL, "sendNbyInfo ->ip:" + QlinkNetworkUtil.ipToString(peerip) + " port:" + peerport + " cookie:" + cookice);
            appInterface.getSignalMgr().sendNbyInfo(peerip, peerport, usrprofileex, cookice);
        }
    }

    /**
     * Same payload and branches as sendContactOrNbyInfo, but the response messages are sent.
     */
    private void sendContactOrNbyInfoResp(int peerip, short peerport, boolean bContact, String touin, long cookice) {
        QlinkContact nbyInfo = appInterface.getContactData().getSelfContact();

        long fromUin = 0;
        if (QlinkWifiAP.isWifiApOn()) {
            fromUin = appInterface.getLongAccountUin();
        }
        QlinkUsrProfileEx usrprofileex = new QlinkUsrProfileEx(nbyInfo.getUin(), nbyInfo.getUsrProfile(), null, null, nbyInfo.getExtraInfo(), fromUin);

        if (bContact) {
            Log.i(TAG, Log.LOG_LEVEL, "sendContactInfoResp -> ip:" + QlinkNetworkUtil.ipToString(peerip)
                    + " port:" + peerport + " toUin" + touin + " cookie:" + cookice);
            if (touin != null) {
                appInterface.getSignalMgr().sendContactInfoResp(peerip, peerport, Long.valueOf(touin), usrprofileex, cookice);
            } else {
                Log.i(TAG, Log.LOG_LEVEL, "sendContactInfoResp failed because touin = null. " + " ip:" + QlinkNetworkUtil.ipToString(peerip) + " port:" + peerport + " toUin" + touin + " cookie:" + cookice);
            }
        } else {
            Log.i(TAG, Log.LOG_LEVEL, "sendNbyInfoResp -> ip:" + QlinkNetworkUtil.ipToString(peerip) + " port:" + peerport + " cookie:" + cookice);
            appInterface.getSignalMgr().sendNbyInfoResp(peerip, peerport, usrprofileex, cookice);
        }
    }

    /**
     * Acts only for a known contact whose extra info has create-AP flag 1. It installs a fixed
     * server judge result with result 1 and sets state 0, and returns true only in that case.
     */
    public boolean forceSetSvrJudgeResult(String uin) {
        boolean result = false;
        QlinkContact qcontact = appInterface.getContactData().getContact(uin);
        if (qcontact != null) {
            QlinkUsrExtraInfo eInfo = qcontact.getExtraInfo();
            if (eInfo != null && eInfo.getAttr() != null && 1 == eInfo.getAttr().getCreateApFlag()) {
                Log.e(TAG, Log.LOG_LEVEL, "forceSetSvrJudgeResultOfCreateAp. contact:" + uin);
                QlinkJudgeResult judgeInfo = new QlinkJudgeResult(1, null,
                        90, 120, 1, 0, 0, null);

                qcontact.setServerJudgeResult(judgeInfo);
                qcontact.setState(0);
                result = true;
            }
        }
        return result;
    }


    /**
     * Only contacts whose to-connect AP type is 2 lose their AIO message info.
     */
    public void handleContactOnRefuseMsg(String contact) {
        QlinkContact qcontct = appInterface.getContactData().getContact(contact);
        if (qcontct != null && 2 == qcontct.getToConnectApType()) {
            Log.i(TAG, Log.LOG_LEVEL, "remove connap judge. handleContactOnRefuseMsgOf uin:" + contact);
            qcontct.clearAioMsgInfo();
        }
    }


    /**
     * Removing the pending entry is the gate: a repeated reply or a sequence never sent produces
     * no report. On success, realResult is 1 for an empty list and 3 otherwise, and results 0, 1
     * and 2 are counted separately. Example: results 0, 0, 1 and 4 give contactsCount 4, freeCount
     * 2, telCount 1 and tellessCount 0. Result 4 counts only in the total.
     */
    private void reportServerGetUsrLstResult(boolean bSuccess, String strResult, List contacts, int sessionId, int reqSeq) {
        Log.i(TAG, Log.LOG_LEVEL, "reportServerGetUsrLstResult... bSuccess[" + bSuccess + "] strResult[" + strResult
                + "] sessionid:[" + sessionId + "]] reqSeq:[" + reqSeq + "]");

        synchronized (pendingUserListReqs) {
            if (pendingUserListReqs.remove(reqSeq) == null) {
                Log.w(TAG, Log.LOG_LEVEL, "reportServerGetUsrLstResult... no req. reqSeq:[" + reqSeq + "]");
                return;
            }
        }

        if (bSuccess) {
            int realResult = 1;
            int contactsCount = 0;
            int telCount = 0;
            int tellessCount = 0;
            int freeCount = 0;
            if (contacts != null && contacts.size() > 0) {
                realResult = 3;
                contactsCount = contacts.size();
                Iterator iterator = contacts.iterator();
                while (iterator.hasNext()) {
                    QlinkUsrProfileEx quep = (QlinkUsrProfileEx) iterator.next();
                    if (quep.getJudgeResult().getResult() == 0) {
                        freeCount++;
                    } else if (1 == quep.getJudgeResult().getResult()) {
                        telCount++;
                    } else if (2 == quep.getJudgeResult().getResult()) {
                        tellessCount++;
                    }

                }
            }

            QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(true, 1,
                    0, sessionId, realResult, strResult, contactsCount, freeCount, telCount, tellessCount, 0, contactsCount, null);
            QlinkUtil.reportContactScan(connreport);


        } else {
            QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(false, 1,
                    -40, sessionId, -1, "网络不可用", 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.reportContactScan(connreport);

        }

    }

    /**
     * Types 1, 2, 4 and 8 each feed one collection under the contactSets lock; any other type is
     * ignored.
     */
    private void reportToCollectDesiredContact(String contact, int type) {
        Log.i(TAG, Log.LOG_LEVEL, "reportToCollectDesiredContact...uin:" + contact + " type:" + type);
        synchronized (contactSets) {
            switch (type) {
                case 1:
                    contactSets.seenUins.add(contact);
                    break;
                case 2:
                    contactSets.pendingUins.add(contact);
                    break;
                case 4:
                    contactSets.sniffedIps.add(contact);
                    break;
                case 8:
                    contactSets.readyIps.add(contact);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Empties all four collections; the exit report calls it last, after it has read them.
     */
    private void reportToClrCollectedDesiredContacts() {
        synchronized (contactSets) {
            Log.i(TAG, Log.LOG_LEVEL, "reportToClrCollectedDesiredContacts...");
            contactSets.seenUins.clear();
            contactSets.readyIps.clear();
            contactSets.sniffedIps.clear();
            contactSets.pendingUins.clear();
        }
    }

    /**
     * A null contact only logs. Server types 0, 1 and 2 map to collection types 2, 4 and 8, and
     * other types are dropped.
     */
    private void reportToCollectDesiredContactsFromSvr(String contact, int type) {
        if (contact == null) {
            Log.e(TAG, Log.LOG_LEVEL, "reportToCollectDesiredContactsFromSvr...param=null");
        } else {
            if (type == 0) {
                reportToCollectDesiredContact(contact, 2);
            } else if (1 == type) {
                reportToCollectDesiredContact(contact, 4);
            } else if (2 == type) {
                reportToCollectDesiredContact(contact, 8);
            }
        }
    }

    /**
     * acceptantSeners counts seen plus pending uins, less the pending ones already in seen.
     * Example: seen {a, b} and pending {b, c} give 2 + 2 - 1 = 3. The total adds the sniffed and
     * ready counts; a positive total sends a success report and zero a failure. A second report
     * covers the local results: success when anything was seen, and failure only when at least one
     * local round ran. The collections are cleared at the end.
     */
    private void reportSearchResultOnExitNby() {
        Log.i(TAG, Log.LOG_LEVEL, "reportSerachResultOnExitNby...");
        int sessionId = appInterface.getContactData().getSessionId();
        int sniffers = contactSets.sniffedIps.size();
        int contactors = contactSets.readyIps.size();
        int acceptants = contactSets.pendingUins.size();
        int seeners = contactSets.seenUins.size();

        int acceptantSeners = seeners + acceptants;
        Iterator iterator = contactSets.pendingUins.iterator();
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            if (contactSets.seenUins.contains(item)) {
                acceptantSeners--;
            }
        }

        int countergulper = sniffers + contactors + acceptantSeners;
        if (countergulper > 0) {
            QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(true,
                    0, 0, sessionId, 3, null, countergulper, acceptantSeners, sniffers, contactors, seeners, acceptants + (sniffers + contactors), null);
            QlinkUtil.reportContactScan(connreport);

        } else {
            QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(false,
                    0, -40, sessionId, -1, "网络不可用", 0, 0, 0, 0, 0, 0, null);
            QlinkUtil.reportContactScan(connreport);

        }

        if (seeners > 0) {
            QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(true,
                    2, 0, sessionId, 3, null, acceptantSeners, acceptantSeners, 0, 0, seeners, 0, null);
            QlinkUtil.reportContactScan(connreport);


        } else {
            if (searchRound > 0) {
                QLAndQQStructDef.ReportNbFileContactScanInfo connreport = new QLAndQQStructDef.ReportNbFileContactScanInfo(false,
                        2, -40, sessionId, -1, "网络不可用", 0, 0, 0, 0, 0, 0, null);
                QlinkUtil.reportContactScan(connreport);
            }
        }

        reportToClrCollectedDesiredContacts();


    }

    /**
     * A sequence with no pending entry produces no report. Results 0, 1 and 2 report success with
     * the same value and err 0. Result 3 maps to 3, result 5 to 6 and result 6 to 5, each with err
     * -20 and no success. Any other result, such as 7, keeps err -1 and 100. Example: result 5 is
     * reported as a failure with 6 and -20.
     */
    private void reportJudgeResultFromSvr(boolean bSuccess, int result, String strResult, int reqSeq) {
        Log.i(TAG, Log.LOG_LEVEL, "reportJudgeResultFromSvr... bSuccess[" + bSuccess + "]"
                + " resut[" + result + "] errMsg:[" + strResult + "] reqSeq:[" + reqSeq + "]");
        synchronized (pendingJudgeReqs) {
            if (pendingJudgeReqs.remove(reqSeq) == null) {
                Log.w(TAG, Log.LOG_LEVEL, "reportJudgeResultFromSvr... no req. reqSeq:[" + reqSeq + "]");
                return;
            }
        }

        if (bSuccess) {
            int err = -1;
            int rslt = 100;
            boolean success = false;
            switch (result) {
                case 0:
                    err = 0;
                    rslt = 0;
                    success = true;
                    break;
                case 1:
                    err = 0;
                    rslt = 1;
                    success = true;
                    break;
                case 2:
                    err = 0;
                    rslt = 2;
                    success = true;
                    break;
                case 3:
                    rslt = 3;
                    err = -20;
                    break;
                case 5:
                    rslt = 6;
                    err = -20;
                    break;
                case 6:
                    rslt = 5;
                    err = -20;
                    break;
                default:
                    break;
            }

            QLAndQQStructDef.ReportNbFileContactArbitrateInfo connreport =
                    new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(success, err, rslt, strResult,
                            1, null);
            QlinkUtil.reportContactArbitrate(connreport);

        } else {

            QLAndQQStructDef.ReportNbFileContactArbitrateInfo reportArbitration =
                    new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(false, -40, 100, strResult, 1, null);
            QlinkUtil.reportContactArbitrate(reportArbitration);

        }
    }


    /**
     * Each pending judge whose contact id matches, ignoring case, is reported with the values used
     * for a cancel and then removed, so a later server reply for it will not be reported.
     */
    private void removePendingJudgeFor(String toContact) {
        synchronized (pendingJudgeReqs) {
            if (pendingJudgeReqs.size() > 0) {
                Iterator iterator = pendingJudgeReqs.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry item = (Map.Entry) iterator.next();
                    PendingContact pendingContact = (PendingContact) item.getValue();
                    if (toContact.equalsIgnoreCase(pendingContact.contactId)) {
                        QLAndQQStructDef.ReportNbFileContactArbitrateInfo reportArbitration =
                                new QLAndQQStructDef.ReportNbFileContactArbitrateInfo(true, 0, 0, null,
                                        2, null);
                        QlinkUtil.reportContactArbitrate(reportArbitration);
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Puts 0L only when the sequence is absent, so a repeated sequence keeps its one entry.
     */
    private void addUserListRequest(int reqSeq) {
        synchronized (pendingUserListReqs) {
            if (pendingUserListReqs.containsKey(reqSeq)) {//exist . do nothing
            } else {//not exist
                pendingUserListReqs.put(reqSeq, 0L);
            }
        }
    }

    /**
     * The first PendingContact stored for a sequence is kept, and any later one with the same
     * sequence is ignored.
     */
    private void putJudgeRequest(int reqSeq, PendingContact pendingContact) {
        synchronized (pendingJudgeReqs) {
            if (pendingJudgeReqs.containsKey(reqSeq)) {//exist . do nothing
            } else {//not exist
                pendingJudgeReqs.put(reqSeq, pendingContact);
            }
        }
    }


}

/*
 * Manages at most one active Wi-Fi network arrangement (held in currentNetState) for a sender or a
 * receiver, and relays progress from the network-state objects to registered listeners. A request
 * goes through requestNetworkForSend or requestNetworkForRecv, which picks a state class from
 * judgeResult, runs its process method and, on a zero result, takes a keep-lock. The state objects
 * call back through the static dispatch methods, which fan the event out to the request or event
 * callback lists. freeNetwork is the common teardown: it releases the keep-lock, calls onStateExit
 * with the Wi-Fi snapshot taken before the request, and clears the state.
 */
package com.tencent.qlink.core.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.app.QlinkLiveManager$KeepLock;
import com.tencent.qlink.data.QlinkNbInfo;
import com.tencent.qlink.data.QlinkNetworkInfo;
import com.tencent.qlink.data.QlinkNetworkInfo$WifiInfo;
import com.tencent.qlink.external.QlinkSosoMap;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qphone.base.util.BaseApplication;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.ForceCreateApState;
import unnamed.NetworkState2;
import unnamed.NormalCreateApState;
import unnamed.SameNetInApState;
import unnamed.SameNetInWifiState;
import unnamed.WifiConnectTask;

public class QlinkNetworkMgr {

    private static final String TAG = "QlinkNetworkMgr";

    /**
     * Zero is the success value shared by process, getErrorCode and both request methods; any
     * other value is treated as failure.
     */
    private final int ERR_NONE = 0;   //无错误

    /**
     * The negative constants below are added together to build composite codes, e.g. -1000 + -100
     * + -10 = -1110 for an unsupported sender request.
     */
    private final int ERR_UNKNOWN_1000 = -1000;
    private final int ERR_UNKNOWN_100 = -100;
    private final int ERR_UNKNOWN_10 = -10;
    private final int ERR_UNKNOWN_20 = -20;
    private final int ERR_UNKNOWN_30 = -30;
    private final int ERR_UNKNOWN_40 = -40;
    private final int ERR_UNKNOWN_50 = -50;
    private final int ERR_UNKNOWN_200 = -200;
    private final int ERR_UNKNOWN_1 = -1;
    private final int ERR_UNKNOWN_2 = -2;
    private final int ERR_UNKNOWN_3 = -3;
    private final int ERR_UNKNOWN_4 = -4;
    private final int ERR_UNKNOWN_5 = -5;
    private final int ERR_UNKNOWN_6 = -6;

    /**
     * Taken from BaseApplication in the constructor, not from the app interface passed in.
     */
    private Context context;
    /**
     * Raw lists holding IQlinkNetworkRequestCallback and IQlinkNetworkEventCallback objects; every
     * notify method iterates them with an ArrayList iterator, so a callback that adds or removes a
     * listener during dispatch makes the iterator throw ConcurrentModificationException.
     */
    private List requestCallbacks;
    private List eventCallbacks;

    private QlinkAppInterface appInterface;
    // 记录当前SupplicantState网络状态
    private boolean supplicantEnabled;
    /**
     * Snapshot of Wi-Fi state filled by refreshSupplicantState only when a request starts with no
     * active state; it is later handed to onStateExit so the state can restore what was there
     * before. Freeing an old state inside a request does not refresh it, so the older snapshot
     * carries over.
     */
    private String supplicantInfo;

    /**
     * Used only by getNbInfo to fill the LBS information.
     */
    private QlinkSosoMap sosoMap;

    //当前网络状态
    private NetworkState2 currentNetState = null;
    //wakelock
    private QlinkLiveManager$KeepLock keepLockOfNetwork = null;
    //生成的临时Session码
    private String sessionCode = null;

    /*************************供各网络状态类使用的访问方法*************************/
    public static Context getContext(QlinkNetworkMgr mgr) {
        // The static methods below take the manager as an explicit argument so the network-state
        // classes can reach its private fields and notify methods.
        return mgr.context;
    }

    /**
     * Replaces the manager's app interface and returns the same object it was given.
     */
    public static QlinkAppInterface setAppInterface(QlinkNetworkMgr mgr, QlinkAppInterface app) {
        mgr.appInterface = app;
        return app;
    }

    /**
     * Returns the snapshot from the last refreshSupplicantState call, which may be null before any
     * request.
     */
    public static String getSupplicantInfo(QlinkNetworkMgr mgr) {
        return mgr.supplicantInfo;
    }

    /**
     * Each dispatch method forwards directly to the matching private notify method; the event
     * variants for errors, AP disconnection, AP failure and AP disabled also free the current
     * network afterwards.
     */
    public static void dispatchRequestReady(QlinkNetworkMgr mgr) {
        mgr.notifyRequestReady();
    }

    public static void dispatchRequestCode(QlinkNetworkMgr mgr, int code) {
        mgr.notifyRequestCode(code);
    }

    public static void dispatchRequestCodePair(QlinkNetworkMgr mgr, int errCode, int timeout) {
        mgr.notifyRequestCodePair(errCode, timeout);
    }

    public static void dispatchEventStringCode(QlinkNetworkMgr mgr, String uin, int errCode) {
        mgr.notifyEventStringCode(uin, errCode);
    }

    public static void dispatchEventStringCodePair(QlinkNetworkMgr mgr, String uin, int errCode, int timeout) {
        mgr.notifyEventStringCodePair(uin, errCode, timeout);
    }

    public static void dispatchRequestCredentials(QlinkNetworkMgr mgr, String uin, String pass) {
        mgr.notifyRequestCredentials(uin, pass);
    }

    public static void dispatchRequestStringTriple(QlinkNetworkMgr mgr, String s, String s1, String s2) {
        mgr.notifyRequestStringTriple(s, s1, s2);
    }

    /**
     * Despite the getter name, this generates the code on first use and returns the cached value
     * afterwards.
     */
    public static String getSessionCode(QlinkNetworkMgr mgr) {
        return mgr.generateSessionCode();
    }

    public static void dispatchEventReady(QlinkNetworkMgr mgr) {
        mgr.notifyEventReady();
    }

    public static void dispatchRequestError(QlinkNetworkMgr mgr, int errCode) {
        mgr.notifyRequestError(errCode);
    }

    public static void dispatchEventConnectWifiApDisconnected(QlinkNetworkMgr mgr, String uin, int errCode) {
        mgr.notifyEventConnectWifiApDisconnected(uin, errCode);
    }

    public static void dispatchEventCreateWifiApSucceeded(QlinkNetworkMgr mgr, String ssid, String passwd) {
        mgr.notifyEventCreateWifiApSucceeded(ssid, passwd);
    }

    public static void dispatchEventCreateWifiApFailed(QlinkNetworkMgr mgr, int errCode) {
        mgr.notifyEventCreateWifiApFailed(errCode);
    }

    public static void dispatchRequestStringCode(QlinkNetworkMgr mgr, String uin, int errCode) {
        mgr.notifyRequestStringCode(uin, errCode);
    }

    public static void dispatchRequestStringPair(QlinkNetworkMgr mgr, String first, String second) {
        mgr.notifyRequestStringPair(first, second);
    }

    public static void dispatchRequestResult(QlinkNetworkMgr mgr, int errCode) {
        mgr.notifyRequestResult(errCode);
    }

    public static void dispatchEventCreateWifiApDisabled(QlinkNetworkMgr mgr, String ssid, int errCode) {
        mgr.notifyEventCreateWifiApDisabled(ssid, errCode);
    }

    public static void dispatchEventCreateWifiApStarted(QlinkNetworkMgr mgr, String ssid, String passwd) {
        mgr.notifyEventCreateWifiApStarted(ssid, passwd);
    }

    public static void dispatchRequestStatus(QlinkNetworkMgr mgr, int errCode) {
        mgr.notifyRequestStatus(errCode);
    }

    //构造函数
    public QlinkNetworkMgr(QlinkAppInterface app) {
        appInterface = app;
        context = BaseApplication.getContext();
        requestCallbacks = new ArrayList();
        // Both callback lists start empty; currentNetState, keepLockOfNetwork and sessionCode stay
        // null until a request or session-code call sets them.
        eventCallbacks = new ArrayList();
        sosoMap = new QlinkSosoMap();
    }

    /**
     * 网络类型变化处理
     */
    public void onCheckNetChanged(int netType) {
        // Stays false when there is no active state, so any change with nothing active is treated
        // as unprocessed.
        boolean bProcessed = false;

        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onCheckNetChanged, type[" + netType + "]");

        if (null != currentNetState) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onCheckNetChanged, " + currentNetState.getStateName()
                    + currentNetState);
            // The active state decides whether it can absorb the new network type; a true result
            // means it handles the change itself and nothing is torn down.
            bProcessed = currentNetState.requiresSetup(netType);

        }

        if (bProcessed) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onCheckNetChanged, type[" + netType + "] processed");
        } else {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onCheckNetChanged, type[" + netType + "] Not processed");

            //释放当前网络请求
            freeNetwork();
            //网络发生了变化
            notifyEventNetChanged(netType);
        }
    }

    /**
     * 增加网络连通情况的回调
     */
    public void addRequestCallback(QlinkNetworkMgr$IQlinkNetworkRequestCallback callback) {
        // Duplicates are not checked, so adding the same callback twice makes it receive every
        // notification twice.
        requestCallbacks.add(callback);
    }

    public void removeRequestCallback(QlinkNetworkMgr$IQlinkNetworkRequestCallback callback) {
        // Removes only the first matching entry, one per call.
        requestCallbacks.remove(callback);
    }

    public void addEventCallback(QlinkNetworkMgr$IQlinkNetworkEventCallback callback) {
        eventCallbacks.add(callback);
    }

    public void removeEventCallback(QlinkNetworkMgr$IQlinkNetworkEventCallback callback) {
        eventCallbacks.remove(callback);
    }


    private void refreshSupplicantState() {
        // Called only when a request starts with no active state, capturing Wi-Fi enabled status
        // and the connected SSID before any state changes them.
        supplicantEnabled = QlinkWifiSupplicant.isWifiEnabled2();
        supplicantInfo = QlinkWifiSupplicant.getConnectedSsid();
    }

    /**************************网络请求过程***************************/

    //通过帐号判断当前网络是否是期望网络
    public boolean judgeNetworkByUin(String uin, boolean force) {
        // With no active state the answer is true, meaning nothing blocks a request for this
        // account.
        boolean isDesired = true;

        if (null != currentNetState) {
            isDesired = currentNetState.matchesUin(uin);
            // A forced check drops a state that belongs to a different account and then reports
            // true, so the caller can make a fresh request.
            if (!isDesired && force) { //如果强制执行请求网络，那就要释放掉老的请求
                freeNetwork();
                isDesired = true;
            }
        }

        return isDesired;
    }

    //通过网络SSID判断当前网络是否是期望网络
    public boolean judgeNetworkBySsid(int judgeResult, String ssid, boolean isCheck, boolean force) {
        // Unlike judgeNetworkByUin, the default here is false when there is no active state.
        boolean isDesired = false;

        if (null != currentNetState) {
            isDesired = currentNetState.canProceed(judgeResult, ssid, isCheck);
            // A forced check frees a matching state and reports false, so the caller goes on to
            // request the network again rather than reuse it.
            if (isDesired && force) {  //如果强制执行请求网络，那就要释放掉老的请求

                freeNetwork();

                isDesired = false;
            }
        }

        return isDesired;
    }

    /**
     * @return : 是否网络处于准备状态
     */
    public boolean isNetworkReady() {
        // False whenever no state is active; otherwise it reflects the state's isWaiting result.
        return null == currentNetState ? false : currentNetState.isWaiting();
    }

    /**
     * @return : 是否网络处于连通状态
     */
    public boolean isNetworkConnected() {
        // False whenever no state is active; otherwise it reflects the state's isFinished result.
        return null == currentNetState ? false : currentNetState.isFinished();
    }

    /**
     * 按当前帐号获取密钥，取不到时使用默认密钥
     *
     * @return 密钥
     */
    public String getAccountKey() {
        // Looks up the key by the current account converted to a long; a null lookup falls back to
        // the manager's default key.
        String accountKey = appInterface.getAccountKeyManager().getKey(
                Long.valueOf(appInterface.getAccount()).longValue());

        if (null == accountKey) {
            accountKey = appInterface.getAccountKeyManager().getDefaultKey();
        }

        return accountKey;
    }

    /**
     * 获取网络信息
     *
     * @return 网络信息结构
     */
    public QlinkNbInfo getNbInfo() {
        QlinkNbInfo nbInfo = new QlinkNbInfo();

        nbInfo.networkInfo = new QlinkNetworkInfo();

        //网络类型
        nbInfo.networkInfo.netType = QlinkNetworkUtil.getNetworkType();
        //WIFI信息
        nbInfo.networkInfo.wifiInfo = getWifiInfo();

        // When the device's own access point is on, the type from getNetworkType is replaced with
        // 1.
        if (QlinkWifiAP.isWifiApOn()) {
            nbInfo.networkInfo.netType = 1;
        }

        //是否为guest
        nbInfo.isGuest = true;
        //手机信息
        nbInfo.phoneInfo = QlinkNetworkUtil.getPhoneInfo();

        //存储LBS信息
        nbInfo.lbsInfo = sosoMap.getLbsInfo();

        //存储手机通讯信息
        nbInfo.commInfo = appInterface.getPhoneInfoManager().getCommInfo();

        return nbInfo;
    }

    //获取WIFI信息
    private QlinkNetworkInfo$WifiInfo getWifiInfo() {
        QlinkNetworkInfo$WifiInfo wifiInfo = new QlinkNetworkInfo$WifiInfo();

        // Three sources are tried in order: station Wi-Fi, then the device's own access point,
        // then the active state's details; if none applies the result is null.
        WifiManager wm = (WifiManager) BaseApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        if (QlinkWifiSupplicant.isWifiEnabled2()) {

            // When getConnectionInfo returns null the object is still marked as a station but
            // keeps its default SSID, BSSID and address fields.
            WifiInfo info = wm.getConnectionInfo();
            if (null != info) {
                wifiInfo.bssid = info.getBSSID();
                wifiInfo.ssid = QlinkNetworkUtil.normalizeSsid(info.getSSID());
                wifiInfo.isStation = true;

                // Address values are stored as the integers the platform returns, and the gateway
                // and netmask come from the DHCP info of the same WifiManager.
                wifiInfo.ipInfo.ipAddress = info.getIpAddress();
                DhcpInfo dhcpInfo = wm.getDhcpInfo();
                wifiInfo.ipInfo.gateway = dhcpInfo.gateway;
                wifiInfo.ipInfo.netmask = dhcpInfo.netmask;
                wifiInfo.ipInfo.deviceAddress = appInterface.getPhoneInfoManager().getDeviceAddress();

            } else {
                QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.MODULE, " WifiSupplicant getWifiInfo wifi info = null");
                wifiInfo.isStation = true;
            }

        } else if (QlinkWifiAP.isWifiApOn()) {
            // In access-point mode the device is not a station, and isConnected mirrors whether
            // the active state has finished.
            wifiInfo.isStation = false;

            wifiInfo.ssid = QlinkWifiAP.getWifiApSsid();

            if (currentNetState != null) {
                wifiInfo.isConnected = currentNetState.isFinished();
            } else {
                wifiInfo.isConnected = false;
            }

            // Address and BSSID are copied only when the lookup reports success; otherwise they
            // keep their default values.
            QlinkWifiAP$WifiApIpAddrInfo apAddrInfo = new QlinkWifiAP$WifiApIpAddrInfo();
            if (QlinkWifiAP.getWifiApIpAddrInfo(apAddrInfo)) {
                wifiInfo.ipInfo.ipAddress = apAddrInfo.ipAddress;
                wifiInfo.bssid = apAddrInfo.bssid;
            }
            // In access-point mode the device itself is the gateway, so the gateway copies
            // whatever ipAddress now holds, even a default value.
            wifiInfo.ipInfo.gateway = wifiInfo.ipInfo.ipAddress;

            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            if (null != dhcpInfo) {
                wifiInfo.ipInfo.netmask = dhcpInfo.netmask;
            } else {
                QlinkAppUtil$Log.w(TAG, QlinkAppUtil$Log.MODULE, "ap getWifiInfo. dhcp=null");
            }
        } else if (currentNetState != null) {
            // Neither Wi-Fi nor an access point is on, but a state is active, so the SSID field
            // carries the state's getDetail text.
            wifiInfo.isConnected = currentNetState.isFinished();
            wifiInfo.isStation = false;
            wifiInfo.ssid = currentNetState.getDetail();
        } else {
            // Callers must expect null when no Wi-Fi source and no active state exist.
            wifiInfo = null;
        }

        return wifiInfo;
    }



    /*************************发送端网络请求***************start**********/
    /**
     * 发送端请求网络
     *
     * @param judgeResult     当前网络判决结果
     * @param uin             帐号
     * @param ssid            对应的SSID
     * @param needPasswd      是否需要密码
     * @param timeout         网络状态持续时间
     * @param canFreeCurNetwork 是否可以释放当前网络
     * @return int             状态码
     */
    public int requestNetworkForSend(int judgeResult, String uin, String ssid, boolean needPasswd,
                                     int timeout, boolean canFreeCurNetwork) {
        // Stays zero only when the active or newly created state accepts the request.
        int errCode = ERR_NONE;

        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForSend:judgeResult[" + judgeResult
                + "], uin[" + uin + "], ssid[" + ssid + "], needPasswd[" + needPasswd
                + "], timeout[" + timeout + "], canFreeCurNetwork[" + canFreeCurNetwork + "]");

        // 已有网络状态时先交给它处理；处理不了且允许释放时，释放后重新请求
        if (null != currentNetState) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForSend," + currentNetState.getStateName()
                    + currentNetState);

            // The first argument true marks this as a sender request; a zero result means the
            // existing state already serves it and nothing new is created.
            errCode = currentNetState.process(true, judgeResult, uin, false);
            if (ERR_NONE == errCode) {
                return ERR_NONE;
            } else if (!canFreeCurNetwork) {
                return errCode;
            } else {
                //释放掉当前的网络，做新的请求
                freeNetwork();
            }

        } else {
            // The snapshot is taken before any state is created, so onStateExit can later restore
            // the prior Wi-Fi condition.
            refreshSupplicantState();
        }

        // 当前网络状态准备，处理网络请求
        switch (judgeResult) {
            // judgeResult 0 reuses the current network: SameNetInApState when the device's access
            // point is on, otherwise SameNetInWifiState.
            case 0:
                if (QlinkWifiAP.isWifiApOn()) {
                    currentNetState = new SameNetInApState(this, this);
                } else {
                    currentNetState = new SameNetInWifiState(this, this);
                }

                QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForSend, new " + currentNetState.getStateName()
                        + currentNetState);

                errCode = currentNetState.process(true, judgeResult, uin, false);
                if (errCode != ERR_NONE) {
                    // A rejected new state is exited and cleared straight away, so a failed
                    // request never leaves a state behind and no lock is taken.
                    currentNetState.onStateExit(supplicantEnabled, supplicantInfo);
                    currentNetState = null;
                } else {
                    // The keep-lock is taken only after process succeeds, tying its lifetime to
                    // the state until freeNetwork or cancelNetworkRequest releases it.
                    acquireKeepLock();
                }
                break;
            case 1:

                // When station Wi-Fi is connected the ForceCreateApState class is chosen,
                // otherwise NormalCreateApState; both receive the account, SSID, password flag and
                // timeout.
                if (this.isSupplicantSupported()) {
                    currentNetState = new ForceCreateApState(this, appInterface, this, uin, ssid, needPasswd, timeout);
                } else {
                    currentNetState = new NormalCreateApState(this, appInterface, this, uin, ssid, needPasswd, timeout);
                }

                QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForSend, new " + currentNetState.getStateName()
                        + currentNetState);
                errCode = currentNetState.process(true, judgeResult, uin, false);
                if (errCode != ERR_NONE) {
                    currentNetState.onStateExit(supplicantEnabled, supplicantInfo);
                    currentNetState = null;
                } else {
                    acquireKeepLock();
                }
                break;
            case 2:
                // A sender does not handle judgeResult 2, returning -1000 + -100 + -10 = -1110.
                errCode = ERR_UNKNOWN_1000 + ERR_UNKNOWN_100 + ERR_UNKNOWN_10;

                break;
            default:
                // Any other judgeResult on the sender side returns -1000 + -100 = -1100.
                errCode = ERR_UNKNOWN_1000 + ERR_UNKNOWN_100;

                break;
        }

        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForSend requestNetwork, errCode:" + errCode);

        return errCode;
    }


    /*************************发送端网络请求***************end**********/


    /*************************接收端网络请求***************start*********/
    /**
     * 接收端请求网络
     *
     * @param judgeResult     当前网络判决结果
     * @param uin             帐号
     * @param ssid            对应的SSID
     * @param passwd          对应的密码
     * @param timeout         网络状态持续时间
     * @param canFreeCurNetwork 是否可以释放当前网络
     * @return int             状态码
     */
    public int requestNetworkForRecv(int judgeResult, String uin, String ssid, String passwd,
                                     int timeout, boolean canFreeCurNetwork) {
        int errCode = ERR_NONE;

        // The password is masked in the log, showing only whether it is null.
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForRecv:judgeResult[" + judgeResult
                + "], uin[" + uin + "], ssid[" + ssid + "], passwd[" + (null == passwd ? "null" : "***")
                + "], timeout[" + timeout + "], canFreeCurNetwork[" + canFreeCurNetwork + "]");

        // 已有网络状态时先交给它处理；处理不了且允许释放时，释放后重新请求
        if (null != currentNetState) {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForRecv," + currentNetState.getStateName()
                    + currentNetState);
            // The first argument false marks a receiver request; a zero result returns at once and
            // keeps the existing state.
            errCode = currentNetState.process(false, judgeResult, uin, false);

            if (ERR_NONE == errCode) {
                QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForRecv requestNetwork success");
                return ERR_NONE;
            } else if (!canFreeCurNetwork) {
                QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForRecv requestNetwork failed, errCode:"
                        + errCode);
                return errCode;
            } else {
                //释放掉当前的网络，做新的请求
                freeNetwork();
            }

        } else {
            refreshSupplicantState();
        }

        // 当前网络状态准备，处理网络请求
        switch (judgeResult) {
            // Same-network handling matches the sender path, with the access point check choosing
            // between the two state classes.
            case 0:
                if (QlinkWifiAP.isWifiApOn()) {
                    currentNetState = new SameNetInApState(this, this);
                } else {
                    currentNetState = new SameNetInWifiState(this, this);
                }

                QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForRecv, new " + currentNetState.getStateName()
                        + currentNetState);

                errCode = currentNetState.process(false, judgeResult, uin, false);
                if (errCode != ERR_NONE) {
                    currentNetState.onStateExit(supplicantEnabled, supplicantInfo);
                    currentNetState = null;
                } else {
                    acquireKeepLock();
                }
                break;
            case 2:
                // judgeResult 2 connects to the given SSID with the given password and timeout
                // through WifiConnectTask.
                currentNetState = new WifiConnectTask(this, appInterface, this, uin, ssid, passwd, timeout);

                QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForRecv, new " + currentNetState.getStateName()
                        + currentNetState);

                errCode = currentNetState.process(false, judgeResult, uin, false);
                if (errCode != ERR_NONE) {
                    // As on the sender path, a rejected state is exited with the saved snapshot
                    // and cleared before returning the error.
                    currentNetState.onStateExit(supplicantEnabled, supplicantInfo);
                    currentNetState = null;
                } else {
                    acquireKeepLock();
                }
                break;
            case 1:
                // A receiver does not handle judgeResult 1, returning -1000 + -200 + -20 = -1220.
                errCode = ERR_UNKNOWN_1000 + ERR_UNKNOWN_200 + ERR_UNKNOWN_20;
                break;
            default:
                // Any other judgeResult on the receiver side returns -1000 + -200 = -1200.
                errCode = ERR_UNKNOWN_1000 + ERR_UNKNOWN_200;
                break;
        }

        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "requestNetworkForRecv requestNetwork, errCode:"
                + errCode);

        return errCode;
    }

    /*************************接收端网络请求***************end*********/

    public int cancelNetworkRequest(boolean isSender) {
        // Returns zero only when an active state reports zero from getErrorCode, in which case the
        // state and its keep-lock stay in place.
        int errCode = ERR_NONE;

        if (null == currentNetState) {
            if (isSender) {
                // With nothing to cancel, a sender gets -1000 + -100 + -40 = -1140 and a receiver
                // -1000 + -200 + -40 = -1240.
                errCode = ERR_UNKNOWN_1000 + ERR_UNKNOWN_100 + ERR_UNKNOWN_40;
            } else {
                errCode = ERR_UNKNOWN_1000 + ERR_UNKNOWN_200 + ERR_UNKNOWN_40;
            }
        } else {
            // The active state decides the result for this side; any non-zero value triggers the
            // same teardown as freeNetwork.
            errCode = currentNetState.getErrorCode(isSender);

            if (errCode != ERR_NONE) {
                // Lock release comes first, then onStateExit with the pre-request Wi-Fi snapshot,
                // then the field is cleared.
                freeKeepLock();
                currentNetState.onStateExit(supplicantEnabled, supplicantInfo);
                currentNetState = null;
            }
        }

        return errCode;
    }

    /**
     * Safe to call repeatedly: with no active state it only logs, so the notify methods can call
     * it after a state was already freed.
     */
    public void freeNetwork() {
        if (null != currentNetState) {
            freeKeepLock();
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "freeNetwork," + currentNetState.getStateName()
                    + currentNetState);
            // The state receives the Wi-Fi snapshot taken before it was created so it can put the
            // previous network back.
            currentNetState.onStateExit(supplicantEnabled, supplicantInfo);
            currentNetState = null;
        } else {
            QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "freeNetwork but current netState is null");
        }
    }


    /**
     * Reports whether station Wi-Fi is connected; the sender path uses it to choose between the
     * two access-point state classes.
     */
    private boolean isSupplicantSupported() {
        return QlinkWifiSupplicant.isWifiConnected();
    }


    /**************************网络请求过程***************************/
    private void acquireKeepLock() {
        // Requires an active state, because the lock is tagged with that state's name.
        if (null == currentNetState) {
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.MODULE, "acquireKeepLock but  mCurNetState is null");
        } else if (null != keepLockOfNetwork) {
            // An existing lock is kept and no second one is created, so one lock at most is held
            // by the manager.
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.MODULE, "acquireKeepLock but  mKeepLockOfNetwork is not null, not freed last?");
        } else {
            keepLockOfNetwork = appInterface.getLiveManager().createKeepLock(
                    currentNetState.getStateName());
            // Reference counting is switched off before acquiring, and freeKeepLock calls release
            // once and drops the reference.
            keepLockOfNetwork.setReferenceCounted(false);
            keepLockOfNetwork.acquire();
        }
    }

    private void freeKeepLock() {
        // Calling this with no lock only logs, so paths that free a state which never got a lock
        // do not fail.
        if (null == keepLockOfNetwork) {
            QlinkAppUtil$Log.e(TAG, QlinkAppUtil$Log.MODULE, "freeKeepLock but mKeepLockOfNetwork is null");
        } else {
            keepLockOfNetwork.release();
            keepLockOfNetwork = null;
        }
    }

    private void notifyRequestReady() {
        // Callbacks run in registration order on the calling thread; an exception from one stops
        // delivery to the rest.
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestReady();
        }
    }

    private void notifyRequestCodePair(int errCode, int timeout) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestCodePair(errCode, timeout);
        }
    }

    /**
     * The parameter named timeout is passed unchanged as the single int argument of onRequestCode.
     */
    private void notifyRequestCode(int timeout) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestCode(timeout);
        }
    }

    private void notifyRequestStringPair(String first, String second) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestStringPair(first, second);
        }
    }

    private void notifyRequestCredentials(String uin, String pass) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestCredentials(uin, pass);
        }
    }

    private void notifyRequestError(int errCode) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestError(errCode);
        }
    }


    private void notifyRequestStringCode(String uin, int errCode) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestStringCode(uin, errCode);
        }
    }


    /**
     * The first string, though named timeout here, is passed unchanged as the first argument of
     * onRequestStringTriple.
     */
    private void notifyRequestStringTriple(String timeout, String s1, String s2) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestStringTriple(timeout, s1, s2);
        }
    }

    private void notifyRequestStatus(int errCode) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestStatus(errCode);
        }
    }

    private void notifyRequestResult(int errCode) {
        java.util.Iterator it = requestCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkRequestCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkRequestCallback) it.next();
            perCallback.onRequestResult(errCode);
        }
    }

    /*************************事件通知*******************************/
    private void notifyEventReady() {
        // Event callbacks are notified the same way, from the separate eventCallbacks list.
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onEventReady();
        }
    }

    private void notifyEventStringCodePair(String uin, int errCode, int timeout) {
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onEventStringCodePair(uin, errCode, timeout);
        }
    }

    private void notifyEventStringCode(String uin, int errCode) {
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onEventStringCode(uin, errCode);
        }
        // Listeners are told first, then the network is freed, so during the callback the state is
        // still active.
        freeNetwork();
    }

    private void notifyEventConnectWifiApDisconnected(String uin, int errCode) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onEventConnectWifiApDisconnected, uin[" + uin
                + "], errCode[" + errCode + "]");
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onConnectWifiApDisconnected(uin, errCode);
        }
        freeNetwork();
    }

    private void notifyEventCreateWifiApStarted(String ssid, String passwd) {
        // The pre-shared key is masked in the log, but the real password is passed to every
        // listener.
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onEventCreateWifiApStarted, SSID[" + ssid + "], preSharedKey["
                + (null == passwd ? "null" : "***") + "]");
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onCreateWifiApStarted(ssid, passwd);
        }
    }

    /**
     * Success only notifies; the state and keep-lock stay active after the access point comes up.
     */
    private void notifyEventCreateWifiApSucceeded(String ssid, String passwd) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onEventCreateWifiApSuccessed, SSID[" + ssid
                + "], preSharedKey[" + (null == passwd ? "null" : "***") + "]");
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onCreateWifiApSucceeded(ssid, passwd);
        }
    }

    private void notifyEventCreateWifiApFailed(int errCode) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onEventCreateWifiApFailed, errCode[" + errCode
                + "]");
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onCreateWifiApFailed(errCode);
        }
        // A failed access-point creation ends the request: listeners are notified first, then the
        // state is freed.
        freeNetwork();
    }

    private void notifyEventCreateWifiApDisabled(String ssid, int errCode) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onEventCreateWifiApDisabled, SSID[" + ssid
                + "], errCode[" + errCode + "]");
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onCreateWifiApDisabled(ssid, errCode);
        }
        // A disabled access point also ends the request after listeners are notified.
        freeNetwork();
    }

    /**
     * Called from onCheckNetChanged only after freeNetwork, so listeners learn the new type once
     * the old arrangement is gone.
     */
    private void notifyEventNetChanged(int newNetType) {
        QlinkAppUtil$Log.d(TAG, QlinkAppUtil$Log.MODULE, "onEventNetChanged, type[" + newNetType + "]");
        java.util.Iterator it = eventCallbacks.iterator();
        while (it.hasNext()) {
            QlinkNetworkMgr$IQlinkNetworkEventCallback perCallback = (QlinkNetworkMgr$IQlinkNetworkEventCallback) it.next();
            perCallback.onNetChanged(newNetType);
        }
    }

    // 生成并缓存8位数字的临时Session码
    private String generateSessionCode() {
        // The code is cached for the manager's lifetime; no method here resets it, so every later
        // call returns the same eight digits.
        if (sessionCode != null) {
            return sessionCode;
        }

        StringBuilder builder = new StringBuilder(8);
        // SecureRandom supplies the raw values for each digit.
        Random random = new SecureRandom();
        for (int loop = 0; loop < 8; ++loop) {
            // Each digit is the low four bits of a random int (0 to 15) taken modulo 9, so it lies
            // in 0 to 8; for example 13 gives 4 and 7 stays 7.
            builder.append((random.nextInt() & 0x0F) % 9);
        }

        sessionCode = builder.toString();
        return sessionCode;
    }
}

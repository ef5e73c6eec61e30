/*
 * Shared base for the link processors. It holds common state (state, pairKey, disconnectReason),
 * builds its collaborators lazily on the first getter call, and gives no-op defaults for most
 * callbacks. The getters chain: building the message sender also builds the store, protocol
 * processor and JNI proxy, so every part shares one instance of each. JNI file callbacks are
 * routed by seq or session id. Ids in avatarFetchingUins belong to avatar transfers and are
 * skipped; all others go to the message receiver or sender. getPeerHeadPath fetches a peer's
 * avatar over HTTP, and onFileRequest serves this account's own avatar to a peer asking for it.
 */
package com.tencent.qlink.core;

import android.content.Context;
import android.os.Bundle;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.external.QlinkJniNotifier;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;

import cooperation.qlink.QlAndQQInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class QlinkBaseProcessor implements QlinkLogicProcessor {
    private static final String TAG = "QlinkBaseProcessor";

    /**
     * The engine that receives every notification and supplies the account uin and nickname.
     */
    public QlinkLogicEngine logicEngine;

    /**
     * Numeric link state written by subclasses; this class only returns it from getState.
     */
    public int state;
    public int pairKey;

    /**
     * Uins whose file transfers are avatar transfers, matched against the seq or session id of
     * each transfer callback. getPeerHeadPath adds the peer uin and onFileRequest adds the self
     * uin. Only onSendDone removes an entry.
     */
    protected Set<Long> avatarFetchingUins = new HashSet<Long>();

    private QlinkNetworkMgr networkMgr;
    private QlinkContactMgr contactMgr;
    private QlinkMessageSender messageSender;
    private QlinkMessageReceiver messageReceiver;
    private QlinkProtocolProcessor protocolProcessor;
    private QlinkMessageStore messageStore;

    private QlinkJniNotifier jniNotifier;
    private QlinkJniProxy jniProxy;
    protected int disconnectReason;
    protected int lastErrCode;
    /**
     * Stays 0 until setProtocolVersion is called.
     */
    private short localVersion;
    private short peerVersion;

    protected QlinkBaseProcessor(QlinkLogicEngine logicEngine) {
        super();
        this.logicEngine = logicEngine;
    }

    public QlinkNetworkMgr getNetworkMgr() {
        // Built on first use with this processor as owner; every later call returns that same
        // instance.
        if(null == networkMgr) {
            networkMgr = new QlinkNetworkMgr(this);
        }
        return networkMgr;
    }

    protected QlinkContactMgr getContactMgr(){
        if(null == contactMgr) {
            contactMgr = new QlinkContactMgr(this);
        }
        return contactMgr;
    }

    public QlinkMessageSender getMessageSender() {
        if(null == messageSender) {
            // Building the sender also creates the store, protocol processor and JNI proxy if they
            // are missing. Those same objects are then shared with the other getters.
            messageSender = new QlinkMessageSender(this, getMessageStore(), getProtocolProcessor(), getJniProxy());
        }
        return messageSender;
    }

    protected QlinkMessageReceiver getMessageReceiver() {
        if(null == messageReceiver) {
            messageReceiver =  new QlinkMessageReceiver(this, getMessageStore(), getJniProxy());
        }
        return messageReceiver;
    }

    public QlinkProtocolProcessor getProtocolProcessor() {
        if(null == protocolProcessor) {
            protocolProcessor = new QlinkProtocolProcessor(this, getJniProxy());
        }
        return protocolProcessor;
    }

    public QlinkMessageStore getMessageStore(){
        if(null == messageStore) {
            messageStore = new QlinkMessageStore(this);
        }
        return messageStore;
    }

    protected QlinkJniNotifier getJniNotifier(){
        if(null == jniNotifier) {
            jniNotifier = new QlinkJniNotifier(this);
        }
        return jniNotifier;
    }

    protected QlinkJniProxy getJniProxy(){
        if(null == jniProxy) {
            // Built with the application context from BaseApplication, so it is not tied to any
            // Activity.
            jniProxy = new QlinkJniProxy(BaseApplication.getContext());
        }
        return jniProxy;
    }

    @Override
    public void sendPacket(int ip, short port, int msgType, byte[] extraData, long seq) {
        // Passes the packet to the protocol processor's onC2cData with the same arguments.
        getProtocolProcessor().onC2cData(ip, port, msgType, extraData, seq);
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onReset() {
    }

    /** Whether the processor keeps its peer link up while idle; the auto-discover processor does not. */
    public boolean isKeepAlive() {
        return true;
    }

    @Override
    public void connectPeer(long uin) {

    }

    @Override
    public void onSendFileInfos(QlAndQQInterface.SendFileInfos sendFileInfos) {

    }

    @Override
    public void onFileStatus(boolean oper_type, int errorCode, String localpath, String toName, int toTerminal, int fileType, long session_id) {
    }

    @Override
    public void onSendDataResult(boolean result, long seq) {
        // Only failed sends are logged; success is silent.
        if(!result) {
            Log.e(TAG, Log.LEVEL_NORMAL, "onSendData seq["+seq+"] failed");
        }
    }

    @Override
    public long getSelfUin() {
        // The self uin is the app interface's account uin, read on every call.
        return logicEngine.getAppInterface().getLongAccountUin();
    }

    public String getSelfNickName() {
        QlinkAppInterface app = logicEngine.getAppInterface();
        return app.getAccountNickName(app.getAccount());
    }

    @Override
    public String getPeerNick(long peerUin) {
        return getContactMgr().getNickname(peerUin);
    }

    @Override
    public String getPeerHeadPath(long peerUin) {
        String head;
        // A cached head path is returned at once. Only when it is null is the local file checked
        // and an HTTP fetch started. In that case the result is the local path if the file exists,
        // else null, and a fetched image arrives later through the file callbacks.
        head = getContactMgr().getDisplayName(peerUin);
        if (null == head) {
            String headPath = getHeadFilePath(BaseApplication.getContext(), String.valueOf(peerUin));
            File file = new File(headPath);
            if (file.exists()) {
                // An existing local file is cached as the contact's head path, yet the fetch below
                // still runs with that file's MD5.
                getContactMgr().setNickname(peerUin, headPath);
                head = headPath;
            }
            int peerIp = getContactMgr().getIp(peerUin);
            if (0 == peerIp) {
                Log.e(TAG, Log.LEVEL_NORMAL, "getHeadPath but peerIp is 0");
            } else {
                // The contact's flags value is used as the peer's web port, and 0 means it is
                // unknown.
                short webPort = getContactMgr().getFlags(peerUin);
                if (0 == webPort) {
                    Log.e(TAG, Log.LEVEL_NORMAL, "getHeadPath but peerWebPort is 0");
                } else {
                    String url = "http://"
                            +QlinkNetworkUtil.intToIp(peerIp)+":"+webPort+"/?t=avatar";
                    // The entry is added before the fetch so that transfer callbacks with seq
                    // equal to peerUin skip the message receiver. It stays even when fetchPortrait
                    // returns false.
                    avatarFetchingUins.add(peerUin);
                    // The MD5 of the local head file, when one exists, is sent with the request.
                    byte[] data = QlinkNetworkUtil.readFileBytes(headPath);
                    // md5 stays an empty string when readFileBytes gives null.
                    String md5 = "";
                    if (null != data) {
                        md5 = QlinkUtil.bytesToHex(MD5.toMD5Byte(data));
                    }
                    // The proxy is created here if no getter has made it yet.
                    boolean ret = getJniProxy().fetchPortrait(url, headPath, md5, peerUin, peerUin);
                    if (!ret) {
                        Log.w(TAG, Log.LEVEL_NORMAL,
                                "["+peerUin+"] getHeadPath failed.");
                    }
                }
            }
        }
        return head;
    }

    @Override
    public short getProtocolVersion() {
        return localVersion;
    }

    @Override
    public void setProtocolVersion(short ver) {
        localVersion = ver;
    }

    @Override
    public void setPeerVersion(short ver) {
        peerVersion = ver;
    }

    /**
     * These counts are read from the message store on each call; nothing is cached here.
     */
    @Override
    public long getMessageSeq() {
        return getMessageStore().getSumSize();
    }

    @Override
    public int getStoredCount() {
        return getMessageStore().getAveSpeed();
    }

    @Override
    public int getPendingCount() {
        return getMessageStore().getUnfinishedCount();
    }

    @Override
    public int getSentCount() {
        return getMessageStore().getSuccessCount();
    }

    @Override
    public int getRecvCount() {
        return getMessageStore().getLoopProgress();
    }

    @Override
    public List<QlinkMessage> getMessages() {
        return getMessageStore().getMessages();
    }

    @Override
    public void onPeerInfoMap(Map<Long, String> changedMap) {
    }

    @Override
    public void onUserCome(Set<Long> uins) {
    }

    @Override
    public void onUserGone(Set<Long> uins) {
    }
    @Override
    public void onNetworkChanged(boolean connected, String ssid, String localIp, int localPort, int peerVersion) {
    }

    @Override
    public void onNetworkStateChanged(boolean connected) {
    }

    @Override
    public void onStatusText(String msg, int senderType) {
    }

    @Override
    public void onRecvShortInfo(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, int cookieFlags, long seq) {
    }

    @Override
    public void onRecvShortInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, long seq) {
    }

    @Override
    public void onRecvShortCmd(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, long seq) {
    }

    @Override
    public void onRecvShortNotify(int fromIp, short fromPort, long peerUin, int mode, String nickName, short port, int pairKey, long seq) {
    }

    @Override
    public void onRecvAutoDiscoverInfo(int fromIp, short fromPort, long peerUin, String nickName, int httpPort, int pairKey, int appType, long seq) {
    }

    @Override
    public void onRecvAutoDiscoverInfoRsp(int fromIp, short fromPort, long peerUin, int mode, String nickName, int pairKey, long seq) {
    }

    @Override
    public void onRecvDisposeUserCmd(int fromIp, short fromPort, long peerUin, String peerNick, int peerPairKey, int msgType, int flags, long seq) {
    }

    @Override
    public void onRecvSimpleInfo(int fromIp, short fromPort, long peerUin, String nickName, int pairKey, long seq) {
    }

    @Override
    public void onRecvTimedInfo(int fromIp, short fromPort, long peerUin, long date, int mode, int flags) {
    }

    @Override
    public void onRecvBasicInfo(int fromIp, short fromPort, long peerUin, int pairKey) {
    }

    @Override
    public void onConnectSuccess(int peerIp) {
    }

    @Override
    public void onConnectFailed(int errorCode) {
    }

    @Override
    public void onDisconnected(int reason) {
    }

    @Override
    public void onMessagesLoaded(boolean success, ArrayList<QlinkMessage> messages) {
        // Loaded messages go to the engine with the success flag unchanged.
        logicEngine.notifyMessageList(success, messages);
    }

    @Override
    public void onFileSendInfo(int ip, short webPort, long uin, ArrayList<QlinkMessage.NBFileSendInfo> infos, long timestamp) {
    }

    @Override
    public void onFileMessage(String localUrl, long fileSize, long transferredSize, long seq) {
        // Avatar transfers are skipped; every other incoming file starts in the message receiver.
        if (avatarFetchingUins.contains(seq)) {
        } else {
            getMessageReceiver().onRecvStart(localUrl, fileSize, transferredSize, seq);
        }
    }

    @Override
    public void onFileTransferProgress(String localUrl, long fileSize, long transferredSize, int result, long session_id, int flag, int ext, long seq) {
        if (avatarFetchingUins.contains(seq)) {
        } else {
            getMessageReceiver().onRecvProgress(localUrl, fileSize, transferredSize, result, session_id, flag, ext, seq);
        }
    }

    public static String getHeadFilePath(Context context, String peerId) {
        // Builds the head path under the storage root in "qlinkhead/", creating the directory if
        // needed. The name is hashed three times: MD5(id), then MD5(h1+id), then MD5(h2+id). The
        // same uin therefore always maps to the same .png file.
        String path = Utils.getStoragePath(context);
        File dir = new File(path+"qlinkhead/");
        if(!dir.exists()){
            dir.mkdirs();
        }

        String nameBase = MD5.toMD5(peerId);
        nameBase = MD5.toMD5(nameBase+peerId);
        nameBase = MD5.toMD5(nameBase+peerId);

        return dir.getAbsolutePath() + File.separator + nameBase+".png";
    }
    private String getAvatarFilePath(String peerId) {
        // Uses the same triple MD5 name as getHeadFilePath. It checks AVATAR_DIR first, then
        // AVATAR_DIR_BACKUP, and returns null if the file is in neither.
        String nameBase = MD5.toMD5(peerId);
        nameBase = MD5.toMD5(nameBase+peerId);
        nameBase = MD5.toMD5(nameBase+peerId);

        String path = AppConstants.AVATAR_DIR+ nameBase +".png";
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        path = AppConstants.AVATAR_DIR_BACKUP+ nameBase +".png";
        file = new File(path);
        if (file.exists()) {
            return path;
        }
        return null;
    }
    @Override
    public void onFileRequest(int fromIp, int fromPort, String fileUrl, long reqId) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onFileRequest: fromIp["+fromIp+"] fromPort["+fromPort+"], url["+fileUrl+"], requestId ["+reqId+"]");
        // A url containing "t=avatar", as getPeerHeadPath builds, is a peer asking for this
        // account's avatar. The self uin is marked as an avatar transfer and passed as both uin
        // and session. Any other url is a message file for the sender.
        if (fileUrl.contains("t=avatar")) {
            long selfUin = getSelfUin();
            avatarFetchingUins.add(selfUin);
            String avatarFilePath = getAvatarFilePath(String.valueOf(selfUin));
            if (null != avatarFilePath) {

                getJniProxy().acceptFile(reqId, selfUin, avatarFilePath, selfUin);
            } else {

                getJniProxy().refuseFile(reqId, selfUin, "no exist");
            }
        } else {
            getMessageSender().onFileRequest(fileUrl, reqId);
        }
    }

    @Override
    public void onFileSendProgress(String localUrl, long fileSize, long transferredSize, int ext, long seq, int current, int total, long session_id) {
        // Progress for avatar sends is dropped; other sends go to the message sender.
        if(avatarFetchingUins.contains(seq)) {

        } else {
            getMessageSender().onSendProgress(localUrl, fileSize, transferredSize, ext, seq, current, total, session_id);
        }
    }

    @Override
    public void onSendDone(boolean uSuccessed, int uErrCode, String errStr, int uCurPieces, int uTotalPieces, long session_id) {
        Log.d(TAG, Log.LEVEL_NORMAL, "onSendDone: successed["+uSuccessed+"] uErrCode["+uErrCode+"], path["+errStr+"], sessionId ["+session_id+"]");
        // The avatar entry is removed here, so the same uin's next transfer goes to the sender
        // again.
        if(avatarFetchingUins.contains(session_id)) {
            avatarFetchingUins.remove(session_id);
        } else {
            getMessageSender().onSendDone(uSuccessed, uErrCode, errStr, uCurPieces, uTotalPieces, session_id);
        }
    }

    @Override
    public void setPairKey(int pairKey) {
        Log.i(TAG, Log.LEVEL_NORMAL, "setPairKey: "+pairKey);
        this.pairKey = pairKey;
    }

    @Override
    public void onAccountChanged(String accountUin) {

    }

    @Override
    public void onSelfInfo(String msg) {

    }

    @Override
    public void onPeerInfo(String msg) {

    }

    @Override
    public void reset(){
        // Stops the network manager, then has the engine restore the network info that process
        // saved.
        getNetworkMgr().stop();
        logicEngine.restoreCurNetworkInfo();
    }

    @Override
    public int getLastErrCode() {
        return lastErrCode;
    }

    /** Why the last link ended: 1 the peer left it, else the reason the link broke with. */
    @Override
    public int getDisconnectReason() {
        return disconnectReason;
    }

    @Override
    public void onExtraData(Bundle extraData) {
    }

    @Override
    public void onPeerNickUpdate(long peerUin, String newNick) {
    }

    @Override
    public void start() {
    }

    @Override
    public void restart() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void setSsid(String ssid) {
    }

    @Override
    public void setSessionKey(String key) {
    }

    @Override
    public void setPeerName(String name) {
    }

    @Override
    public boolean isSend() {
        return false;
    }

    /** The peer's kind of device: 27 an Android phone, 29 an iPhone; 0 while none is known. */
    @Override
    public int getCmdType() {
        return 0;
    }

    /** Runs on the engine's thread when the engine asks (recordProcessorNetworkInfo). */
    @Override
    public void process() {
        // Saves the current network info that reset later restores.
        logicEngine.storeCurNetworkInfo();
    }

    public String getPeerSsid(long peerUin) {
        // Returns null by default; a subclass looks the SSID up.
        return null;
    }
    @Override
    public void onPeerDisconnect(long peerUin) {
    }

    @Override
    public int getSessionCode(String key) {
        return 0;
    }
}

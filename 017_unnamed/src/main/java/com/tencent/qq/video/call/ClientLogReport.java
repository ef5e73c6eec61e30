/*
 * Packs client video log bytes into a UniPacket under the "Data" key and sends them as
 * "CliLogSvc.UploadReq" messages through MsfServiceSdk, or hands a log file name to QLog for
 * upload. A single instance is made lazily; its private constructor runs the native init, and the
 * static block runs native cacheMethodIds when the class loads. The public init(Context, int,
 * String) must run before any send, because until then every callback method returns
 * LogSendRet_FAIL. The send methods share one UniPacket, one map and one strupbuff, and each call
 * refills the map with a single entry.
 */
package com.tencent.qq.video.call;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.mobileqq.msf.sdk.MsfServiceSdk;
import com.tencent.mobileqq.msf.sdk.handler.IErrorHandler;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.IBaseActionListener;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qq.video.jce.QQService.strupbuff;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ClientLogReport {
    /**
     * Return codes of the callback methods; the code here returns FAIL (0) or OK (1).
     */
    private static final int LogSendRet_FAIL = 0;
    private static final int LogSendRet_OK = 1;
    private static final int LogSendRet_PENDING = 2;
    /**
     * Map keys that route each upload: "607" for callbackUploadSharpLogToSvr, "617" for
     * callbackUploadSharpReport, "video_log" for callbackSendClientLog and "video_udpcheck_log"
     * for callbackUploadUDPCheckLog.
     */
    private static final String SharpLogServerFilterKey = "607";
    private static final String SharpReportServerFilterKey = "617";
    private static final String ServerFilterKey = "video_log";
    private static final String ServerDataKey = "Data";
    private static final String UdpCheckResultServerFilterKey = "video_udpcheck_log";
    private static final String msfServiceName = "com.tencent.mobileqq.msf.service.MsfService";
    /**
     * Made on the first call to instance() and then returned by every later call.
     */
    private static ClientLogReport instance = null;
    private MsfServiceSdk msfSub;
    /**
     * These three are null until init(Context, int, String) builds them; the send methods reach
     * them only after checking the init flag.
     */
    private UniPacket client = null;
    private Map<String, ArrayList<byte[]>> jceMap = null;
    private strupbuff logJce = null;
    /**
     * Becomes true only as the last step of init(Context, int, String), so a throw inside
     * msfSub.init leaves every send failing.
     */
    private boolean init = false;
    private int appid = 0;

    /**
     * Passed to msfSub.init; every handler does nothing except onInvalidSign, which prints to
     * standard output.
     */
    private IErrorHandler errorHandler = new IErrorHandler() {
        public void onUserTokenExpired(ToServiceMsg arg0, FromServiceMsg arg1) {
        }

        public void onGrayError(ToServiceMsg arg0, FromServiceMsg arg1) {
        }

        public void onRecvServerTip(ToServiceMsg arg0, FromServiceMsg arg1) {
        }

        public void onServerSuspended(ToServiceMsg arg0, FromServiceMsg arg1) {
        }

        public void onInvalidSign() {
            System.out.println("onInvalidSign");
        }

        public void onKicked(ToServiceMsg arg0, FromServiceMsg arg1) {
        }

        public void onKickedAndClearToken(ToServiceMsg arg0, FromServiceMsg arg1) {
        }
    };

    static {
        cacheMethodIds();
    }

    /**
     * Runs the native init but leaves the init flag false, so the Java send paths still need
     * init(Context, int, String).
     */
    private ClientLogReport() {
        init();
    }

    public static ClientLogReport instance() {
        if (instance == null) {
            instance = new ClientLogReport();
        }
        return instance;
    }

    /**
     * Each call builds a fresh UniPacket, map and strupbuff, so calling it again replaces the
     * objects the send methods share.
     */
    public void init(Context context, int appid, String msfRecevierName) {
        client = new UniPacket(true);
        jceMap = new ConcurrentHashMap<String, ArrayList<byte[]>>();
        logJce = new strupbuff(jceMap);
        msfSub = MsfServiceSdk.get();
        this.appid = appid;
        msfSub.init(context, appid, msfRecevierName, msfServiceName,
                errorHandler);
        init = true;
    }

    /**
     * Encodes one buffer under "video_log" and sends it addressed with the uin as a string; only
     * this method puts the caller's session_id in the listener. It returns OK when sendMsg returns
     * zero or more, and FAIL when that value is negative, sendMsg throws, or init has not run.
     */
    private int callbackSendClientLog(long uin, long seq_id, int session_id,
            byte[] sSvrLogContent) {
        int result = LogSendRet_OK;
        if (!init) {
            return LogSendRet_FAIL;
        }
        // Clearing first keeps exactly one key in the map, so an entry left by an earlier call
        // under another key is not sent again.
        jceMap.clear();
        jceMap.put(ServerFilterKey, new ArrayList<byte[]>());
        jceMap.get(ServerFilterKey).add(sSvrLogContent);
        client.put(ServerDataKey, logJce);
        byte[] data = client.encode();

        ToServiceMsg m = new ToServiceMsg(msfSub.getMsfServiceName(),
                String.valueOf(uin), "CliLogSvc.UploadReq");
        m.setNeedCallback(false);
        m.actionListener = new SessionIdListener(session_id);
        m.putWupBuffer(data);

        try {
            result = msfSub.sendMsg(m) >= 0L ? LogSendRet_OK : LogSendRet_FAIL;

        } catch (Exception e) {
            result = LogSendRet_FAIL;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Leaves the shared map alone. It turns fileName into a String with the platform default
     * charset and calls QLog.syncReportLogSelf with the tag "MSFSDK_VideoLog" plus the uin; uin
     * 10001 gives "MSFSDK_VideoLog10001". It returns OK once init has run, whatever that call
     * does.
     */
    private int callbackUploadClientLog(long uin, byte[] fileName) {
        int result = LogSendRet_OK;
        if (!init) {
            return LogSendRet_FAIL;
        }
        QLog.syncReportLogSelf(appid, new String(fileName), new String(
                "MSFSDK_VideoLog" + uin), new String("videologupload"));
        Log.d("videodev", "[callbackUploadClientLog] send log fileName:"
                + new String(fileName));
        return result;
    }

    /**
     * Same send path as callbackSendClientLog, keyed "video_udpcheck_log" with session id 0.
     */
    private int callbackUploadUDPCheckLog(long uin, byte[] sSvrLogContent) {
        int result = LogSendRet_OK;
        if (!init) {
            return LogSendRet_FAIL;
        }
        jceMap.clear();
        jceMap.put(UdpCheckResultServerFilterKey, new ArrayList<byte[]>());
        jceMap.get(UdpCheckResultServerFilterKey).add(sSvrLogContent);
        client.put(ServerDataKey, logJce);
        byte[] data = client.encode();

        ToServiceMsg m = new ToServiceMsg(msfSub.getMsfServiceName(),
                String.valueOf(uin), "CliLogSvc.UploadReq");
        m.setNeedCallback(false);
        m.actionListener = new SessionIdListener(0);
        m.putWupBuffer(data);
        try {
            result = msfSub.sendMsg(m) >= 0L ? LogSendRet_OK : LogSendRet_FAIL;
        } catch (Exception e) {
            result = LogSendRet_FAIL;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same send path, keyed "607" with session id 0.
     */
    private int callbackUploadSharpLogToSvr(long uin, byte[] sSvrLogContent) {
        int result = LogSendRet_OK;
        if (!init) {
            return LogSendRet_FAIL;
        }
        jceMap.clear();
        jceMap.put(SharpLogServerFilterKey, new ArrayList<byte[]>());
        jceMap.get(SharpLogServerFilterKey).add(sSvrLogContent);
        client.put(ServerDataKey, logJce);
        byte[] data = client.encode();

        ToServiceMsg m = new ToServiceMsg(msfSub.getMsfServiceName(),
                String.valueOf(uin), "CliLogSvc.UploadReq");
        m.setNeedCallback(false);
        m.actionListener = new SessionIdListener(0);
        m.putWupBuffer(data);
        try {
            result = msfSub.sendMsg(m) >= 0L ? LogSendRet_OK : LogSendRet_FAIL;
        } catch (Exception e) {
            result = LogSendRet_FAIL;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same send path, keyed "617" with session id 0.
     */
    private int callbackUploadSharpReport(long uin, byte[] sSvrLogContent) {
        int result = LogSendRet_OK;
        if (!init) {
            return LogSendRet_FAIL;
        }
        jceMap.clear();
        jceMap.put(SharpReportServerFilterKey, new ArrayList<byte[]>());
        jceMap.get(SharpReportServerFilterKey).add(sSvrLogContent);
        client.put(ServerDataKey, logJce);
        byte[] data = client.encode();

        ToServiceMsg m = new ToServiceMsg(msfSub.getMsfServiceName(),
                String.valueOf(uin), "CliLogSvc.UploadReq");
        m.setNeedCallback(false);
        m.actionListener = new SessionIdListener(0);
        m.putWupBuffer(data);
        try {
            result = msfSub.sendMsg(m) >= 0L ? LogSendRet_OK : LogSendRet_FAIL;
        } catch (Exception e) {
            result = LogSendRet_FAIL;
            e.printStackTrace();
        }
        return result;
    }

    private native void init();

    private native void logReportSendout(int nLogId, int nResult);

    private static native void cacheMethodIds();

    /**
     * Stores a session id with a message; both of its callbacks are empty.
     */
    class SessionIdListener extends IBaseActionListener.Stub {
        private int sessionId;

        public SessionIdListener(int sessionId) {
            this.sessionId = sessionId;
        }

        public void onActionResult(FromServiceMsg msg) throws RemoteException {
        }

        @Override
        public void onRecvFromMsg(FromServiceMsg arg0) throws RemoteException {
        }
    }

}

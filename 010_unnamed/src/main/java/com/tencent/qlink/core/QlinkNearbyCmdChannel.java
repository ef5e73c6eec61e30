/*
 * Encodes and decodes the nearby-discovery and file-offer commands exchanged with peers through
 * the native QlinkJniProxy transport. Each public send method builds a protobuf MsgBody with one
 * of the private build helpers and hands its bytes to sendCmd, which attaches a command code and a
 * fresh sequence number. Incoming packets enter through dispatchCmd, which routes by command code
 * to a handler that parses the MsgBody, checks its required fields and passes the result to the
 * registered IOnReceiveCallback listeners. The listener list is the shared state: it is changed
 * and copied only under lock, and handlers call a copy of it outside the lock.
 */
package com.tencent.qlink.core;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.qlink.core.QlinkMessage.NBFileSendInfo;
import com.tencent.qlink.core.QlinkProtocolProcessor.IOnReceiveCallback;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.protocol.c2c.NBNProtocol.MsgBody;
import com.tencent.qlink.protocol.c2c.NBNProtocol.NBNAdvert;
import com.tencent.qlink.protocol.c2c.NBNProtocol.NBNExit;
import com.tencent.qlink.protocol.c2c.NBNProtocol.NBNFile;
import com.tencent.qlink.protocol.c2c.NBNProtocol.NBNFileMessage;
import com.tencent.qlink.protocol.c2c.NBNProtocol.NBNFileSync;
import com.tencent.qlink.protocol.c2c.NBNProtocol.NBNUser;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import cooperation.qlink.QlinkHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.NearbyUserInfo;

/**
 * Send and receive codes pair up by value, not by method name: sendUserInfo's 0x0101 is 257 and
 * reaches handleAdvertRecv, sendUserInfoReply 258 handleUserInfoRecv, sendAdvert 259
 * handleContactInfoRecv, sendAdvertReply 260 handlePairKeyRecv, sendScanData 261 handleQrScanRecv,
 * sendPairKey 262 handleScanDataRecv, sendFileList 263 handleFileListRecv, sendFileSync 264
 * handleFileSyncRecv, sendExit 273 handleExitRecv, sendAdvertRefresh 275 handleContactInfoUpdate
 * and sendAdvertStop 276 handleContactInfoRemove.
 */
public class QlinkNearbyCmdChannel
{
    private static final String TAG = "QlinkNearbyCmdChannel";

    private final QlinkJniProxy jniProxy;
    /**
     * Guards receiveCallbacks; every add, remove and copy of that list takes this monitor, so
     * registration may happen on any thread while commands are dispatched.
     */
    private Object lock = new Object();

    private List<QlinkProtocolProcessor.ISendedCallback> sendCallbacks;
    /**
     * Held in an ArrayList, so the same callback can be registered twice and is then called twice
     * per command, while removeReceiveCallback drops only its first occurrence.
     */
    private List<QlinkProtocolProcessor.IOnReceiveCallback> receiveCallbacks;

    public QlinkNearbyCmdChannel(QlinkJniProxy jniProxy)
    {
        // The proxy is the only outgoing path; every send method ends in sendCmd, which calls
        // jniProxy.sendData.
        this.jniProxy = jniProxy;
        this.sendCallbacks = new ArrayList<QlinkProtocolProcessor.ISendedCallback>();
        this.receiveCallbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>();
    }

    public void addReceiveCallback(IOnReceiveCallback callback)
    {
        synchronized(lock)
        {
            this.receiveCallbacks.add(callback);
        }
    }

    public void removeReceiveCallback(IOnReceiveCallback callback)
    {
        synchronized(lock)
        {
            this.receiveCallbacks.remove(callback);
        }
    }

    /**
     * The transport session is always 0 here and qlinkSession is ignored; the result is the
     * sequence number from sendCmd, or 0 when the native send reports failure.
     */
    public int sendAdvert(int toIp, short toPort, long qlinkSession, long selfUin, String nick, int mode, short webPort, int pairKey, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0103', buildAdvertBody(selfUin, nick, mode, webPort, pairKey).toByteArray(), cookies);
    }

    public int sendAdvertReply(int toIp, short toPort, long qlinkSession, long selfUin, String nick, int mode, short webPort, int pairKey, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0104', buildAdvertBody(selfUin, nick, mode, webPort, pairKey).toByteArray(), cookies);
    }

    public int sendAdvertRefresh(int toIp, short toPort, long qlinkSession, long selfUin, String nick, int mode, short webPort, int pairKey, long cookies)
    {
        // Of the four advert variants only this one forwards qlinkSession to the transport; the
        // others pass 0.
        return sendCmd(toIp, toPort, qlinkSession, '\u0113', buildAdvertBody(selfUin, nick, mode, webPort, pairKey).toByteArray(), cookies);
    }

    public int sendAdvertStop(int toIp, short toPort, long qlinkSession, long selfUin, String nick, int mode, short webPort, int pairKey, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0114', buildAdvertBody(selfUin, nick, mode, webPort, pairKey).toByteArray(), cookies);
    }

    /**
     * Takes pairKey before mode, whereas sendUserInfoReply takes mode before pairKey, so callers
     * must match the order per method. Both send webPort 0, which the receiver parses back as 0.
     */
    public int sendUserInfo(int toIp, short toPort, long qlinkSession, long selfUin, String nick, int pairKey, int mode, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0101', buildAdvertBody(selfUin, nick, mode, (short) 0, pairKey).toByteArray(), cookies);
    }

    public int sendUserInfoReply(int toIp, short toPort, long qlinkSession, long selfUin, String nick, int mode, int pairKey, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0102', buildAdvertBody(selfUin, nick, mode, (short) 0, pairKey).toByteArray(), cookies);
    }

    /**
     * The scan string goes through buildScanDataBody, not buildAdvertBody, so this body carries no
     * advert block.
     */
    public int sendScanData(int toIp, short toPort, long qlinkSession, long selfUin, String scanData, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0105', buildScanDataBody(selfUin, scanData).toByteArray(), cookies);
    }

    public int sendPairKey(int toIp, short toPort, long qlinkSession, long selfUin, String nick, int pairKey, long cookies)
    {
        // Reuses the advert body with mode 0 and webPort 0, so only the uin, nick and pair key
        // carry caller data.
        return sendCmd(toIp, toPort, 0, '\u0106', buildAdvertBody(selfUin, nick, 0, (short) 0, pairKey).toByteArray(), cookies);
    }

    /**
     * Splits the list into commands of at most five entries, each with the same session and
     * cookies, and returns the sequence of the last command sent.
     */
    public int sendFileList(int toIp, short toPort, long qlinkSession, long selfUin, ArrayList<NBFileSendInfo> fileList, long cookies)
    {
        int ret = 0;
        // An empty list also takes this branch and sends one command with no file entries; the
        // receiving handleFileListRecv logs and drops such a command.
        if (fileList.size() <= 5)
        {
            ret = sendCmd(toIp, toPort, qlinkSession, '\u0107', buildFileListBody(selfUin, fileList).toByteArray(), cookies);
        }
        else
        {
            // Files are sent in batches of at most five per command
            ArrayList<NBFileSendInfo> tempList = new ArrayList<NBFileSendInfo>();
            for (NBFileSendInfo info : fileList)
            {
                tempList.add(info);
                // With 12 files this fires after the 5th and 10th entries, sending two full
                // batches and leaving 2 in tempList; with exactly 10 it leaves tempList empty.
                if (tempList.size() >= 5)
                {
                    ret = sendCmd(toIp, toPort, qlinkSession, '\u0107', buildFileListBody(selfUin, tempList).toByteArray(), cookies);
                    tempList.clear();
                }
            }

            // Sends the leftover partial batch, 2 files in the 12-file example; it is skipped when
            // the count is a multiple of five.
            if(tempList.size() > 0)
            {
                ret = sendCmd(toIp, toPort, qlinkSession, '\u0107', buildFileListBody(selfUin, tempList).toByteArray(), cookies);
            }
        }
        // Only the last batch's result is returned, so a failed earlier batch (sequence 0) is not
        // visible to the caller when a later batch succeeds.
        return ret;
    }

    /**
     * Unlike the other send methods, selfUin comes before qlinkSession; the session travels inside
     * the NBNFileSync body while the transport session stays 0.
     */
    public int sendFileSync(int toIp, short toPort, long selfUin, long qlinkSession, int opType, int result, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0108', buildFileSyncBody(selfUin, qlinkSession, opType , result).toByteArray(), cookies);
    }

    public int sendExit(int toIp, short toPort, long selfUin, int exitType, long cookies)
    {
        return sendCmd(toIp, toPort, 0, '\u0111', buildExitBody(selfUin, exitType).toByteArray(), cookies);
    }

    /**
     * Shared by the advert, user-info and pair-key commands. The three sys fields are written with
     * fixed values on every call, and of those parseScanContactInfo on the receiving side reads
     * back only int32_sys_app.
     */
    private MsgBody buildAdvertBody(long selfUin, String nick, int mode, short webPort, int pairKey)
    {
        NBNUser user = new NBNUser();
        user.int32_sys_qlver.set(3);
        user.int32_sys_term.set(7);
        user.int32_sys_app.set(27);
        user.str_nick.set(nick);
        // The short is widened to int with its sign, and parseScanContactInfo narrows it back to
        // short, so any short value round-trips unchanged.
        user.int32_web_port.set(webPort);

        NBNAdvert advert = new NBNAdvert();
        advert.int32_mode.set(mode);
        advert.user.set(user);
        advert.int32_pair_key.set(pairKey);

        MsgBody msgBody = new MsgBody();
        msgBody.int64_from_uin.set(selfUin);
        msgBody.msg_advert_info.set(advert);
        msgBody.setHasFlag(true);

        return msgBody;
    }

    private MsgBody buildScanDataBody(long selfUin, String scanData)
    {
        MsgBody header = new MsgBody();
        header.int64_from_uin.set(selfUin);

        // When encodeScanData returns null the scan bytes stay unset, and the receiving
        // parseQrScanInfo then returns null, so handleQrScanRecv calls no listeners.
        String originData = QlinkHelper.encodeScanData(scanData);
        if (originData != null)
        {
            // getBytes() uses the platform default charset, while parseQrScanInfo decodes the
            // bytes with toStringUtf8.
            header.bytes_scan_data.set(ByteStringMicro.copyFrom(originData.getBytes()));
            header.bytes_scan_data.setHasFlag(true);
        }
        header.setHasFlag(true);

        return header;
    }

    /**
     * Encodes every entry it is given with no size limit; the five-per-command cap lives in
     * sendFileList. Each entry carries its own sessionId from the NBFileSendInfo, independent of
     * the transport session.
     */
    private MsgBody buildFileListBody(long selfUin, ArrayList<NBFileSendInfo> fileList)
    {
        MsgBody msgBody = new MsgBody();
        msgBody.int64_from_uin.set(selfUin);

        for (NBFileSendInfo info : fileList)
        {
            NBNFile origFile = new NBNFile();
            // All four original-file fields are always written because handleFileListRecv rejects
            // the whole command if any of size, name, md5 or url is missing in any entry.
            origFile.int64_size.set(info.getFileSize());
            origFile.str_name.set(info.getFileName());
            origFile.str_md5.set(info.getMd5());
            origFile.str_url.set(info.getUrl());

            NBNFileMessage message = new NBNFileMessage();
            message.uint64_session_id.set(info.sessionId);
            message.msg_org.set(origFile);

            // A thumbnail is attached only when both md5 and url are non-null, matching the
            // receiver, which requires both fields whenever msg_thumb is present.
            if (info.getThumbMd5() != null && info.getThumbUrl() != null)
            {
                NBNFile thumbFile = new NBNFile();
                thumbFile.str_md5.set(info.getThumbMd5());
                thumbFile.str_url.set(info.getThumbUrl());
                message.msg_thumb.set(thumbFile);
            }

            msgBody.rpt_msg_files.add(message);
        }

        msgBody.setHasFlag(true);
        return msgBody;
    }

    private MsgBody buildFileSyncBody(long selfUin, long qlinkSession, int opType, int result)
    {
        NBNFileSync syncInfo = new NBNFileSync();
        syncInfo.uint64_session_id.set(qlinkSession);
        syncInfo.op.set(opType);
        syncInfo.int32_error_code.set(result);

        MsgBody msgBody = new MsgBody();
        msgBody.int64_from_uin.set(selfUin);
        msgBody.msg_file_sync.set(syncInfo);
        msgBody.setHasFlag(true);

        return msgBody;
    }

    private MsgBody buildExitBody(long selfUin, int exitType)
    {
        NBNExit exit = new NBNExit();
        exit.int32_type.set(exitType);

        MsgBody msgBody = new MsgBody();
        msgBody.int64_from_uin.set(selfUin);
        msgBody.msg_exit_info.set(exit);
        msgBody.setHasFlag(true);

        return msgBody;
    }

    /**
     * Returns null, after logging, on a protobuf parse error or when from_uin, the advert block,
     * its mode, its user or the user's nick is absent. Web port and sys app are read without a
     * presence check, and a missing pair key becomes 0; for example an advert with uin, mode and
     * nick but no pair key yields pairKey 0.
     */
    private NearbyUserInfo parseScanContactInfo(byte[] data)
    {
        MsgBody body = new MsgBody();
        try
        {
            body = (MsgBody)body.mergeFrom(data);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
            Log.error(TAG, Log.MODULE, "parseScanContactInfoCmd parse MsgBody failed");
            return null;
        }

        if(!body.int64_from_uin.has())
        {
            Log.error(TAG, Log.MODULE, "parseExitCmd msg has not int64_from_uin");
            return null;
        }
        long fromUin = body.int64_from_uin.get();

        if(!body.msg_advert_info.has())
        {
            Log.error(TAG, Log.MODULE, "parseScanContactInfoCmd msg has not msg_advert_info");
            return null;
        }

        NBNAdvert advert = (NBNAdvert)(body.msg_advert_info.get());
        if(!advert.int32_mode.has())
        {
            Log.error(TAG, Log.MODULE, "parseScanContactInfoCmd msg_advert_info has not int32_mode");
            return null;
        }
        int mode = advert.int32_mode.get();

        if(!advert.user.has())
        {
            Log.error(TAG, Log.MODULE, "parseScanContactInfoCmd msg_advert_info has not user");
            return null;
        }
        NBNUser user = (NBNUser)(advert.user.get());

        if(!user.str_nick.has())
        {
            Log.error(TAG, Log.MODULE, "parseScanContactInfoCmd user has not str_nick");
            return null;
        }
        String nick = user.str_nick.get();

        // No has() check here, so an absent field yields whatever default value the micro-protobuf
        // field holds rather than aborting the parse.
        short webPort = (short) user.int32_web_port.get();
        int sysApp = user.int32_sys_app.get();

        int pairKey = 0;
        if(advert.int32_pair_key.has())
        {
            pairKey = advert.int32_pair_key.get();
        }

        return new NearbyUserInfo(fromUin, mode, nick, webPort, pairKey, sysApp);
    }

    /**
     * Requires from_uin and bytes_scan_data, returning null if either is absent or the body fails
     * to parse. The scan string is decoded and parsed by QlinkHelper, and the sender's uin fills
     * in whenever that yields no uin.
     */
    private QlinkHelper.QRScanInfo parseQrScanInfo(byte[] data)
    {
        MsgBody body = new MsgBody();
        try
        {
            body = (MsgBody) body.mergeFrom(data);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
            Log.error(TAG, Log.MODULE, "parseDisposeUserInfo parse MsgBody failed");
            return null;
        }

        if(!body.int64_from_uin.has())
        {
            Log.error(TAG, Log.MODULE, "parseDisposeUserInfo msg has not int64_from_uin");
            return null;
        }
        long fromUin = body.int64_from_uin.get();

        if(!body.bytes_scan_data.has())
        {
            Log.error(TAG, Log.MODULE, "parseDisposeUserInfo msg has not bytes_scan_data");
            return null;
        }
        String qrScanData = body.bytes_scan_data.get().toStringUtf8();

        // If parseScanInfo returns null, a blank QRScanInfo is built; if it returns one without a
        // uin, the uin is still filled. Either way a sender uin of 12345 becomes "12345", so a
        // non-null result always has a uin.
        QlinkHelper.QRScanInfo scanInfo = QlinkHelper.parseScanInfo(QlinkHelper.decodeScanData(qrScanData));
        if (scanInfo == null)
        {
            scanInfo = new QlinkHelper.QRScanInfo();
            scanInfo.uin = String.valueOf(fromUin);
        }

        if(scanInfo.uin == null)
        {
            scanInfo.uin = String.valueOf(fromUin);
        }

        return scanInfo;
    }

    /**
     * A sequence number is drawn before the send and is used up even when the send fails. The
     * caller gets that number on success and 0 on failure, and every public send method passes
     * this value straight through.
     */
    private int sendCmd(int toIp, short toPort, long qlinkSession, char cmd, byte[] data, long cookies)
    {
        int sequence = QlinkProtocolProcessor.nextSequence();
        // The char command code is handed to the native layer as is; qlinkSession is 0 for all
        // commands except advert refresh and file list.
        boolean isOk = jniProxy.sendData(toIp, toPort, qlinkSession, cmd, data, cookies, sequence);

        if (!isOk)
        {
            sequence = 0;
        }
        else
        {
            Log.debug(TAG, Log.MODULE, "sendCmd return seq [" + sequence
                        + "], cmd[" + (int)cmd
                        + "], cookie[" + cookies
                        + "], toIp[" + QlinkNetworkUtil.intToIp(toIp)
                        + " ], toPort[" + (int)toPort + "]");
        }

        return sequence;
    }

    /**
     * The int cmd values here are the decimal forms of the char codes passed to sendCmd. Codes
     * with no case, including 265 to 272 and 274, are logged as a warning and dropped without
     * calling any listener.
     */
    public void dispatchCmd(int senderIp, short senderPort, int cmd, byte[] data, long cookies)
    {
        Log.debug(TAG, Log.MODULE, "onCmdReceive fromIP[" + QlinkNetworkUtil.intToIp(senderIp)
                + "], fromPort[" + senderPort
                + "], cmd[" + cmd
                + "], cookie[" + cookies + "]");

        switch (cmd)
        {
            case 257:
                handleAdvertRecv(senderIp, senderPort, data, cookies);
                break;

            case 258:
                handleUserInfoRecv(senderIp, senderPort, data, cookies);
                break;

            case 259:
                handleContactInfoRecv(senderIp, senderPort, data, cookies);
                break;

            case 260:
                handlePairKeyRecv(senderIp, senderPort, data, cookies);
                break;

            case 261:
                handleQrScanRecv(senderIp, senderPort, data, cookies);
                break;

            case 262:
                handleScanDataRecv(senderIp, senderPort, data, cookies);
                break;

            case 263:
                handleFileListRecv(senderIp, senderPort, data, cookies);
                break;

            case 264:
                handleFileSyncRecv(senderIp, senderPort, data, cookies);
                break;

            case 275:
                handleContactInfoUpdate(senderIp, senderPort, data, cookies);
                break;

            case 276:
                handleContactInfoRemove(senderIp, senderPort, data, cookies);
                break;

            case 273:
                handleExitRecv(senderIp, senderPort, data, cookies);
                break;

            default:
                Log.warn(TAG, Log.MODULE, "onC2cData unimplemented cmd[" + cmd + "]");
                break;
        }
    }

    /**
     * The listener list is copied under lock and the copy is walked outside it, so listeners run
     * without holding the lock and can add or remove listeners from inside a callback without
     * disturbing the loop; every handler below repeats this pattern.
     */
    private void handleAdvertRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        NearbyUserInfo info = parseScanContactInfo(data);
        if (info != null)
        {
            List<IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<IOnReceiveCallback>(receiveCallbacks);
            }
            for (IOnReceiveCallback callback : callbacks)
            {
                callback.onRecvAutoDiscoverInfo(senderIp, senderPort, info.uin, info.nick, info.pairKey, info.mode, info.sysApp, cookies);
            }
        }
    }

    private void handleUserInfoRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        // Same parse as handleAdvertRecv, but the listener receives no webPort or sysApp, and mode
        // comes before nick in its arguments.
        NearbyUserInfo info = parseScanContactInfo(data);
        if (info != null)
        {
            List<IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<IOnReceiveCallback>(receiveCallbacks);
            }

            for (IOnReceiveCallback callback : callbacks)
            {
                callback.onRecvAutoDiscoverInfoRsp(senderIp, senderPort, info.uin, info.mode, info.nick, info.pairKey, cookies);
            }
        }
    }

    private void handleContactInfoRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        // The only advert-style handler that forwards both webPort and sysApp to its listener.
        NearbyUserInfo info = parseScanContactInfo(data);
        if (info != null)
        {
            List<IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<IOnReceiveCallback>(receiveCallbacks);
            }
            for (IOnReceiveCallback callback : callbacks)
            {
                callback.onRecvShortInfo(senderIp, senderPort, info.uin, info.mode, info.nick, info.webPort, info.pairKey, info.sysApp, cookies);
            }
        }
    }

    private void handlePairKeyRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        // Forwards webPort but not sysApp; the body is parsed with the same rules as the other
        // advert commands.
        NearbyUserInfo info = parseScanContactInfo(data);
        if (info != null)
        {
            List<IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<IOnReceiveCallback>(receiveCallbacks);
            }
            for (IOnReceiveCallback callback : callbacks)
            {
                callback.onRecvShortInfoRsp(senderIp, senderPort, info.uin, info.mode, info.nick, info.webPort, info.pairKey, cookies);
            }
        }
    }

    private void handleScanDataRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        // Forwards only uin, nick and pair key; mode, webPort and sysApp are parsed and then
        // discarded.
        NearbyUserInfo info = parseScanContactInfo(data);
        if (info != null)
        {
            List<IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<IOnReceiveCallback>(receiveCallbacks);
            }
            for (IOnReceiveCallback callback : callbacks)
            {
                callback.onRecvSimpleInfo(senderIp, senderPort, info.uin, info.nick, info.pairKey, cookies);
            }
        }
    }

    /**
     * The only handler that reads the scan-data field instead of the advert block, so its messages
     * need bytes_scan_data rather than msg_advert_info.
     */
    private void handleQrScanRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        QlinkHelper.QRScanInfo info = parseQrScanInfo(data);
        if(info != null)
        {
            long uin;
            try
            {
                // The uin may come from the decoded scan string, so it can fail to parse; a value
                // such as "abc" ends the method here without calling any listener.
                uin = Long.parseLong(info.uin);
            }
            catch (NumberFormatException e)
            {
                Log.error(TAG, Log.MODULE, "handleQrScanRecv uin is not a number");
                return;
            }

            List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(receiveCallbacks);
            }

            for (QlinkProtocolProcessor.IOnReceiveCallback callback : callbacks)
            {
                // info.uin is always set by parseQrScanInfo. A uin that is not a decimal number
                // is dropped above. The two zeros fill the
                // slots that the advert handlers give to mode and pair key.
                callback.onRecvDisposeUserCmd(senderIp, senderPort, uin, info.nick, 0, 0, Integer.valueOf(info.sysApp), cookies);
            }
        }
    }

    private void handleContactInfoUpdate(int senderIp, short senderPort, byte[] data, long cookies)
    {
        // Parsed with the same required-field rules as every advert command; forwards webPort and
        // pairKey but not sysApp.
        NearbyUserInfo info = parseScanContactInfo(data);
        if (info != null)
        {
            List<IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<IOnReceiveCallback>(receiveCallbacks);
            }
            for (IOnReceiveCallback callback : callbacks)
            {
                callback.onRecvShortCmd(senderIp, senderPort, info.uin, info.mode, info.nick, info.webPort, info.pairKey, cookies);
            }
        }
    }

    private void handleContactInfoRemove(int senderIp, short senderPort, byte[] data, long cookies)
    {
        // Same arguments as handleContactInfoUpdate, delivered to a different listener method.
        NearbyUserInfo info = parseScanContactInfo(data);
        if (info != null)
        {
            List<IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<IOnReceiveCallback>(receiveCallbacks);
            }
            for (IOnReceiveCallback callback : callbacks)
            {
                callback.onRecvShortNotify(senderIp, senderPort, info.uin, info.mode, info.nick, info.webPort, info.pairKey, cookies);
            }
        }
    }

    /**
     * Every sync field, meaning session id, op and error code, must be present or the command is
     * logged and dropped. The listener call carries neither cookies nor mode.
     */
    private void handleFileSyncRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        MsgBody body = new MsgBody();
        try
        {
            body = (MsgBody) body.mergeFrom(data);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
            Log.error(TAG, Log.MODULE, "onRecvFileSyncCmd parse MsgBody failed");
            return;
        }

        if(!body.int64_from_uin.has())
        {
            Log.error(TAG, Log.MODULE, "onRecvFileSyncCmd msg has not int64_from_uin");
            return;
        }
        long fromUin = body.int64_from_uin.get();

        if(!body.msg_file_sync.has())
        {
            Log.error(TAG, Log.MODULE, "onRecvFileSyncCmd msg has not msg_file_sync");
            return;
        }

        NBNFileSync syncInfo = (NBNFileSync)body.msg_file_sync.get();
        if(!syncInfo.uint64_session_id.has())
        {
            Log.error(TAG, Log.MODULE, "onRecvFileSyncCmd msg_file_sync has not uint64_session_id");
            return;
        }
        long qlinkSession = syncInfo.uint64_session_id.get();

        if(!syncInfo.op.has())
        {
            Log.error(TAG, Log.MODULE, "onRecvFileSyncCmd msg_file_sync has not opType");
            return;
        }
        int opType = syncInfo.op.get();

        if(!syncInfo.int32_error_code.has())
        {
            Log.error(TAG, Log.MODULE, "onRecvFileSyncCmd msg_file_sync has not int32_error_code");
            return;
        }
        int result = syncInfo.int32_error_code.get();

        List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks;
        synchronized (lock)
        {
            callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
        }

        for (QlinkProtocolProcessor.IOnReceiveCallback c : callbacks)
            c.onRecvTimedInfo(senderIp, senderPort, fromUin, qlinkSession, opType, result);
    }

    /**
     * Requires from_uin, the exit block and its type; only the sender address, uin and exit type
     * reach the listeners, and cookies are not forwarded.
     */
    private void handleExitRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        MsgBody body = new MsgBody();
        try
        {
            body = (MsgBody) body.mergeFrom(data);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
            Log.error(TAG, Log.MODULE, "parseExitCmd parse MsgBody failed");
            return;
        }

        if(!body.int64_from_uin.has())
        {
            Log.error(TAG, Log.MODULE, "parseExitCmd msg has not int64_from_uin");
            return;
        }
        long fromUin = body.int64_from_uin.get();

        if(!body.msg_exit_info.has())
        {
            Log.error(TAG, Log.MODULE, "parseExitCmd msg has not msg_exit_info");
            return;
        }
        NBNExit exitCmd = (NBNExit)body.msg_exit_info.get();

        if(!exitCmd.int32_type.has())
        {
            Log.error(TAG, Log.MODULE, "parseExitCmd exitCmd has not int32_type");
            return;
        }
        int type = exitCmd.int32_type.get();

        List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks;
        synchronized (lock)
        {
            callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
        }

        for (QlinkProtocolProcessor.IOnReceiveCallback c : callbacks)
            c.onRecvBasicInfo(senderIp, senderPort, fromUin, type);
    }

    /**
     * Builds one NBFileSendInfo per entry and hands the whole list to the listeners only after
     * every entry has been checked.
     */
    private void handleFileListRecv(int senderIp, short senderPort, byte[] data, long cookies)
    {
        MsgBody body = new MsgBody();

        try
        {
            body = (MsgBody) body.mergeFrom(data);
        }
        catch (InvalidProtocolBufferMicroException e)
        {
            e.printStackTrace();
            Log.error(TAG, Log.MODULE, "onRecvFileCmd parse MsgBody failed");
            return;
        }

        if(!body.int64_from_uin.has())
        {
            Log.error(TAG, Log.MODULE, "onRecvFileCmd msg has not fromUin");
            return;
        }
        long fromUin = body.int64_from_uin.get();

        if(!body.rpt_msg_files.isEmpty())
        {
            ArrayList<NBFileSendInfo> fileList = new ArrayList<NBFileSendInfo>();
            for(int index = 0; index < body.rpt_msg_files.size(); index++)
            {
                NBNFileMessage message = (NBNFileMessage) body.rpt_msg_files.get(index);

                // Any invalid entry returns from the method, so one bad entry discards the entire
                // command, including entries that were already checked and added to fileList.
                if(!message.uint64_session_id.has())
                {
                    Log.error(TAG, Log.MODULE, "onRecvFileCmd msg has not sessionId");
                    return;
                }
                long qlinkSession = message.uint64_session_id.get();

                if(!message.msg_org.has())
                {
                    Log.error(TAG, Log.MODULE, "onRecvFileCmd msg has not msg_org");
                    return;
                }
                NBNFile origFileInfo = (NBNFile)message.msg_org.get();

                if(!origFileInfo.int64_size.has())
                {
                    Log.error(TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not size");
                    return;
                }

                if(!origFileInfo.str_name.has())
                {
                    Log.error(TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not str_name");
                    return;
                }

                if(!origFileInfo.str_md5.has())
                {
                    Log.error(TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not str_md5");
                    return;
                }

                if(!origFileInfo.str_url.has())
                {
                    Log.error(TAG, Log.MODULE, "onRecvFileCmd origFileInfo has not str_url");
                    return;
                }

                NBFileSendInfo info = new NBFileSendInfo();
                info.setSessionId(qlinkSession);
                info.setMd5(origFileInfo.str_md5.get());
                // The received file name is stored through setFilePath, while the sending side
                // read it with getFileName.
                info.setFilePath(origFileInfo.str_name.get());
                info.setFileSize(origFileInfo.int64_size.get());
                info.setUrl(origFileInfo.str_url.get());

                // A thumbnail is optional, but once present it must carry both md5 and url, or the
                // whole command is dropped.
                if(message.msg_thumb.has())
                {
                    NBNFile thumbFileInfo = (NBNFile)message.msg_thumb.get();

                    if(!thumbFileInfo.str_md5.has())
                    {
                        Log.error(TAG, Log.MODULE, "onRecvFileCmd thumbFileInfo has not str_md5");
                        return;
                    }

                    if(!thumbFileInfo.str_url.has())
                    {
                        Log.error(TAG, Log.MODULE, "onRecvFileCmd thumbFileInfo has not str_url");
                        return;
                    }

                    info.setThumbMd5(thumbFileInfo.str_md5.get());
                    info.setThumbUrl(thumbFileInfo.str_url.get());
                }

                fileList.add(info);
            }

            List<QlinkProtocolProcessor.IOnReceiveCallback> callbacks;
            synchronized (lock)
            {
                callbacks = new ArrayList<QlinkProtocolProcessor.IOnReceiveCallback>(this.receiveCallbacks);
            }

            // Each listener receives the same fileList instance, so a change made by one listener
            // is seen by the listeners after it.
            for (QlinkProtocolProcessor.IOnReceiveCallback c : callbacks)
                c.onFileSendInfo(senderIp, senderPort, fromUin, fileList, cookies);
        }
        else
        {
            // A command with no file entries, such as the one sendFileList sends for an empty
            // list, ends here without any listener call.
            Log.error(TAG, Log.MODULE, "onRecvFileCmd msg has not msgfile");
            return;
        }
    }
}

/*
 * Builds the client's outgoing sync-protocol packages and decodes the server's replies for a
 * contact sync session. getPackage maps a request code to a private builder. Each builder fills a
 * header from DhwPackageHelper and the ProtocolSettingObj, serializes a JCE struct, zips it and
 * encrypts it: the client-map packages use the permanent key and the rest use the dynamic key,
 * while a few send an unencrypted one-byte body. writeBack routes each reply by its header cmd to
 * an unpacker, which reverses decrypt-then-unzip, reads the JCE struct and reports its fields to
 * the ISignalingListener. The two directions share state: the session id taken from the sync-init
 * reply, sequence numbers set by the caller, the status report and the photo MD5 list.
 */
package com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer;

import PRILADOR.CSGetClientMap;
import PRILADOR.CSGetClientMapConfirm;
import PRILADOR.CSGetStuffRet;
import PRILADOR.CSReConnect;
import PRILADOR.CSStreamDataEndRet;
import PRILADOR.CSSyncCancel;
import PRILADOR.CSSyncEnd;
import PRILADOR.CSSyncEndConfirm;
import PRILADOR.CSSyncInit;
import PRILADOR.DeviceInfo;
import PRILADOR.PicSpec;
import PRILADOR.SCGetClientMapRet;
import PRILADOR.SCGetStuffRet;
import PRILADOR.SCReConnectRet;
import PRILADOR.SCResetStream;
import PRILADOR.SCServerAbnormal;
import PRILADOR.SCStreamDataEndRet;
import PRILADOR.SCSyncEndRet;
import PRILADOR.SCSyncInitRet;
import PRILADOR.SeqInfo;
import PRILADOR.ServerPicSpec;
import PRILADOR.StatusReport;
import PRILADOR.SyncInfo;
import PRILADOR.SyncKey;
import PRILADOR.SyncPackage;
import PRILADOR.SyncPackageHeader;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingListener;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.interfaces.ISignalingProcessor;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ClientStatusReport;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.ProtocolSettingObj;
import com.tencent.belnonor.sdk.sync.datasync.dhw.protocollayer.object.SyncOperateDetail;
import com.tencent.belnonor.sdk.utils.ZipUtil;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class SignalingProcessor implements ISignalingProcessor {

    /**
     * Supplies the keys, header values and device details read at build time; it is not
     * null-checked, so it must be non-null before getPackage or writeBack is used.
     */
    private ProtocolSettingObj protocolSetting = null;

    /**
     * Receives every decoded result and every unPackageFail code, and also reports the latest
     * received sequence number used by the reconnect and get-stuff-ret builders.
     */
    private ISignalingListener listener = null;

    /**
     * Stays null until setStatusReport is first called; the cancel and sync-end bodies embed
     * whatever this holds when they are built, null included.
     */
    private StatusReport statusReport = null;

    /**
     * Set by the caller and compared with the listener's latest received number; the larger of the
     * two is sent.
     */
    private int receiveSeqNo = 0;

    /**
     * Copied into the header of the sync-init, sync-end, stream-end, stream-end-ret, end-confirm
     * and client-map packages; the get-stuff, get-stuff-ret, cancel and reconnect headers keep
     * whatever DhwPackageHelper.getHeader put there.
     */
    private int sendSeqNo = 0;

    /**
     * Null until a sync-init reply arrives; getSessionId turns null into an empty string so
     * headers never carry null.
     */
    private String sessionId = null;

    /**
     * Read only when building the stream-end-ret package for stream 1 (request code 8).
     */
    private ArrayList needDownloadPhotoMd5List = null;

    /**
     * Stores both references as given; neither argument is checked here.
     */
    public SignalingProcessor(ProtocolSettingObj protocolSetting, ISignalingListener listener) {
        this.protocolSetting = protocolSetting;
        this.listener = listener;
    }

    /**
     * 压缩加密
     */
    private byte[] compressEncryp(byte[] data) {
        // Zips first and then encrypts with the dynamic key, the reverse of the unpackers, which
        // decrypt and then unzip; swapping the order here would make replies unreadable on the
        // other side. The sync-init builder treats a null result as a failure.
        byte[] retData = EncryptTool.encrypt(ZipUtil.zip(data), protocolSetting.getDynamicKey());
        return retData;
    }

    /**
     * 客户端上传通信录的最后一个包，表示上传结束 cmd=18
     */
    private SyncPackage getCSGetClientMapComfirmPackage() {
        // The header carries an empty session id and the body is encrypted with the permanent key,
        // not the dynamic one, like the client-map request it follows.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = "";
        pkgHeader.cmd = 18;
        pkgHeader.bigCmd = 1006;
        pkgHeader.t3 = this.protocolSetting.getT3();
        pkgHeader.seqNo = this.sendSeqNo;
        CSGetClientMapConfirm t = new CSGetClientMapConfirm();
        t.flag = 1;
        byte data[] = t.toByteArray();
        data = ZipUtil.zip(data); // 压缩
        byte[] retData = EncryptTool.encrypt(data, this.protocolSetting.getPermanentKey()); // 加密
        // A failed encryption makes the whole package null, so getPackage returns null for request
        // code 23 and the caller must handle that.
        if (retData == null) {
            return null;
        }
        ret.header = pkgHeader;
        ret.body = retData;
        return ret;
    }

    /**
     * 客户端向服务器上传通信录
     */
    private SyncPackage getCSGetClientMapPackage() {
        // The same empty session id and permanent key as the confirm package; the reply is decoded
        // with the permanent key in unPackageSCGetClientMapRet.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = "";
        pkgHeader.cmd = 17;
        pkgHeader.bigCmd = 1006;
        pkgHeader.t3 = this.protocolSetting.getT3();
        pkgHeader.seqNo = this.sendSeqNo;
        CSGetClientMap t = new CSGetClientMap();
        t.loginKey = this.protocolSetting.getLoginInKey();
        t.syncKey = this.protocolSetting.getSyncKey();
        t.netType = DhwPackageHelper.convertNetWorkType(this.protocolSetting.getNetworkType());
        // mapState tells the server whether a mapping exists: isMapExist true gives 162, false
        // gives 161.
        if (this.protocolSetting.isMapExist()) {
            t.mapState = 162;
        } else {
            t.mapState = 161;
        }
        t.contactMapNum = this.protocolSetting.getContactMapNum();
        t.groupMapNum = this.protocolSetting.getGroupMapNum();
        byte data[] = t.toByteArray();
        data = ZipUtil.zip(data); // 压缩
        byte[] retData = EncryptTool.encrypt(data, this.protocolSetting.getPermanentKey()); // 加密
        // Null on encryption failure, as for the confirm package, so request code 22 can yield
        // null.
        if (retData == null) {
            return null;
        }
        ret.header = pkgHeader;
        ret.body = retData;
        return ret;
    }

    /**
     * 客户端向服务器发送查勾消息
     */
    private SyncPackage getCSGetStuffPackage() {
        // The body is a single zero byte, neither zipped nor encrypted, and no seqNo is set, so
        // only the header cmd and session id mean anything to the receiver.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = getSessionId();
        pkgHeader.cmd = 8;
        pkgHeader.bigCmd = 1005;
        ret.header = pkgHeader;
        byte data[] = new byte[1];
        ret.body = data;
        return ret;
    }

    /**
     * 返回查勾结果
     */
    private SyncPackage getCSGetStuffRetPackage() {

        // Sends the higher of the locally recorded and the network-reported received sequence
        // number. For example, receiveSeqNo 40 and listener value 42 give 42; on a tie either
        // value is the same.
        int netLatesSeqNo = this.listener.getLatestRecvedSeqno();
        int seqNo = 0;
        if (receiveSeqNo >= netLatesSeqNo) {
            seqNo = receiveSeqNo;
        } else {
            seqNo = netLatesSeqNo;
        }
        Plog.v("SignalingProcessor", "getCSGetStuffRetPackage:" + seqNo);

        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = getSessionId();
        pkgHeader.cmd = 11;
        pkgHeader.bigCmd = 1005;

        // The chosen number goes in a SeqInfo inside CSGetStuffRet, which is then zipped and
        // encrypted with the dynamic key.
        CSGetStuffRet t = new CSGetStuffRet();
        SeqInfo seq = new SeqInfo();
        seq.seqNo = seqNo;
        t.seq = seq;
        byte[] retData = compressEncryp(t.toByteArray());
        ret.header = pkgHeader;
        ret.body = retData;
        return ret;
    }

    /**
     * 客户端发送流式结束
     */
    private SyncPackage getCSStreamDataEndPackage(int cmd) {
        // The stream id passed in becomes the header bigCmd (getPackage passes 1, 2, 1001 or
        // 1007). The header cmd is fixed at 12 and the body is an unencrypted single byte.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);

        pkgHeader.sessionId = getSessionId();
        pkgHeader.seqNo = this.sendSeqNo;
        pkgHeader.cmd = 12;
        pkgHeader.bigCmd = cmd;
        ret.header = pkgHeader;
        byte data[] = new byte[1];
        ret.body = data;
        return ret;
    }

    /**
     * 客户端返回流式结束
     */
    private SyncPackage getCSStreamDataEndRetPackage(int cmd) {
        // The header cmd is fixed at 13 and bigCmd carries the stream id (1, 2 or 1001 from
        // getPackage); unlike the stream-end package, the body is an encrypted CSStreamDataEndRet.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);

        pkgHeader.sessionId = getSessionId();
        pkgHeader.cmd = 13;
        pkgHeader.bigCmd = cmd;
        pkgHeader.seqNo = this.sendSeqNo;
        ret.header = pkgHeader;
        CSStreamDataEndRet t = new CSStreamDataEndRet();
        // The MD5 list is attached only for stream 1 and only once setNeedDownloadPhotomd5 has
        // supplied a list. For example, request code 9 passes 2, so the field keeps its default
        // even when a list is set.
        if (cmd == 1 && needDownloadPhotoMd5List != null) {
            t.needDownloadPhotoMd5 = needDownloadPhotoMd5List;

        }
        byte data[] = t.toByteArray();
        byte retData[] = compressEncryp(data);
        ret.body = retData;

        return ret;
    }

    /**
     * 数据传输完毕返回结果 cmd=16
     */
    private SyncPackage getCSSyncEndConfirmPackage() {
        // The flag is always 1; the body goes through compressEncryp with the dynamic key and the
        // current session id.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = getSessionId();
        pkgHeader.cmd = 16;
        pkgHeader.bigCmd = 1006;
        pkgHeader.seqNo = this.sendSeqNo;
        CSSyncEndConfirm t = new CSSyncEndConfirm();
        t.flag = 1;
        byte data[] = t.toByteArray();
        byte retData[] = compressEncryp(data);
        ret.header = pkgHeader;
        ret.body = retData;
        return ret;
    }

    /**
     * 客户端发送同步结束（统计）
     */
    private SyncPackage getCSSyncEndPackage() {
        // Embeds the shared statusReport object, so setStatusReport should be called before
        // request code 4 for the report to carry real counts.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = getSessionId();
        pkgHeader.cmd = 5;
        pkgHeader.bigCmd = 1006;
        pkgHeader.seqNo = this.sendSeqNo;
        CSSyncEnd t = new CSSyncEnd();
        t.statusReport = statusReport;
        byte data[] = t.toByteArray();
        byte retData[] = compressEncryp(data);
        ret.header = pkgHeader;
        ret.body = retData;
        return ret;
    }

    /**
     * 客户端向服务器发开始同步的请求
     */
    private SyncPackage getCSSyncInitPackage() {
        // The session id is empty because the server hands it back in the sync-init reply, which
        // unPackageSCSyncInit then stores for the later packages.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = "";
        pkgHeader.cmd = 4;
        pkgHeader.bigCmd = 1006;
        pkgHeader.t3 = this.protocolSetting.getT3();
        pkgHeader.seqNo = this.sendSeqNo;
        SyncInfo syncInfo = new SyncInfo();
        SyncKey syncKey = new SyncKey();
        syncKey.key = this.protocolSetting.getSyncKey();
        syncInfo.syncKey = syncKey;
        syncInfo.syncType = this.protocolSetting.getSyncType();
        PicSpec picSpec = new PicSpec();
        picSpec.height = this.protocolSetting.getPicSpecHeight();
        picSpec.width = this.protocolSetting.getPicSpecWidth();
        picSpec.size = this.protocolSetting.getPicSpecSize();
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.channelId = this.protocolSetting.getChannelId();
        deviceInfo.imsi = this.protocolSetting.getImsi();
        deviceInfo.language = this.protocolSetting.getLanguage();
        deviceInfo.lc = this.protocolSetting.getLc();
        deviceInfo.manufactor = this.protocolSetting.getManufactor();
        deviceInfo.model = this.protocolSetting.getModel();
        deviceInfo.netType = DhwPackageHelper.convertNetWorkType(this.protocolSetting.getNetworkType());
        deviceInfo.productType = this.protocolSetting.getProductType();
        deviceInfo.sdkVersion = this.protocolSetting.getSdkVersion();
        deviceInfo.systemVersion = this.protocolSetting.getSystemVersion();
        deviceInfo.tokenId = this.protocolSetting.getTokenId();
        // clientMode and colorMode are sent as fixed values; everything else in DeviceInfo comes
        // from protocolSetting.
        deviceInfo.clientMode = 1;
        deviceInfo.colorMode = 2;
        CSSyncInit syncInit = new CSSyncInit();
        syncInit.syncInfo = syncInfo;
        syncInit.loginKey = this.protocolSetting.getLoginInKey();
        syncInit.picSpec = picSpec;
        syncInit.deviceInfo = deviceInfo;
        byte data[] = syncInit.toByteArray();
        data = compressEncryp(data);
        // A null encryption result makes the package null, so request code 1 can return null from
        // getPackage.
        if (data == null) {
            return null;
        }
        ret.header = pkgHeader;
        ret.body = data;
        return ret;
    }

    /**
     * 客户端向服务器取消同步
     */
    private SyncPackage getCancelPackage() {
        // Carries the same statusReport as sync-end, so the values set through setStatusReport at
        // this point are what the server receives on cancel.
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader tHeader = DhwPackageHelper.getHeader(protocolSetting);
        tHeader.sessionId = getSessionId();
        tHeader.cmd = 14;
        tHeader.bigCmd = 1005;
        CSSyncCancel cn = new CSSyncCancel();
        cn.statusReport = statusReport;
        byte[] sendData = cn.toByteArray();
        sendData = compressEncryp(sendData);
        ret.header = tHeader;
        ret.body = sendData;
        return ret;
    }

    /**
     * 客户端向服务器发开重连接的请求
     */
    private SyncPackage getReConnetPackage() {
        SyncPackage ret = new SyncPackage();
        SyncPackageHeader pkgHeader = DhwPackageHelper.getHeader(this.protocolSetting);
        pkgHeader.sessionId = getSessionId();
        pkgHeader.cmd = 3;
        pkgHeader.bigCmd = 1005;
        CSReConnect t = new CSReConnect();

        // Same rule as the get-stuff-ret builder: the larger of the local and listener sequence
        // numbers, and both are logged for tracing.
        int netLatesSeqNo = this.listener.getLatestRecvedSeqno();
        int seqNo = 0;
        if (receiveSeqNo >= netLatesSeqNo) {
            seqNo = receiveSeqNo;
        } else {
            seqNo = netLatesSeqNo;
        }

        Plog.v("SignalingProcessor", "getReConnetPackage() mReceiveSeqNo = " + receiveSeqNo
                + " netLatesSeqNo = " + netLatesSeqNo);

        SeqInfo seq = new SeqInfo();
        seq.seqNo = seqNo;
        // The current network type is converted through DhwPackageHelper, as in the sync-init and
        // client-map packages.
        t.netType = DhwPackageHelper.convertNetWorkType(this.protocolSetting.getNetworkType());
        t.seq = seq;
        byte data[] = t.toByteArray();
        byte[] retData = compressEncryp(data);
        ret.header = pkgHeader;
        ret.body = retData;
        return ret;
    }

    /**
     * Replaces null with an empty string on first use, so session-bearing packages built before
     * any sync-init reply carry an empty session id.
     */
    private String getSessionId() {
        if (sessionId == null) {
            sessionId = "";
        }
        return sessionId;
    }

    /**
     * Passes only the stream id from the reply header's bigCmd; the body is not decoded.
     */
    private void handleSCStreamDataEnd(int cmd) {
        this.listener.serverStreamEnd(cmd);
    }

    /**
     * 服务器返回流式结束
     */
    private void handleSCStreamDataEndRet(int cmd, byte[] body) {
        // Decrypts with the dynamic key, unzips and reads the struct. Any Throwable along the way,
        // including a null listener at the callback, is reported as unPackageFail(1012) and
        // logged.
        try {
            byte d[] = EncryptTool.decrypt(body, protocolSetting.getDynamicKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCStreamDataEndRet streamEndRet = new SCStreamDataEndRet();
            streamEndRet.readFrom(s);
            if (listener != null) {
                listener.clentStreamEndRet(cmd, streamEndRet.result, streamEndRet.recvNum, streamEndRet.extraInfo);
            }

        } catch (Throwable e) {
            this.listener.unPackageFail(1012);
            Plog.e("SignalingProcessor", "handleSCStreamDataEndRet() error = " + e.toString());
        }
    }

    private void setmSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 服务器上传通信录的返回结果
     */
    private void unPackageSCGetClientMapRet(byte body[]) {
        // Any failure in decrypting, unzipping or reading reports unPackageFail(1017).
        try {
            // Decrypted with the permanent key, matching the request, which was sent before a
            // session key existed. Failures are reported to the listener as unPackageFail.
            byte[] d = EncryptTool.decrypt(body, protocolSetting.getPermanentKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCGetClientMapRet clientMapRet = new SCGetClientMapRet();
            clientMapRet.readFrom(s);
            listener.syncSCGetClientMapRet(clientMapRet.result, clientMapRet.retInfo);
        } catch (Throwable e) {
            listener.unPackageFail(1017);
            Plog.e("SignalingProcessor", "unPackageSCGetClientMapRet() error = " + e.toString());
        }
    }

    /**
     * 取物消息
     */
    private void unPackageSCGetStuff() {
        // No body is decoded, but writeBack still skips this call when the reply body is null.
        if (listener != null) {
            listener.serverGetStuff();
        }
    }

    /**
     * 服务器发来查勾消息的数据包，并返回给服务器
     */
    private void unPackageSCGetStuffRet(byte body[]) {
        try {
            byte[] d = EncryptTool.decrypt(body, protocolSetting.getDynamicKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCGetStuffRet stuffRet = new SCGetStuffRet();
            stuffRet.readFrom(s);
            // A reply without seq throws on seq.seqNo, and that is reported as
            // unPackageFail(1008).
            SeqInfo seq = stuffRet.seq;
            if (listener != null) {
                listener.getStuffRetResult(seq.seqNo);
            }
        } catch (Throwable e) {
            listener.unPackageFail(1008);
            Plog.e("SignalingProcessor", "unPackageSCGetStuffRet() error = " + e.toString());
        }
    }

    /**
     * 服务器上重连接的返回结果包
     */
    private void unPackageSCReConnet(byte body[]) {
        try {
            // Decoding uses the dynamic key; the result, sequence number and detail go to
            // reconnetResult, and any failure reports unPackageFail(1003) and prints the stack
            // trace.
            byte[] d = EncryptTool.decrypt(body, protocolSetting.getDynamicKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCReConnectRet reConnectRet = new SCReConnectRet();
            reConnectRet.readFrom(s);

            SeqInfo seq = reConnectRet.seq;
            if (listener != null) {
                listener.reConnetResult(reConnectRet.result, seq.seqNo, reConnectRet.detail);
            }
        } catch (Throwable e) {
            listener.unPackageFail(1003);
            Plog.e("SignalingProcessor", "unPackageSCReConnet() error = " + e.toString());
            e.printStackTrace();

        }

    }

    /**
     * 服务器对 流式开始的返回结果
     */
    private void unPackageSCResetStream(byte body[]) {
        try {
            // Decoded with the dynamic key; only the sequence number from the struct is passed on,
            // and failures report 1009.
            byte[] d = EncryptTool.decrypt(body, protocolSetting.getDynamicKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCResetStream resetStream = new SCResetStream();
            resetStream.readFrom(s);
            if (resetStream != null) {
                SeqInfo seq = resetStream.seq;
                if (listener != null) {
                    listener.resetStreamResult(seq.seqNo);
                }
            }
        } catch (Throwable e) {
            listener.unPackageFail(1009);
            Plog.e("SignalingProcessor", "unPackageSCResetStream() error = " + e.toString());
        }
    }

    /**
     * 服务器端异常
     */
    private void unPackageSCServerAbnormal(byte body[]) {
        try {
            // Unlike the session replies, this one is decrypted with the permanent key; failures
            // report unPackageFail(2001).
            byte[] d = EncryptTool.decrypt(body, protocolSetting.getPermanentKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCServerAbnormal abnormal = new SCServerAbnormal();
            abnormal.readFrom(s);
            if (listener != null) {
                listener.serverAbnormal(abnormal.errorCode, abnormal.errorMsg);
            }
        } catch (Throwable e) {
            listener.unPackageFail(2001);
            Plog.e("SignalingProcessor", "unPackageSCServerAbnormal() error = " + e.toString());
        }
    }

    /**
     * 服务器对 取消同步 的返回结果
     */
    private void unPackageSCSyncCancel(int cmd) {
        // The body is ignored and only the stream id from bigCmd is reported.
        listener.cancelSucc(cmd);
    }

    /**
     * 服务器对 同步结束 的返回结果
     */
    private void unPackageSCSyncEnd(byte body[]) {
        try {
            // Decoded with the dynamic key; the six server counters are copied into a
            // SyncOperateDetail and passed with the new sync key. A missing syncKey throws and is
            // reported as unPackageFail(1005).
            byte[] d = EncryptTool.decrypt(body, protocolSetting.getDynamicKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCSyncEndRet syncEndRet = new SCSyncEndRet();
            syncEndRet.readFrom(s);
            SyncKey syncKey = syncEndRet.syncKey;
            SyncOperateDetail syncResultDetailInfo = new SyncOperateDetail();
            syncResultDetailInfo.setServerAddNum(syncEndRet.serverAddNum);
            syncResultDetailInfo.setServerMdfNum(syncEndRet.serverMdfNum);
            syncResultDetailInfo.setServerDelNum(syncEndRet.serverDelNum);
            syncResultDetailInfo.setServerFailNum(syncEndRet.serverFailNum);
            syncResultDetailInfo.setServerInvalidNum(syncEndRet.serverInvalidNum);
            syncResultDetailInfo.setServerTotalNum(syncEndRet.serverTotalNum);
            listener.syncEnd(syncKey.key, syncResultDetailInfo);
        } catch (Throwable e) {
            listener.unPackageFail(1005);
            Plog.e("SignalingProcessor", "unPackageSCSyncEnd() error = " + e.toString());
        }
    }

    /**
     * 服务器对 同步开始的返回结果
     */
    private void unPackageSCSyncInit(byte body[], String sessionId) {
        try {
            // The session id is stored before the body is decoded, so it is kept for later headers
            // even if decryption or parsing then fails with unPackageFail(1004).
            setmSessionId(sessionId);
            byte[] d = EncryptTool.decrypt(body, protocolSetting.getDynamicKey());
            d = ZipUtil.unzip(d);
            JceInputStream s = new JceInputStream(d);
            SCSyncInitRet syncInitRet = new SCSyncInitRet();
            syncInitRet.readFrom(s);
            int BHeight = 0;
            int BWidth = 0;
            int Size = 0;
            // If the server sends no picture spec, height, width and size are all reported as 0.
            ServerPicSpec temp = syncInitRet.picSpec;
            if (temp != null) {
                BHeight = temp.height;
                BWidth = temp.width;
                Size = temp.size;
            }
            listener.syncInitResult(syncInitRet.result, syncInitRet.detail, sessionId, BHeight, BWidth, Size);
        } catch (Throwable e) {
            listener.unPackageFail(1004);
            Plog.e("SignalingProcessor", "unPackageSCSyncInit() error = " + e.toString());
        }
    }

    @Override
    public SyncPackage getPackage(int cmd) {
        SyncPackage tPackage = null;
        switch (cmd) {
            case 1:
                // 客户端向服务器发同步开始的请求
                tPackage = getCSSyncInitPackage();
                break;
            case 4:
                tPackage = getCSSyncEndPackage();
                break;
            case 5:
                tPackage = getCSStreamDataEndPackage(1);
                break;
            case 6:
                tPackage = getCSStreamDataEndPackage(2);
                break;
            case 7:
                tPackage = getCSStreamDataEndPackage(1001);
                break;
            case 8:
                tPackage = getCSStreamDataEndRetPackage(1);
                break;
            case 9:
                tPackage = getCSStreamDataEndRetPackage(2);
                break;
            case 10:
                tPackage = getCSStreamDataEndRetPackage(1001);
                break;
            case 11:
                tPackage = getCancelPackage();
                break;
            case 12:
                // 客户端向服务器发重连接的请求
                tPackage = getReConnetPackage();
                break;
            case 13:
                tPackage = getCSGetStuffPackage();
                break;
            case 14:
                tPackage = getCSSyncEndConfirmPackage();
                break;
            case 19:
                tPackage = getCSGetStuffRetPackage();
                break;
            case 22:
                tPackage = getCSGetClientMapPackage();
                break;
            case 23:
                tPackage = getCSGetClientMapComfirmPackage();
                break;
            case 25:
                tPackage = getCSStreamDataEndPackage(1007);
                break;
        }
        return tPackage;
    }

    @Override
    public void setNeedDownloadPhotomd5(ArrayList md5List) {

        needDownloadPhotoMd5List = md5List;

    }

    @Override
    public void setReceiveSeqNo(int seq) {
        this.receiveSeqNo = seq;
    }

    @Override
    public void setSendSeqNo(int seq) {
        this.sendSeqNo = seq;
    }

    @Override
    public void setStatusReport(ClientStatusReport clientStatusReport) {
        if (statusReport == null) {
            statusReport = new StatusReport();
        }
        if (clientStatusReport != null) {
            statusReport.addCount = clientStatusReport.getAddCount();// 客户端新增总数
            statusReport.clientBackupTime = clientStatusReport.getClientBackupTime();// 客户端备份时间
            statusReport.clientOperateCount = clientStatusReport.getClientOperateCount();// 客户端恢复联系人成功的数目
            statusReport.clientOperateType = clientStatusReport.getClientOperateType();// 客户端恢复联系人还是备份联系人
            statusReport.clientRollbackTime = clientStatusReport.getClientRollbackTime();// 客户端恢复时间
            statusReport.cstat = clientStatusReport.getCstat();
            statusReport.delCount = clientStatusReport.getDelCount();
            statusReport.errCode = clientStatusReport.getErrCode();
            statusReport.exceptionStr = clientStatusReport.getExceptionstr();// 异常描述
            statusReport.manufactor = clientStatusReport.getManufactor();
            statusReport.mdfCount = clientStatusReport.getMdfCount();
            statusReport.model = clientStatusReport.getModel();
            statusReport.photoTime = clientStatusReport.getPhotoTime();// 同步照片花费时间
            statusReport.photoTotalCapacity = clientStatusReport.getPhotoTotalCapacity();// 照片同步更新容量
            statusReport.photoTotalCount = clientStatusReport.getPhotoTotalCount();// 照片同步更新数量
            statusReport.stageCode = clientStatusReport.getStageCode();
            statusReport.totalCountAfter = clientStatusReport.getTotalCountAfter();
            statusReport.totalCountBefore = clientStatusReport.getTotalCountBefore();
            statusReport.totalReadCount = clientStatusReport.getTotalReadCount();
            statusReport.totalTime = clientStatusReport.getTotalTime();
        }
    }

    @Override
    public void writeBack(SyncPackage rspPackage) {
        if (rspPackage != null) {
            SyncPackageHeader rspHeader = rspPackage.header;
            int cmd = rspHeader.cmd;
            byte[] rspBuffer = rspPackage.body;
            if (rspBuffer != null) {
                switch (cmd) {
                    case 1004:
                        // 服务器对同步开始的返回结果
                        unPackageSCSyncInit(rspBuffer, rspHeader.sessionId);
                        break;
                    case 1005:
                        // 服务器对同步结束的返回结果
                        unPackageSCSyncEnd(rspBuffer);
                        break;
                    case 1013:
                        // 服务器端流式结束
                        handleSCStreamDataEnd(rspHeader.bigCmd);
                        break;
                    case 1012:
                        // 服务器端流式结束的返回结果
                        handleSCStreamDataEndRet(rspHeader.bigCmd, rspBuffer);
                        break;
                    case 1014:
                        // 取消同步返回结果
                        unPackageSCSyncCancel(rspHeader.bigCmd);
                        break;
                    case 1003:
                        unPackageSCReConnet(rspBuffer);
                        break;
                    case 1011:
                        unPackageSCGetStuff();
                        break;
                    case 1008:
                        // 查勾业务的返回结果
                        unPackageSCGetStuffRet(rspBuffer);
                        break;
                    case 1017:
                        unPackageSCGetClientMapRet(rspBuffer);
                        break;
                    case 2001:
                        unPackageSCServerAbnormal(rspBuffer);
                        break;
                    case 1009:
                        unPackageSCResetStream(rspBuffer);
                        break;
                }
            }
        }
    }

}

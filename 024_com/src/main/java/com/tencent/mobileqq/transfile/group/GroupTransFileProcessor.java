/*
 * Uploads and downloads one group picture or voice file over HTTP and turns picture bodies found
 * in group message bytes into stored message text. An upload runs as a chain of callbacks, and
 * each response arrives in onDecode. First a redirect request goes to a randomly chosen host. The
 * reply lists server addresses, and a post-file command goes to one of them. The reply to that
 * command gives a session id and a block size, and the file is then sent block by block. When the
 * last block is acknowledged, a group message built by buildMsgBody is sent. A download fetches
 * serverPath, follows redirects, writes each chunk to the output stream and makes a thumbnail at
 * the end. onError and handleRedirect restart transfers through retry, and the static parsers
 * share the groupfileInfo list.
 */
package com.tencent.mobileqq.transfile.group;

import android.content.ContentValues;
import android.net.Uri;

import com.qq.taf.jce.HexUtil;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQMessageFacade$Message;
import com.tencent.mobileqq.data.SigInfo;
import com.tencent.mobileqq.data.TroopSelfInfo;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.service.friendlist.FriendListUtil;
import com.tencent.mobileqq.service.message.EmoWindow;
import com.tencent.mobileqq.service.message.MessageUtil;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.transfile.BaseTransProcessor;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.httputils.HttpCommunicator;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 群传图片处理
 */
public class GroupTransFileProcessor extends BaseTransProcessor implements IProcessor {

    /**
     * Server addresses from the last redirect reply, one int[5] per entry: the four address octets
     * in dotted order, then the port.
     */
    int[][] ipPorts;
    private long groupId;
    private long groupCode;

    private GroupPicMsgPkger msgPkger = new GroupPicMsgPkger();
    /**
     * The file's content MD5 in hex followed by the local file name. It is sent in the post-file
     * command and embedded in the final message body; reset() clears it.
     */
    private String troopFileName;
    /**
     * 32 bytes: the 16-byte MD5 of the file content followed by the 16-byte MD5 of troopFileName.
     */
    private byte[] md5Data;
    /**
     * Packet sequence number. Each request post-increments it, so the redirect goes out with 0,
     * the post-file command with 1 and data blocks from 2 on.
     */
    private short seq = 0;
    /**
     * Session id returned by the post-file and file-data replies. It is echoed in later data
     * packets and written into the message body.
     */
    private long sessionId = 0;
    /**
     * Block size chosen by the server in the post-file reply. Together with blockIndex it fixes
     * each block's offset and length.
     */
    private short blockSize = 0;
    private short blockIndex = 0;

    /**
     * Redirect targets. sendRedirect picks one at random per attempt and pairs it with the port
     * field.
     */
    private String groupFileHosts[] = {
            "groupfile.example",
            "groupfile2.example",
            "groupfile3.example",
            "groupfile4.example"
    };
    //port
    String port = "8080";
    /**
     * Which ipPorts entry the post-file command and data go to. onError advances it to try the
     * next server.
     */
    int ipIndex = 0;
    /**
     * URL of the chosen upload server, built when the post-file command is sent and reused by
     * every data block.
     */
    String ipPortUrl;

    private long uin;
    SigInfo sigInfo = null;

    /**
     * Zero-length array used only as the monitor that serializes onDecode.
     */
    private int[] lock = new int[0];
    /**
     * Set by stop() and cleared by start(). Every step of the upload chain checks it and bails out
     * through cancelSend.
     */
    private boolean stopped;

    private HttpCommunicator httpCommunicator;

    public static final int FILE_MAX_SIZE = 1048576;

    static final int MAX_RETRY_TIME = 3;
    /**
     * Counts download retries in onError and failure redirects in handleRedirect, capped by
     * MAX_RETRY_TIME (3).
     */
    private int retryTime;

    /**
     * Resolves the group code from the stored TroopSelfInfo row. If no row exists, a troop list
     * refresh is requested and groupCode stays 0. sendRedirect then refuses to upload until
     * retry() refills the code through loadGroupCode.
     */
    public GroupTransFileProcessor(String groupUin, String fileUUID, boolean down) {
        super(groupUin, fileUUID, down);
        this.groupId = Long.valueOf(groupUin);
        EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();
        TroopSelfInfo info = (TroopSelfInfo) entityManager.find(
                TroopSelfInfo.class, groupUin);
        entityManager.close();
        if (info != null) {
            this.groupCode = Long.valueOf(info.troopCode);
        } else {
            QLog.e("photo", "getGroupCode is null");
            FriendListUtil.getTroopList(app.getService(), null, app.getAccount(), true);
        }
        this.uin = Long.valueOf(app.uin);
        this.sigInfo = app.getSigInfo();
        httpCommunicator = app.getHttpCommunicator();
    }

    /**
     * Fills groupCode only while it is still 0, so retries pick up a code that arrived after
     * construction without repeating the lookup once it is known.
     */
    private void loadGroupCode(String groupUin) {
        if (this.groupCode == 0) {
            EntityManager entityManager = app.getEntityManagerFactory()
                    .createEntityManager();
            TroopSelfInfo info = (TroopSelfInfo) entityManager.find(
                    TroopSelfInfo.class, groupUin);
            entityManager.close();
            if (info != null) {
                this.groupCode = Long.valueOf(info.troopCode);
            }
        }
    }

    /**
     * Same lookup as the constructor but returns the code. It yields 0 and requests a troop list
     * refresh when the row is absent.
     */
    private static long getGroupCode(String groupUin) {
        EntityManager entityManager = app.getEntityManagerFactory().createEntityManager();
        TroopSelfInfo info = (TroopSelfInfo) entityManager.find(
                TroopSelfInfo.class, groupUin);
        entityManager.close();
        long code;
        if (info != null) {
            code = Long.valueOf(info.troopCode);
        } else {
            QLog.e("photo", "getGroupCode is null");
            FriendListUtil.getTroopList(app.getService(), null, app.getAccount(), true);
            code = 0L;
        }
        return code;
    }

    @Override
    public final void onPrepare() {

    }

    /**
     * Restarts the whole transfer: refreshes the group code, then start() re-runs the send or
     * receive path from the beginning.
     */
    @Override
    public final void retry() {
        QLog.d("group", "group retry");
        super.retry();
        loadGroupCode(String.valueOf(groupId));
        start();
    }

    /**
     * Action type 1 is a download. Any other type that is neither sending nor 1 does nothing
     * beyond super.start().
     */
    @Override
    public final void start() {
        super.start();
        stopped = false;
        if (this.mFile.actionType == FileMsg.TYPE_SEND) {
            onSendFile();
        } else if (this.mFile.actionType == 1) {
            onReceiveFile();
        }
    }

    /**
     * Download path. It prepares an output stream, then issues a GET on serverPath whose response
     * chunks land in onDecode.
     */
    private void onReceiveFile() {
        QLog.v("wdc", "onReceiveFile");
        stopped = false;
        QLog.v("photo", "troop onReceiveFile serverPath= "
                + this.mFile.serverPath);
        // needRedirect lets handleRedirect see redirect locations, including the failure image.
        HttpMsg httpMsg = new HttpMsg(this.mFile.serverPath, null, this, true);
        httpMsg.priority =5;
        httpMsg.needRedirect = true;
        this.mFile.curRequest = httpMsg;
        // With no local path, a fresh timestamped file is created. Otherwise the existing path is
        // reopened with append false, truncating any earlier partial data.
        if (this.mFile.filePath == null
                || this.mFile.filePath.length() == 0) {
            this.mFile.setFilePath(createPhotoFile());
        } else {
            if (this.mFile.outputStream == null) {
                try {
                    this.mFile.outputStream = new FileOutputStream(this.mFile.filePath, false);
                } catch (Exception e) {
                    ;
                }
            }
        }
        // No writable stream means the download cannot store data, so it fails at once through
        // onError instead of sending the request.
        if (this.mFile.outputStream == null) {
            onError(null, null);
        } else {
            // 打开传输
            httpMsg.useProxy = false;
            app.getHttpCommunicator().sendMsg(httpMsg);
            changeStatus(2001);
        }
    }

    /**
     * Returns a new empty file under the photo directory on the SD card, named by the current
     * millisecond time. Type 1 gets .jpg and every other type gets .amr.
     */
    private String createPhotoFile() {


        String photoPathDir = AppConstants.SDCARD_PATH + "photo/";
        File fileDir = new File(photoPathDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        try {
            // Sleeping 1 ms makes back-to-back calls on one thread see different currentTimeMillis
            // values, so their file names differ.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String path = null;
        if (mFile.fileType == 1) {
            path = AppConstants.SDCARD_PATH + "photo/"
                    + String.valueOf(System.currentTimeMillis()) + ".jpg";
        } else {
            path = AppConstants.SDCARD_PATH + "photo/"
                    + String.valueOf(System.currentTimeMillis()) + ".amr";

        }

        // Any file already at the path is deleted and an empty one is created. A creation
        // IOException is ignored and the path is still returned.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
        }

        return path;
    }

    /**
     * Upload entry point. It clears every per-upload field, including retryTime, so a retry starts
     * the protocol from the redirect step with seq 0.
     */
    private void onSendFile() {
        QLog.v("photo", "onSendFile");
        sigInfo = app.getSigInfo();
        troopFileName = "";
        md5Data = null;
        seq = 0;
        sessionId = 0;
        blockSize = 0;
        blockIndex = 0;
        retryTime = 0;
        changeStatus(1001);
        sendRedirect();

    }

    /**
     * First upload step. It hashes the file, builds troopFileName and md5Data, and posts the
     * redirect packet to a random group file host.
     */
    private void sendRedirect() {
        QLog.v("photo", "sendRedirect sig.signature:" + sigInfo.signature
                + " groupcode: " + groupCode);
        if (stopped) {
            cancelSend();
            return;
        }

        // Without a signature the upload cannot be authenticated. A new signature is requested,
        // the message is marked failed with status 1005, and the transfer stops.
        if (sigInfo.signature == null) {
            if (app.getAccount() != null) {
                MessageUtil.sendGetSig(app.getService(), app.getHandler(),
                        app.getAccount(), 1, AppSetting.APP_ID, (byte) 4);
            }
            updateMsg(true);
            changeStatus(1005);
            stop();
            return;
        }

        // 0 means no group code was resolved (see the constructor), so the upload is failed rather
        // than sent with an empty code.
        if (groupCode == 0) {
            QLog.e("photo", "group sendRedirect groupcode is null!!");
            onError(null, null);
            return;
        }

        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mFile.filePath);
        } catch (FileNotFoundException fnfe) {
            onError(null, null);
            return;
        }
        byte[] md5;
        // Hashes fileSize bytes of the file; the stream is closed in finally even if hashing
        // throws.
        try {
            md5 = MD5.toMD5Byte(fis, this.mFile.fileSize);
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
            }
        }
        // Example: a file named a.jpg gives 32 hex characters plus a.jpg, 37 characters in all.
        // That length later drives the 'A'+length character in buildMsgBody.
        this.troopFileName = HexUtil.bytes2HexStr(md5)
                + mFile.fileName;
        QLog.v("photo", "troop fileName: " + troopFileName);

        HttpMsg httpMsg = new HttpMsg("", new byte[0], this, true);

        // 构造 md5Data md5
        byte[] md5String = MD5.toMD5Byte(this.troopFileName);
        // Concatenates the content MD5 and the name MD5 in that order. The same array is reused by
        // the post-file command.
        byte[] md5Data = new byte[md5.length + md5String.length];
        PkgTools.copyData(md5Data, 0, md5, md5.length);
        PkgTools.copyData(md5Data, md5.length, md5String,
                md5String.length);
        this.md5Data = md5Data;

        // Redirect packet, built with the current seq, which is then incremented.
        byte[] pkg = GroupPicMsgPkger.makeRedirectPkg(uin, seq++,
                sigInfo.wSignatureLen, sigInfo.signature, sigInfo.sessionKey,
                groupCode, this.mFile.fileSize, md5Data);

        Random r = new Random();
        // nextInt() % 4 lies in -3..3, so Math.abs gives a valid index 0..3.
        int index = Math.abs(r.nextInt() % groupFileHosts.length);
        String host = groupFileHosts[index];
        httpMsg.url = "http://" + host + ":" + port;
        httpMsg.originUrl = httpMsg.url.substring(0,
                httpMsg.url.length());
        httpMsg.requestMethod = "POST";
        httpMsg.priority =5;
        httpMsg.setSendData(pkg);
        httpMsg.useProxy = false;
        mFile.curRequest = httpMsg;
        httpCommunicator.sendMsg(httpMsg);
        // Marks the redirect phase. curStatus is static, so this value is shared by every
        // processor instance.
        curStatus = GroupTransFileProcessor.STATUS_REQUEST_REDIRECT;

    }

    /**
     * Abandons an upload: the shared status goes back to free and all per-upload state is cleared.
     */
    private void cancelSend() {
        QLog.v("photo", "cancelSend");
        curStatus = STATUS_FREE;
        reset();
    }

    /**
     * Closes the input stream and zeroes the protocol counters so a later start() begins from
     * scratch.
     */
    private void reset() {
        troopFileName = "";
        mFile.closeInStream();
        md5Data = null;
        seq = 0;
        sessionId = 0;
        blockSize = 0;
        blockIndex = 0;
        curStatus = 0;
    }

    /**
     * A progress notification arriving while the file is in neither finished state (1003 sent,
     * 2003 received) is handled as a failure through onError.
     */
    @Override
    protected final void notifyProgress() {
        if (mFile.status != 2003 && mFile.status != 1003) {
            onError(null, null);
        }
    }

    /**
     * Cancels the in-flight HTTP request by its serial number and sets stopped, so any callback
     * still arriving is ignored. Uploads are also reset, and the transferred count goes back to 0.
     */
    @Override
    public final void stop() {
        super.stop();
        stopped = true;
        QLog.v("wdc", "stop");
        // 如果HTTP连接还存在
        if (mFile.curRequest != null) {
            // 获取Trand id
            int seqId = mFile.curRequest.serialNo;
            app.getHttpCommunicator().cancelMsg(seqId);
        }
        if (mFile.actionType == FileMsg.TYPE_SEND) {
            cancelSend();
        }
        mFile.transferedSize = 0;
    }

    /**
     * Rewrites the stored message row (matched by msgId in the group's table) so its text points
     * at the local file. Types other than 1 and 2 leave msgBody null, which is written as null.
     */
    @Override
    public final void updateMsg(boolean includeMsg) {
        StorageMessage message = new StorageMessage();
        ContentValues cv = new ContentValues();
        // -1 is stored when an upload is being marked failed (includeMsg true); every other case
        // stores the file size.
        long srcUin = includeMsg && mFile.actionType == FileMsg.TYPE_SEND ? -1
                : mFile.fileSize;
        String msgBody = null;
        if (mFile.fileType == 2) {
            msgBody = TransfileUtile.makeTransFileProtocolData(
                    mFile.filePath, srcUin, 2,
                    false);
            // For type 2, the in-memory last group message still holding serverPath is switched to
            // the local path, so the shown item matches the database.
            QQMessageFacade$Message item = app.getMessageFacade().getLastMessage(groupId + "",
                    1);
            if (item != null && item.msg != null
                    && item.msg.equals(mFile.serverPath)) {
                item.msg = mFile.filePath;
            }
        } else if (mFile.fileType == 1) {
            msgBody = TransfileUtile.makeTransFileProtocolData(
                    mFile.filePath, srcUin, 1,
                    false);
        }
        cv.put("msg", msgBody);
        StorageManager.instance().update(
                message,
                StorageMessage.getDBTableName(String.valueOf(groupId),
                        1), cv, "_id =?",
                new String[]{String.valueOf(mFile.msgId)});
    }

    /**
     * 1004 marks a cancelled upload and 2004 a cancelled download.
     */
    public final void markCancelled() {
        if (mFile.actionType == FileMsg.TYPE_SEND) {
            changeStatus(1004);
        } else {
            changeStatus(2004);
        }
    }

    /**
     * Dispatches every HTTP response for this transfer under the lock. Any exception, including
     * the two thrown below, ends in onError.
     */
    @Override
    public final void onDecode(HttpMsg request, HttpMsg response) {
        synchronized (lock) {
            QLog.v("wdc", "decode isStop: " + stopped);
            // Responses after stop() are dropped silently, without error handling.
            if (stopped)
                return;
            try {
                if (mFile == null) {
                    throw new Exception("send or recv mFile==null");
                } else if (request != mFile.curRequest) {
                    throw new Exception(
                            "send or recv req!=mFile.curRequest");
                }

                QLog.v("photo", "troop decode getResponseCode:"
                        + response.responseCode);

                QLog.v("gene", "troop actionType = " + mFile.actionType);

                if (mFile.actionType == FileMsg.TYPE_SEND) {
                    // Upload replies with any other HTTP code are ignored here, so the chain waits
                    // for onError or notifyProgress.
                    if (response.responseCode == 200
                            || response.responseCode == 206) {
                        byte[] pkg = response.getData();
                        // 包头
                        short bPktLen = PkgTools.getShortData(pkg, 1);
                        short pktVer = PkgTools.getShortData(pkg, 3);
                        short pktCmd = PkgTools.getShortData(pkg, 5);
                        short flag = PkgTools.getShortData(pkg, 7);
                        long pktSeq = PkgTools.getLongData(pkg, 9);
                        byte[] md5 = new byte[7];
                        PkgTools.copyData(md5, 0, pkg, md5.length);
                        // 包体
                        byte[] body = new byte[pkg.length - 22];
                        PkgTools.copyData(body, 0, pkg, 21, body.length);

                        QLog.v("photo", "troop file decode Cmd = "
                                + pktCmd);
                        switch (pktCmd) {
                            case 96: // redirect response
                                processRedirectResp(body);
                                break;

                            case 98: // post file command response
                                QLog.v("group",
                                        "GroupPicMsgPkger.HTTP_POST_FILECMD ");
                                processPostFileCmdResp(body);
                                break;

                            case 100: // file data response
                                processSendFileDataResp(body);
                                break;
                            // An unknown command fails the upload: status 1005, message marked
                            // failed, transfer stopped.
                            default:
                                curStatus = STATUS_FREE;
                                changeStatus(1005);
                                updateMsg(true);
                                this.stop();
                                break;
                        }

                    }
                } else if (mFile.actionType == 1) {
                    // Download chunks with any other HTTP code are ignored here.
                    if (response.responseCode == 200
                            || response.responseCode == 206) {
                        QLog.d("group", "1111");
                        if (mFile.outputStream != null) {
                            QLog.d("group", "2222");
                            byte[] pkg = response.getData();
                            QLog.d("group", "response.getData().length = "
                                    + response.getData().length);
                            QLog.d("group", "response.getData() "
                                    + pkg[0]);
                            // Each chunk is appended in arrival order. fileSize follows the
                            // server's total length, so progress is transferedSize out of
                            // totalLen.
                            mFile.outputStream.write(pkg);
                            mFile.transferedSize += response.getData().length;
                            mFile.fileSize = response.totalLen;
                            QLog.v("photo", "group mFile.transferedSize/response.getTotalLen():"
                                    + mFile.transferedSize
                                    + "/"
                                    + response
                                    .totalLen);
                            // Completion is detected once the bytes written reach the advertised
                            // total. For types other than 2, a thumbnail of at most 160x120 is
                            // written next to the file.
                            if (mFile.transferedSize >= response.totalLen) {
                                QLog.d("group", "3333");
                                if (mFile.fileType != 2) {
                                    // 生成缩略图
                                    ImageUtil.compressImagetoSize(BaseApplication.getContext(), mFile.filePath,
                                            ImageUtil.getThumbPath(BaseApplication.getContext(), Uri.parse(mFile.filePath)),
                                            160,
                                            120
                                    );
                                }
                                updateMsg(false);
                                // The processor is unregistered before the stream is closed and
                                // status 2003 is set, then the traffic counter is charged with the
                                // file size.
                                app.getTransFileController().removeProcessor(mFile.uniseq,
                                        mFile.msgId);

                                mFile.closeOutStream();
                                QLog.d("group", "4444");
                                changeStatus(2003);
                                app.trafficStats.report(mFile.fileType != 1 ? 2 : 1,
                                        1, mFile.fileSize);
                            } else {
                                changeStatus(2002);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                QLog.v("photo", "group decode exception: " + e);
                onError(null, null);
            }
        }
    }

    /**
     * Handles the redirect reply. On success it records the server list and sends the post-file
     * command to ipPorts[ipIndex].
     */
    private void processRedirectResp(byte[] body) {
        if (stopped) {
            cancelSend();
            return;
        }

        if (sigInfo.signature == null) {
            updateMsg(true);
            changeStatus(1005);
            stop();
            return;
        }

        Cryptor cryptor = new Cryptor();
        // Reply bodies are encrypted with the session key from sigInfo.
        body = cryptor.decrypt(body, sigInfo.sessionKey);

        short wReturnCode = PkgTools.getShortData(body, 0);
        short respBodyLen = PkgTools.getShortData(body, 2);
        // Body layout is return code (2 bytes), payload length (2 bytes), payload. A negative
        // length or one past the decrypted data fails the upload instead of overrunning the copy.
        if (respBodyLen < 0 || 4 + respBodyLen > body.length) {
            onError(null, null);
            return;
        }
        byte[] respBody = new byte[respBodyLen];
        PkgTools.copyData(respBody, 0, body, 4, respBody.length);
        QLog.v("group", "processorRedirectResp wReturnCode = "
                + wReturnCode);
        switch (wReturnCode) {
            case 0: { // 成功，获得多个群服务器ip和port
                short netNum = PkgTools.getShortData(respBody, 0);
                // Each server entry is 6 bytes (4 address bytes plus a 2-byte port) after a 2-byte
                // count. Example: netNum 2 needs at least 14 payload bytes.
                if (netNum <= 0 || 2 + netNum * 6 > respBody.length) {
                    onError(null, null);
                    return;
                }
                int offset = 2;
                ipPorts = new int[netNum][];
                for (int i = 0; i < netNum; i++) {
                    ipPorts[i] = new int[5];
                    // The address bytes arrive in reverse order: wire bytes b0 b1 b2 b3 become
                    // dotted octets b3.b2.b1.b0.
                    ipPorts[i][0] = respBody[offset + 3] & 0xFF;
                    ipPorts[i][1] = respBody[offset + 2] & 0xFF;
                    ipPorts[i][2] = respBody[offset + 1] & 0xFF;
                    ipPorts[i][3] = respBody[offset] & 0xFF;

                    offset += 4;
                    short port = PkgTools.getShortData(respBody, offset);
                    offset += 2;

                    // The port is read as a signed short, so masking keeps ports above 32767
                    // positive; for example, short -1 becomes 65535.
                    ipPorts[i][4] = port & 0xFFFF;
                }
                if (stopped) {
                    cancelSend();
                    return;
                }

                if (sigInfo.signature == null) {
                    changeStatus(1005);
                    updateMsg(true);
                    stop();
                    return;
                }
                // 发送命令上传
                byte[] pkg = GroupPicMsgPkger.makePostFileCmd(uin,
                        seq++, sigInfo.sessionKey, sessionId,
                        sigInfo.wSignatureLen, sigInfo.signature,
                        groupCode, this.mFile.fileSize, md5Data,
                        (short) troopFileName.getBytes().length,
                        troopFileName.getBytes(),
                        new byte[0]);

                HttpMsg httpMsg = new HttpMsg("", new byte[0], this, true);
                ipPortUrl = "http://";
                ipPortUrl += ipPorts[ipIndex][0];
                ipPortUrl += ".";
                ipPortUrl += ipPorts[ipIndex][1];
                ipPortUrl += ".";
                ipPortUrl += ipPorts[ipIndex][2];
                ipPortUrl += ".";
                ipPortUrl += ipPorts[ipIndex][3];
                ipPortUrl += ":";
                ipPortUrl += ipPorts[ipIndex][4];
                QLog.v("group", "sendPostFileCmd curIpPort = "
                        + ipPortUrl);
                httpMsg.url = ipPortUrl;
                httpMsg.originUrl = httpMsg.url.substring(0,
                        httpMsg.url.length());
                httpMsg.requestMethod = "POST";
                httpMsg.priority =5;
                httpMsg.setSendData(pkg);
                mFile.curRequest = httpMsg;
                httpCommunicator.sendMsg(httpMsg);
                curStatus = STATUS_REQUEST_SEND_CMD;
            }
            break;

            // Return code 1 fails the upload whether or not the payload decodes as GBK text.
            case 1: {
                String errorDesc = null;
                try {
                    errorDesc = new String(respBody, "gbk");
                    curStatus = STATUS_FREE;
                } catch (Exception ee) {
                }
                changeStatus(1005);
                updateMsg(true);
                this.stop();
            }
            break;

            case 2: {
                String errorDesc = null;
                try {
                    errorDesc = new String(respBody, "gbk");
                    curStatus = STATUS_FREE;
                    changeStatus(1005);
                    updateMsg(true);
                    this.stop();
                } catch (Exception ee) {
                }
            }
            break;

            // Any other return code fails the upload.
            default:
                curStatus = STATUS_FREE;
                changeStatus(1005);
                updateMsg(true);
                this.stop();
                break;
        }
    }

    /**
     * Resends the post-file command to the current ipPorts entry, with the same packet and URL
     * construction as the success branch of processRedirectResp.
     */
    private void sendPostFileCmd() {
        if (stopped) {
            cancelSend();
            return;
        }

        if (sigInfo.signature == null) {
            changeStatus(1005);
            updateMsg(true);
            stop();
            return;
        }
        // 发送命令上传
        byte[] pkg = GroupPicMsgPkger.makePostFileCmd(uin, seq++,
                sigInfo.sessionKey, sessionId, sigInfo.wSignatureLen,
                sigInfo.signature, groupCode, this.mFile.fileSize, md5Data,
                (short) troopFileName.getBytes().length,
                troopFileName.getBytes(), new byte[0]);

        HttpMsg httpMsg = new HttpMsg("", new byte[0], this, true);
        ipPortUrl = "http://";
        ipPortUrl += ipPorts[ipIndex][0];
        ipPortUrl += ".";
        ipPortUrl += ipPorts[ipIndex][1];
        ipPortUrl += ".";
        ipPortUrl += ipPorts[ipIndex][2];
        ipPortUrl += ".";
        ipPortUrl += ipPorts[ipIndex][3];
        ipPortUrl += ":";
        ipPortUrl += ipPorts[ipIndex][4];
        QLog.v("group", "sendPostFileCmd curIpPort = "
                + ipPortUrl);
        httpMsg.url = ipPortUrl;
        httpMsg.originUrl = httpMsg.url.substring(0,
                httpMsg.url.length());
        httpMsg.requestMethod = "POST";
        httpMsg.priority =5;
        httpMsg.setSendData(pkg);
        mFile.curRequest = httpMsg;
        httpCommunicator.sendMsg(httpMsg);
        curStatus = STATUS_REQUEST_SEND_CMD;
    }

    /**
     * Handles the post-file reply. On success the session id and block size are stored, and data
     * upload begins with blockIndex 0.
     */
    private void processPostFileCmdResp(byte[] body) {

        if (stopped) {
            cancelSend();
            return;
        }

        if (sigInfo.signature == null) {
            changeStatus(1005);
            updateMsg(true);
            stop();
            return;
        }

        Cryptor cryptor = new Cryptor();
        body = cryptor.decrypt(body, sigInfo.sessionKey);

        // Session id at offsets 0–3, return code at 4, block size at 6, error text length at 8;
        // the UTF error text starts at 10.
        sessionId = PkgTools.getLongData(body, 0);
        short wReturnCode = PkgTools.getShortData(body, 4);
        blockSize = PkgTools.getShortData(body, 6);
        short wErrCodeLen;
        QLog.v("group", "processorPostFileCmdResp wReturnCode = "
                + wReturnCode);
        switch (wReturnCode) {
            case 0:
                // The error-code bytes are copied but not used on the success path.
                wErrCodeLen = PkgTools.getShortData(body, 8);
                byte[] errCode = new byte[wErrCodeLen];
                PkgTools.copyData(errCode, 0, body, errCode.length);
                // 上传数据
                sendFileData();
                break;

            // A nonzero return code reads the error text and fails the upload.
            default:
                wErrCodeLen = PkgTools.getShortData(body, 8);
                String errorDesc = PkgTools.getUTFString(body, 10,
                        wErrCodeLen);
                curStatus = STATUS_FREE;
                changeStatus(1005);
                updateMsg(true);
                this.stop();
                break;
        }
    }

    /**
     * Sends block number blockIndex. Each reply re-enters through processSendFileDataResp, which
     * advances blockIndex until the last block.
     */
    private void sendFileData() {
        if (stopped) {
            cancelSend();
            return;
        }

        if (sigInfo.signature == null) {
            changeStatus(1005);
            updateMsg(true);
            stop();
            return;
        }

        // Example: fileSize 10000 and blockSize 4096 give blocks at 0, 4096 and 8192. Only the
        // third satisfies 8192 + 4096 >= 10000, so it is last and sends 10000 - 8192 = 1808 bytes.
        int startPos = this.blockIndex * blockSize;
        boolean isLastReq = blockIndex * blockSize + blockSize >= mFile.fileSize;

        // Progress shows the bytes before this block, since only those are acknowledged.
        mFile.transferedSize = this.blockIndex * this.blockSize;
        changeStatus(1002);

        int len = isLastReq ? (int) mFile.fileSize
                - this.blockIndex * blockSize
                : blockSize;

        byte[] fileData = this.mFile
                .readFile(startPos, len);

        QLog.v("photo", "------------sendFileDataCmd fromPos: "
                + startPos + " readLen: " + len);

        // The flag 1 tells the server this is the final block; all earlier blocks send 0.
        byte[] pkg = GroupPicMsgPkger.makeFileDataCmd(uin, seq++,
                sigInfo.sessionKey, sessionId, sigInfo.wSignatureLen,
                sigInfo.signature, isLastReq ? (short) 1 : (short) 0,
                this.blockIndex, fileData);

        HttpMsg httpMsg = new HttpMsg("", new byte[0], this, true);

        // Data goes to the same server that accepted the post-file command.
        httpMsg.url = ipPortUrl;
        httpMsg.originUrl = httpMsg.url.substring(0,
                httpMsg.url.length());
        httpMsg.requestMethod = "POST";
        httpMsg.priority =5;
        httpMsg.setSendData(pkg);
        mFile.curRequest = httpMsg;
        httpCommunicator.sendMsg(httpMsg);
        curStatus = STATUS_REQUEST_SEND_DATA;

    }

    /**
     * Handles a file-data reply: either sends the next block or finishes the upload and posts the
     * group message.
     */
    private void processSendFileDataResp(byte[] body) {
        if (stopped) {
            cancelSend();
            return;
        }

        if (sigInfo.signature == null) {
            changeStatus(1005);
            updateMsg(true);
            stop();
            return;
        }

        Cryptor cryptor = new Cryptor();
        body = cryptor.decrypt(body, sigInfo.sessionKey);

        // The session id is refreshed from every data reply before the return code at offset 4 is
        // checked.
        sessionId = PkgTools.getLongData(body, 0);
        short wReturnCode = PkgTools.getShortData(body, 4);
        QLog.v("group", "processorSendFileDataResp wReturnCode = "
                + wReturnCode);
        switch (wReturnCode) {
            case 0: {
                short wErrCodeLen = PkgTools.getShortData(body, 6);
                byte[] errCode = new byte[wErrCodeLen];
                PkgTools.copyData(errCode, 0, body, errCode.length);
                // Recomputed with the same formula sendFileData used, so it matches the flag sent
                // with this block.
                boolean isLastReq = blockIndex * blockSize + blockSize >= mFile.fileSize;

                if (isLastReq) {
                    QLog.d("group", "send group finish");
                    updateMsg(false);
                    QLog.d("group", "send group finish write db finish");
                    // The body must be built before reset(), because reset clears troopFileName
                    // and sessionId, which the body embeds.
                    String msgbody = buildMsgBody();
                    // Type 2 sends the group code and local path along with the body; other types
                    // send only the body.
                    if (mFile.fileType == 2)
                        app.messageHandler.sendGroupMsg(
                                String.valueOf(groupId),
                                String.valueOf(groupCode), msgbody,
                                mFile.filePath);
                    else
                        app.messageHandler.sendGroupMsg(String.valueOf(groupId),
                                msgbody);
                    QLog.d(
                            "group",
                            "send group finishsend msg to server finish msgbody = "
                                    + msgbody
                                    + "~~file.filePath = "
                                    + mFile.filePath
                                    + "~~String.valueOf(groupID) = "
                                    + String.valueOf(groupId)
                                    + "~~String.valueOf(groupcode) = "
                                    + String.valueOf(groupCode));
                    QLog.d("group", "send group finishsend msg to server finish");
                    changeStatus(1003);
                    // The stream is closed and the processor unregistered before the shared status
                    // is freed and state reset. The traffic counter is then charged with the file
                    // size.
                    mFile.closeInStream();
                    app.getTransFileController().removeProcessor(mFile.uniseq,
                            mFile.msgId);
                    curStatus = STATUS_FREE;
                    this.reset();
                    app.trafficStats.report(mFile.fileType != 1 ? 2
                            : 1, 0, mFile.fileSize);
                } else {
                    // Advances to the next block and sends it at once; the chain continues until
                    // the last block is acknowledged.
                    this.blockIndex++;
                    // 上传数据
                    sendFileData();
                }
            }
            return;

            // Code 1 has no break, so after reading its error text it falls into default and fails
            // the upload like any other nonzero code.
            case 1: {
                short wErrCodeLen = PkgTools.getShortData(body, 6);
                String errorDesc = PkgTools.getUTFString(body, 8,
                        wErrCodeLen);
            }
            default:
                curStatus = STATUS_FREE;
                changeStatus(1005);
                updateMsg(true);
                this.stop();
                break;
        }
    }

    /**
     * Builds the group message text that points receivers at the uploaded file.
     * parseGroupMsg0x1516's '6' branch reads this layout back.
     */
    private String buildMsgBody() {
        String msgbody = "";
        // troopFileName 群共享文件名
        StringBuffer msgBodyBuf = new StringBuffer();

        // One character encodes the name length as 'A' + length; for example, 37 gives 'f'. The
        // parser recovers it as char - 65.
        msgBodyBuf.append((char) ('A' + this.troopFileName.length()));
        msgBodyBuf.append('A'); // 0x41
        msgBodyBuf.append('1');

        msgBodyBuf.append('B'); // 0x42
        // 会话Id
        String hexSessionId = Long
                .toHexString(this.sessionId);
        if (hexSessionId.length() < 8) {
            int paddingSpace = 8 - hexSessionId.length();
            for (int i = 0; i < paddingSpace; i++) {
                msgBodyBuf.append(' ');
            }
        }
        msgBodyBuf.append(hexSessionId);

        // 回传服务器Ip
        byte[] idIPBytes = new byte[] { (byte) this.ipPorts[ipIndex][3],
                (byte) this.ipPorts[ipIndex][2],
                (byte) this.ipPorts[ipIndex][1],
                (byte) this.ipPorts[ipIndex][0] };
        String hexService = Long.toHexString(PkgTools
                .getLongData(idIPBytes, 0));
        if (hexService.length() < 8) {
            int paddingSpace = 8 - hexService.length();
            for (int i = 0; i < paddingSpace; i++) {
                msgBodyBuf.append(' ');
            }
        }
        msgBodyBuf.append(hexService);

        // 回传服务器Port
        int servicePort = this.ipPorts[ipIndex][4];
        String hexServicePort = Integer.toHexString(servicePort);
        if (hexServicePort.length() < 8) {
            int paddingSpace = 8 - hexServicePort.length();
            for (int i = 0; i < paddingSpace; i++) {
                msgBodyBuf.append(' ');
            }
        }
        msgBodyBuf.append(hexServicePort);

        // Losing the signature at this point fails the upload and returns an empty body.
        if (sigInfo.signature == null) {
            changeStatus(1005);
            updateMsg(true);
            stop();
            return msgbody;
        }

        // The session key is appended as text, followed by troopFileName and the closing 'A' that
        // the parser requires as the last byte.
        msgBodyBuf.append(new String(sigInfo.sessionKey));
        msgBodyBuf.append(troopFileName);
        msgBodyBuf.append('A');

        // The length counts the whole message, including the marker byte, '6' and the three length
        // characters. Example: an 82-character body gives 87, written in decimal as " 87".
        int tmp = msgBodyBuf.length() + 3 + 2;
        String hexLen = String.valueOf(tmp);
        StringBuffer allMsg = new StringBuffer();
        if (hexLen.length() < 3) {
            int paddingSpace = 3 - hexLen.length();
            for (int i = 0; i < paddingSpace; i++) {
                allMsg.append(' ');
            }
        }
        allMsg.append(tmp);
        // Final layout: marker byte, '6', 3-character length, body. The marker is 0x16 for .amr
        // names and 0x15 otherwise.
        allMsg.insert(0, '6');
        if (troopFileName.endsWith(".amr")) {
            allMsg.insert(0, (char) 0x16);
        } else {
            allMsg.insert(0, (char) 0x15);
        }
        allMsg.append(msgBodyBuf);
        allMsg.toString();
        return allMsg.toString();

    }

    /**
     * Transfers are never interrupted from the progress callback.
     */
    @Override
    public final boolean keepGoing(HttpMsg httpMsg, int percent) {
        return true;
    }

    /**
     * Central failure handler. It retries when isRetry allows and attempts remain; otherwise it
     * resets counters, closes the stream, records failure and stops.
     */
    @Override
    public final void onError(HttpMsg request, HttpMsg response) {
        QLog.v("photo", "troop handle error");
        if (isRetry(response)) {
            if (mFile.actionType == FileMsg.TYPE_SEND) {
                // Uploads retry only while another server from the last redirect list remains.
                // ipIndex survives the restart, so the post-file command goes to the next entry.
                if (ipPorts != null) {
                    if (ipIndex + 1 < ipPorts.length) {
                        ipIndex++;
                        retry();
                        return;
                    }
                }
            } else {
                // Downloads retry up to MAX_RETRY_TIME times.
                if (retryTime < MAX_RETRY_TIME) {
                    retryTime++;
                    retry();
                    return;
                }
            }
        }
        // Once retries are exhausted the counters are zeroed, so the next transfer on this
        // processor starts fresh.
        ipIndex = 0;
        retryTime = 0;
        curStatus = STATUS_FREE;
        if (mFile.actionType == FileMsg.TYPE_SEND) {
            mFile.closeInStream();
            updateMsg(true);
            changeStatus(1005);
        } else {
            mFile.closeOutStream();
            changeStatus(2005);
        }
        this.stop();
    }

    /**
     * Normalizes a redirected picture URL. Example: p.gif?size=200 becomes p.gif?, and
     * a.jpg?x=1&encodetype=1 becomes a.jpg?x=1. The pattern holds no regex metacharacters, so
     * replaceAll removes it literally.
     */
    public static String replaceGroupPicUrl(String url) {
        QLog.d("group", "replaceGroupPic begin Url= " + url);
        if (url.contains(".gif") && url.contains("size=")) {
            url = (String) url.subSequence(0, url.indexOf("size="));
        }
        if (url.contains("&encodetype=1")) {
            url = url.replaceAll("&encodetype=1", "");
        }
        QLog.d("group", "replaceGroupPic begin Url= " + url);
        return url;

    }

    /**
     * Called with each redirect location of a download. A failure-image location counts as a
     * failed attempt; any other location is normalized and requested in place of the current
     * request.
     */
    @Override
    public final void handleRedirect(String url) {
        QLog.v("photo", "handleRedirect loc" + url + "retryTime:" + retryTime);
        QLog.d("receive", "handleRedirect loc1" + url);
        // After more than MAX_RETRY_TIME failure redirects, retryTime is reset before the failure
        // is handed to onError.
        if (url.contains("images/failimg.gif")) {
            QLog.v("receive", "retryTime = " + retryTime);
            retryTime++;
            if (retryTime > MAX_RETRY_TIME) {
                retryTime = 0;
                onError(null, null);
            } else {
                this.retry();
            }
        } else {
            // The new request becomes curRequest, so onDecode accepts only its response from now
            // on.
            url = replaceGroupPicUrl(url);
            QLog.d("receive", "handleRedirect loc2" + url);
            HttpMsg httpMsg = new HttpMsg(url, null, this, true);
            httpMsg.priority =5;
            httpMsg.needRedirect = true;
            mFile.curRequest = httpMsg;
            httpCommunicator.sendMsg(httpMsg);
        }
    }


    /**
     * Upload phases kept in curStatus: free, redirect requested, post-file command sent, data
     * being sent.
     */
    public static byte STATUS_FREE = 0; // 空闲
    public static byte STATUS_REQUEST_REDIRECT = 1; // 向服务器发起重定向请求
    public static byte STATUS_REQUEST_SEND_CMD = 2; // 发送命令阶段
    public static byte STATUS_REQUEST_SEND_DATA = 3; // 发送数据阶段
    /**
     * Static, so one value is shared by all instances; each phase transition overwrites it.
     */
    public static byte curStatus = STATUS_FREE;
    
    /**
     * Picture records (fileName, PSKKey, fileID, groupuin) appended by each full '6' body. A '7'
     * body refers to them by list position.
     */
    public static List groupfileInfo = new ArrayList();
    
    /**
     * Records one parsed picture so later '7' references can resolve it by index.
     */
    private static void addGroupPicItem(String fileName, String PSKKey, String fileID, String groupuin)
    {
    	HashMap hm = new HashMap();
    	hm.put("fileName", fileName);
    	hm.put("PSKKey", PSKKey);
    	hm.put("fileID", fileID);
    	hm.put("groupuin", groupuin);
    	groupfileInfo.add(hm);
    }
    
    /**
     * Renders each byte as two hex characters followed by ", "; for example, {0x15, 0x36} gives
     * "15, 36, ".
     */
    public static String groupPicException(byte data[])
    {
        StringBuffer stringbuffer = new StringBuffer();
        for(int i = 0; i < data.length; i++)
            stringbuffer.append(HexUtil.byte2HexStr(data[i])).append(", ");

        return stringbuffer.toString();
    }

    /**
     * Starting at i, consumes either a run of text or one picture body and stores the result in
     * storagemessage.record.msg. It returns the index just past what was consumed. Synchronized on
     * the class, so parses through this method that append to groupfileInfo do not interleave.
     */
    public static synchronized int transTroopPhotoToMsg(byte data[], StorageMessage storagemessage, int i, String groupUin, long time)
    {
        int length = data.length;
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        boolean hasText = false;
        boolean isPic;
        while (true)
        {
            if (i < length)
            {
                // Bytes other than 0x15/0x16 are plain text and are collected.
                if (data[i] != 21 && data[i] != 22)
                {
                    hasText = true;
                    bytearrayoutputstream.write(data[i]);
                    i++;
                    continue;
                }
                // 0x15 / 0x16 starts a group picture or audio body
                if (!hasText)
                {
                    // A marker at the start of the run is parsed as a picture body; on success the
                    // parser has already set record.msg.
                    int bodyLen = parseGroupMsg0x1516(data, i, length - i, storagemessage, groupUin, time);
                    if (bodyLen > 0)
                    {
                        length = i + bodyLen;
                        isPic = true;
                        break;
                    }
                    // An unparseable body stores a hex dump of the whole array and returns the
                    // full length, consuming everything.
                    storagemessage.record.msg = groupPicException(data);
                    return length;
                }
            }
            // Reached at the end of data or at a marker that follows text. Example: "hi" then 0x15
            // from i = 0 returns 2, the marker's index, which is left unconsumed.
            length = i;
            isPic = false;
            break;
        }
        if (!isPic)
            try
            {
                // Collected text is decoded as UTF-8 after emoticon encoding; an encoding failure
                // leaves record.msg unchanged.
                storagemessage.record.msg = new String(EmoWindow.encodeEmo(bytearrayoutputstream.toByteArray()), "utf-8");
            }
            catch (UnsupportedEncodingException unsupportedencodingexception) { }
        return length;
    }

    /**
     * Parses a picture body starting at offset and returns its length, or 0 when the bytes do not
     * form a valid body. On success record.msg is set to the picture's protocol data.
     */
    static int parseGroupMsg0x1516(byte data[], int offset, int len, StorageMessage message, String groupUin, long time)
    {
        int bodyLen;
        if (len < 6)
        {
            bodyLen = 0;
        } else
        {
            if (data[offset] == 21 || data[offset] == 22)
            {
                // '6': full picture body
                if (data[offset + 1] == 54)
                {
                    // The length is three ASCII digits at offset+2..4. A space in the hundreds
                    // place means under 100; for example, ' ','8','7' gives 87.
                    bodyLen = (data[offset + 3] - 48) * 10 + (data[offset + 4] - 48);
                    if (data[offset + 2] != 32)
                        bodyLen += (data[offset + 2] - 48) * 100;
                    if (bodyLen <= 0 || len < bodyLen)
                        return 0;
                    // The body must end with 'A' (65), as buildMsgBody writes it.
                    if (data[bodyLen + offset - 1] != 65)
                        return 0;
                    // pos lands on the 'A'+length name character; skipping it and 'A','1','B'
                    // brings pos to the 8-character session id field.
                    int pos = offset + 2 + 3;
                    int nameLen = data[pos] - 65;
                    pos = pos + 1 + 1 + 1 + 1;
                    // The fixed fields take 8+8+8+16 characters before the name. Example: with the
                    // 87-byte body, pos = offset+9 and a 37-character name end at offset+86, which
                    // is inside the body.
                    if (nameLen < 0 || pos + 8 + 8 + 8 + 16 + nameLen > offset + bodyLen)
                        return 0;
                    String fileId = PkgTools.utf8Byte2String(data, pos, 8);
                    pos += 8;
                    String hexIp = PkgTools.utf8Byte2String(data, pos, 8);
                    pos += 8;
                    // The hex address and port are parsed but not stored. A non-hex field makes
                    // Long.parseLong throw NumberFormatException, which propagates out of this
                    // method.
                    PkgTools.int2IPNet(Long.parseLong(hexIp.trim(), 16));
                    String hexPort = PkgTools.utf8Byte2String(data, pos, 8);
                    pos += 8;
                    long serverPort = Long.parseLong(hexPort.trim(), 16);
                    String pskKey = PkgTools.utf8Byte2String(data, pos, 16);
                    QLog.d("gene", "PSKKey = " + pskKey);
                    String picName = PkgTools.utf8Byte2String(data, pos + 16, nameLen);
                    message.record.msg = getGroupPicUrl(message, picName, pskKey, fileId, groupUin, time);
                    String portStr = "" + serverPort;
                    // Recording the picture lets later '7' bodies point back to it by its index in
                    // groupfileInfo.
                    addGroupPicItem(picName, pskKey, fileId, groupUin);
                    return bodyLen;
                }
                // '7': reference to an earlier picture in groupfileInfo
                if (data[offset + 1] == 55)
                {
                    // In the reference form the length is two digits at offset+3 and offset+4,
                    // with a leading space meaning one digit.
                    if (data[offset + 3] == 32)
                        bodyLen = data[offset + 4] - 48;
                    else
                        bodyLen = (data[offset + 3] - 48) * 10 + (data[offset + 4] - 48);
                    if (bodyLen <= 0 || len < bodyLen)
                        return 0;
                    if (data[bodyLen + offset - 1] != 65)
                        return 0;
                    // The character at offset+5 minus 'A' is the index into groupfileInfo; it must
                    // name an existing record.
                    byte index = (byte) (data[offset + 2 + 3] - 65);
                    if (index < 0 || index >= groupfileInfo.size())
                        return 0;
                    message.record.msg = getGroupPicUrl(message, (String) ((HashMap) groupfileInfo.get(index)).get("fileName"),
                            (String) ((HashMap) groupfileInfo.get(index)).get("PSKKey"),
                            (String) ((HashMap) groupfileInfo.get(index)).get("fileID"),
                            (String) ((HashMap) groupfileInfo.get(index)).get("groupuin"), time);
                    return bodyLen;
                }
            }
            bodyLen = 0;
        }
        return bodyLen;
    }
    
    
    /**
     * Builds the download URL from picture name, group, time and current account, then wraps it in
     * transfer protocol data with size 0. Names ending in .amr are typed 2 and all others 1.
     */
    public static String getGroupPicUrl(StorageMessage message, 
    		String picName, String pskKey, String fileId, String uin, long time)
    {
        String url;
        String s1;

        if(picName.endsWith(".amr"))
        {
            url = "http://chat.example/cgi/svr/chatimg/get?pic="+picName+"&gid="+uin+"&time="+time+"&msfid=" + app.getAccount();
            s1 = TransfileUtile.makeTransFileProtocolData(url, 0L, 2, false);
        } else
        {
            QLog.d("group", "PSKKey = " + pskKey + "--fileID = " + fileId + "--groupuin = " + uin+"--picName = " + picName);
            url = "http://chat.example/cgi/svr/chatimg/get?pic="+picName+"&gid="+uin+"&time="+time+"&msfid=" + app.getAccount();
            s1 = TransfileUtile.makeTransFileProtocolData(url, 0L, 1, false);
        }
        QLog.d("group", "url = " + url);
        return s1;
    }
    
}

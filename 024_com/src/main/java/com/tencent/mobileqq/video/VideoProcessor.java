/*
 * Moves picture and voice-clip files between the current account and a peer, and builds and parses
 * the binary and ASCII-digit message layouts that announce them. startTransfer opens a transfer
 * through MessageUtil, sending the file's MD5 and metadata or asking for a download. The HTTP
 * engine then calls decode with each response, and decode drives the rest: a 200 to a GET starts a
 * ranged download, a 200 to a POST advances the upload offset and posts the next slice or, at the
 * end, sends the completion notice, and 206 bodies are appended to the output stream. Progress
 * lives in the single VideoMsg, with lastUpdateTime as the byte offset and httpMsg as the request
 * in flight, and stages report numeric statuses to the static Handler through sendStatusMessage.
 * setApp must run before any instance method that touches mApp, and setTransType must select
 * picture or voice, or startTransfer does nothing.
 */
package com.tencent.mobileqq.video;

import MessageSvcPack.SvcGetMsgInfo;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.HexUtil;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.service.message.MessageUtil;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.mobileqq.utils.httputils.PkgTools;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.MD5;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.VideoActionListener;

/**
 * Serves as the IProcessor for its own HTTP requests: each HttpMsg is built with this as its
 * processor, so responses come back to decode and handleError on the same instance.
 */
public class VideoProcessor implements IProcessor {
    /**
     * Row _id of the stored chat message that updateStorageMessage rewrites; setRowId also copies
     * it into videoMsg.transferred, the value getMsgId returns.
     */
    public long rowId = 0;
    public static final int TRANSFILE_TYPE_FILE = 0;
    public static final int TRANSFILE_TYPE_PIC = 1;
    public static final int TRANSFILE_TYPE_PTT = 2;
    /**
     * Per-transfer state record used by every method: file path and length, lastUpdateTime as the
     * byte offset, fileKey as the base URL, and httpMsg, the in-flight request that decode matches
     * responses against.
     */
    private VideoMsg videoMsg;
    /**
     * Static, so one application object serves all instances; transfer paths dereference it
     * directly, so setApp has to be called first.
     */
    private static QQApplication mApp = null;
    /**
     * Receives status Messages; when it is null, sendStatusMessage only logs.
     */
    private static Handler mHandler = null;
    private String peerUin;
    /**
     * Chooses the picture or voice branch in startTransfer and in the completion notice; it stays
     * 0 (TRANSFILE_TYPE_FILE) until setTransType runs.
     */
    private int transType;
    /**
     * Zero-length array used only as the monitor that decode synchronizes on, so one response at a
     * time is processed per instance.
     */
    private int[] lock = new int[0];
    /**
     * Set by stopTransfer and cleared by startTransfer; checked before each new request so that a
     * stopped transfer sends nothing further.
     */
    private boolean isStopped;
    /**
     * The first upload slice is 1024 bytes and later slices are 10240 bytes. For example, a
     * 25000-byte file goes out as 1024 bytes, then 10240 bytes from offsets 1024 and 11264, then
     * 3496 bytes from 21504.
     */
    private int firstSliceSize = 1024;
    private int sliceSize = 10240;
    private final static String FILE_PHOTO_DIR = "photo/";
    private final static String FILE_PTT_DIR = "ptt/";
    private int maxTransSize = 10002432;
    private byte fileChannel;
    /**
     * Listener handed to every MessageUtil call so that replies reach a VideoActionListener built
     * around this instance.
     */
    BaseActionListener actionListener = new VideoActionListener(this);

    /**
     * The sender flag picks the VideoMsg direction: VideoMsg.TYPE_SEND when sending and 1
     * otherwise. handleError later compares videoMsg.type with TYPE_SEND to choose status 1005 or
     * 2005.
     */
    private VideoProcessor(String peerUin, String filename, boolean sender) {
        int transType = 0;
        if (!sender) {
            transType = 1;
        } else {
            transType = VideoMsg.TYPE_SEND;
        }
        videoMsg = new VideoMsg(peerUin, filename, transType);
        this.peerUin = peerUin;
    }

    /**
     * Shared by all instances; a later call replaces the application for every processor.
     */
    public static void setApp(QQApplication mApp) {
        VideoProcessor.mApp = mApp;
    }

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    private void setFileSize(long len) {
        videoMsg.fileLength = len;
    }

    /**
     * sessionId 1 is the flag that updateStorageMessage passes as the last argument of
     * makeTransFileProtocolData, so the stored row is rewritten with that flag set.
     */
    private void markSendStarted() {
        videoMsg.sessionId = 1;
        updateStorageMessage();
    }

    /**
     * The same value is kept in two places: as rowId for storage updates, and as
     * videoMsg.transferred, which file-info saving and getMsgId use.
     */
    private void setRowId(long rowId) {
        this.rowId = rowId;
        videoMsg.transferred = rowId;
    }

    /**
     * The type is mirrored into videoMsg.retryCount, which updateStorageMessage passes in the
     * argument position where analysisTransVideoMsg passes fileKind.
     */
    private void setTransType(int type) {
        transType = type;
        videoMsg.retryCount = type;
    }

    private VideoMsg getVideoMsg() {
        return videoMsg;
    }

    /**
     * Returns transferred, which holds the value stored by setRowId.
     */
    private long getMsgId() {
        return videoMsg.transferred;
    }

    /**
     * Hashes the whole file with MD5, hands the name, size and digest to
     * MessageUtil.sendOfflinePicture, then posts status 1000. An IOException ends the call with no
     * status posted.
     */
    private void sendOfflinePicture(String fromUin) {
        String toUin = peerUin;
        String filePath = videoMsg.filePath;
        // Takes the text after the last slash; with no slash, lastIndexOf is -1 and the whole path
        // is used.
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1).trim();
        long filesize = videoMsg.fileLength;
        try {
            byte[] md5 = MD5.toMD5Byte(new FileInputStream(filePath), filesize);
            MessageUtil.sendOfflinePicture(
                    mApp.getAppRuntime(),
                    actionListener,
                    fromUin,
                    toUin, 
                    filename, 
                    filesize, 
                    md5);
            sendStatusMessage(1000);
        } catch (IOException e) {
        }
    }

    /**
     * Does nothing when there is no current account, or when transType is neither picture nor
     * voice. Sending posts the file's MD5 and metadata; receiving asks for the offline picture or
     * file at videoMsg.localPath. The actual bytes then flow through decode.
     */
    private void startTransfer(boolean isSend) {
        if (mApp.getCurrentAccount() != null) {
            String toUin = null;
            // Cleared here so that requests made after an earlier stopTransfer are sent again.
            isStopped = false;
            String fromUin = mApp.getCurrentAccount().getUin();
            switch (transType) {
            case TRANSFILE_TYPE_PIC:
                if (isSend) {
                    toUin = peerUin;
                    String filePath = videoMsg.filePath;
                    String filename = filePath.substring(filePath.lastIndexOf("/") + 1).trim();
                    long filesize = videoMsg.fileLength;
                    try {
                        byte[] md5 = MD5.toMD5Byte(new FileInputStream(filePath), filesize);
                        MessageUtil.sendOfflinePicture(
                                mApp.getAppRuntime(),
                                actionListener,
                                fromUin,
                                toUin, 
                                filename, 
                                filesize, 
                                md5);
                        sendStatusMessage(1000);
                    } catch (IOException e) {
                        // Unlike sendOfflinePicture, a failed hash here is reported through
                        // handleError.
                        handleError(null);
                    }
                } else {
                    // A zero fileLength selects the generic offline-file request, and
                    // videoMsg.type is set to 2 before asking.
                    if (videoMsg.fileLength != 0)
                        MessageUtil.getOfflinePicture(mApp.getAppRuntime(), actionListener, fromUin, peerUin, videoMsg.localPath);
                    else {
                        videoMsg.type = 2;
                        MessageUtil.getOffLineFile(mApp.getAppRuntime(), actionListener, fromUin, peerUin, videoMsg.localPath);
                        }
                    sendStatusMessage(2000);
                }
                break;
            case TRANSFILE_TYPE_PTT:
                if (isSend) {
                    toUin = peerUin;
                    // Voice sending needs the peer's signature from the application-wide store.
                    // Without it, this call only requests the signature and returns, sending
                    // nothing.
                    byte[] sigData = (byte[]) mApp.getSignatureStore().signatures.get(peerUin);
                    if (sigData == null) {
                        MessageUtil.sendGetFriendSig(mApp.getAppRuntime(), actionListener, fromUin, peerUin);
                        return;
                    } else {
                        QLog.v("ppt", "sendFriendPtt getSigatrue():" + HexUtil.bytes2HexStr((byte[]) mApp.getSignatureStore().signatures.get(peerUin)));
                    }

                    String filePath = videoMsg.filePath;
                    String fileName = filePath.substring(filePath.lastIndexOf("/") + 1).trim();
                    long fileSize = videoMsg.fileLength;
                    try {
                        byte[] fullPathByte = filePath.getBytes("utf-8");
                        byte[] fileNameByte = fileName.getBytes("utf-8");
                        byte[] fileMd5 = MD5.toMD5Byte(new FileInputStream(filePath), fileSize);
                        // Long.valueOf throws NumberFormatException for a non-numeric uin, and the
                        // IOException handler below does not catch it.
                        long fromUinLong = Long.valueOf(fromUin);
                        long toUinLong = Long.valueOf(peerUin);
                        // pkg1 carries both uins, the size, MD5 and name; pkg2 carries the
                        // signature, size, name, MD5 and full local path, each laid out by the
                        // builders below.
                        byte[] pkg1 = getPttImsgPkg(fromUinLong, toUinLong, fileNameByte, fileMd5, fileSize);
                        byte[] pkg2 = getPttFtnMsgPkg(sigData,fullPathByte,fileNameByte,fileMd5,fileSize);

                        MessageUtil.sendFriendPtt(mApp.getAppRuntime(), actionListener, fromUin,toUin, pkg1, pkg2);
                        sendStatusMessage(1000);
                    } catch (IOException e) {
                        handleError(null);
                    }
                } else {
                    // Voice receive always goes through the generic offline-file request.
                    MessageUtil.getOffLineFile(mApp.getAppRuntime(), actionListener, fromUin, peerUin, videoMsg.localPath);

                    sendStatusMessage(2000);
                }
                break;
            default:
            }
        }
    }

    /**
     * Marks the transfer stopped first, so a response already in decode sends no follow-up, then
     * cancels the request in flight by its requestId.
     */
    private void stopTransfer() {
        isStopped = true;
        if (videoMsg.httpMsg != null) {
            int cnnID = videoMsg.httpMsg.requestId;
            mApp.getHttpEngine().cancelRequest(cnnID);
        }
    }

    /**
     * Signatures are keyed by peerUin in the application-wide store, so every processor for the
     * same peer shares them.
     */
    private void saveSignature(byte[] sig) {
        mApp.getSignatureStore().signatures.put(peerUin, sig);
    }

    /**
     * Returns null until something stores a signature for peerUin.
     */
    private byte[] getSignature() {
        return (byte[]) mApp.getSignatureStore().signatures.get(peerUin);
    }

    /**
     * Synchronized, with a 1 ms sleep before reading the clock, so successive calls read different
     * millisecond values and default file names built from them differ.
     */
    private static synchronized String getTransFileDateTime() {
        String ret = "";
        try {
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // SS is the millisecond field with at least two digits, so 7 ms prints as 07 and 123 ms as
        // 123.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSS");
        long currentTime = System.currentTimeMillis();
        Date curDate = new Date(currentTime);
        ret = formatter.format(curDate);
        return ret;
    }

    /**
     * Builds SDCARD_PATH + uin + "/" plus photo/ with .jpg, or ptt/ with .amr, naming the file by
     * timestamp when fileName is null. For example, uin 12345, picture type and name "a" give
     * SDCARD_PATH + "12345/photo/a.jpg". It creates the directory and an empty file if they are
     * missing, then returns the absolute path.
     */
    public static String getTransferFilePath(String uin, String fileName, int transType) {
        String dir = AppConstants.SDCARD_PATH + uin + "/";
        String name = fileName == null ? "" : fileName;
        String ext = null;
        switch (transType) {
        case TRANSFILE_TYPE_PIC: {
            dir += FILE_PHOTO_DIR;
            ext = ".jpg";
            if (fileName == null) {
                name = getTransFileDateTime();
                }
            break;
        }
        case TRANSFILE_TYPE_PTT: {
            dir += FILE_PTT_DIR;
            ext = ".amr";
            if (fileName == null) {
                // Voice files get a fixed text prefix before the timestamp.
                name = "手机qq语音_" + getTransFileDateTime();
                }
            break;
        }
        default:
            break;
        }
        QLog.v("photo", "getTransferFilePath dir: " + dir);

        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String fullPath = dir + name + ext;

        // An existing file is left as it is; otherwise an empty file is created so the path exists
        // before any data is written.
        f = new File(fullPath);
        if (f.exists()) {

        } else {
            try {
                f.createNewFile();
            } catch (IOException e) {

            }
        }
        QLog.v("photo", "getTransferFilePath : " + f.getAbsoluteFile().toString());
        return f.getAbsoluteFile().toString();
    }

    /**
     * Rewrites the msg column of the row whose _id is rowId in the peer's table. The new value
     * encodes the path, length, retryCount, and whether sessionId is 1.
     */
    private void updateStorageMessage() {
        StorageMessage sm = new StorageMessage();
        ContentValues values = new ContentValues();
        values.put("msg",
                VideoUtile.makeTransFileProtocolData(videoMsg.filePath, videoMsg.fileLength, videoMsg.retryCount, videoMsg.sessionId == 1));
        StorageManager.instance().update(
                sm, 
                StorageMessage.getDBTableName(peerUin, 0), 
                values, 
                "_id =?", 
                new String[] { String.valueOf(rowId) });
    }

    @Override
    public final void decode(HttpMsg req, HttpMsg resp) {
        QLog.v("photo", "Trans decode: " + resp.responseCode);
        try {
            String rangeStr = null;
            byte[] data;
            synchronized (lock) {

                if (videoMsg == null)
                    throw new Exception("send or recv mVideo==null");
                // Only the request stored as videoMsg.httpMsg may drive the transfer; responses to
                // replaced or cancelled requests throw here and go to handleError.
                if (req != videoMsg.httpMsg)
                    throw new Exception("send or recv req!=mVideo.curRequest");
                if (resp.responseCode == 200) {

                    // req.method separates the download handshake from upload replies; any method
                    // other than GET is handled as an upload reply.
                    if ("GET".equals(req.method)) {
                        // Resumes from the byte offset already held; the header bytes=pos- asks
                        // for everything from there to the end.
                        long pos = videoMsg.lastUpdateTime;
                        QLog.v("photo", "sendFile pos: " + pos + " isStop:" + isStopped);
                        if (!isStopped) {
                            rangeStr = "bytes=" + pos + "-";
                            String connectKey = videoMsg.fileKey;
                            HttpMsg httpMsg = new HttpMsg(connectKey, null, this, true);
                            if (rangeStr != null)
                                httpMsg.headers.put("Range", rangeStr);
                            httpMsg.priority = 5;
                            httpMsg.rangeGet = true;
                            mApp.getHttpEngine().sendRequest(httpMsg);
                            // Stored as the request in flight so the 206 replies to it pass the
                            // identity check above.
                            videoMsg.httpMsg = httpMsg;
                            // Status 2001 is posted only when the download starts at offset 0, not
                            // when it resumes.
                            if (pos == 0)
                                sendStatusMessage(2001);
                            }
                    } else {
                        // User-ReturnCode must be present and equal to "0" for the upload to go
                        // on; a missing header makes equals throw, and the outer catch calls
                        // handleError.
                        String returnCode = (String) resp.headers.get("User-ReturnCode");
                        if (returnCode.equals("0")) {
                            String range = (String) resp.headers.get("Range");
                        	// The Range header must hold a plain decimal number; anything else
                        	// throws NumberFormatException, which ends in handleError.
                        	int tOffset = Integer.parseInt(range);
                            // An offset that does not move past lastUpdateTime means the server
                            // made no progress, so the upload is reported with 1005 and stopped
                            // instead of resending the same slice.
                            if (tOffset <= videoMsg.lastUpdateTime) {
                                sendStatusMessage(1005);
                                stopTransfer();
                            } else {
                                videoMsg.lastUpdateTime = tOffset;
                                // An offset below fileLength means another slice follows; an
                                // offset equal to or beyond it means the upload is complete.
                                if (videoMsg.lastUpdateTime < videoMsg.fileLength) {
                                    if(!isStopped)
                                    {
                                        sendStatusMessage(1002);
                                        long pos = videoMsg.lastUpdateTime;
                                        QLog.v("photo", "sendFile pos: " + pos + " isStop:" + isStopped);
                                        if (!isStopped) {
                                            long sendLen = 0;
                                            // Offset 0 sends the smaller of fileLength and 1024
                                            // bytes; later offsets send 10240 bytes or whatever
                                            // remains. For example, fileLength 15000 at offset
                                            // 11264 sends 3736 bytes.
                                            if (pos == 0)
                                                sendLen = videoMsg.fileLength < firstSliceSize ? videoMsg.fileLength : firstSliceSize;
                                            else {
                                                sendLen = videoMsg.fileLength < pos + sliceSize ? videoMsg.fileLength - pos : sliceSize;
                                               }
                                        
                                            VideoMsg video = videoMsg;
                                            if (video != null && video.inputStream != null) {
                                                // pos equals lastUpdateTime here, so getStreamSlice
                                                // skips nothing and reads the next bytes from the
                                                // stream's current position.
                                                video.data = getStreamSlice(video, (int) pos, (int) sendLen);
                                                if (video.data == null) {
                                                    QLog.v("photo", "sendFilePakage transferData null");
                                                    } else {
                                                    QLog.v("photo", "sendFilePakage transferData:" + video.data.length);
                                                    // The URL carries the MD5 of this slice alone,
                                                    // computed from the video.data just read.
                                                    String mStrUrl1 = getConnectUrl(video.fileKey, video.mimeType, video.md5, video.fileLength, getTransferDataMD5(video));
                                                    data = video.data;
                                                    HttpMsg httpMsg = new HttpMsg(mStrUrl1, data, this);
                                                    // The Range header gives the offset where this slice
                                                    // starts.
                                                    rangeStr = "bytes=" + video.lastUpdateTime + "-";
                                                    if (rangeStr != null)
                                                        httpMsg.headers.put("Range", rangeStr);
                                                    httpMsg.method = "POST";
                                                    httpMsg.priority = 5;
                                                    mApp.getHttpEngine().sendRequest(httpMsg);
                                                    video.httpMsg = httpMsg;
                                                }
                                            } else
                                                QLog.v("photo", "sendFilePakage sendStream null");
                                        }
                                    }
                                } else {
                                    // upload complete: notify the peer
                                    updateStorageMessage();
                                    QLog.v("ptt", "sendUploadFinishedMessage transType: " + transType);
                                    // Pictures are announced with the ASCII-digit message built
                                    // below; voice clips are announced with a signed accept
                                    // packet.
                                    if (transType == TRANSFILE_TYPE_PIC) {
                                        String filePath = videoMsg.filePath;
                                        String filename = filePath.substring(filePath.lastIndexOf("/") + 1).trim();
                                        byte[] filenameBytes = gbBytes(filename);
                                        // msgLen counts from index 10: 13 bytes for the marker,
                                        // type letter, 'B' and 10 size digits, one length byte
                                        // each for name and path, and both strings. The 11 extra
                                        // bytes hold the 10-byte header and one trailing byte. For
                                        // example, a 5-byte name and 20-char path give msgLen 40
                                        // and a 51-byte buffer.
                                        int msgLen = 13 + 1 + 1 + filenameBytes.length + videoMsg.localPath.length();
                                        byte[] buf = new byte[msgLen + 11];
                                        buf[0] = 0x16;
                                        buf[1] = 0x20;
                                        int n = msgLen + 11;
                                        int seq = 0;
                                        // Bytes 2 to 4 hold the total length as three ASCII
                                        // digits, and bytes 7 to 9 hold msgLen the same way;
                                        // analysisTransVideoMsg reads them back with ascByteToLong
                                        // over three bytes.
                                        PkgTools.intToAscString(n, buf, 2, 3, "gb2312");
                                        buf[5] = 0x31; // cmd
                                        buf[6] = 0x30;
                                        // 长Hex转成Ascii
                                        PkgTools.intToAscString(msgLen, buf, 7, 3, "gb2312");

                                        seq = 10;
                                        buf[seq++] = 0x31;
                                        // The type index 0 to 2 from getImageTypeIndex plus 65
                                        // fills one byte; for example, index 1 gives 66.
                                        buf[seq++] = (byte) (getImageTypeIndex(videoMsg.fileExtension) + 65); // 文件类型
                                                                                                              // 1字节
                                        buf[seq++] = 'B';
                                        PkgTools.longToAscString(videoMsg.fileLength, buf, seq, 10, "gb2312");// 10字节
                                        seq += 10;
                                        // Lengths are stored in one byte as 65 plus the count, so
                                        // a 5-byte name is written as 70, and the parser subtracts
                                        // 65.
                                        buf[seq++] = (byte) (65 + filenameBytes.length); // 文件名长度
                                                                                      // 1字节
                                        try {
                                            PkgTools.copyData(buf, seq, filenameBytes, filenameBytes.length);
                                            seq = seq + filenameBytes.length; // 文件名
                                        } catch (Exception e) {

                                        }
                                        buf[seq++] = (byte) (65 + videoMsg.localPath.length()); // 文件在服务器上的路径长度
                                                                                                // 1字节
                                        try {
                                            PkgTools.copyData(buf, seq, videoMsg.localPath.getBytes("gb2312"), videoMsg.localPath.length());
                                            seq = seq + videoMsg.localPath.length(); // 文件在服务器上的路径
                                        } catch (Exception e) {

                                        }
                                        // The last byte is still 0 here, so it becomes 65, the
                                        // 0x41 that the parser looks for after the path.
                                        buf[seq] += 65;

                                        String data1 = null;
                                        try {
                                            data1 = new String(buf, "gb2312");
                                        } catch (UnsupportedEncodingException e) {

                                        }
                                        // The buffer is decoded as gb2312 and sent as text through
                                        // the offline message path.
                                        MessageUtil.sendOfflineMessage(mApp.getAppRuntime(), mApp.getMessageFacade(), mApp.getCurrentAccount().getUin(), peerUin, data1);
                                    } else if (transType == TRANSFILE_TYPE_PTT) {
                                        String filePath = videoMsg.filePath;
                                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1).trim();
                        
                                        String serverPath = videoMsg.localPath;
                                        try {
                                            byte[] fullPathByte = filePath.getBytes("utf-8");
                                            byte[] fileNameByte = fileName.getBytes("utf-8");
                                            byte[] serverPathByte = serverPath.getBytes();
                                            String fromUin = mApp.getCurrentAccount().getUin();
                                            byte[] sigData = (byte[]) mApp.getSignatureStore().signatures.get(peerUin);
                                            // The accept packet carries the peer signature and the
                                            // server path bytes in the platform default charset.
                                            byte[] pkgData = getSendPttAccecptA9Pkg(sigData, serverPathByte);
                                            QLog.v("ptt", "sendUploadFinishedMessage fileChannel: " + fileChannel + "serverPath: " + serverPath.getBytes());
                                            MessageUtil.sendFriendAcceptPtt(mApp.getAppRuntime(), actionListener, fromUin, peerUin, fileChannel, pkgData);
                                        } catch (IOException e) {
                                        
                                        }
                                    }
                                    // File info is saved under videoMsg.transferred, the id set by
                                    // setRowId, before the 1003 completion status is posted.
                                    mApp.getSignatureStore().saveFileInfo(videoMsg.fileName, videoMsg.filePath, videoMsg.transferred);
                                    sendStatusMessage(1003);
                                }
                            }
                        }
                    }
                } else if (resp.responseCode == 206) {
                    // Bodies that arrive after stopTransfer are dropped without being written.
                    if (isStopped)
                        return;
                    try {
                        videoMsg.getOutputStream().write(resp.getBody());
                    } catch (Exception e) {
                        handleError(null);
                        return;
                    }
                    // The offset grows by each body's length, and the transfer finishes only when
                    // it equals fileLength exactly.
                    videoMsg.lastUpdateTime += resp.getBody().length;
                    if (videoMsg.lastUpdateTime == videoMsg.fileLength) {
                        // On completion, the stored row is rewritten, a thumbnail bounded by 800
                        // and 600 is made, and for pictures the file info is updated before status
                        // 2003 is posted.
                        updateStorageMessage();

                        //compress image
                        ImageUtil.compressImagetoSize(BaseApplication.getContext(), videoMsg.filePath, ImageUtil.getThumbPath(BaseApplication.getContext(), Uri.parse(videoMsg.filePath)), 800, 600);

                        if (transType == TRANSFILE_TYPE_PIC)
                            mApp.getSignatureStore().updateFileInfo(videoMsg.fileName, videoMsg.filePath, videoMsg.transferred);
                        sendStatusMessage(2003);
                    } else if (!isStopped)
                    {
                        // Intermediate 206 parts post 2002 as progress; the handler can read the
                        // offset from the VideoMsg sent with it.
                        sendStatusMessage(2002);
                    }

                } else if (resp.responseCode == 404)
                    handleError(null);
            }
        } catch (Exception e) {
            handleError(null);
            return;
        }
    }

    @Override
    public final boolean handleStatus(HttpMsg req, int status) {
        return true;
    }

    @Override
    public final void handleError(HttpMsg req) {
        if (videoMsg.type == VideoMsg.TYPE_SEND) {
            sendStatusMessage(1005);
        } else {
            sendStatusMessage(2005);
        }
        stopTransfer();
    }

    /**
     * Uses the same slicing and request building as the POST branch of decode, starting from pos.
     * The slice is read relative to pos, while the Range header is taken from lastUpdateTime.
     */
    private void sendFileChunk(long pos) {
        QLog.v("photo", "sendFile pos: " + pos + " isStop:" + isStopped);
        if (!isStopped) {
            long sendLen = 0;
            if (pos == 0)
                sendLen = videoMsg.fileLength < firstSliceSize ? videoMsg.fileLength : firstSliceSize;
            else {
                sendLen = videoMsg.fileLength < pos + sliceSize ? videoMsg.fileLength - pos : sliceSize;
                }
        
	        VideoMsg video = videoMsg;
	        if (video != null && video.inputStream != null) {
	            video.data = getStreamSlice(video, (int) pos, (int) sendLen);
	            if (video.data == null) {
	                QLog.v("photo", "sendFilePakage transferData null");
	                } else {
	                QLog.v("photo", "sendFilePakage transferData:" + video.data.length);
	                String mStrUrl1 = getConnectUrl(video.fileKey, video.mimeType, video.md5, video.fileLength, getTransferDataMD5(video));
	                byte[] data = video.data;
	                HttpMsg httpMsg = new HttpMsg(mStrUrl1, data, this);
	                String range = "bytes=" + (video).lastUpdateTime + "-";
	                if (range != null)
	                    httpMsg.headers.put("Range", range);
	                httpMsg.method = "POST";
	                httpMsg.priority = 5;
	                mApp.getHttpEngine().sendRequest(httpMsg);
	                video.httpMsg = httpMsg;
	            }
	        } else
	            QLog.v("photo", "sendFilePakage sendStream null");
        }
    }

    /**
     * Reads len bytes at the stream's current position, first rewinding with reset when pos is 0
     * and marks are supported. If lastUpdateTime lies past fileLength minus available(), it first
     * skips fileLength minus (lastUpdateTime minus available()) bytes. Any exception yields null.
     */
    private static byte[] getStreamSlice2(VideoMsg video, int pos, int len) {
        InputStream stm = video.inputStream;
        byte[] videoData0 = new byte[len];
        try {
            if (pos == 0) {
                if (stm.markSupported())
                    stm.reset();
                else
                    stm.skip(0);
            }
            if (video.lastUpdateTime > video.fileLength - video.inputStream.available())
                stm.skip(video.fileLength - (video.lastUpdateTime - video.inputStream.available()));
            stm.read(videoData0, 0, len);
        } catch (Exception e) {
            videoData0 = null;
        }
        return videoData0;
    }

    /**
     * Reads len bytes into a new buffer. At pos 0 the stream comes from video.getInputStream();
     * when pos is behind lastUpdateTime, the field stream first skips the gap. Any exception
     * returns null, which callers log and then send nothing.
     */
    private static byte[] getStreamSlice(VideoMsg video, int pos, int len) {
        InputStream stm = video.inputStream;
        byte[] videoData0 = new byte[len];
        try {
            if (pos == 0) {
                stm = video.getInputStream();
                }

            if (pos < video.lastUpdateTime)
                video.inputStream.skip(video.lastUpdateTime - pos);

            stm.read(videoData0, 0, len);
        } catch (Exception e) {
            videoData0 = null;
        }
        return videoData0;
    }

    /**
     * Uploads len bytes read at pos as a POST to the URL from getConnectUrl and records it as the
     * request in flight. It logs and sends nothing when there is no input stream or the read
     * fails.
     */
    private void sendFileSlice(long pos, long len) {
        VideoMsg video = videoMsg;
        if (video != null && video.inputStream != null) {
            video.data = getStreamSlice(video, (int) pos, (int) len);
            if (video.data == null) {
                QLog.v("photo", "sendFilePakage transferData null");
                } else {
                QLog.v("photo", "sendFilePakage transferData:" + video.data.length);
                String mStrUrl = getConnectUrl(video.fileKey, video.mimeType, video.md5, video.fileLength, getTransferDataMD5(video));
                byte[] data = video.data;
                HttpMsg httpMsg = new HttpMsg(mStrUrl, data, this);
                String range = "bytes=" + (video).lastUpdateTime + "-";
                if (range != null)
                    httpMsg.headers.put("Range", range);
                httpMsg.method = "POST";
                httpMsg.priority = 5;
                mApp.getHttpEngine().sendRequest(httpMsg);
                video.httpMsg = httpMsg;
            }
        } else
            QLog.v("photo", "sendFilePakage sendStream null");
    }

    /**
     * Appends ver=2 and the keys ukey, filekey, filesize and bmd5 to fileKey, filled in that order
     * from mimeType, md5, length and the slice digest; no value is URL-encoded here.
     */
    private static String getConnectUrl(String fileKey, String mimeType, String md5, long length, String md5Data) {
        String url = fileKey + "/?ver=2&ukey=" + mimeType + "&filekey=" + md5 + "&filesize=" + length + "&bmd5=" + md5Data;
        QLog.v("photo", "getConnectUrl: " + url);
        return url;
    }

    /**
     * Digests video.data, so it must be called after the current slice has been read into it.
     */
    private static String getTransferDataMD5(VideoMsg video) {
        return MD5.toMD5(video.data);
    }

    /**
     * The VideoMsg itself goes out as msg.obj, with its status set to the code first, so the
     * handler sees the code both in what and in obj.status.
     */
    private void sendStatusMessage(int status) {
        Message msg = new Message();
        msg.what = videoMsg.status = status;
        msg.obj = videoMsg;

        if (mHandler != null) {
            mHandler.sendMessage(msg);
        } else {
            QLog.d("photo", "sendMessageToUpdate mHandler is null");
        }

    }

    /**
     * Maps success to status 1004 and failure to 2004.
     */
    private void notifyResult(boolean success) {
        if (success) {
            sendStatusMessage(1004);
        } else {
            sendStatusMessage(2004);
        }
    }

    /**
     * The order fixes the indices: .bmp is 0, .jpg is 1, .gif is 2.
     */
    String imageSuffix[] = { ".bmp", ".jpg", ".gif" };

    /**
     * Matches ignoring case and returns the index. A bare jpeg becomes .jpg first; any other text,
     * including .jpeg with its dot, returns 0.
     */
    private byte getImageTypeIndex(String extStr) {
        if (extStr.compareToIgnoreCase("jpeg") == 0) {
            extStr = ".jpg";
        }
        for (byte i = 0; i < imageSuffix.length; i++) {
            if (extStr.compareToIgnoreCase(imageSuffix[i]) == 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Falls back to the platform default charset when gb2312 is not supported.
     */
    private static byte[] gbBytes(String s) {
        try {
            return s.getBytes("gb2312");
        } catch (UnsupportedEncodingException e) {
            return s.getBytes();
        }
    }

    /**
     * Builds the same completion notice as the end-of-upload branch of decode. For pictures it
     * sends the ASCII-digit message offline; for voice it sends the accept packet with the peer
     * signature and server path over fileChannel.
     */
    private void sendUploadFinished() {
        QLog.v("ptt", "sendUploadFinishedMessage transType: " + transType);
        if (transType == TRANSFILE_TYPE_PIC) {
            String filePath = videoMsg.filePath;
            String filename = filePath.substring(filePath.lastIndexOf("/") + 1).trim();
            byte[] filenameBytes = gbBytes(filename);
            int msgLen = 13 + 1 + 1 + filenameBytes.length + videoMsg.localPath.length();
            byte[] buf = new byte[msgLen + 11];
            buf[0] = 0x16;
            buf[1] = 0x20;
            int n = msgLen + 11;
            int seq = 0;
            PkgTools.intToAscString(n, buf, 2, 3, "gb2312");
            buf[5] = 0x31; // cmd
            buf[6] = 0x30;
            // 长Hex转成Ascii
            PkgTools.intToAscString(msgLen, buf, 7, 3, "gb2312");

            seq = 10;
            buf[seq++] = 0x31;
            buf[seq++] = (byte) (getImageTypeIndex(videoMsg.fileExtension) + 65); // 文件类型
                                                                                  // 1字节
            buf[seq++] = 'B';
            PkgTools.longToAscString(videoMsg.fileLength, buf, seq, 10, "gb2312");// 10字节
            seq += 10;
            buf[seq++] = (byte) (65 + filenameBytes.length); // 文件名长度
                                                          // 1字节
            try {
                PkgTools.copyData(buf, seq, filenameBytes, filenameBytes.length);
                seq = seq + filenameBytes.length; // 文件名
            } catch (Exception e) {

            }
            buf[seq++] = (byte) (65 + videoMsg.localPath.length()); // 文件在服务器上的路径长度
                                                                    // 1字节
            try {
                PkgTools.copyData(buf, seq, videoMsg.localPath.getBytes("gb2312"), videoMsg.localPath.length());
                seq = seq + videoMsg.localPath.length(); // 文件在服务器上的路径
            } catch (Exception e) {

            }
            buf[seq] += 65;

            String data = null;
            try {
                data = new String(buf, "gb2312");
            } catch (UnsupportedEncodingException e) {

            }
            MessageUtil.sendOfflineMessage(mApp.getAppRuntime(),mApp.getMessageFacade(), mApp.getCurrentAccount().getUin(), peerUin, data);
        } else if (transType == TRANSFILE_TYPE_PTT) {

            String filePath = videoMsg.filePath;
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1).trim();

            String serverPath = videoMsg.localPath;
            try {
                byte[] fullPathByte = filePath.getBytes("utf-8");
                byte[] fileNameByte = fileName.getBytes("utf-8");
                byte[] serverPathByte = serverPath.getBytes();
                String fromUin = mApp.getCurrentAccount().getUin();
                byte[] sigData = (byte[]) mApp.getSignatureStore().signatures.get(peerUin);
                byte[] pkgData = getSendPttAccecptA9Pkg(sigData, serverPathByte);
                QLog.v("ptt", "sendUploadFinishedMessage fileChannel: " + fileChannel + "serverPath: " + serverPath.getBytes());
                MessageUtil.sendFriendAcceptPtt(mApp.getAppRuntime(), actionListener, fromUin, peerUin, fileChannel, pkgData);
            } catch (IOException e) {
            
            }
        }

    }

    /**
     * Starts or resumes a ranged GET from pos and stores it as the request in flight. Status 2001
     * is posted only for pos 0, and nothing happens once the transfer is stopped.
     */
    private void requestDownloadFrom(long pos) {
        QLog.v("photo", "sendFile pos: " + pos + " isStop:" + isStopped);
        if (!isStopped) {
            String range = "bytes=" + pos + "-";
            HttpMsg httpMsg = new HttpMsg(videoMsg.fileKey, null, this, true);
            if (range != null)
                httpMsg.headers.put("Range", range);
            httpMsg.priority = 5;
            httpMsg.rangeGet = true;
            mApp.getHttpEngine().sendRequest(httpMsg);
            videoMsg.httpMsg = httpMsg;

            if (pos == 0)
                sendStatusMessage(2001);
            }
    }

    /**
     * Recognizes message type 169, or a payload that starts with the same two header bytes the
     * picture notice writes first.
     */
    public static boolean isTransVideoMsg(SvcGetMsgInfo msgInfo) {
        if (msgInfo.shMsgType == 169) {
            QLog.v("photo", "isTransVideoMsg online");
            return true;
        } else if (msgInfo.vMsg != null && msgInfo.vMsg.length >= 2 && msgInfo.vMsg[0] == 0x16 && msgInfo.vMsg[1] == 0x20) {
            QLog.v("photo", "isTransVideoMsg photo offline");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Written as len <= buf.length - off so large values cannot overflow. For example, off 10 with
     * len Integer.MAX_VALUE would wrap negative in off + len, but fails this check.
     */
    private static boolean inBounds(byte[] buf, int off, int len) {
        return off >= 0 && len >= 0 && off <= buf.length && len <= buf.length - off;
    }

    /**
     * Turns a received file notice into the text made by makeTransFileProtocolData, and also
     * replaces msgInfo.vMsg with that text. Returns null when the payload is missing or does not
     * parse. Type 169 carries binary length-prefixed fields; the two-byte header form carries the
     * ASCII-digit layout that the upload-finished notice writes.
     */
    public static String analysisTransVideoMsg(SvcGetMsgInfo msgInfo) {
        byte[] msgBuffer = null;
        String serverPath = null;
        byte fileKind = 0;
        long fileSize = 0;
        if (msgInfo == null || msgInfo.vMsg == null) {
            QLog.v("photo", "getFriendPhotoMsg vMsg is null");
            return null;
        }
        msgBuffer = msgInfo.vMsg;
        QLog.v("photo", "getFileUuid msgHex:" + HexUtil.bytes2HexStr(msgBuffer));
        if (msgInfo.shMsgType == 169) {
            int n = 0;
            byte[] fileNameBuf = null;
            long dwReserved = 0;
            
            if (msgBuffer.length < 2) {
                QLog.v("photo", "analysisFileC2cMsg fail");
                return null;
            }
            // A first byte of 1 marks a file notice with this layout: a kind byte, a 2-byte length
            // and its data, a 1-byte id length and the id, a 2-byte name length and the name, then
            // an optional 4-byte value.
            if (msgBuffer[n++] == 0x01) {
                fileKind = msgBuffer[n++];
                if (!inBounds(msgBuffer, n, 2))
                    return null;
                short shZipDatalen = PkgTools.getShortData(msgBuffer, n);
                // Each check also covers the next length field; here the +1 reserves the 1-byte id
                // length read right after the data.
                if (shZipDatalen < 0 || !inBounds(msgBuffer, n + 2, shZipDatalen + 1))
                    return null;
                byte[] zipData = new byte[shZipDatalen];
                PkgTools.copyData(zipData, 0, msgBuffer, n += 2, shZipDatalen);//zip_data
                n += shZipDatalen;
                // A length byte above 127 reads as negative and is rejected by the check below.
                byte shFileIdLen = msgBuffer[n++];
                if (shFileIdLen < 0 || !inBounds(msgBuffer, n, shFileIdLen + 2))
                    return null;
                fileNameBuf = new byte[shFileIdLen];
                PkgTools.copyData(fileNameBuf, 0, msgBuffer, n, shFileIdLen);//file_id
                n += shFileIdLen;
                short shFileNamelen = PkgTools.getShortData(msgBuffer, n);
                if (shFileNamelen < 0 || !inBounds(msgBuffer, n + 2, shFileNamelen))
                    return null;
                byte[] fileName = new byte[shFileNamelen];
                PkgTools.copyData(fileName, 0, msgBuffer, n += 2, shFileNamelen);//file_name
                n += shFileNamelen;
                // The trailing 4-byte value is read only if present; otherwise it stays 0.
                if (inBounds(msgBuffer, n, 4))
                    dwReserved = PkgTools.getLongData(msgBuffer, n);
            } else if (msgBuffer[0] == 0x02 && msgBuffer[1] == 0x01) {
                try {
                    msgInfo.vMsg = "对方离线文件接收完成".getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                return "对方离线文件接收完成";
            } else if (msgBuffer[0] == 0x02 && msgBuffer[1] == 0x02) {
                try {
                    msgInfo.vMsg = "对方拒绝接收离线文件".getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                }
                return "对方拒绝接收离线文件";
            }
            
            // Any other first byte leaves fileNameBuf null, and the message is rejected.
            if (fileNameBuf == null) {
                QLog.v("photo", "analysisFileC2cMsg fail");
                return null;
            }
            // A trailing value above 10000 replaces the sender uin in msgInfo.
            if (dwReserved > 10000) {
                msgInfo.lFromUin = dwReserved;
                }

            // The id bytes become the server path, decoded with the platform default charset.
            serverPath = new String(fileNameBuf);
            QLog.v("photo", "analysisFileC2cMsg  dwReserved: " + dwReserved + " serverPath:" + serverPath);
        } else if (msgBuffer.length >= 2 && msgBuffer[0] == 0x16 && msgBuffer[1] == 0x20) {
            int n = 0;
            n += 2;
            if (!inBounds(msgBuffer, n, 5))
                return null;
            // Skips the 2 header bytes and reads the 3-digit total length, which the inner length
            // then overwrites; after it, the command bytes must be 0x31 0x30.
            long msgLen = PkgTools.ascByteToLong(msgBuffer, n, 3);
            n = n + 3;
            if (msgBuffer[n++] == 0x31 && msgBuffer[n++] == 0x30) {
                if (!inBounds(msgBuffer, n, 4))
                    return null;
                msgLen = PkgTools.ascByteToLong(msgBuffer, n, 3);
                n = n + 3;
                // 0x32 only logs and yields no path. 0x31 is followed by a type letter and then
                // either 'A' (0x41) with only a size, or 'B' (0x42) with the size, name and path.
                if (msgBuffer[n] == 0x32) {
                    n++;
                    QLog.v("photo", "getFriendPhotoMsg offline file path repeat");
                } else if (msgBuffer[n] == 0x31) {
                    n++;
                    n++; // 文件类型
                    if (!inBounds(msgBuffer, n, 1))
                        return null;
                    if (msgBuffer[n] == 0x41) {
                        n++;
                        if (!inBounds(msgBuffer, n, 10))
                            return null;
                        fileSize = PkgTools.ascByteToLong(msgBuffer, n, 10);
                        n += 10;
                        QLog.v("photo", "getFriendPhotoMsg offline file path fail");
                    } else if (msgBuffer[n] == 0x42) {
                        n++;
                        if (!inBounds(msgBuffer, n, 11))
                            return null;
                        fileSize = PkgTools.ascByteToLong(msgBuffer, n, 10);
                        n = n + 10;
                        // Lengths are stored as count plus 65, so 70 means 5 bytes; any byte below
                        // 65 gives a negative count and rejects the message.
                        int shFileNameLen = msgBuffer[n++] - 65;
                        // The +1 keeps room for the path length byte read next.
                        if (shFileNameLen < 0 || !inBounds(msgBuffer, n, shFileNameLen + 1))
                            return null;
                        byte[] fileName = new byte[shFileNameLen];
                        PkgTools.copyData(fileName, 0, msgBuffer, n, shFileNameLen);// file_name
                        n += shFileNameLen;
                        String filename = new String(fileName);

                        shFileNameLen = msgBuffer[n++] - 65;
                        if (shFileNameLen < 0 || !inBounds(msgBuffer, n, shFileNameLen))
                            return null;
                        fileName = new byte[shFileNameLen]; // path_name
                        PkgTools.copyData(fileName, 0, msgBuffer, n, shFileNameLen);
                        n += shFileNameLen;
                        try {
                            serverPath = new String(fileName, "utf-8");

                            QLog.v("photo", "getFriendPhotoMsg serverPath:" + serverPath);
                        } catch (Exception e) {

                        }
                    }
                }
                // A final 0x41 matches the trailing byte that the sender sets to 65; it only leads
                // to a log line.
                if (n < msgBuffer.length && msgBuffer[n] == 0x41)
                    QLog.v("photo", "parse down file path success");
            }
            // Header-form notices are always stored with kind 1, whatever was parsed.
            fileKind = 1;
        }
        if (serverPath != null) {
            // false is passed as the last flag, the one updateStorageMessage derives from
            // sessionId.
            serverPath = VideoUtile.makeTransFileProtocolData(serverPath, fileSize, fileKind, false);
            QLog.v("photo", "getFriendPhotoMsg serverPath:" + serverPath);
            try {
                msgInfo.vMsg = serverPath.getBytes("utf-8");
            } catch (Exception e) {

            }
        }
        
        return serverPath;
    }

    /**
     * Behaves like the voice-send branch of startTransfer: it requests the peer signature and
     * returns when none is stored; otherwise it sends both packets and posts 1000. An IOException
     * ends it without a status.
     */
    private void sendPttToFriend(String fromUin) {
        String toUin = peerUin;

        byte[] sigData = (byte[]) mApp.getSignatureStore().signatures.get(peerUin);
        if (sigData == null) {
            MessageUtil.sendGetFriendSig(mApp.getAppRuntime(), actionListener, fromUin, peerUin);
            return;
        } else {
            QLog.v("ppt", "sendFriendPtt getSigatrue():" + HexUtil.bytes2HexStr((byte[]) mApp.getSignatureStore().signatures.get(peerUin)));
        }

        String filePath = videoMsg.filePath;
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1).trim();
        long fileSize = videoMsg.fileLength;
        try {
            byte[] fullPathByte = filePath.getBytes("utf-8");
            byte[] fileNameByte = fileName.getBytes("utf-8");
            byte[] fileMd5 = MD5.toMD5Byte(new FileInputStream(filePath), fileSize);
            long fromUinLong = Long.valueOf(fromUin);
            long toUinLong = Long.valueOf(peerUin);
            {
                byte[] pkg1 = getPttImsgPkg(fromUinLong, toUinLong, fileNameByte, fileMd5, fileSize);
                byte[] pkg2 = getPttFtnMsgPkg(sigData,fullPathByte,fileNameByte,fileMd5,fileSize);
                
                MessageUtil.sendFriendPtt(mApp.getAppRuntime(), actionListener, fromUin,toUin, pkg1, pkg2);
                sendStatusMessage(1000);
            }
        } catch (IOException e) {

        }
    }

    /**
     * Lays out command 1, both uins, three zero dwords and a zero word, the 4-byte size, the MD5
     * and name each with a 2-byte length, then a zero dword and a zero word. The fixed parts take
     * 37 bytes, so a 16-byte MD5 and a 10-byte name give 63.
     */
    private static byte[] getPttImsgPkg(long fromUin, long toUin, byte[] fileName, byte[] md5, long fileSize) {
        int nLen = 0;
        nLen += 1; // 命令字 1
        nLen += 4; // 发送者uin 4
        nLen += 4; // 接收者uin 4
        nLen += 4;
        nLen += 4;
        nLen += 4;
        nLen += 2;
        nLen += 4; // 文件大小 4
        // A null MD5 or name still takes its 2-byte zero length.
        nLen = nLen + 2 + (md5 != null ? md5.length : 0); // vstring fileMd5
        nLen = nLen + 2 + (fileName != null ? fileName.length : 0); // vstring filename
        nLen += 4; // RESERVED
        nLen = nLen + 2;
        byte[] pkgData = new byte[nLen];

        int n = 0;
        pkgData[n++] = (byte) 0x01;

        PkgTools.DWord2Byte(pkgData, n, fromUin);
        n = n + 4;
        PkgTools.DWord2Byte(pkgData, n, toUin);
        n = n + 4;
        PkgTools.DWord2Byte(pkgData, n, 0);
        n = n + 4;
        PkgTools.DWord2Byte(pkgData, n, 0);
        n = n + 4;
        PkgTools.DWord2Byte(pkgData, n, 0);
        n = n + 4;
        PkgTools.Word2Byte(pkgData, n, (short) 0);
        n = n + 2;

        PkgTools.DWord2Byte(pkgData, n, fileSize);
        n += 4;

        if (md5 != null) {
            PkgTools.Word2Byte(pkgData, n, (short) md5.length);
            n += 2;
            PkgTools.copyData(pkgData, n, md5, md5.length);
            n += md5.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }

        if (fileName != null) {
            PkgTools.Word2Byte(pkgData, n, (short) fileName.length);
            n += 2;
            PkgTools.copyData(pkgData, n, fileName, fileName.length);
            n += fileName.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }

        PkgTools.DWord2Byte(pkgData, n, 0);// RESERVED
        n += 4;
        // The last zero word fills the final two bytes; n is not advanced because nothing follows.
        PkgTools.Word2Byte(pkgData, n, (short) 0);

        return pkgData;
    }

    /**
     * Writes subcommand 1, a zero dword, the signature twice with 2-byte lengths, a zero word, the
     * size, the length-prefixed name, the MD5 twice with 1-byte lengths, and the length-prefixed
     * full path. nLen is 21 fixed bytes plus the data; for example, a 32-byte signature, 10-byte
     * name, 16-byte MD5 and 30-byte path give 21 + 64 + 10 + 32 + 30 = 157.
     */
    private static byte[] getPttFtnMsgPkg(byte[] sigData, byte[] filePathName, byte[] fileName,byte[] md5, long fileSize) {
        int nLen = 1 + 4 + (sigData == null ? 0 : sigData.length) + 2 + (sigData == null ? 0 : sigData.length) + 2 + 2 + 4 + (fileName == null ? 0 : fileName.length) + 1 + (md5 == null ? 0 : md5.length) + 1
                + (md5 == null ? 0 : md5.length) + (filePathName == null ? 0 : filePathName.length) + 2 + 2;
        byte[] pkgData = new byte[nLen];
        int n = 0;
        pkgData[n++] = (byte) 0x01; // 子命令字

        PkgTools.DWord2Byte(pkgData, n, 0);
        n += 4;
        if (sigData != null) {
            PkgTools.Word2Byte(pkgData, n, (short) sigData.length);
            // The n += 2 inside the call steps past the length word before the copy, so the data
            // lands right after it.
            PkgTools.copyData(pkgData, n += 2, sigData, sigData.length);
            n += sigData.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }
        if (sigData != null) {
            PkgTools.Word2Byte(pkgData, n, (short) sigData.length);
            PkgTools.copyData(pkgData, n += 2, sigData, sigData.length);
            n += sigData.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }
        PkgTools.Word2Byte(pkgData, n, (short) 0);
        n += 2;
        PkgTools.DWord2Byte(pkgData, n, fileSize);
        n += 4;
        if (fileName != null) {
            PkgTools.Word2Byte(pkgData, n, (short) fileName.length);
            n += 2;
            PkgTools.copyData(pkgData, n, fileName, fileName.length);
            n += fileName.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }
        {
            // MD5 lengths here take one byte, unlike the 2-byte name and path lengths; ++n moves
            // past that byte before copying.
            pkgData[n] = (byte) ((md5 == null) ? 0 : md5.length); // 文件摘要长度
                                                                   // 1字节
            if (md5 != null) {
                PkgTools.copyData(pkgData, ++n, md5, md5.length);
                n += md5.length;
            } else {
                n++;
            }
        }
        {
            pkgData[n] = (byte) ((md5 == null) ? 0 : md5.length); // 文件摘要长度
                                                                   // 1字节
            if (md5 != null) {
                PkgTools.copyData(pkgData, ++n, md5, md5.length);
                n += md5.length;
            } else {
                n++;
            }
        }

        if (filePathName != null) {
            PkgTools.Word2Byte(pkgData, n, (short) filePathName.length);
            n += 2;
            PkgTools.copyData(pkgData, n, filePathName, filePathName.length);
            n += filePathName.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }
        return pkgData;
    }

    /**
     * Writes command 1, subtype 2, the signature with a 2-byte length, the server path with a
     * 1-byte length, a zero word and a zero dword. That is 11 bytes plus both data lengths; for
     * example, a 32-byte signature and a 40-byte path give 83.
     */
    private static byte[] getSendPttAccecptA9Pkg(byte[] sigData, byte[] serverPath) {

        int nLen = 1 + 1 + 2 + (sigData == null ? 0 : sigData.length) + 1 + (serverPath == null ? 0 : serverPath.length) + 2 + 4;
        byte[] pkgData = new byte[nLen];

        int n = 0;
        pkgData[n++] = 0x01;
        pkgData[n++] = 0x2;
        if (sigData != null) {
            PkgTools.Word2Byte(pkgData, n, (short) sigData.length);
            n += 2;
            PkgTools.copyData(pkgData, n, sigData, sigData.length);
            n += sigData.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }
        {
            pkgData[n] = (byte) ((serverPath == null) ? 0 : serverPath.length); // 服务器路径长度
                                                                                 // 1字节
            if (serverPath != null) {
                PkgTools.copyData(pkgData, ++n, serverPath, serverPath.length);
                n += serverPath.length;
            } else {
                n++;
            }
        }

        PkgTools.Word2Byte(pkgData, n, (short) 0);
        n += 2;

        // Fills the last four bytes, so n needs no advance.
        PkgTools.DWord2Byte(pkgData, n, 0);
        return pkgData;
    }

    /**
     * Writes command 3, the 4-byte src, the signature and server path each with a 2-byte length,
     * then a zero word: 11 bytes plus both data lengths.
     */
    private static byte[] getSendAcceptFilePkg(long src, byte[] sigData, byte[] serverPath) {

        int nLen = 1 + 4 + 2 + (sigData == null ? 0 : sigData.length) + 2 + (serverPath == null ? 0 : serverPath.length) + 2;
        byte[] pkgData = new byte[nLen];

        int n = 0;
        pkgData[n++] = 0x3;
        PkgTools.DWord2Byte(pkgData, n, src);
        n = n + 4;
        if (sigData != null) {
            PkgTools.Word2Byte(pkgData, n, (short) sigData.length);
            n += 2;
            PkgTools.copyData(pkgData, n, sigData, sigData.length);
            n += sigData.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }
        if (serverPath != null) {
            PkgTools.Word2Byte(pkgData, n, (short) serverPath.length);
            n += 2;
            PkgTools.copyData(pkgData, n, serverPath, serverPath.length);
            n += serverPath.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }

        PkgTools.Word2Byte(pkgData, n, (short) 0);
        return pkgData;
    }

    /**
     * Walks the accept reply layout: a command byte, a 4-byte value, three blocks each with a
     * 2-byte length, a 4-byte value, a 2-byte result, and one more length-prefixed block. Each
     * value is read into a temporary and dropped.
     */
    private static void analySendAcceptFilepkg(byte[] pkgData) {
        int n = 0;
        n += 1;
        PkgTools.getLongData(pkgData, n);
        n += 4;
        short len = PkgTools.getShortData(pkgData, n);
        n += 2;
        PkgTools.copyData(new byte[len], 0, pkgData, n, len);
        n += len;
        len = PkgTools.getShortData(pkgData, n);
        n += 2;
        PkgTools.copyData(new byte[len], 0, pkgData, n, len);
        n += len;
        len = PkgTools.getShortData(pkgData, n);
        n += 2;
        PkgTools.copyData(new byte[len], 0, pkgData, n, len);
        n += len;

        PkgTools.getLongData(pkgData, n);
        n += 4;
        PkgTools.getShortData(pkgData, n);
        n += 2;// result
        len = PkgTools.getShortData(pkgData, n);
        n += 2;
        PkgTools.copyData(new byte[len], 0, pkgData, n, len);
    }

    /**
     * Writes command 2, the uin, a zero dword, the length-prefixed signature, a zero dword and a
     * zero word: 17 bytes plus the signature.
     */
    private static byte[] getPttVmsgPkg(long dwUin, byte[] sigData) {
        int nLen = 1 + 4 + 4 + (sigData == null ? 0 : sigData.length) + 2 + 4 + 2;
        byte[] pkgData = new byte[nLen];

        int n = 0;
        pkgData[n++] = 0x02;

        PkgTools.DWord2Byte(pkgData, n, dwUin);
        n = n + 4;
        PkgTools.DWord2Byte(pkgData, n, 0);
        n = n + 4;
        if (sigData != null) {
            PkgTools.Word2Byte(pkgData, n, (short) sigData.length);
            n += 2;
            PkgTools.copyData(pkgData, n, sigData, sigData.length);
            n += sigData.length;
        } else {
            PkgTools.Word2Byte(pkgData, n, (short) 0);
            n += 2;
        }
        PkgTools.DWord2Byte(pkgData, n, 0);
        n = n + 4;

        PkgTools.Word2Byte(pkgData, n, (short) 0);
        return pkgData;
    }

    @Override
    public final void handleMessage(String msg) {
    }

}

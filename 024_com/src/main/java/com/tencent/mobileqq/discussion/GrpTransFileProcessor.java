/*
 * Sends or receives one picture or voice-clip file over HTTP POST for a chat peer, keeping all
 * transfer state in one FileMsg. startTransfer picks startUpload or startDownload. Each one
 * serialises a request with JCE, encrypts it with Cryptor under GRP_TEA_KEY, sends it through the
 * app's net engine and stores the HttpMsg in fileMsg.request. The engine calls back onResponse,
 * which hands HTTP 200 replies to parseResponse and sends every failure to onComplete. Status
 * codes are posted to the static Handler from setHandler, and setApp must run before any transfer
 * because mApp is used without a null check.
 */
package com.tencent.mobileqq.discussion;

import KQQ.HttpDownloadReq;
import KQQ.HttpUploadReq;
import KQQ.UploadInfo;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.qq.taf.jce.HexUtil;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.AppSetting;
import com.tencent.mobileqq.app.QQApplication;
import com.tencent.mobileqq.service.lbs.LBSUtil;
import com.tencent.mobileqq.service.message.MessageUtil;
import com.tencent.mobileqq.service.message.storage.StorageMessage;
import com.tencent.mobileqq.service.storageutil.StorageManager;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransFileController;
import com.tencent.mobileqq.transfile.TransfileUtile;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.httputils.HttpMsg;
import com.tencent.mobileqq.utils.httputils.IProcessor;
import com.tencent.qphone.base.util.BaseActionListener;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.Cryptor;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.GrpTransFileListener;

public class GrpTransFileProcessor implements IProcessor {
    public static final String FILE_PHOTO_DIR = "photo/";
    public static final String FILE_PTT_DIR = "ptt/";

    /**
     * The key's getBytes() output encrypts both the upload info and the download request, and the
     * same key is shared by every processor.
     */
    public static String GRP_TEA_KEY = "YOUR_GRP_TEA_KEY";
    /**
     * Endpoints are picked by chatType: 1001 uses the LBS pair and 2000 uses the GRP pair. Any
     * other chatType makes startUpload and startDownload throw a RuntimeException before anything
     * is sent.
     */
    public static String GRP_UPLOAD_CONNECT_STRING = "http://filestore.example:8080/mmu/4/0";
    public static String GRP_DOWNLOAD_CONNECT_STRING = "http://filestore.example:8080/mmd/4/0";

    public static String LBS_UPLOAD_CONNECT_STRING = "http://filestore.example:8080/mmu/6/0";
    public static String LBS_DOWNLOAD_CONNECT_STRING = "http://filestore.example:8080/mmd/6/0";

    /**
     * Shared by every processor; while it is null, status messages are only logged and are never
     * delivered.
     */
    private static Handler mHandler;

    public static void setHandler(Handler handler) {
        mHandler = handler;
    }

    private static QQApplication mApp;
    private FileMsg fileMsg;
    private boolean cancelled;
    /**
     * A zero-length array used only as the monitor that serialises onResponse calls.
     */
    private int[] lock = new int[0];
    private int transType;
    /**
     * Taken from the second byte of the first download packet and reused to decode every later
     * packet of the same transfer.
     */
    private int xorKey;

    private String peerUin;// 点对点的是对方的uin，群聊的就是群的uin
    private int chatType;

    public static final int TRANSFILE_TYPE_FILE = 1000;
    public static final int TRANSFILE_TYPE_PIC = 1001;
    public static final int TRANSFILE_TYPE_PTT = 1002;

    public static void setApp(QQApplication app) {
        mApp = app;
    }

    public GrpTransFileProcessor(String peerUin, int chatType, String uin, boolean sender) {
        // Receivers get type 1, which is the value parseResponse tests to take its download
        // branch.
        fileMsg = new FileMsg(peerUin, uin, sender ? FileMsg.TYPE_SEND : 1);
        this.peerUin = peerUin;
        this.chatType = chatType;
    }

    public final void setFileSize(long size) {
        fileMsg.fileSize = size;
    }

    /**
     * State 1 becomes the boolean flag that persistRecord passes to makeTransFileProtocolData.
     */
    private void markSent() {
        fileMsg.state = 1;
        persistRecord();
    }

    /**
     * The _id of the database row that persistRecord updates; it stays 0 until setMsgId is called.
     */
    public long rowId = 0;;

    public final void setMsgId(long id) {
        rowId = id;
        fileMsg.msgId = id;
    }

    public final void setTransType(int transType) {
        this.transType = transType;
        fileMsg.transType = transType;
    }

    private FileMsg getFileMsg() {
        return fileMsg;
    }

    public final long getProgress() {
        return fileMsg.progress;
    }

    public final long getFileSize() {
        return fileMsg.fileSize;
    }

    public final long getStatus() {
        return fileMsg.status;
    }

    public final long getMsgId() {
        return fileMsg.msgId;
    }

    /**
     * Returns silently when no account is logged in. Without network support it goes through
     * onComplete, so the UI gets a cancel status rather than an error.
     */
    public final void startTransfer(boolean isSend) {
        if (mApp.getAccount() == null)
            return;

        if (!QQApplication.isNetSupport()) {
            onComplete(null);
            return;
        }

        this.cancelled = false;

        mApp.getAccount().getUin();

        if (isSend) {
            startUpload();
        } else {
            startDownload();
        }
    }

    /**
     * If no request has been sent yet, only the flag changes. onComplete calls this after posting
     * its status.
     */
    public final void cancel() {
        cancelled = true;
        if (fileMsg.request != null) {
            int msgId = fileMsg.request.msgId;
            mApp.getNetEngine().cancel(msgId);
        }
    }

    /**
     * For sends it reopens fileMsg before resending, because startUpload closes fileMsg.stream in
     * its finally block.
     */
    public final void restart(boolean isSend) {
        if (isSend) {
            fileMsg.open();
        } else {
            fileMsg.close();
        }
        startTransfer(isSend);
    }

    /**
     * 功        能：得到当前时间的字符串（精确到毫秒）
     *
     * @return
     */
    private synchronized static String getTransFileDateTime() {
        // 休眠1毫秒，避免连续调用得到相同的时间字符串
        try {
            // The method is static synchronized, so concurrent callers take turns and each one
            // gets a later millisecond value.
            Thread.sleep(1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        long curTime = System.currentTimeMillis();
        // "SS" prints milliseconds with at least two digits, so 5 ms ends the string in "05" and
        // 123 ms ends it in "123". The string length can therefore vary by one.
        return new SimpleDateFormat("yyyyMMddHHmmssSS").format(new Date(curTime));
    }

    /**
     * Builds SDCARD_PATH + self + "/" plus a type subfolder and creates the file if it is missing.
     * url is only tested for null, and its content never enters the path.
     */
    public static String getTransferFilePath(String self, String url, int transType, byte[] md5) {

        String name = "";
        String suffix = null;

        String dir = AppConstants.SDCARD_PATH  + self
                + "/";
        switch (transType) {
            case TRANSFILE_TYPE_PTT:
                dir += FILE_PTT_DIR;
                suffix = ".amr";
                if (null == url) {
                    name = "手机qq语音_"
                            + getTransFileDateTime();
                }
                break;
            case TRANSFILE_TYPE_PIC:
                dir += FILE_PHOTO_DIR;
                suffix = ".jpg";
                if (null == url) {
                    name = getTransFileDateTime();// 没有传入文件名，用时间戳做随机数
                    if (null != md5) {
                        // Five hex characters cover the first two and a half MD5 bytes, so an MD5
                        // starting AB CD EF adds "ABCDE" in whatever case HexUtil produces.
                        name += HexUtil.bytes2HexStr(md5).substring(0, 5);// 没有传入文件名，追加MD5值的前5位
                    }
                }
                break;
        }

        QLog.v("photo", "getTransferFilePath dir: " + dir);
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        File file = new File(dir + name + suffix);
        if (!file.exists()) {
            try {
                // Creates an empty file so the returned path exists. An IOException is ignored and
                // the path is still returned.
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        QLog.v("photo", "getTransferFilePath : " + file.getAbsoluteFile().toString());
        return file.getAbsoluteFile().toString();
    }

    /**
     * 把文件的信息保存在数据库
     */
    private void persistRecord() {
        // Encodes fileUrl, fileSize, a type code (1 for picture, 2 for voice, 0 otherwise) and the
        // sent flag into the "msg" column. The row updated is the one whose _id equals rowId, in
        // the table picked by peerUin and chatType.
        StorageMessage sm = new StorageMessage();
        ContentValues values = new ContentValues();

        String fileUrl = fileMsg.fileUrl;

        int formattedType = 0;
        if (fileMsg.transType == TRANSFILE_TYPE_PIC) {
            formattedType = 1;
        } else if (fileMsg.transType == TRANSFILE_TYPE_PTT) {
            formattedType = 2;
        }

        QLog.d("trace1", "6mFile.fileSize" + fileMsg.fileSize);

        values.put("msg", TransfileUtile.makeTransFileProtocolData(fileUrl, fileMsg.fileSize,
                formattedType, fileMsg.state == 1));

        StorageManager.instance().update(sm, StorageMessage.getDBTableName(peerUin, chatType),
                values, "_id =?", new String[] { "" + rowId });
    }

    @Override
    public final void onResponse(HttpMsg req, HttpMsg resp) {
        QLog.v("grp", "Trans decode: " + resp.responseCode);

        synchronized (lock) {
            try {
                if (fileMsg == null) {
                    throw new Exception("send or recv mFile==null");
                }

                // A reply to any request other than the one stored last is rejected, and this path
                // ends in onComplete like any other failure.
                if (req != fileMsg.request) {
                    throw new Exception("send or recv req!=mFile.curRequest");
                }

                // A non-200 code, a false result from parseResponse, or any exception all end in
                // onComplete.
                if (resp.responseCode == 200) {
                    if (!parseResponse(resp)) {
                        onComplete(null);
                    }
                } else {
                    onComplete(null);
                }
            } catch (Exception e) {
                onComplete(null);
            }
        }
    }

    @Override
    public final void onComplete(HttpMsg httpMsg) {
        // Serves as the common failure and cancel path. It reports result 0 with the current
        // progress (kind 1 for pictures, 2 otherwise) and posts 1005 for sends. For receives it
        // closes the file and posts 2005, and in both cases it then cancels the network request.
        if (fileMsg.type == FileMsg.TYPE_SEND) {
            mApp.transReporter.report(fileMsg.transType == TRANSFILE_TYPE_PIC ? 1 : 2, 0,
                    fileMsg.progress);
            sendStatusMessage(1005);// 上传取消
        } else {
            fileMsg.close();
            mApp.transReporter.report(fileMsg.transType == TRANSFILE_TYPE_PIC ? 1 : 2, 0,
                    fileMsg.progress);
            sendStatusMessage(2005);// 下载取消
        }
        cancel();
    }

    @Override
    public final boolean onProcess(HttpMsg httpMsg, int value) {
        // Always returns true, so the engine is never told to stop from here.
        return true;
    }

    /**
     * 向主线程的Handler发送状态消息
     *
     * @param what Message类消息ID
     */
    private void sendStatusMessage(int what) {
        // fileMsg.status is set even when no handler exists, so getStatus still shows the last
        // code. obj holds the live fileMsg, so the handler sees any later changes to it.
        Message message = new Message();
        fileMsg.status = what;
        message.what = what;
        message.obj = fileMsg;
        if (null != mHandler) {
            mHandler.sendMessage(message);
        } else {
            QLog.d("grp", "sendMessageToUpdate mHandler is null");
        }
    }

    /**
     * 发送任务出错的状态
     */
    public final void notifyError(boolean isSend) {
        if (isSend) {
            sendStatusMessage(1004);// 上传出错
        } else {
            sendStatusMessage(2004);// 下载出错
        }
    }

    BaseActionListener actionListener = new GrpTransFileListener(this);

    short[] thumbSizes = new short[] { 120, 320, 960 };

    /**
     * 判断是否是需要进行转文件传输的消息
     */
    public static boolean isTransFileMsg() {
        return true;
    }

    /**
     * 解析转文件传输格式的消息，并返回不包含转文件传输消息格式的消息内容
     */
    public static String analysisTransFileMsg() {
        return "";
    }

    /**
     * 发送文件传输提醒消息
     */
    private void sendTransferNotice() {
        // Maps pictures to 3 and voice to 4. It sends an LBS client message for chatType 1001 and
        // a group message for 1004, and in both cases the message carries fileKey.
        int type = 0;
        if (transType == TRANSFILE_TYPE_PIC) {
            type = 3;
        } else if (transType == TRANSFILE_TYPE_PTT) {
            type = 4;
        }

        if (chatType == 1001) {
            LBSUtil.sendClientMsg(mApp.getSession(), mApp.getAccount().getUin(), peerUin,
                    fileMsg.fileKey, (byte) type, false, null, null, null, 0);
        } else if (chatType == 1004) {
            MessageUtil.sendGrpMessage(mApp.getSession(), mApp.getChatSession(),
                    mApp.getAccount().getUin(), Long.valueOf(peerUin), new byte[] { (byte) type },
                    new String[] { fileMsg.fileKey }, 0);
        }

    }

    private void startUpload() {
        // The business id depends on chatType and file type: for 1001 a picture gets 10 and
        // anything else 11, and for 2000 a picture gets 1 and anything else 3.
        short busid = 0;
        switch (chatType) {
            case 1001: {
                busid = (short) ((this.transType == TRANSFILE_TYPE_PIC) ? 10 : 11);
                break;
            }
            case 2000: {
                busid = (short) ((this.transType == TRANSFILE_TYPE_PIC) ? 1 : 3);
                break;
            }
            default:
                throw new RuntimeException(QQApplication.getContext().getString(
                        2131362519)
                        + "~~~~~~~~~~~~~~~~~~~~~");
        }
        // Holds the app uin, the uin given to the constructor, APP_ID, busid and the session sid
        // bytes. It is JCE-encoded and then encrypted.
        UploadInfo vUploadInfo = new UploadInfo(Long.valueOf(mApp.uin).longValue(), Long
                .valueOf(fileMsg.uin).longValue(), AppSetting.APP_ID, busid, mApp.getAccount()
                .getSid().getBytes());
        JceOutputStream stream = new JceOutputStream();
        vUploadInfo.writeTo(stream);
        byte[] vEncryptUploadInfo = new Cryptor().encrypt(stream.toByteArray(),
                GRP_TEA_KEY.getBytes());// 加密

        // The buffer is sized from fileSize, so setFileSize must run first. read may return fewer
        // bytes than asked, so the loop runs until the buffer is full, and a negative count means
        // early end of stream, which goes to onComplete. If stream is null, the buffer stays all
        // zeros.
        byte[] temp = new byte[(int) fileMsg.fileSize];
        try {
            if (fileMsg.stream != null) {
                int off = 0;
                while (off < temp.length) {
                    int n = fileMsg.stream.read(temp, off, temp.length - off);
                    if (n < 0) {
                        throw new IOException("unexpected end of file");
                    }
                    off += n;
                }
            }
        } catch (Exception e) {
            onComplete(null);
            return;
        } finally {
            // The source stream is closed on success and on failure alike.
            try {
                if (fileMsg.stream != null) {
                    fileMsg.stream.close();
                }
            } catch (Exception e) {
            }
        }
        sendStatusMessage(1002);// 上传开始

        QLog.v("grp", "stream :" + stream.toByteArray().length);
        QLog.v("grp", "vEncryptUploadInfo :" + vEncryptUploadInfo.length);

        // Only the upload info is encrypted here; the file bytes go into the request as read. The
        // request is serialised again with a fresh JceOutputStream.
        HttpUploadReq req = new HttpUploadReq(vEncryptUploadInfo, temp);
        stream = new JceOutputStream();
        req.writeTo(stream);
        byte[] postData = stream.toByteArray();

        String connectString;
        switch (chatType) {
            case 1001: {
                connectString = LBS_UPLOAD_CONNECT_STRING;
                break;
            }
            case 2000: {
                connectString = GRP_UPLOAD_CONNECT_STRING;
                break;
            }
            default:
                throw new RuntimeException(QQApplication.getContext().getString(
                        2131362519));
        }
        HttpMsg upReq = new HttpMsg(connectString, postData, this);

        upReq.method = "POST";
        upReq.fileId = 5;
        upReq.persistent = true;
        String requestLengthString = String.valueOf(postData.length);
        if (requestLengthString != null) {
            upReq.headers.put("Content-Length", requestLengthString);
        }
        mApp.getNetEngine().send(upReq);
        // onResponse matches incoming replies against this reference, and cancel uses its msgId.
        fileMsg.request = upReq;
    }

    private void startDownload() {
        // Passing a null url gives a fresh timestamp-named file under the account's folder for
        // this transType.
        fileMsg.setFilePath(getTransferFilePath(mApp.getAccount().getUin(), null, transType, null));

        sendStatusMessage(2001);// 发送下载开始消息
        HttpDownloadReq req = new HttpDownloadReq(Long.valueOf(mApp.uin).longValue(),
                AppSetting.APP_ID, fileMsg.filePath.getBytes(), mApp.getAccount().getSid()
                .getBytes(), (short) 120);
        JceOutputStream stream = new JceOutputStream();
        req.writeTo(stream);

        // Unlike the upload, the whole serialised request is encrypted and sent as the POST body.
        byte[] encrypted = new Cryptor()
                .encrypt(stream.toByteArray(), GRP_TEA_KEY.getBytes());// 加密
        String connectString = null;

        switch (chatType) {
            case 1001: {
                connectString = LBS_DOWNLOAD_CONNECT_STRING;
                break;
            }
            case 2000: {
                connectString = GRP_DOWNLOAD_CONNECT_STRING;
                break;
            }
            default:
                throw new RuntimeException(QQApplication.getContext().getString(
                        2131362519));
        }

        HttpMsg downReq = new HttpMsg(connectString, encrypted, this);

        downReq.method = "POST";
        String requestLengthString = String.valueOf(encrypted.length);
        if (requestLengthString != null) {
            downReq.headers.put("Content-Length", requestLengthString);
        }
        downReq.fileId = 5;
        downReq.persistent = true;
        mApp.getNetEngine().send(downReq);
        fileMsg.request = downReq;
    }

    /**
     * For sends, the body text between "<body>" and "</body>" is parsed. For example
     * "<body>ret=0&errmsg=abc</body>" gives ret "0", read up to the first '&', and fileKey "abc".
     * A missing marker throws, and the exception is caught and returns false.
     */
    private boolean parseResponse(HttpMsg resp) {
        try {
            if (fileMsg.type == FileMsg.TYPE_SEND) {
                String strData = new String((resp.getBody()));
                int start = strData.indexOf("<body>");
                int end = strData.indexOf("</body>");
                strData = strData.substring(start, end);

                int posRet = strData.indexOf("ret=");
                String strRet = strData
                        .substring(posRet + "ret=".length(), strData.indexOf("&"));
                int ret = Integer.valueOf(strRet);
                if (ret != 0) {
                    return false;

                } else {
                    int posFileKey = strData.indexOf("errmsg=");
                    String fileKey = strData.substring(posFileKey + "errmsg=".length());
                    QLog.v("grp", "analysUpLoadCmdData ret" + ret + "fileKey:" + fileKey);
                    // On ret 0 this block stores the key, sets progress to the reply's
                    // totalLength, reports success and saves the row. It then tells the peer about
                    // the file with type 3 or 4.
                    fileMsg.fileKey = fileKey;
                    fileMsg.progress = resp.totalLength;

                    mApp.transReporter.report(fileMsg.transType == TRANSFILE_TYPE_PIC ? 1 : 2, 1,
                            fileMsg.progress);
                    persistRecord();

                    int type = 0;
                    if (transType == TRANSFILE_TYPE_PIC) {
                        type = 3;
                    } else if (transType == TRANSFILE_TYPE_PTT) {
                        type = 4;
                    }

                    if (chatType == 1001) {
                        LBSUtil.sendClientMsg(mApp.getSession(), mApp.getAccount().getUin(),
                                peerUin, fileMsg.fileKey, (byte) type, false, null, null, null, 0);
                    } else if (chatType == 2000) {
                        MessageUtil.sendGrpMessage(mApp.getSession(), mApp.getChatSession(), mApp
                                        .getAccount().getUin(), Long.valueOf(peerUin),
                                new byte[] { (byte) type }, new String[] { fileMsg.fileKey }, 0);
                    }

                    TransFileController controller = mApp.getTransFileController();
                    // The key joins uin, fileUrl and msgId, so uin "10", url "/a.jpg" and msgId 7
                    // give "10/a.jpg7". The entry found under it, possibly this processor, is
                    // cancelled and removed.
                    String uinKey = fileMsg.uin + fileMsg.fileUrl + fileMsg.msgId;
                    if (controller.processors.containsKey(uinKey)) {
                        GrpTransFileProcessor processor = (GrpTransFileProcessor) controller.processors
                                .get(uinKey);
                        processor.cancel();
                        controller.processors.remove(uinKey);
                    }

                    sendStatusMessage(1003);// 上传完成
                    return true;
                }
            } else {
                // Any type other than send or 1 writes nothing and still returns true.
                if (fileMsg.type == 1) {
                    QLog.v("grp", "totle len:" + resp.totalLength);
                    QLog.v("grp", "buf len: " + resp.getBody().length);

                    if (fileMsg.outStream != null) {
                        byte[] data;
                        byte[] buffer = resp.getBody();
                        // 首个数据包以1开头，第2个字节是异或密钥，数据从第4个字节后开始
                        if (fileMsg.progress == 0 && buffer[0] == 1) {
                            xorKey = buffer[1];
                            for (int i = 4; i < buffer.length; ++i) {
                                int temp = buffer[i];
                                // Lifts a negative byte to its unsigned value: -1 becomes -1+255+1
                                // = 255. The cast back to byte keeps only the low eight bits, so
                                // 0xF0 XOR key 0x0F becomes 255, stored as -1.
                                if (temp < 0) {
                                    temp += 255;
                                    ++temp;
                                }
                                buffer[i] = (byte) (temp ^ xorKey);
                            }
                            // Drops the four header bytes so only the payload is written to the
                            // file.
                            data = new byte[buffer.length - 4];
                            System.arraycopy(buffer, 4, data, 0, data.length);

                        } else {
                            for (int i = 0; i < buffer.length; ++i) {
                                int temp = buffer[i];
                                if (temp < 0) {
                                    temp += 255;
                                    ++temp;
                                }
                                buffer[i] = (byte) (temp ^ xorKey);
                            }
                            data = new byte[buffer.length];
                            System.arraycopy(buffer, 0, data, 0, data.length);
                        }

                        fileMsg.getOutStream().write(data);
                        // progress counts raw body bytes, including the first packet's four header
                        // bytes, not bytes written. fileSize is reset to the reply's totalLength
                        // on every chunk.
                        fileMsg.progress += resp.getBody().length;
                        fileMsg.fileSize = resp.totalLength;
                    }
                    // The download ends when progress equals fileSize. For a picture it first
                    // writes a thumbnail of up to 240 by 180 and drops the controller entry. It
                    // then closes the file, reports success and posts 2003; otherwise it posts
                    // 2002 as a progress update.
                    if (fileMsg.progress == fileMsg.fileSize) {
                        persistRecord();
                        if (transType == TRANSFILE_TYPE_PIC) {
                            ImageUtil.compressImagetoSize(BaseApplication.getContext(), fileMsg.fileUrl,
                                    ImageUtil.getThumbPath(BaseApplication.getContext(),
                                            Uri.parse(fileMsg.fileUrl)), 240, 180);

                            TransFileController controller = mApp.getTransFileController();
                            String uinKey = fileMsg.uin + fileMsg.fileUrl + fileMsg.msgId;
                            if (controller.processors.containsKey(uinKey)) {
                                GrpTransFileProcessor processor = (GrpTransFileProcessor) controller.processors
                                        .get(uinKey);
                                processor.cancel();
                                controller.processors.remove(uinKey);
                            }
                        }
                        fileMsg.close();

                        mApp.transReporter.report(fileMsg.transType == TRANSFILE_TYPE_PIC ? 1 : 2, 1,
                                fileMsg.progress);
                        sendStatusMessage(2003);// 下载完成
                    } else {
                        sendStatusMessage(2002);// 下载进度
                    }
                }
                return true;
            }

        } catch (Exception e) {
        }
        // Any exception in parsing, decoding or writing lands here. onResponse then routes the
        // false result to onComplete.
        return false;
    }

    /**
     * Text messages from the network engine are ignored.
     */
    @Override
    public final void onMessage(String message) {

    }
}

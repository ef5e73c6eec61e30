/*
 * Sends and receives files over two parallel paths per file, a nearby path (NFC tasks) and a relay
 * path (FTN tasks), each with a thumbnail task and an original-file task. Calls from the handler
 * and from server notices move onto the main looper, create or update a Session in sessionMgr,
 * create its message record through notifyBeforeStart and put the session on send or receive
 * queues. pickNextTransfer hands one queued task per call to the matching upload or download work
 * object, and those works report back through the start, progress and end callbacks here. When one
 * path of a file ends with a final status, the other path is cancelled, and notifyFinish removes
 * the session, updates the stored record and tells the UI. Hold counters in sessionMgr pause the
 * relay queues for a while, and every state change posts a refresh so the next queued task can
 * start.
 */
package com.welveno.core;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;

import com.welveno.core.SessionMgr.FTNInfo;
import com.welveno.core.SessionMgr.NFCInfo;
import com.welveno.core.SessionMgr.Session;
import com.welveno.core.SessionMgr.TaskStatus;
import com.welveno.util.DBNetworkUtil;
import com.welveno.util.DatalineMathUtil;
import com.welveno.util.QualityReportUtil;
import com.welveno.util.file.MediaFile;
import com.welveno.util.file.MediaStoreUtil;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;

import unnamed.CancelFromPcTask;
import unnamed.CancelSessionTask;
import unnamed.FileComingNearbyTask;
import unnamed.FileComingRelayTask;
import unnamed.FileHoldReleaser;
import unnamed.FileOperateTask;
import unnamed.NetworkHoldReleaser;
import unnamed.NotifyBeforeStartTask;
import unnamed.PrepareSessionTask;
import unnamed.RefreshTask;
import unnamed.ResendNearbyTask;
import unnamed.ResendRelayTask;
import unnamed.SendFileTask;

/**
 * 管理文件收发管线(for Dataline)
 */
@TargetApi(Build.VERSION_CODES.FROYO)
public class DlFileTransfer {

    /**
     * Log tag for most QLog calls in this class; a few receive-side calls for deleted groups log
     * under "dataline" instead.
     */
    public static final String TAG = "dlFileTransfer.Main";

    /** 主逻辑存储所有会话的结构 */
    public SessionMgr sessionMgr;

    /** UI消息接口 */
    public DataLineHandler dataLineHandler;

    /** 各种支持的拓展名 */
    private final static String IMAGE_EXTENSIONS = ".bmp.jpg.jpeg.gif.png.ico.dib";
    /**
     * resolveFileType looks up the lower-cased suffix, dot included, with indexOf on these
     * concatenated lists; for example ".jpg" is found in the image list, ".mkv" in the video list,
     * and ".txt" in neither, which makes it a plain file.
     */
    private final static String VIDEO_EXTENSIONS = ".aaf.3gp.asf.avchd.avi.mpeg.wmv.rm.mp4.rmvb.mkv.mov.mpg.swf.vob.flv";

    /** 各个存图目录 */
    private static String imageDir;
    /**
     * The save directories are static, so all instances share them and every construction assigns
     * them again; all three get the same constant, and buildSavePath picks one by file type and
     * appends the file name to it directly.
     */
    private static String videoDir;
    private static String fileDir;
    
    /** 子模块 */
    private NFCUploadWork nfcUploadWork = 
                    new NFCUploadWork(this);

    /**
     * The four work objects are built in field initializers, which run before the constructor
     * body, so at the moment they receive this, dataLineHandler and sessionMgr are still null.
     * Sessions with isSend set go to the two upload works, the others to the two download works.
     */
    private FTNUploadWork ftnUploadWork = 
                    new FTNUploadWork(this);

    private NFCDownloadWork nfcDownloadWork = 
                    new NFCDownloadWork(this);

    private FTNDownloadWork ftnDownloadWork = 
                    new FTNDownloadWork(this);

    /** 初始化构造函数 */
    public DlFileTransfer(DataLineHandler dlHandler) {
        // The handler is stored first because the next line needs its app to build the session
        // manager.
        dataLineHandler = dlHandler;
        sessionMgr = new SessionMgr(dataLineHandler.getApp());

        // 创建目录
        imageDir = AppConstants.DATALINE_SAVE_PATH;
        videoDir = imageDir;
        fileDir = AppConstants.DATALINE_SAVE_PATH;

        // Only the file directory is created here; buildSavePath creates whichever folder it picks
        // again if that folder is missing at save time.
        File folder = new File(fileDir);
        if (!folder.exists())
            folder.mkdirs();
    }

    /**
     * Static way to run the private queue scheduler for code that only holds a reference to this
     * object.
     */
    public static void startNextTransfer(DlFileTransfer obj) {
        obj.pickNextTransfer();
    }

    /**
     * Static pass-through to the private processFileOperate with the arguments in the same order;
     * it does not switch threads itself.
     */
    public static void dispatchFileOperate(DlFileTransfer obj, long uSessionID,
            long uMsgType, int uGroupID, int uBatchID, short emReason,long uSeq) {
        obj.processFileOperate(uSessionID, uMsgType, uGroupID, uBatchID, emReason, uSeq);
    }

    /**
     * Static pass-through to the private nearby-receive handler; unlike onFileComingNearby it does
     * not check or switch the calling thread.
     */
    public static void dispatchFileComing(DlFileTransfer obj, long uSessionID,
            long uClientUin, long uServerUin, String szFileName,
            long dwFileSize, byte[] vMd5, long uServerIP, long uServerPort,
            byte[] vUrlNotify, byte[] vTokenKey, byte[] vKey, int uNFCGroupID,
            int uNFCNum, int uNFCIndex, int uNFCBatchID, long datatype, long fileCreateTime,
            long msgId, boolean bCheckedExist) {
        obj.handleFileComingNearby(uSessionID, uClientUin, uServerUin,
                szFileName, dwFileSize, vMd5, uServerIP, uServerPort,
                vUrlNotify, vTokenKey, vKey, uNFCGroupID, uNFCNum, uNFCIndex,
                uNFCBatchID, datatype, fileCreateTime, msgId, bCheckedExist);
    }

    /**
     * Static pass-through to the private relay-receive handler; like the nearby one, it runs on
     * whatever thread calls it.
     */
    public static void dispatchRelayFileComing(DlFileTransfer obj, long uSessionID,
            long uClientUin, long uServerUin, String szFileName,
            long dwFileSize, byte[] vMd5, String szUrlNotify, byte[] vKey,
            int uNFCGroupID, int uNFCNum, int uNFCIndex, int uNFCBatchID,
            long datatype, long fileCreateTime,
            long msgId, boolean bCheckedExist) {
        obj.handleFileComingRelay(uSessionID, uClientUin, uServerUin,
                szFileName, dwFileSize, vMd5, szUrlNotify, vKey, uNFCGroupID,
                uNFCNum, uNFCIndex, uNFCBatchID, datatype, fileCreateTime, msgId,
                bCheckedExist);
    }

    /**
     * 外部(DataLineHandler)调用的函数，文件发送的入口
     * 
     * @return 总是返回true
     */
    public boolean sendFile(String szUtf16le, String szThumb,
            DataLineHandler.EFILETYPE emFileType, long uSessionID,
            int uGroupID, int nNumInGroup, int uIndxInGroup, int uBatchID) {
        // For a thumbnail-only send the first path is null and only the thumbnail path carries a
        // value.
        QLog.d(TAG, 1, "uSessionID[" + uSessionID
                + "]sendFile: sending file. path=" + szUtf16le + "pathThumb=" + szThumb);

        // Session setup has to run on the main thread: from any other thread the work is posted as
        // a SendFileTask to the main looper, and on the main thread sendFileNow runs directly; in
        // both cases its boolean is dropped and true is returned.
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() != looper.getThread()) {
            Handler handler = new Handler(looper);
            handler.post(new SendFileTask(this, szUtf16le, szThumb,
                    emFileType, uSessionID, uGroupID, nNumInGroup, uIndxInGroup,
                    uBatchID));
        } else {
            sendFileNow(szUtf16le, szThumb, emFileType, uSessionID, uGroupID, nNumInGroup, uIndxInGroup, uBatchID);
        }
        return true;
    }

    // 在主线程创建会话并发起发送，szUtf16le为null时发送缩略图
    public boolean sendFileNow(String szUtf16le, String szThumb,
            DataLineHandler.EFILETYPE emFileType, long uSessionID,
            int uGroupID, int nNumInGroup, int uIndxInGroup, int uBatchID) 
    {
        // A null original path means only the thumbnail is being sent; the thumbnail path is then
        // copied into szUtf16le so the size lookup below has a file to measure.
        boolean bIsImg = false;
        if (szUtf16le == null) {
            szUtf16le = szThumb;
            bIsImg = true;
        }

        // 以下是创建并配置会话
        SessionMgr.Session session = sessionMgr.getSession(uSessionID, true);
        session.isSend = true;
        // The file type is kept as the enum ordinal in a byte; notifyBeforeStart and buildSavePath
        // turn it back with EFILETYPE.values()[fileType], so the enum order must not change.
        session.fileType = (byte) emFileType.ordinal();
        
        // 创建线程任务，并保存路径
        if (bIsImg) {
            // Each part gets both a nearby task and a relay task; enqueueTask queues both,
            // startNfcTask cancels the relay task once nearby data flows, and the end callbacks
            // cancel the other path when either ends with a final status.
            session.nfcThumb = sessionMgr.createNfcTask(session, bIsImg);
            session.ftnThumb = sessionMgr.createFtnTask(session, bIsImg);
            session.thumbPath = szThumb;
        } 
        else {
            session.nfcOrigin = sessionMgr.createNfcTask(session, bIsImg);
            session.ftnOrigin = sessionMgr.createFtnTask(session, bIsImg);
            session.filePath = szUtf16le;
        }
        
        session.groupId = uGroupID;
        session.groupSize = nNumInGroup;
        session.groupIndex = uIndxInGroup;
        session.batchId = uBatchID;
        // File.length returns 0 for a missing file, so a missing thumbnail simply records size 0;
        // only the original is checked for existence below.
        long uFileSize = new File(szUtf16le).length();
        if (bIsImg) {
            session.thumbSize = uFileSize;
        } else {
            session.fileSize = uFileSize;
        }

        // 检查本地状态
        if (session.groupId != 0 && dataLineHandler.isGroupDeleted(session.groupId)) {
            return false;
        }
        // Without a network the record is created first through notifyBeforeStart, so that
        // notifyFinish has a record to mark with TaskStatus_NetBroken when it removes the session.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            notifyBeforeStart(session, bIsImg, true);
            notifyFinish(session, SessionMgr.TaskStatus.TaskStatus_NetBroken);
            dataLineHandler.notifyNetworkUnavailable();
            return false;
        }

        // 如果szUtf16le不为null，那么一定是原图，那么执行检查
        if (!bIsImg && szUtf16le != null && !szUtf16le.equals("")) {
            File f = new File(szUtf16le);
            if (f.exists() == false) {
                notifyBeforeStart(session, bIsImg, true);
                notifyFinish(session,
                        SessionMgr.TaskStatus.TaskStatus_AccessError_Send);
                dataLineHandler.notifyFileNotExist(f.getName());
                return false;
            } else if (f.length() == 0L) {
                notifyBeforeStart(session, bIsImg, true);
                notifyFinish(session,
                        SessionMgr.TaskStatus.TaskStatus_AccessError_Send);
                dataLineHandler.notifyFileEmpty(f.getName());
                return false;
            } else if (f.length() > 4 * 1024L * 1024L * 1024L) {
                notifyBeforeStart(session, bIsImg, true);
                notifyFinish(session,
                        SessionMgr.TaskStatus.TaskStatus_AccessError_Send);
                dataLineHandler.notifyFileTooLarge(f.getName());
                return false;
            }
        }
        
        // 上报(原图才能上报)
        if (false == bIsImg) {
            // Quality reporting starts only for the original, keyed by session id, with the file
            // suffix and the size measured above.
            QualityReportUtil.beginReport(uSessionID);
            QualityReportUtil.setReportField(uSessionID, "sSuffix",
                    FileUtil.getExtension(session.filePath));
        }
        if (false == bIsImg) {
            QualityReportUtil.setReportField(uSessionID, "dwFileSize", String.valueOf(uFileSize));
        }

        // 创建并行程序
        new Timer().schedule(new PrepareSessionTask(this, session, bIsImg), 10L);
        return true;

    }

    /**
     * Computes the md5 of the thumbnail or original on the calling thread, which can take a while
     * for a large file, then posts NotifyBeforeStartTask so the next step runs on the main thread.
     */
    public void prepareSession(SessionMgr.Session session, boolean bIsImg) {
        // 文件算md5
        if (bIsImg) {
            session.thumbMd5 = DatalineMathUtil.getFileMd5(session.thumbPath);
        } else {
            session.fileMd5 = DatalineMathUtil.getFileMd5(session.filePath);
        }

        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        handler.post(new NotifyBeforeStartTask(this, session, bIsImg));
    }

    public void enqueueTask(SessionMgr.Session session, boolean bIsImg) {
        // The record is created before the checks so that even a cancelled send has a record to
        // mark; the second notifyBeforeStart call below returns at once because
        // beforeStartNotified is already set.
        notifyBeforeStart(session, bIsImg, true);
        // A send into a deleted group is dropped here without being queued or finished.
        if (session.groupId != 0
                && dataLineHandler
                        .isGroupDeleted(session.groupId)) {
            return;
        }

        // A send the handler already marks as cancelled is finished with TaskStatus_Cancel, which
        // notifyFinish turns into a record with fileMsgStatus 2, and a refresh keeps the other
        // queues moving.
        if (dataLineHandler.isCanceled(session.sessionId,
                session.groupId, session.batchId)) {
            notifyBeforeStart(session, bIsImg, true);
            notifyFinish(session, SessionMgr.TaskStatus.TaskStatus_Cancel);
            scheduleRefresh();

        } else {
            if (bIsImg) {
                // The same session goes onto both the nearby and the relay queue; pickNextTransfer
                // prefers the nearby queues and takes the relay queues only while sendCount is not
                // positive.
                this.sessionMgr.nfcThumbSendQueue.add(
                        session.nfcThumb.taskId,
                        session);
                sessionMgr.ftnThumbSendQueue.add(
                        session.ftnThumb.taskId, session);
            } else {
                // For an original both status fields are reset to Queue; the thumbnail branch
                // leaves them as they are.
                session.thumbStatus = SessionMgr.TaskStatus.TaskStatus_Queue;
                session.fileStatus = SessionMgr.TaskStatus.TaskStatus_Queue;

                sessionMgr.nfcOriginSendQueue.add(session.nfcOrigin.taskId,
                        session);
                sessionMgr.ftnOriginSendQueue.add(session.ftnOrigin.taskId,
                        session);
            }

            scheduleRefresh();
        }
    }

    /**
     * Entry for a nearby-mode file notice; called from any thread other than the main one, it
     * posts itself as a FileComingNearbyTask to the main looper and returns, so the handler below
     * runs on the main thread.
     */
    public void onFileComingNearby(long uSessionID, long uClientUin,
            long uServerUin, String szFileName, long dwFileSize, byte[] vMd5,
            long uServerIP, long uServerPort, byte[] vUrlNotify,
            byte[] vTokenKey, byte[] vKey, int uNFCGroupID, int uNFCNum,
            int uNFCIndex, int uNFCBatchID, long datatype, long fileCreateTime,
            long msgId, boolean bCheckedExist) {
        // 确保在主线程刷新
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() != looper.getThread()) {
            Handler handler = new Handler(looper);
            handler.post(new FileComingNearbyTask(this, uSessionID,
                    uClientUin, uServerUin, szFileName, dwFileSize, vMd5,
                    uServerIP, uServerPort, vUrlNotify, vTokenKey, vKey,
                    uNFCGroupID, uNFCNum, uNFCIndex, uNFCBatchID, datatype,
                    fileCreateTime, msgId, bCheckedExist));
            return;
        }

        handleFileComingNearby(uSessionID,  uClientUin,
         uServerUin,  szFileName,  dwFileSize,  vMd5,
         uServerIP,  uServerPort,  vUrlNotify,  vTokenKey,
         vKey,  uNFCGroupID,  uNFCNum,  uNFCIndex,
         uNFCBatchID, datatype,  fileCreateTime,
         msgId,  bCheckedExist);
    }

    private void handleFileComingNearby(long uSessionID, long uClientUin,
            long uServerUin, String szFileName, long dwFileSize, byte[] vMd5,
            long uServerIP, long uServerPort, byte[] vUrlNotify,
            byte[] vTokenKey, byte[] vKey, int uNFCGroupID, int uNFCNum,
            int uNFCIndex, int uNFCBatchID, long datatype, long fileCreateTime,
            long msgId, boolean bCheckedExist) {

        // 单个文件不算作分组
        if (uNFCGroupID == 0 || uNFCNum == 0 || uNFCNum == 1) {
            // A group id of 0 or a group size of 0 or 1 is treated as a single file; for example
            // group 12 with uNFCNum 1 becomes group 0, index 0, count 0.
            uNFCGroupID = 0;
            uNFCIndex = 0;
            uNFCNum = 0;
        }

        // Notices for a group already deleted on this side are ignored before any session is
        // created.
        if (uNFCGroupID != 0 && dataLineHandler.isGroupDeleted(uNFCGroupID)) {
            QLog.d("dataline", 2, "msg record in deleted group");
            return;
        }
        QLog.d(TAG, 1, "uSessionID[" + uSessionID
                + "]onFileComing: 0x210:0xa(nearby mode) message received");
        // Only logged; the notice is still processed when nearby mode is reported as unsupported.
        if (!DBNetworkUtil.isNearbySupported()) {
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]onFileComing: nb-mode is disable on wifi");
        }

        // 是否已经传完？
        if (sessionMgr.lastTimeMap.containsKey(uSessionID)) {
            // A session id found in lastTimeMap is treated as already finished, so repeated
            // notices for it are dropped without touching the session table.
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]onFileComing: 0x210:0xa(nearby mode) message "
                    + "message is in Complete List");
            return;
        }

        // Notices for a session, group or batch the handler marks cancelled are dropped before any
        // session is created.
        if (dataLineHandler.isCanceled(uSessionID, uNFCGroupID,
                uNFCBatchID)) {
            return;
        }

        // A notice without a key is the thumbnail notice; one with a key is the original file.
        boolean bIsImg = vKey == null;

        // 尝试创建session
        SessionMgr.Session session = sessionMgr
                .getSession(uSessionID,
                        true);
        // The notice's msgId is stored first; notifyBeforeStart later replaces it with the
        // record's msgId.
        session.msgId = msgId;
        session.isSend = false;
        session.fileType = (byte) resolveFileType(
                szFileName).ordinal();

        // Group fields come only from the original's notice, so a thumbnail notice never changes
        // the grouping.
        if (!bIsImg) {
            session.groupId = uNFCGroupID;
            session.groupSize = uNFCNum;
            session.groupIndex = uNFCIndex;
            session.batchId = uNFCBatchID;
        }

        if (bIsImg) {
            // A repeated notice for a thumbnail whose nearby task already exists is ignored, so no
            // second task is created for it.
            if (session.nfcThumb != null) {
                QLog.d(
                        TAG,
                        1,
                        "uSessionID["
                                + uSessionID
                                + "]\u8fd1\u573a\u7f29\u7565\u56fe\u63a5\u6536\u4efb\u52a1\u6b63\u5728\u8fd0\u884c");
                return;
            }

            session.nfcThumb = sessionMgr
                    .createNfcTask(session, bIsImg);
            // The save path comes from the file name and md5; an existing file with the same md5
            // is reused, so thumbExists can already be true here.
            session.thumbPath = buildSavePath(
                    dataLineHandler.getApp().getAccount(), szFileName,
                    DataLineHandler.EFILETYPE.values()[session.fileType],vMd5);
            session.thumbExists = new File(session.thumbPath).exists();
            session.thumbSize = dwFileSize;
            session.thumbMd5 = vMd5;
            // The server ip and port are stored in the task's bytesSent and bytesTotal, and the
            // token and notify bytes in fileDigest and fileMd5; for the thumbnail these values are
            // not copied into the message record.
            session.nfcThumb.bytesSent = uServerIP;
            session.nfcThumb.bytesTotal = uServerPort;
            session.nfcThumb.fileDigest = vTokenKey;
            session.nfcThumb.fileMd5 = vUrlNotify;

        } else {
            // Same duplicate guard as for the thumbnail: a second notice while the nearby original
            // task exists is ignored.
            if (session.nfcOrigin != null) {
                QLog.d(
                        TAG,
                        1,
                        "uSessionID["
                                + uSessionID
                                + "]\u8fd1\u573a\u539f\u56fe\u63a5\u6536\u4efb\u52a1\u6b63\u5728\u8fd0\u884c");
                return;
            }

            session.nfcOrigin = sessionMgr
                    .createNfcTask(session, bIsImg);
            session.filePath = buildSavePath(
                    dataLineHandler.getApp().getAccount(), szFileName,
                    DataLineHandler.EFILETYPE.values()[session.fileType],vMd5);
            session.fileExists = new File(session.filePath).exists();
            session.fileSize = dwFileSize;
            session.fileMd5 = vMd5;
            // Same field mapping as for the thumbnail; notifyBeforeStart copies these origin
            // values into the record as nServerIp, nServerPort, vUrlNotify and vTokenKey, and
            // resendMessage reads them back from there to rebuild a nearby notice.
            session.nfcOrigin.bytesSent = uServerIP;
            session.nfcOrigin.bytesTotal = uServerPort;
            session.nfcOrigin.fileDigest = vTokenKey;
            session.nfcOrigin.fileMd5 = vUrlNotify;

        }

        // The second argument is bIsImg, so a thumbnail notice is skipped and only the original
        // file creates the record.
        notifyBeforeStart(session, bIsImg, true);


        // The thumbnail is queued without any status change or report, whatever add returns.
        if (bIsImg) {
            if (sessionMgr.nfcThumbRecvQueue.add(
                    session.nfcThumb.taskId, session)) {
            }
        } else {
            // Only when add returns true are the thumbnail status reset and the report started,
            // with the size from the task, the local ip and the server ip held in bytesSent.
            if (sessionMgr.nfcOriginRecvQueue.add(
                    session.nfcOrigin.taskId,
                    session)) {
                // 已经成功加入到队列，重置状态
                session.thumbStatus = SessionMgr.TaskStatus.TaskStatus_Queue;
                QualityReportUtil.beginReport(uSessionID);
                QualityReportUtil.setReportField(uSessionID, "sSuffix",
                        FileUtil.getExtension(session.filePath));
                QualityReportUtil.setReportField(uSessionID, "dwFileSize",
                        String.valueOf(session.nfcOrigin.getFileSize()));
                QualityReportUtil.setReportField(uSessionID, "dwNFCClientIp",
                        String.valueOf(DatalineMathUtil.getLocalIp()));
                QualityReportUtil.setReportField(uSessionID, "dwNFCServerIp",
                        String.valueOf(session.nfcOrigin.bytesSent));
            }
        }

        // Every accepted notice ends with a refresh, so pickNextTransfer can start the newly
        // queued task.
        scheduleRefresh();
    }

    /**
     * Relay-mode counterpart of onFileComingNearby with the same hop onto the main looper through
     * a FileComingRelayTask.
     */
    public void onFileComingRelay(long uSessionID, long uClientUin,
            long uServerUin, String szFileName, long dwFileSize, byte[] vMd5,
            String szUrlNotify, byte[] vKey, int uNFCGroupID, int uNFCNum,
            int uNFCIndex, int uNFCBatchID, long datatype, long fileCreateTime, long msgId,
            boolean bCheckedExist) {
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() != looper.getThread()) {
            Handler handler = new Handler(looper);
            handler.post(new FileComingRelayTask(this, uSessionID,
                    uClientUin, uServerUin, szFileName, dwFileSize, vMd5,
                    szUrlNotify, vKey, uNFCGroupID, uNFCNum, uNFCIndex,
                    uNFCBatchID, datatype, fileCreateTime, msgId, bCheckedExist));
            return;
        }

        handleFileComingRelay(uSessionID,  uClientUin,
         uServerUin,  szFileName,  dwFileSize,  vMd5,
         szUrlNotify,  vKey,  uNFCGroupID,  uNFCNum,
         uNFCIndex,  uNFCBatchID,  datatype,
         fileCreateTime,  msgId, bCheckedExist);
    }

    private void handleFileComingRelay(long uSessionID, long uClientUin,
            long uServerUin, String szFileName, long dwFileSize, byte[] vMd5,
            String szUrlNotify, byte[] vKey, int uNFCGroupID, int uNFCNum,
            int uNFCIndex, int uNFCBatchID, long datatype, long fileCreateTime, long msgId,
            boolean bCheckedExist) {

        // 单个文件不算作分组
        if (uNFCGroupID == 0 || uNFCNum == 0 || uNFCNum == 1) {
            // Same single-file rule as the nearby path: group id 0, count 0 or count 1 all clear
            // the group fields.
            uNFCGroupID = 0;
            uNFCIndex = 0;
            uNFCNum = 0;
        }

        // Deleted groups are ignored before any session work, as on the nearby path.
        if (uNFCGroupID != 0 && dataLineHandler.isGroupDeleted(uNFCGroupID)) {
            QLog.d("dataline", 2, "msg record in deleted group");
            return;
        }
        QLog.d(TAG, 1, "uSessionID[" + uSessionID
                + "]onFileComing: 0x210:0x2(relay mode) message received");

        // 是否已经传完？
        if (sessionMgr.lastTimeMap.containsKey(uSessionID)) {
            // A session id already in lastTimeMap is treated as finished and the notice dropped.
            QLog.d(TAG, 1, "uSessionID["
                    + uSessionID
                    + "]onFileComing: 0x210:0x2(relay mode) message is in Complete List");
            return;
        }

        // 判断是否自动接收
        boolean bAutoRecv = false;
        // bAutoRecv decides both whether the part is queued now and, through notifyBeforeStart's
        // authed flag, which fileMsgStatus the record gets.
        boolean bIsImg = vKey == null;
        // A file is received automatically only when it is not cancelled and either bCheckedExist
        // is true, the device is on Wi-Fi, or the auto-receive preference is on and the size is at
        // most 5 * 1024 * 1024 = 5242880 bytes; a 6 MiB file on mobile data with the preference on
        // waits.
        if (!dataLineHandler.isCanceled(uSessionID, uNFCGroupID,
                uNFCBatchID)) {
            boolean isWifi = NetworkUtil
                    .isWifiConnected(BaseApplication.getContext());
            boolean underLimit = (dwFileSize <= 5 * 1024 * 1024);
            if (bCheckedExist
                    || isWifi
                    || (isAutoReceive() && underLimit)) {
                bAutoRecv = true;
            }
        }

        // 尝试创建session
        SessionMgr.Session session = sessionMgr
                .getSession(uSessionID,
                        true);
        // Unlike the nearby path, the group fields are set here for the thumbnail notice too, and
        // a cancelled notice still creates a session.
        session.msgId = msgId;
        session.isSend = false;
        session.fileType = (byte) resolveFileType(
                szFileName).ordinal();
        session.groupId = uNFCGroupID;
        session.groupSize = uNFCNum;
        session.groupIndex = uNFCIndex;
        session.batchId = uNFCBatchID;

        // 只在中转任务尚未创建时创建
        if (bIsImg) {
            // Relay tasks are created only once per session and part; a repeated notice keeps the
            // existing task and its path but still goes through notifyBeforeStart and the queue
            // step below.
            if (session.ftnThumb == null) 
            {
                session.ftnThumb = sessionMgr
                        .createFtnTask(session,
                                bIsImg);
                session.thumbPath = buildSavePath(
                        dataLineHandler.getApp().getAccount(),
                        szFileName,
                        DataLineHandler.EFILETYPE.values()[session.fileType],vMd5);
                session.thumbExists = new File(session.thumbPath).exists();
                session.thumbSize = dwFileSize;
                session.thumbMd5 = vMd5;
                // The relay notice's URL string is stored as fileKey; notifyBeforeStart copies
                // ftnOrigin.fileKey into the record's serverPath, which resendMessage uses to
                // choose the relay resend.
                session.ftnThumb.fileKey = szUrlNotify;
            }
        } 
        else if (session.ftnOrigin == null) 
        {
            session.ftnOrigin = sessionMgr
                    .createFtnTask(session,
                            bIsImg);
            session.filePath = buildSavePath(
                    dataLineHandler.getApp().getAccount(),
                    szFileName,
                    DataLineHandler.EFILETYPE.values()[session.fileType],vMd5);
            session.fileExists = new File(session.filePath)
                    .exists();
            session.fileSize = dwFileSize;
            session.fileMd5 = vMd5;
            session.ftnOrigin.fileKey = szUrlNotify;
        }

        // authed is bAutoRecv here, so a file left for manual receipt gets fileMsgStatus 1 in a
        // new record instead of 0.
        notifyBeforeStart(session, bIsImg,
                bAutoRecv);

        // 开始自动下载
        if (bAutoRecv) {
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]onFileComing: automatically receives a file");
            // An auto-received thumbnail is queued without any status shown.
            if (bIsImg) {

                // 自动接收，不显示状态
                if (sessionMgr.ftnThumbRecvQueue.add(
                        session.ftnThumb.taskId, session)) {
                }
            } else {
                if (sessionMgr.ftnOriginRecvQueue.add(
                        session.ftnOrigin.taskId,
                        session)) {
                    // The original's status becomes Queue and reporting starts only after a
                    // successful add.
                    session.fileStatus = SessionMgr.TaskStatus.TaskStatus_Queue;
                    QualityReportUtil.beginReport(uSessionID);
                    QualityReportUtil.setReportField(uSessionID, "sSuffix",
                            FileUtil.getExtension(session.filePath));
                    QualityReportUtil.setReportField(uSessionID, "dwFileSize",
                            String.valueOf(session.fileSize));
                }
            }
        }

        scheduleRefresh();
    }

    // 复制消息
    public boolean resendMessage(long uMsgId) {
        // 检查有效性
        DataLineMsgRecord record = dataLineHandler.getApp()
                .getDataLineMsgProxy().getMsgRecord(uMsgId);
        // The record is looked up by uMsgId in the record proxy; without one there is nothing to
        // resend and false is returned.
        if (record == null) {
            QLog.d(TAG, 1, "uSessionID[" + uMsgId
                    + "]prepareMsg: session not found");
            return false;
        }

        // 继承要重发的消息
        long uSelfUin = Long.parseLong(dataLineHandler.getApp()
                .getAccount());
        String szFile = record.filename;
        long dwFileSize = record.filesize;
        // Both sha and md5 are taken from record.md5, so the two null checks below test the same
        // array.
        byte[] sha = record.md5;
        byte[] md5 = record.md5;
        int nNFCGroupID = record.groupId;
        int nNFCNum = record.groupSize;
        int nNFCIndex = record.groupIndex;
        int nNFCBatchID = record.batchId;
        long msgTime = record.time;
        long shmsgseq = record.shmsgseq;
        long msgId = record.msgId;
        long nServerIp = record.nServerIp;
        long nServerPort = record.nServerPort;
        byte[] vUrlNotify = record.vUrlNotify;
        byte[] vTokenKey = record.vTokenKey;
        String szUrlNotify = record.serverPath;

        // 文件检查
        if (szFile == null || dwFileSize == 0L || sha == null
                || md5 == null) {
            // A record without a name, with size 0, or without md5 cannot be resent.
            return false;
        }

        // 重新发送文件
        if (szUrlNotify != null) {
            // A stored serverPath, the relay fileKey, makes the relay resend win; the nearby
            // fields are checked only when it is null.
            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            handler.post(new ResendRelayTask(this, uMsgId,
                    uSelfUin, szFile, dwFileSize, sha, szUrlNotify, md5,
                    nNFCGroupID, nNFCNum, nNFCIndex, nNFCBatchID, msgTime,
                    shmsgseq, msgId));
            return true;
        }

        // The nearby resend needs all four stored values; an ip or port of 0, or null notify or
        // token bytes, returns false.
        if (nServerIp == 0L || nServerPort == 0L || vUrlNotify == null
                || vTokenKey == null) {
            return false;
        }

        // 重新发送文件
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        // Both resend paths post their task to the main looper and return true before the task
        // runs.
        handler.post(new ResendNearbyTask(this, uMsgId, uSelfUin, szFile,
                dwFileSize, sha, nServerIp, nServerPort, vUrlNotify, vTokenKey,
                md5, nNFCGroupID, nNFCNum, nNFCIndex, nNFCBatchID, msgTime,
                shmsgseq, msgId));
        return true;
    }

    // 会话终止
    public boolean cancelSession(long uSessionID) {
        // 会话是否存在？
        SessionMgr.Session session = sessionMgr
                .getSession(uSessionID, false);
        // The session is looked up with false and an unknown id returns false; from another thread
        // the cancel itself is posted and runs later while true is returned now.
        if (session == null) {
            return false;
        }

        // 确保在主线程执行
        Looper looper = Looper.getMainLooper();
        if (Thread.currentThread() != looper.getThread()) {
            Handler handler = new Handler(looper);
            handler.post(new CancelSessionTask(this, uSessionID));
        } else {
            // releasemsg is true here, so the PC side is also told about the cancel.
            cancelFile(uSessionID, true);
        }

        return true;
    }

    // 文件终止(原图还是缩略图，正在传还是排队)
    public boolean cancelFile(long uSessionID, boolean releasemsg) {
        QLog.d(TAG, 1, "uSessionID[" + uSessionID
                + "]cancelFile: manually cancels a file");
        // Looked up with false; a session that was already finished and removed returns false
        // without notifying anyone.
        Session session = sessionMgr.getSession(
                uSessionID, false);
        if (session == null) {
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]cancelFile: session not found");
            return false;
        }

        // Only with releasemsg is the PC notified; that notice is silently skipped when there is
        // no network.
        if (releasemsg) {
            notifyCancelFromPc(session.groupId,
                    session.sessionId, session.batchId);
        }
        
        // The work objects are told to stop before the session's tasks are finished; the finish
        // step then removes the session and marks its record through notifyFinish.
        dispatchStatusToWorks(session,
                SessionMgr.TaskStatus.TaskStatus_Cancel, false);
        updateSessionStatus(session,
                SessionMgr.TaskStatus.TaskStatus_Cancel, false);

        // The refresh lets queued tasks of other sessions start after this one is cancelled.
        scheduleRefresh();
        return true;
    }

    /**
     * 将状态通知给各个子任务 bThumb：为true时只通知缩略图
     */
    private void dispatchStatusToWorks(SessionMgr.Session session,
            TaskStatus emTaskStatus, boolean bThumb) {
        // A null session is ignored, so callers may pass a lookup result directly.
        if (session == null) {
            return;
        }

        // 先通知原图
        if (bThumb == false) {
            // 通知相关线程停止
            if (session.isSend) {
                // 对于两条链路，都查询是否存在，都进行一次通知
                if (session.ftnOrigin != null)// 上传
                {
                    // Both links are notified because one part can have a nearby and a relay task
                    // at the same time, and either may still be running.
                    this.ftnUploadWork.cancelSendTask(
                            session.ftnOrigin.taskId, emTaskStatus);
                }
                if (session.nfcOrigin != null)// 上传
                {
                    this.nfcUploadWork.cancelSendTask(
                            session.nfcOrigin.taskId, emTaskStatus);
                }
            } 
            else {
                if (session.ftnOrigin != null)// 下载

                {
                    this.ftnDownloadWork.cancelRecvTask(
                            session.ftnOrigin.taskId, emTaskStatus);
                }
                if (session.nfcOrigin != null)// 下载

                {
                    this.nfcDownloadWork.cancelRecvTask(
                            session.nfcOrigin.taskId, emTaskStatus);
                }
            }
        }

        // The thumbnail tasks are always notified, whatever bThumb is; bThumb only decides whether
        // the original tasks are included.
        if (session.isSend) {
            if (session.ftnThumb != null)// 上传
            {
                this.ftnUploadWork.cancelSendTask(
                        session.ftnThumb.taskId, emTaskStatus);
            }
            if (session.nfcThumb != null)// 上传

            {
                this.nfcUploadWork.cancelSendTask(
                        session.nfcThumb.taskId, emTaskStatus);
            }
        } else {
            if (session.ftnThumb != null)// 下载
            {
                this.ftnDownloadWork.cancelRecvTask(
                        session.ftnThumb.taskId, emTaskStatus);
            }
            if (session.nfcThumb != null)// 下载
            {
                this.nfcDownloadWork.cancelRecvTask(
                        session.nfcThumb.taskId, emTaskStatus);
            }
        }
    }

    /**
     * Finishes the session's tasks in sessionMgr and decides whether the session itself ends. The
     * statuses Cancel_NFCComplete, Cancel_NFCTransfer, Cancel_FTNComplete and NFC_NotConnect
     * describe a path stopped because of the other path; they end the session only while the
     * checked part status is FileCome. Any other status on an original cancels the other path and
     * then ends the session.
     */
    private void updateSessionStatus(SessionMgr.Session session,
            TaskStatus emTaskStatus, boolean bThumb) {
        if (bThumb == false) {
            // 先结束原图任务
            if (session.ftnOrigin != null
                    && sessionMgr.finishFtnTask(session, session.ftnOrigin,
                            emTaskStatus)) {
                // Example: cancelFile passes TaskStatus_Cancel, which is not in this set, so the
                // else branch recurses once with TaskStatus_Cancel_FTNComplete; that status is in
                // the set, so the recursion stops after one level, and notifyFinish then runs with
                // TaskStatus_Cancel.
                if (emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCComplete
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCTransfer
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_FTNComplete
                        || emTaskStatus == TaskStatus.TaskStatus_NFC_NotConnect) {
                    if (session.thumbStatus == TaskStatus.TaskStatus_FileCome) {
                        notifyFinish(session, emTaskStatus);
                    }
                } else {
                    // 中转任务结束，取消其余任务
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, false);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, false);
                    // notifyFinish comes after the recursive cancel, so the other tasks are
                    // already finished when the session is removed.
                    notifyFinish(session, emTaskStatus);
                }
            }

            // The nearby original is handled the same way, but checks fileStatus and cancels the
            // relay side with TaskStatus_Cancel_NFCComplete.
            if (session.nfcOrigin != null
                    && sessionMgr.finishNfcTask(session, session.nfcOrigin,
                            emTaskStatus)) {
                if (emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCComplete
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCTransfer
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_FTNComplete
                        || emTaskStatus == TaskStatus.TaskStatus_NFC_NotConnect) {
                    if (session.fileStatus == TaskStatus.TaskStatus_FileCome) {
                        notifyFinish(session, emTaskStatus);
                    }
                } else {
                    // 近场任务结束，取消其余任务
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, false);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, false);
                    notifyFinish(session, emTaskStatus);
                }
            }
        }

        // 然后结束缩略图任务
        if (session.ftnThumb != null) {
            // Thumbnail tasks are finished with the status as passed and never end the session on
            // their own.
            sessionMgr.finishFtnTask(session, session.ftnThumb, emTaskStatus);
        }
        if (session.nfcThumb != null) {
            sessionMgr.finishNfcTask(session, session.nfcThumb, emTaskStatus);
        }
    }

    // 通知PC端取消文件传输
    public boolean notifyCancelFromPc(int uGroupID, long uSessionID,
            int emReason) {
        // Without a network nothing is scheduled and false is returned.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) {
            return false;
        }

        QLog.d(TAG, 1, "uSessionID[" + uSessionID + "]uGroupID[" + uGroupID
                + "]NotifyCancel: gonna to cancel file transfer from pc");
        
        // CancelFromPcTask runs on a new Timer's thread after 50 ms, so this method returns true
        // before anything is sent.
        new java.util.Timer().schedule(new CancelFromPcTask(this, uSessionID,
                uGroupID, emReason), 50L);
        return true;
    }

    /**
     * 通知PC端文件已存在
     */
    public boolean notifyFileExist(Session session, boolean isOrigin) {
        // With a network, an operate message is sent with the session id twice, code 1005, 6 for
        // the original or 7 for the thumbnail, and a fresh sequence from getMsgSeq; offline it
        // returns false and sends nothing.
        if (NetworkUtil.isNetworkAvailable(BaseApplication.getContext())) 
        {
            QLog.d(TAG, 1, "uSessionID[" + session.sessionId
                        + "]NotifyFileExist: gonna to cancel file transfer from pc");

            dataLineHandler.sendOperateMsg(session.sessionId, session.sessionId,
                    1005, (isOrigin) ? 6 : 7,
                    DataLineHandler.getMsgSeq(), 0, 0);
            

            return true;
        } 
        return false;
    }

    public void onFtnUploadReply(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object data) {
        // Each of the five reply callbacks here forwards its arguments unchanged to one work
        // object: relay upload replies and acks to ftnUploadWork, relay download URL replies to
        // ftnDownloadWork, and nearby replies to nfcUploadWork or nfcDownloadWork.
        this.ftnUploadWork.onFtnUploadReply(toServiceMsg, fromServiceMsg, data);
    }

    public void onFtnUploadAck(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object data) {
        this.ftnUploadWork.onFtnUploadAck(toServiceMsg, fromServiceMsg, data);
    }

    public void onFtnDownloadReply(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object data) {
        this.ftnDownloadWork.onDownloadUrlResp(toServiceMsg, fromServiceMsg,
                data);
    }

    public void onNfcUploadReply(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object data) {
        this.nfcUploadWork
                .onNfcUploadReply(toServiceMsg, fromServiceMsg, data);
    }

    public void onNfcDownloadReply(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object data) {
        this.nfcDownloadWork.onNfcDownloadReply(toServiceMsg, fromServiceMsg,
                data);
    }

    /**
     * 文件删除应答
     */
    public void onFileDeleteReply(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object data) {
        // The session id travels as the request's "cookie" attribute; the cast and unboxing throw
        // if that attribute is missing or not a Long.
        long uSessionID = ((Long) toServiceMsg.getAttribute("cookie"))
                .longValue();
        Session session = this.sessionMgr.getSession(uSessionID, false);
        if (session == null) {
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]handleFileDelete: session not found");
            return;
        }
    }

    /**
     * 文件操作应答
     */
    public void onFileOperateReply(ToServiceMsg toServiceMsg,
            FromServiceMsg fromServiceMsg, Object data) {
        // Same cookie lookup as the delete reply; an unknown session is only logged.
        long uSessionID = ((Long) toServiceMsg.getAttribute("cookie"))
                .longValue();
        Session session = this.sessionMgr.getSession(uSessionID, false);
        if (session == null) {
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]handleFileOperate: session not found");
            return;
        }
    }

    /**
     * 来自服务器的文件操作通知
     */
    public void onFileOperate(long uSessionID, long uMsgType, int uGroupID,
            int uBatchID, short emReason, long uSeq) {
        // 确保在主线程刷新
        Looper looper = Looper.getMainLooper();
        // Server file-operate notices are moved onto the main looper through a FileOperateTask
        // before they touch any session.
        if (Thread.currentThread() != looper.getThread()) {
            Handler handler = new Handler(looper);
            handler.post(new FileOperateTask(this, uSessionID, uMsgType,
                    uGroupID, uBatchID, emReason, uSeq));
        } 
        else {
            processFileOperate(uSessionID, uMsgType, uGroupID, uBatchID,
                    emReason, uSeq);
        }
    }

    private void processFileOperate(long uSessionID, long uMsgType, 
            int uGroupID, int uBatchID, short emReason, long uSeq) 
    {
        QLog.d(TAG, 1, "uSessionID[" + uSessionID
                + "]onFileOpdrate: MsgType0x210SubMsgType0xe. operate = " + uMsgType);

        // Notices for sessions that already ended are only logged.
        Session session = this.sessionMgr.getSession(uSessionID, false);
        if (session == null) {
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]onFileOperate: session not found! operate = " + uMsgType);

            return;
        }

        TaskStatus emTaskStatus;
        // Operate codes 3 and 4, logged as cancelled by the PC, become TaskStatus_Pause, which
        // notifyFinish marks with fileMsgStatus 2; code 7, logged as existing on the PC, becomes
        // TaskStatus_Suc; any other code is ignored.
        if ((3L == uMsgType) || (4L == uMsgType)) {
            QLog.d(TAG, 1, "uSessionID[" + uSessionID
                    + "]file has been cancelled by pc!");

            emTaskStatus = TaskStatus.TaskStatus_Pause;
        } else {
            if (7L != uMsgType) {
                return;
            }
            QLog.d(TAG, 1, "uSessionID[" + uSessionID + "]file exist on pc!");
            emTaskStatus = TaskStatus.TaskStatus_Suc;

            // 上报nfc文件已存在
            QualityReportUtil.setReportField(uSessionID, "cIsNFCFileExist",
                    String.valueOf(1));
        }

        // Works are stopped before the tasks are finished, the same order cancelFile uses.
        dispatchStatusToWorks(session, emTaskStatus, false);
        updateSessionStatus(session, emTaskStatus, false);
    }

    // 全部取消
    public void cancelAllTasks() {
        QLog.d(TAG, 1, "munually cancel all tasks!");

        // The ids are copied into a new set first because cancelling can remove sessions from
        // sessionMgr.sessions through notifyFinish while the loop is still running.
        HashSet<Long> sessions = new HashSet<Long>();
        sessions.addAll(sessionMgr.sessions.keySet());
        for (Long id : sessions) {
            cancelSession(id);
        }

        // 清空近场任务队列
        nfcUploadWork.pendingTasks.cancelAll();
        nfcDownloadWork.pendingTasks.cancelAll();
    }

    // NFC任务开始
    public void logNfcTaskStart(Session session, NFCInfo nfcInfo) {
        // On the send side a nearby start creates the record if it was not made yet; the receive
        // side only logs, since the nearby notice already called notifyBeforeStart.
        if (session.isSend) {
            QLog.d(TAG, 1, String.format(
                    "uSessionID[%d], uTaskID[%d], \u8fd1\u573a\u53d1\u9001\u4efb\u52a1\u5f00\u59cb, bThumb[%d]",
                    session.sessionId, nfcInfo.taskId, nfcInfo.isThumb ? 1 : 0));
            notifyBeforeStart(session, nfcInfo.isThumb, true);

        } else {
            QLog.d(TAG, 1, String.format(
                    "uSessionID[%d], uTaskID[%d], \u8fd1\u573a\u4e0b\u8f7d\u4efb\u52a1\u5f00\u59cb, bThumb[%d]",
                    session.sessionId, nfcInfo.taskId, nfcInfo.isThumb ? 1 : 0));
        }
    }

    public void startNfcTask(Session session,
            NFCInfo nfcInfo, long transferedSize, long totalSize)
    {
        // Once nearby data flows, the relay task for the same part is stopped in its work and
        // finished with TaskStatus_Cancel_NFCTransfer, so the part is not transferred over both
        // paths.
        boolean bSend = session.isSend;

        // 近场开始传输后，取消对应的中转任务
        if (nfcInfo.isThumb) {
            if (session.ftnThumb != null) {
                if (bSend)// 取消进行中发送
                {
                    this.ftnUploadWork
                            .cancelSendTask(
                                    session.ftnThumb.taskId,
                                    SessionMgr.TaskStatus.TaskStatus_Cancel_NFCTransfer);
                } 
                else {
                    this.ftnDownloadWork
                            .cancelRecvTask(
                                    session.ftnThumb.taskId,
                                    SessionMgr.TaskStatus.TaskStatus_Cancel_NFCTransfer);
                }
                sessionMgr.finishFtnTask(session, session.ftnThumb,
                        SessionMgr.TaskStatus.TaskStatus_Cancel_NFCTransfer);
            }
        } else {
            if (session.ftnOrigin != null) {
                if (bSend)// 取消进行中发送

                {
                    this.ftnUploadWork
                            .cancelSendTask(
                                    session.ftnOrigin.taskId,
                                    SessionMgr.TaskStatus.TaskStatus_Cancel_NFCTransfer);
                } 
                else {
                    this.ftnDownloadWork
                            .cancelRecvTask(
                                    session.ftnOrigin.taskId,
                                    SessionMgr.TaskStatus.TaskStatus_Cancel_NFCTransfer);
                }
                sessionMgr.finishFtnTask(session, session.ftnOrigin,
                        SessionMgr.TaskStatus.TaskStatus_Cancel_NFCTransfer);
            }

            // Record creation and progress are handled only for the original; a nearby thumbnail
            // shows no progress.
            notifyBeforeStart(session, nfcInfo.isThumb, true);
            notifyProgress(session, session.calcProgress(transferedSize, totalSize), totalSize);

        }
    }

    public void endNfcTask(Session session, NFCInfo nfcInfo, TaskStatus emTaskStatus) 
    {
        // On both sides, when finishNfcTask returns true the session may end, following the same
        // status rules as updateSessionStatus.
        if (session.isSend) {
            QLog.d(TAG, 1, String.format(
                    "uSessionID[%d], uTaskID[%d], \u8fd1\u573a\u53d1\u9001\u4efb\u52a1\u7ed3\u675f, emTaskStatus[%d], bThumb[%d]",
                    session.sessionId, nfcInfo.taskId, emTaskStatus.ordinal(),
                    nfcInfo.isThumb ? 1 : 0));
            
            if (sessionMgr.finishNfcTask(session,
                    nfcInfo, emTaskStatus)) 
            {
                if (emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCComplete
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCTransfer
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_FTNComplete
                        || emTaskStatus == TaskStatus.TaskStatus_NFC_NotConnect) 
                {
                    if (session.fileStatus == TaskStatus.TaskStatus_FileCome) 
                    {
                        notifyFinish(session, emTaskStatus);
                    }
                } 
                else 
                {
                    // 近场任务结束，取消其余任务
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, false);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, false);
                    notifyFinish(session, emTaskStatus);
                }
            } 
            else 
            {
                // For a thumbnail that ended with a status outside the four cancel-and-connect
                // statuses, only the thumbnail tasks are stopped and finished (bThumb true), so
                // the original transfers keep running.
                if ((nfcInfo.isThumb)
                        && (emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCComplete)
                        && (emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCTransfer)
                        && (emTaskStatus != TaskStatus.TaskStatus_Cancel_FTNComplete)
                        && (emTaskStatus != TaskStatus.TaskStatus_NFC_NotConnect)) 
                {
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, true);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, true);
                    isSessionActive(session);
                }

            }
        } 
        else 
        {
            QLog.d(TAG, 1, String.format(
                    "uSessionID[%d], uTaskID[%d], \u8fd1\u573a\u4e0b\u8f7d\u4efb\u52a1\u7ed3\u675f, emTaskStatus[%d], bThumb[%d]",
                    session.sessionId, nfcInfo.taskId, emTaskStatus.ordinal(),
                    nfcInfo.isThumb ? 1 : 0));
            if ((sessionMgr.finishNfcTask(session, nfcInfo, emTaskStatus)))
            {
                if (emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCComplete
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCTransfer
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_FTNComplete
                        || emTaskStatus == TaskStatus.TaskStatus_NFC_NotConnect) {
                    if (session.fileStatus == TaskStatus.TaskStatus_FileCome) {
                        notifyFinish(session, emTaskStatus);
                    }
                } 
                else 
                {
                    // 近场任务结束，取消其余任务
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, false);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, false);
                    notifyFinish(session, emTaskStatus);
                }
            } 
            else if (nfcInfo.isThumb)
            {
                // The receive side also requires a relay thumbnail task to exist before it stops
                // the thumbnail tasks.
                if (emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCComplete
                        && emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCTransfer
                        && emTaskStatus != TaskStatus.TaskStatus_Cancel_FTNComplete
                        && emTaskStatus != TaskStatus.TaskStatus_NFC_NotConnect
                        && session.ftnThumb != null)
                {
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, true);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_NFCComplete, true);
                    isSessionActive(session);
                }
            
                isSessionActive(session);
            }
        }

        // Every end callback schedules a refresh so the next queued task can start.
        scheduleRefresh();
    }

    /**
     * Raises the send or receive hold counter and posts a releaser 5000 ms later; while sendCount
     * or recvCount is above zero, pickNextTransfer still starts nearby tasks on that side but
     * skips its relay queues.
     */
    public void beginSessionHold(boolean send) {
        if (send) {
            this.sessionMgr.sendCount++;

            Looper looper = Looper.getMainLooper();
            Handler handler = new Handler(looper);
            handler.postDelayed(new NetworkHoldReleaser(this), 5000L);
        } else {
            this.sessionMgr.recvCount++;

            // The receive releaser goes to the calling thread's looper, not the main one, so a
            // receive hold must be begun on a thread that has a looper.
            Looper looper = Looper.myLooper();
            Handler handler = new Handler(looper);
            handler.postDelayed(new FileHoldReleaser(this), 5000L);
        }
    }

    /**
     * Example: two send holds give sendCount 2; the first release leaves 1 and returns, the second
     * reaches 0 and schedules a refresh so relay sends can start again.
     */
    public void releaseNetworkHold() {
        sessionMgr.sendCount--;

        // 如果不为0，那就不需要重新开启任务了
        if (0 < sessionMgr.sendCount) {
            return;
        }

        // 如果已经没有限制，那么可以开始新任务
        scheduleRefresh();
    }

    /**
     * Receive-side twin of releaseNetworkHold, working on recvCount.
     */
    public void releaseFileHold() {
        sessionMgr.recvCount--;

        // 如果不为0，那就不需要重新开启任务了
        if (0 < sessionMgr.recvCount) {
            return;
        }

        // 如果已经没有限制，那么可以开始新任务
        scheduleRefresh();
    }

    /**
     * Unlike the nearby start, a relay start calls notifyBeforeStart on both sides; on receive it
     * only has an effect for a session that has not been notified yet.
     */
    public void logFtnTaskStart(Session session, FTNInfo ftnInfo) {
        if (session.isSend) {
            // 中转发送任务
            QLog.d(TAG, 1, String.format(
                    "uSessionID[%d], uTaskID[%d], \u4e2d\u8f6c\u53d1\u9001\u4efb\u52a1\u5f00\u59cb, bThumb[%d]",
                    session.sessionId, ftnInfo.taskId, ftnInfo.isThumb ? 1 : 0));
            notifyBeforeStart(session, ftnInfo.isThumb, true);
        } else {
            // 中转下载任务
            QLog.d(TAG, 1, String.format(
                    "uSessionID[%d], uTaskID[%d], \u4e2d\u8f6c\u4e0b\u8f7d\u4efb\u52a1\u5f00\u59cb\uff0cbThumb[%d]",
                    session.sessionId, ftnInfo.taskId, ftnInfo.isThumb ? 1 : 0));
            notifyBeforeStart(session, ftnInfo.isThumb, true);
        }
    }

    /**
     * Forwards relay progress for the original only; the repeated notifyBeforeStart does nothing
     * once the session has been notified.
     */
    public void resumeFtnTask(Session session, FTNInfo ftnInfo,
            long uProgress, long uTotal) 
    {
        // 缩略图不回调进度
        if (!ftnInfo.isThumb) 
        {
            notifyBeforeStart(session, ftnInfo.isThumb, true);

            notifyProgress(session, session.calcProgress(uProgress, uTotal), uTotal);

        }
    }

    public void endFtnTask(Session session, FTNInfo ftnInfo, TaskStatus emTaskStatus) 
    {
        // The relay end callback mirrors endNfcTask with the roles swapped: a final status on the
        // original stops the nearby side with TaskStatus_Cancel_FTNComplete, while the four
        // cancel-and-connect statuses end the session only if thumbStatus is FileCome.
        if (session.isSend) {
            QLog.d(TAG, 1, String
                    .format("uSessionID[%d], uTaskID[%d], \u4e2d\u8f6c\u53d1\u9001\u4efb\u52a1\u7ed3\u675f, emTaskStatus[%d], bThumb[%d]",
                            session.sessionId, ftnInfo.taskId,
                            emTaskStatus.ordinal(), ftnInfo.isThumb ? 1 : 0));
            if (sessionMgr.finishFtnTask(session,
                    ftnInfo, emTaskStatus)) 
            {
                if (emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCComplete
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCTransfer
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_FTNComplete
                        || emTaskStatus == TaskStatus.TaskStatus_NFC_NotConnect) {
                    if (session.thumbStatus == TaskStatus.TaskStatus_FileCome) {
                        notifyFinish(session, emTaskStatus);
                    }
                } else {
                    // 中转任务结束，取消其余任务
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, false);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, false);
                    notifyFinish(session, emTaskStatus);
                }
            } else {
                // A relay thumbnail that ended with any other status stops and finishes only the
                // thumbnail tasks, so the originals keep going.
                if ((ftnInfo.isThumb)
                        && (emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCComplete)
                        && (emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCTransfer)
                        && (emTaskStatus != TaskStatus.TaskStatus_Cancel_FTNComplete)
                        && (emTaskStatus != TaskStatus.TaskStatus_NFC_NotConnect)) {
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, true);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, true);
                    isSessionActive(session);
                }
            }
        } else {
            QLog.d(TAG, 1, String
                    .format("uSessionID[%d], uTaskID[%d], \u4e2d\u8f6c\u4e0b\u8f7d\u4efb\u52a1\u7ed3\u675f, emTaskStatus[%d], bThumb[%d]",
                            session.sessionId, ftnInfo.taskId,
                            emTaskStatus.ordinal(), ftnInfo.isThumb ? 1 : 0));
            if (sessionMgr.finishFtnTask(session,
                    ftnInfo, emTaskStatus)) 
            {
                if (emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCComplete
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_NFCTransfer
                        || emTaskStatus == TaskStatus.TaskStatus_Cancel_FTNComplete
                        || emTaskStatus == TaskStatus.TaskStatus_NFC_NotConnect) {
                    if (session.thumbStatus == TaskStatus.TaskStatus_FileCome) {
                        notifyFinish(session, emTaskStatus);
                    }
                } 
                else 
                {
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, false);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, false);
                    notifyFinish(session, emTaskStatus);
                }
            } 
            else if (ftnInfo.isThumb)
            {
                // On the receive side, unlike endNfcTask, no check for a task on the other path is
                // made before the thumbnail tasks are stopped.
                if (emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCComplete
                        && emTaskStatus != TaskStatus.TaskStatus_Cancel_NFCTransfer
                        && emTaskStatus != TaskStatus.TaskStatus_Cancel_FTNComplete
                        && emTaskStatus != TaskStatus.TaskStatus_NFC_NotConnect)
                {
                    dispatchStatusToWorks(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, true);
                    updateSessionStatus(session,
                            TaskStatus.TaskStatus_Cancel_FTNComplete, true);
                    isSessionActive(session);
                }
            }
        }

        // A refresh follows every relay end as well.
        scheduleRefresh();
    }

    /**
     * Creates or updates the session's message record once, then tells the UI; authed gives
     * fileMsgStatus 0 when true and 1 when false. Returns true for a thumbnail, a null session, a
     * repeat call or a cancelled session, and false when the session has no original path or its
     * group was deleted.
     */
    private boolean notifyBeforeStart(Session session,boolean bImg, boolean authed) 
    {
        // 缩略图不通知，每个会话只通知一次
        if (bImg || session == null || session.beforeStartNotified == true)
        {
            return true;
        }
        
        // The flag is set before any early return below, so a session rejected for lacking a path
        // is never tried again.
        session.beforeStartNotified = true;

        QLog.d(TAG, 1, "uSessionID[" + session.sessionId + "]NotifyBeforeStart");

        // 存放进显示队列
        DataLineMsgRecord msgItem = dataLineHandler.getApp()
                .getDataLineMsgProxy().getMsgRecord(session.sessionId);
        // A record already stored under the session id, such as one being resent, is updated;
        // otherwise a new one is built from the session.
        if (msgItem == null) 
        {
            // 创建新的msg
            msgItem = new DataLineMsgRecord();
            msgItem.msg = "";

            DataLineHandler.EFILETYPE emFileType = DataLineHandler.EFILETYPE
                    .values()[session.fileType];
            // The message type follows the stored file type: image gives -2000, video -2333 and
            // anything else -2005.
            msgItem.msgtype = emFileType == DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE ? -2000
                            : (emFileType == DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO ? -2333
                                            : -2005);
            msgItem.sessionid = session.sessionId;// 控制主消息id
            msgItem.issend = session.isSend ? 1 : 0;
            msgItem.isread = session.isSend;// 发送方的消息一直都是read的状态
            msgItem.path = session.filePath;
            // The record's file name comes from the original path, so a session that only knows a
            // thumbnail path gets no record and false.
            if (msgItem.path == null) 
            {
                return false;
            }
            
            msgItem.thumbPath = session.thumbPath;
            
            msgItem.md5 = session.fileMd5;
            // The nearby server values are copied only when both byte fields are set, so a
            // relay-only file keeps the record's defaults; resendMessage later tests these fields
            // to choose the nearby resend.
            if ((session.nfcOrigin != null) && (session.nfcOrigin.fileMd5 != null)
                    && (session.nfcOrigin.fileDigest != null)) 
            {
                msgItem.nServerIp = session.nfcOrigin.bytesSent;
                msgItem.nServerPort = session.nfcOrigin.bytesTotal;
                msgItem.vUrlNotify = session.nfcOrigin.fileMd5;
                msgItem.vTokenKey = session.nfcOrigin.fileDigest;
            }
            
            // The relay fileKey goes into serverPath, which makes resendMessage choose the relay
            // resend for this record.
            if (session.ftnOrigin != null) 
            {
                msgItem.serverPath = session.ftnOrigin.fileKey;
            }

            if (authed) 
            {
                msgItem.fileMsgStatus = 0L;
            }
            else 
            {
                msgItem.fileMsgStatus = 1L;
            }
            
            try 
            {
                // A failure to take the name is printed and ignored, leaving filename as the
                // record had it.
                msgItem.filename = new File(msgItem.path).getName();

            } catch (Exception e) 
            {
               e.printStackTrace();
            }
            // The record always takes the original's size, even when the call came from the
            // thumbnail path of a session.
            msgItem.filesize = session.fileSize;
            msgItem.issuc = false;
            msgItem.vipBubbleID = dataLineHandler.getVipBubbleId();
            msgItem.time = MessageCache.getServerTime();
            msgItem.groupId = session.groupId;
            msgItem.groupSize = session.groupSize;
            msgItem.groupIndex = session.groupIndex;
            msgItem.batchId = session.batchId;
            

            dataLineHandler.getApp()
                    .getDataLineMsgProxy().insertMsg(msgItem);
        } 
        else 
        {
            // Reopening an existing record marked bIsResendOrRecvFile sets the retry flag in the
            // quality report.
            if (msgItem.bIsResendOrRecvFile) 
            {
                // 重发消息
                QualityReportUtil.setReportField(session.sessionId, "cUserRetry", String.valueOf(1));
            }

            // Only the status is changed on an existing record; path, size and server values stay
            // as stored.
            if (authed) 
            {
                msgItem.fileMsgStatus = 0L;
            } 
            else 
            {
                msgItem.fileMsgStatus = 1L;
            }

            dataLineHandler.getApp()
                    .getDataLineMsgProxy().updateMsg(msgItem.msgId);
            dataLineHandler.getApp()
                    .getDataLineMsgProxy().getMsgRecord(msgItem.msgId);
        }

        // The session takes the record's msgId, replacing any msgId set from an incoming notice.
        session.msgId = msgItem.msgId;
        msgItem.issuc = true;
        
        // For a grouped record whose group was deleted, the handler refreshes the group's message
        // set and false is returned without a per-file UI notice.
        if ((!DataLineMsgSet.isSingle(msgItem)) && dataLineHandler.isGroupDeleted(msgItem.groupId))
        {
            DataLineMsgSet mMessageSet = dataLineHandler.getApp().getDataLineMsgProxy()
                    .getMsgSet(msgItem.sessionid);
            if (mMessageSet != null) 
            {
                dataLineHandler.notifyMsgSetChanged(mMessageSet);
            }
            
            return false;
        }
        else
        {          
            // 过滤已取消的文件
            if (dataLineHandler.isCanceled(session.sessionId, session.groupId,
                    session.batchId)) 
            {
               // Cancelled sessions keep their record but get no UI notice.
               return true;
            }
        }
        
        // 通知UI
        if (session.isSend) 
        {
            // Send side: the UI gets event 7 with the session id, path, type, authed flag and
            // record size.
            dataLineHandler.notifyUI(7, true, new Object[] {
                    0L, session.sessionId, session.filePath, session.fileType,
                    false, authed, msgItem.filesize });
            
        }
        else 
        {
            // An incoming single file always raises the new-message notice; a grouped file raises
            // it only when the group's set is missing or getComeCount() returns 1. Activation is
            // asked for when the handler is not in the foreground.
            if (DataLineMsgSet.isSingle(dataLineHandler.getApp()
                    .getDataLineMsgProxy().getMsgRecord(session.sessionId))) 
            {
                boolean bNeedActivation = !dataLineHandler.foreground;
                dataLineHandler.getApp().notifyMsgCome(1, bNeedActivation, false);
                
            } 
            else 
            {
                DataLineMsgSet mMessageSet = dataLineHandler.getApp()
                        .getDataLineMsgProxy().getMsgSetByGroup(session.groupId);
                if (mMessageSet == null || mMessageSet.getComeCount() == 1) {
                    boolean bNeedActivation = !dataLineHandler.foreground;
                    dataLineHandler.getApp().notifyMsgCome(1, bNeedActivation, false);
                }
            }
            
            // Receive side: the UI gets event 6 with the same arguments that the send side passes
            // with event 7.
            dataLineHandler.notifyUI(6, true, new Object[] {
                    0L, session.sessionId, session.filePath,
                    session.fileType, false, authed, msgItem.filesize });

        }

        return true;
    }

    private boolean notifyProgress(Session session, long uFileProgress,
            long uFileTotalSize) 
    {
        // Example: 250 and 1000 give 0.25; with a total of 0 the float division yields NaN or
        // Infinity instead of throwing.
        float fileTrue = (float)uFileProgress / uFileTotalSize;
        
        // 更新进度到msgitem
        DataLineMsgRecord msgItem = dataLineHandler.getApp()
                .getDataLineMsgProxy().getMsgRecord(session.sessionId);
        if (msgItem != null) 
        {
            // The fraction is kept on the cached record and sent to the UI as event 4;
            // notifyFinish sends the same event with 1.0F on success.
            msgItem.progress = fileTrue;
        }
        
        dataLineHandler.notifyUI(4, true, new Object[] {
                0L, session.sessionId, fileTrue });

        return true;
    }

    /**
     * Ends a session's visible life. Success sets fileMsgStatus 0 and full progress,
     * TaskStatus_Cancel and TaskStatus_Pause set 2, and any other status sets 0 and reports
     * failure. Send events use code 2 and receive events code 3, with true only on success.
     */
    private boolean notifyFinish(Session session, TaskStatus emTaskStatus) {
        QLog.d(TAG, 1, "uSessionID[" + session.sessionId + "]NotifyFinEvt: "
                + emTaskStatus);

        // 只有成功从会话表中移除时才通知，保证每个会话只通知一次
        if (sessionMgr.sessions.remove(Long.valueOf(session.sessionId)) != null) 
        {
            // 发送
            if (session.isSend) 
            {
                // On success the progress is pushed to 1.0 first, so the UI shows a full bar
                // before the success event.
                if (emTaskStatus == SessionMgr.TaskStatus.TaskStatus_Suc) 
                {
                    dataLineHandler.notifyUI(4, true, new Object[] { 0L,
                            session.sessionId, 1.0F });
                    DataLineMsgRecord recorditem = dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgRecord(session.sessionId);
                    if (recorditem != null) 
                    {
                        recorditem.fileMsgStatus = 0L;

                        dataLineHandler
                                .getApp().getDataLineMsgProxy()
                                .updateMsg(recorditem.msgId);
                        
                    }

                    // Success also flushes the record proxy before the UI hears of it.
                    dataLineHandler.app.getDataLineMsgProxy().flush();

                    dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgSet(session.msgId);

                    // 通知发送成功
                    dataLineHandler.notifyUI(2, true,
                            new Object[] { 0L, session.sessionId,
                                    session.filePath });

                } 
                else if ((emTaskStatus == TaskStatus.TaskStatus_Cancel)
                        || (emTaskStatus == TaskStatus.TaskStatus_Pause)) 
                {
                    // 标记为可恢复
                    DataLineMsgRecord recorditem = dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgRecord(session.sessionId);
                    // A record that is missing is skipped, but the UI is still told the send did
                    // not succeed.
                    if (recorditem != null) 
                    {
                        recorditem.fileMsgStatus = 2L;
                        dataLineHandler.getApp().getDataLineMsgProxy()
                                .updateMsg(recorditem.msgId);
                    }
                    dataLineHandler.getApp().getDataLineMsgProxy()
                            .getMsgRecord(session.msgId);

                    dataLineHandler.notifyUI(2, false, new Object[] { 0L, session.sessionId,
                            session.filePath });
                } else {
                    // 标记失败
                    DataLineMsgRecord recorditem = dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgRecord(session.sessionId);
                    if (recorditem != null) 
                    {
                        recorditem.fileMsgStatus = 0L;
                        dataLineHandler.getApp().getDataLineMsgProxy()
                                .updateMsg(recorditem.msgId);
                    }
                    
                    dataLineHandler.getApp().getDataLineMsgProxy()
                            .getMsgRecord(session.msgId);

                    dataLineHandler.notifyUI(2, false, new Object[] { 0L, session.sessionId,
                            session.filePath });
                }
            } else // 接收
            {
                // The receive branch follows the same three-way split as the send branch, but
                // flushes after reloading the message set and uses event code 3.
                if (emTaskStatus == TaskStatus.TaskStatus_Suc) 
                {
                    dataLineHandler.notifyUI(4, true, new Object[] { 0L,
                            session.sessionId, 1.0F });
                    DataLineMsgRecord recorditem = dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgRecord(session.sessionId);
                    if (recorditem != null) 
                    {
                        recorditem.fileMsgStatus = 0L;

                        dataLineHandler.getApp().getDataLineMsgProxy()
                                .updateMsg(recorditem.msgId);
                    }

                    dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgSet(session.msgId);
                    
                    dataLineHandler.app.getDataLineMsgProxy().flush();

                    dataLineHandler.notifyUI(3, true, new Object[] { 0L,
                            session.sessionId, session.filePath });

                } 
                else if ((emTaskStatus == TaskStatus.TaskStatus_Cancel)
                        || (emTaskStatus == TaskStatus.TaskStatus_Pause)) 
                {
                    // 标记为可恢复
                    DataLineMsgRecord recorditem = dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgRecord(session.sessionId);
                    if (recorditem != null) 
                    {
                        // Cancelled or paused receives get fileMsgStatus 2, the same value the
                        // send side uses for its recoverable state.
                        recorditem.fileMsgStatus = 2L;
                        dataLineHandler.getApp().getDataLineMsgProxy()
                                .updateMsg(recorditem.msgId);
                    }
                    
                    dataLineHandler.getApp().getDataLineMsgProxy()
                            .getMsgRecord(session.msgId);

                    dataLineHandler.notifyUI(3, false, new Object[] { 0L, session.sessionId,
                            session.filePath });
                } else {
                    // 标记失败
                    DataLineMsgRecord recorditem = dataLineHandler.getApp()
                            .getDataLineMsgProxy().getMsgRecord(session.sessionId);
                    if (recorditem != null) 
                    {
                        recorditem.fileMsgStatus = 0L;
                        dataLineHandler.getApp().getDataLineMsgProxy()
                                .updateMsg(recorditem.msgId);
                    }

                    dataLineHandler.getApp().getDataLineMsgProxy()
                            .getMsgRecord(session.msgId);

                    dataLineHandler.notifyUI(3, false, new Object[] { 0L, session.sessionId,
                            session.filePath });
                }

            }

        }

        // A refresh is scheduled even when the session had already been removed, so the queues
        // keep moving.
        scheduleRefresh();
        

        return true;
    }

    // 会话状态检查，当前总是返回true
    private boolean isSessionActive(Session session) {
        return true;
    }

    // 在主线程安排选择下一个要传的对象
    private boolean scheduleRefresh() {
        // Each refresh posts a new RefreshTask to the main looper, so the next pick runs later on
        // the main thread, not inside the caller's stack.
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        handler.post(new RefreshTask(this));
        return true;
    }

    // 选择下一个要传的对象
    private void pickNextTransfer() {
        // Picks at most one task per call, in this order: nearby send thumbnail, nearby send
        // original, then the relay send thumbnail and original while sendCount is not positive,
        // then the same four steps for receiving with recvCount. The chosen task goes to its work
        // object; when every queue returns null, stopAll is called instead.
        FTNInfo ftnInfo = null;
        NFCInfo nfcInfo = null;
        Session session = null;
        // NFC缩略图
        session = this.sessionMgr.nfcThumbSendQueue.poll(false);
        if (session != null) {
            nfcInfo = session.nfcThumb;
        } else {
            // NFC原图
            session = this.sessionMgr.nfcOriginSendQueue.poll(false);
            if (session != null) {
                nfcInfo = session.nfcOrigin;
            } else if (this.sessionMgr.sendCount <= 0) {
                // 当前没有发送限制时才继续发送
                // FTN缩略图
                session = this.sessionMgr.ftnThumbSendQueue.poll(false);
                if (session != null) {
                    ftnInfo = session.ftnThumb;
                } else {
                    // FTN原图
                    session = this.sessionMgr.ftnOriginSendQueue.poll(false);
                    if (session != null) {
                        ftnInfo = session.ftnOrigin;
                    }
                }
            }
        }

        // Receiving is looked at only when no send task was found, so queued sends go first.
        if (session == null) {
            // 接收队列
            session = this.sessionMgr.nfcThumbRecvQueue.poll(false);
            if (session != null) {
                nfcInfo = session.nfcThumb;
            } else {
                // NFC原图
                session = this.sessionMgr.nfcOriginRecvQueue.poll(false);
                if (session != null) {
                    nfcInfo = session.nfcOrigin;
                } else if (this.sessionMgr.recvCount <= 0) {
                    // 当前没有接收限制时才继续接收
                    // FTN缩略图
                    session = this.sessionMgr.ftnThumbRecvQueue.poll(false);
                    if (session != null) {
                        ftnInfo = session.ftnThumb;
                    } else {
                        session = this.sessionMgr.ftnOriginRecvQueue.poll(false);
                        if (session != null) {
                            // FTN原图
                            ftnInfo = session.ftnOrigin;
                        }
                    }
                }
            }
        }

        // 下发任务
        if (session != null) {
            // The direction is taken from the session, and a nearby task wins over a relay task
            // for it.
            if (session.isSend) {
                if (nfcInfo != null) {
                    nfcUploadWork.startSendTask(session, nfcInfo);
                } else if (ftnInfo != null) {
                    ftnUploadWork.startSendTask(session, ftnInfo);
                } else {
                    sessionMgr.stopAll();
                }
            } else {
                if (nfcInfo != null) {
                    nfcDownloadWork.startRecvTask(session, nfcInfo);
                } else if (ftnInfo != null) {
                    ftnDownloadWork.startRecvTask(session, ftnInfo);
                } else {
                    sessionMgr.stopAll();
                }
            }

            // Another refresh follows each started task, so the next queued task is picked on a
            // later turn of the main loop.
            scheduleRefresh();
        } else {
            sessionMgr.stopAll();
        }
    }

    private DataLineHandler.EFILETYPE resolveFileType(String szFileName) {
        // Example: "Photo.JPG" gives ".jpg" and an image, "clip.mkv" a video, and "notes" has no
        // dot and is a plain file; the suffix keeps its dot, which is what the lists are split by.
        int pos = szFileName.lastIndexOf('.');
        if (-1 == pos) {
            return DataLineHandler.EFILETYPE.FILE_TYPE_FILE;
        }
        String ext = szFileName.substring(pos).toLowerCase();
        if (IMAGE_EXTENSIONS.indexOf(ext) >= 0) {
            return DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE;
        }
        if (VIDEO_EXTENSIONS.indexOf(ext) >= 0) {
            return DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO;
        }
        return DataLineHandler.EFILETYPE.FILE_TYPE_FILE;
    }

    // 生成不冲突的保存路径，md5相同的已有文件可以复用
    private String buildSavePath(String uin, String szFileName,
            DataLineHandler.EFILETYPE emFileType, byte[] vMd5) {
        // 转换路径
        String absName, ext = "";
        // Images and videos use their own directory fields and everything else uses fileDir; all
        // three hold the same path.
        String folder = (emFileType == DataLineHandler.EFILETYPE.FILE_TYPE_IMAGE) ? imageDir
                : (emFileType == DataLineHandler.EFILETYPE.FILE_TYPE_VIDEO ? videoDir
                        : fileDir);
        File f = new File(folder);
        if (!f.exists()) {
            f.mkdirs();
        }

        // 只取文件名部分，不带目录
        String name = new File(szFileName).getName();

        // 分析扩展名
        int pos = name.lastIndexOf('.');
        // Example: "report.pdf" splits into "report" and ".pdf"; "README" keeps an empty
        // extension. Only the last dot counts, so "a.tar.gz" keeps ".gz".
        if (-1 != pos) {
            absName = name.substring(0, pos);
            ext = name.substring(pos);
        } else {
            absName = name;
        }

        // Numbered names are tried until one is free or holds a file with the same md5:
        // "report.pdf", then "report1.pdf", "report2.pdf" and so on. Empty, "." and ".."
        // candidates are skipped, so a name of "." becomes "1.".
        int i = 0;
        while (true) {
            String candidate = absName + (i == 0 ? "" : String.valueOf(i)) + ext;
            // Folder and name are joined by plain concatenation, so the directory string must end
            // with a separator for the file to land inside it.
            String szPath = folder + candidate;
            if (!candidate.isEmpty() && !candidate.equals(".")
                    && !candidate.equals("..")
                    && (!new File(szPath).exists()
                    || Arrays.equals(vMd5, DatalineMathUtil.getFileMd5(szPath)))) {
                return szPath;
            }
            i++;
        }
    }

    public void insertMediaStore(String filepath) {
        // Registers a saved file with the MediaStore table chosen by FileManagerUtil's type: 0
        // goes in as an image with its orientation, 2 as a video and 1 as audio; a missing file or
        // any other type adds nothing.
        File f = new File(filepath);
        if (!f.exists()) {
            return;
        }

        String mimeType = MediaFile.getMimeType(filepath);
        int fileType = FileManagerUtil.getFileType(filepath);
        if (fileType == 0) {
            Uri uri = Images.Media.EXTERNAL_CONTENT_URI;

            String displayName = FileManagerUtil.getFileName(filepath);

            int orientation = MediaStoreUtil.getImageOrientation(filepath);

            // The capacity of 5 matches the five columns put below; the video and audio branches
            // put four and size their maps to 4.
            ContentValues values = new ContentValues(5);
            values.put(Images.Media.TITLE, displayName);
            values.put(Images.Media.DISPLAY_NAME, displayName);
            values.put(Images.Media.MIME_TYPE, mimeType);
            values.put(Images.Media.ORIENTATION, orientation);
            values.put(Images.Media.DATA, filepath);

            // Without a handler or app the insert is skipped and only logged.
            if (dataLineHandler != null 
                    && dataLineHandler.app != null) {
                dataLineHandler.app.getApplication()
                        .getContentResolver().insert(uri, values);
            } else {
                QLog.d(TAG, 2, "failed to add image to MediaStore :" + filepath);
            }
        } else if (fileType == 2) {
            Uri uri = Video.Media.EXTERNAL_CONTENT_URI;

            String displayName = FileManagerUtil.getFileName(filepath);

            ContentValues values = new ContentValues(4);
            values.put(Video.Media.TITLE, displayName);
            values.put(Video.Media.DISPLAY_NAME, displayName);
            values.put(Video.Media.MIME_TYPE, mimeType);
            values.put(Video.Media.DATA, filepath);

            if (dataLineHandler != null 
                    && dataLineHandler.app != null) {
                dataLineHandler.app.getApplication()
                        .getContentResolver().insert(uri, values);
            } else {
                QLog.d(TAG, 2, "failed to add video to MediaStore :" + filepath);
            }
        } else if (fileType == 1) {
            Uri uri = Audio.Media.EXTERNAL_CONTENT_URI;

            String displayName = FileManagerUtil.getFileName(filepath);

            ContentValues values = new ContentValues(4);
            values.put(Audio.Media.TITLE, displayName);
            values.put(Audio.Media.DISPLAY_NAME, displayName);
            values.put(Audio.Media.MIME_TYPE, mimeType);
            values.put(Audio.Media.DATA, filepath);

            if (dataLineHandler != null 
                    && dataLineHandler.app != null) {
                dataLineHandler.app.getApplication()
                        .getContentResolver().insert(uri, values);
            } else {
                QLog.d(TAG, 2, "failed to add Audio to MediaStore :" + filepath);
            }

        } else {
            // the MediaStore can't manage this file
            QLog.d(TAG, 2, "the file is not image or video or Audio:" + filepath);
        }
    }

    /**
     * Reads the auto_receive_files preference, false when unset; handleFileComingRelay uses it
     * only together with the 5 MiB limit.
     */
    private boolean isAutoReceive() {
        return dataLineHandler.getApp().getPreferences()
                .getBoolean("auto_receive_files", false);
        
    }
}

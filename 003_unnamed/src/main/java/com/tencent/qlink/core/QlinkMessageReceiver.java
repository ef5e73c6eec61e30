/*
 * Receives files offered by a peer. handleRecvFiles turns each offered file into a stored message
 * and checks free space. It then asks the native proxy to download the file to a temp path and,
 * when one is offered, its thumbnail. The proxy reports back through onFileStart, onFileProgress
 * and onRecvDone with an id; ids in thumbIds belong to thumbnails and skip the byte accounting.
 * lastSizes keeps the last count per download, so the store's running total is corrected rather
 * than double counted. A finished file is moved to its save path, and the first lack of space
 * reports the temp files left through the logic processor.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import com.tencent.mobileqq.filemanager.settings.FMSettings;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.util.QlinkUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QlinkMessageReceiver {
    // Thumbnail downloads use the file's session id shifted by this offset
    private static int thumbIdOffset = 100;
    private QlinkJniProxy jniProxy;
    private QlinkLogicProcessor logicProcessor;
    /**
     * Set on the first lack of space and not cleared in this class. After that, every later batch
     * and failed download goes straight to the no-space handling without a second notification.
     */
    private boolean noSpaceHappened;
    /**
     * Last byte count reported per file download id. The entry is replaced on each progress call
     * and removed when the download finishes.
     */
    private Map<Long, Long> lastSizes = new HashMap();
    private QlinkMessageStore messageStore;
    /**
     * Ids of thumbnail downloads still running, each a session id plus thumbIdOffset; for example,
     * session 42 gives 142.
     */
    private Set<Long> thumbIds = new HashSet();
    /**
     * Temp download path per session id. It has its own lock because buildTmpFileBundle reads it,
     * and an entry is dropped only after its file is moved to the save path.
     */
    private Map<Long, String> tmpFilePaths = new HashMap();

    public QlinkMessageReceiver(QlinkLogicProcessor logicProcessor, QlinkMessageStore messageStore, QlinkJniProxy jniProxy) {
        this.logicProcessor = logicProcessor;
        this.jniProxy = jniProxy;
        this.messageStore = messageStore;
    }

    /**
     * Download urls carry a {fromip} placeholder that is replaced by the peer's address in dotted
     * form. A null url or an ip of 0 leaves the url unchanged.
     */
    public String replaceFromIp(String url, int ip) {
        if (url == null || ip == 0) {
            return url;
        }
        return url.replace("{fromip}", QlinkNetworkUtil.intToIp(ip));
    }

    public void handleRecvFiles(int ip, short port, long currentUin, ArrayList fileInfoList) {
        ArrayList<QlinkMessage$NBFileSendInfo> items = new ArrayList();
        ArrayList<QlinkMessage> msgs = new ArrayList();
        Iterator iterator = fileInfoList.iterator();
        while (iterator.hasNext()) {
            QlinkMessage$NBFileSendInfo info = (QlinkMessage$NBFileSendInfo) iterator.next();
            // A session id already in the store ends the whole call. Nothing from this list is
            // stored or downloaded, including files checked before it.
            if (this.messageStore.getMessage(info.getSessionId()) != null) {
                return;
            }
            String name = QlinkUtil.getFileNameFromPath(info.getFileId());
            // An empty, missing, "." or ".." name is swapped for a fixed fallback, because the
            // name is later used to build the temp, thumbnail and save paths.
            if (name == null || name.length() == 0 || ".".equals(name) || "..".equals(name)) {
                name = "unkonwname";
            }
            info.setFileName(name);
            QlinkMessage msg = new QlinkMessage(info.getSessionId(), currentUin, info, this.logicProcessor.getSessionSeq());
            msgs.add(msg);
            items.add(info);
        }
        // All messages are stored before any download starts, so callbacks for the first download
        // can already find their message.
        this.messageStore.addMessages(msgs);
        iterator = items.iterator();
        while (iterator.hasNext()) {
            QlinkMessage$NBFileSendInfo item = (QlinkMessage$NBFileSendInfo) iterator.next();
            // Free space is compared against this one file's size, not the batch total. The first
            // file that fails ends the loop: files after it are never started, while those before
            // it keep downloading.
            long freeSpace = FMSettings.getInstance().getFreeSpace();
            long downSpace = item.getFileSize();
            if (downSpace > freeSpace || this.noSpaceHappened) {
                QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + item.getSessionId() + "]:is nospace, freeSpace:" + freeSpace + " downSpace:" + downSpace + " mHappenNoSpace:" + this.noSpaceHappened);
                this.messageStore.updateSendingStatus(122);
                // Only the first no-space event notifies the logic processor, passing the temp
                // files found so far and their total size.
                if (!this.noSpaceHappened) {
                    this.noSpaceHappened = true;
                    this.logicProcessor.notifyTmpFiles(buildTmpFileBundle());
                    return;
                }
                return;
            }
            // The temp path recorded for the space report is the same path as the download
            // target below, keyed by file name.
            String tmpFilePath = QlinkUtil.getTmpPath(item.getFileName());
            synchronized (this.tmpFilePaths) {
                this.tmpFilePaths.put(item.getSessionId(), tmpFilePath);
            }
            String filePath = QlinkUtil.getTmpPath(item.getFileName());
            recvFile(replaceFromIp(item.getUrl(), ip), filePath, item.getFileMd5(), item.getSessionId());
            // The thumbnail, if offered, is fetched under a separate id so its callbacks can be
            // told apart from the file's.
            String thumbUrl = item.getThumbUrl();
            if (thumbUrl != null && thumbUrl.length() > 0) {
                fetchThumb(replaceFromIp(thumbUrl, ip), QlinkUtil.getThumbPath(BaseApplication.getContext(), item.getFileName()), item.getThumbMd5(), item.getSessionId());
            }
        }
    }

    private void fetchThumb(String url, String path, String md5, long sessionId) {
        // The thumbnail id is passed for both id arguments. It is recorded only when the proxy
        // accepts the fetch, so a refused fetch leaves no entry behind.
        long filedlId = ((long) thumbIdOffset) + sessionId;
        if (this.jniProxy.fetchPortrait(url, path, md5, filedlId, filedlId)) {
            this.thumbIds.add(Long.valueOf(filedlId));
        } else {
            QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + sessionId + "] getThumb failed.");
        }
    }

    private boolean recvFile(String url, String filePath, String fileMd5, long sessionId) {
        QlinkAppUtil$Log.info("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + sessionId + "] recvFile.  filePath:" + filePath + " fileMd5:" + fileMd5 + " url:" + url);
        // The session id fills both id arguments, and the callbacks then look messages up by the
        // uniseq they receive.
        boolean result = this.jniProxy.recvFile(url, filePath, fileMd5, sessionId, sessionId);
        if (result) {
            return result;
        }
        QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + sessionId + "] recvFile failed. filePath:" + filePath + " fileMd5:" + fileMd5 + " url:" + url);
        return result;
    }

    public boolean isThumbId(long uniseq) {
        return this.thumbIds.contains(Long.valueOf(uniseq));
    }

    public void onFileStart(String url, long currSize, long totalSize, long uniseq) {
        // Thumbnail ids are ignored. Resetting the last size to 0 means the first progress call
        // adds its whole current size to the total.
        if (!this.thumbIds.contains(Long.valueOf(uniseq))) {
            this.lastSizes.put(Long.valueOf(uniseq), Long.valueOf(0));
            this.messageStore.onTransferStarted();
            this.messageStore.reportFileTransfer(uniseq, 112);
        }
    }

    public void onFileProgress(String url, long curSize, long fileSize, int availThreadCnt, long ave_speed, int runThreadCnt, int pausedThreadCnt, long uniseq) {
        if (!this.thumbIds.contains(Long.valueOf(uniseq))) {
            // The store keeps one running byte total over all transfers. This download's previous
            // count is taken out and the new one added; for example, total 1000 with last 300 and
            // now 500 gives 1200.
            long sumSize = this.messageStore.getSumSize();
            if (this.lastSizes.containsKey(Long.valueOf(uniseq))) {
                sumSize -= ((Long) this.lastSizes.get(Long.valueOf(uniseq))).longValue();
            }
            sumSize += curSize;
            this.lastSizes.put(Long.valueOf(uniseq), Long.valueOf(curSize));
            this.messageStore.setSumSize(sumSize);
            this.messageStore.setAveSpeed(runThreadCnt + pausedThreadCnt);
            if (fileSize > 0) {
                // Progress is an integer percent, and a file size of 0 skips the update so there
                // is no division by zero. Integer division truncates: 1 of 3 bytes gives 33.
                this.messageStore.updateProgress(uniseq, (int) ((100 * curSize) / fileSize));
            }
        }
    }

    public void onRecvDone(boolean isOK, int errno, String userdata, String serverPath, int totalCnt, int left, long uniseq) {
        // A finished thumbnail maps back to its file message by subtracting the offset. The path
        // it was saved to becomes the thumb path, and the logic processor is told of the change.
        if (this.thumbIds.contains(Long.valueOf(uniseq))) {
            this.thumbIds.remove(Long.valueOf(uniseq));
            QlinkMessage msg = this.messageStore.getMessage(uniseq - ((long) thumbIdOffset));
            if (msg != null) {
                msg.getFileInfo().setThumbPath(serverPath);
                this.logicProcessor.notifyBatch(false, null);
                return;
            }
            return;
        }
        QlinkMessage message = this.messageStore.getMessage(uniseq);
        if (message != null) {
            // The partial count is replaced with the full file size whether or not the download
            // worked. For example, a last count of 500 on an 800-byte file adds 300 to the total.
            long sumSize = this.messageStore.getSumSize();
            if (this.lastSizes.containsKey(Long.valueOf(uniseq))) {
                sumSize -= ((Long) this.lastSizes.get(Long.valueOf(uniseq))).longValue();
                this.lastSizes.remove(Long.valueOf(uniseq));
            }
            sumSize += message.getFileInfo().getFileSize();
            this.lastSizes.remove(Long.valueOf(uniseq));
            this.messageStore.onTransferStopped();
            this.messageStore.setSumSize(sumSize);
            this.messageStore.setAveSpeed(totalCnt + left);
            boolean needSaveFilePath = false;
            if (isOK) {
                // A success for a message already at status 123 or 116 returns at once. There is
                // no report and no rename, and the temp file and its tmpFilePaths entry stay.
                if (123 == message.getStatus() || 116 == message.getStatus()) {
                    QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + uniseq + "] recvFile suc. but user cancel before");
                    return;
                }
                needSaveFilePath = renameTmpFile(message, serverPath);
            }
            // Only a successful move counts as done. The temp entry is dropped so space reports
            // skip it, status 103 is reported, and the file is recorded with false as the second
            // argument, where the sender passes true.
            if (needSaveFilePath) {
                synchronized (this.tmpFilePaths) {
                    this.tmpFilePaths.remove(Long.valueOf(uniseq));
                }
                this.messageStore.reportFileTransfer(uniseq, 103);
                QlinkMessageStore.insertFmFileInfo(message, false);
                return;
            }
            // Every other outcome is reported as 122. Errno 4, or an earlier lack of space, also
            // sets the sending status and triggers the one-time temp file report.
            this.messageStore.reportFileTransfer(uniseq, 122);
            if (4 == errno || this.noSpaceHappened) {
                QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + uniseq + "] onRecvDone, is nospace,  mHappenNoSpace:" + this.noSpaceHappened);
                this.messageStore.updateSendingStatus(122);
                if (!this.noSpaceHappened) {
                    this.noSpaceHappened = true;
                    this.logicProcessor.notifyTmpFiles(buildTmpFileBundle());
                    return;
                }
                return;
            }
        }
    }

    /**
     * path is where the download landed. The file is moved to the save path for its name, or to
     * the path reCreateFilePath returns when that one exists. The file info then takes the final
     * path and name, which can differ from the offered name. Returns false when path is null, the
     * file is absent or the rename fails.
     */
    private static boolean renameTmpFile(QlinkMessage message, String path) {
        long uniseq = message.getSessionId();
        if (path == null) {
            QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + uniseq + "] onRecvDone. but temp path is null");
            return false;
        } else if (FileUtils.fileExists(path)) {
            String newPath = QlinkUtil.getSavePath(message.getFileInfo().getFileName());
            if (FileUtils.fileExists(newPath)) {
                String reCreateFilePath = QlinkUtil.reCreateFilePath(newPath);
                QlinkAppUtil$Log.info("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + uniseq + "] onRecvDone. is exsited. reCreateFilePath path:" + newPath + "-> path:" + reCreateFilePath);
                newPath = reCreateFilePath;
            }
            if (FileUtils.renameFile(new File(path), new File(newPath))) {
                message.getFileInfo().setFilePath(newPath);
                message.getFileInfo().setFileName(FileManagerUtil.getFileName(newPath));
                return true;
            }
            QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + uniseq + "] onRecvDone. rename path:" + path + "-> path:" + newPath + " failed.");
            return false;
        } else {
            QlinkAppUtil$Log.error("QlinkMessageReceiver", QlinkAppUtil$Log.LEVEL, "[" + uniseq + "] onRecvDone. but temp file is not exist. path:" + path);
            return false;
        }
    }

    /**
     * Lists temp paths whose file now has a size above 0 and sums those sizes under tmpfile_list
     * and tmpfile_size. For example, files of 300 and 0 bytes give one path and a total of 300.
     */
    private Bundle buildTmpFileBundle() {
        Bundle bundle = new Bundle();
        ArrayList<String> tmpFileList = new ArrayList();
        long tmpFileSize = 0;
        synchronized (this.tmpFilePaths) {
            for (String tmpPath : this.tmpFilePaths.values()) {
                long size = FileUtil.getFileSize(tmpPath);
                if (size > 0) {
                    tmpFileSize += size;
                    tmpFileList.add(tmpPath);
                }
            }
        }
        bundle.putStringArrayList("tmpfile_list", tmpFileList);
        bundle.putLong("tmpfile_size", tmpFileSize);
        return bundle;
    }
}

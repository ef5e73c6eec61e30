/*
 * Keeps the transfer messages of a session in order and by id, and tracks the counters of the
 * current transfer loop: how many messages are still pending, their total file size, how many
 * ended with status 103, and the time spent transferring. addMessages, reportFileTransfer and
 * updateSendingStatus change pendingCount only when a message moves from a non-stopped status to a
 * stopped one. Each such drop calls checkLoopEnd, which starts a new loop once nothing is pending.
 * sumSize is set from outside, and getLoopProgress measures it against the sumSize recorded when
 * the last loop ended. onTransferStarted and onTransferStopped are meant to be called in pairs,
 * and only the outermost pair adds elapsed time; list and status changes are passed on to the
 * logic processor.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class QlinkMessageStore {
    // message manager
    private List<QlinkMessage> messages = new LinkedList<QlinkMessage>();
    /**
     * Holds the same objects as messages, for lookup by id; a repeated id adds a second list entry
     * while the map keeps only the later message.
     */
    private Map<Long, QlinkMessage> messageMap = new HashMap<Long, QlinkMessage>();

    // transfer param 
    private int pendingCount;
    /**
     * Messages not yet in a stopped status; raised in addMessages and lowered once per message on
     * its first move into a stopped status.
     */
    private int cancelCount;
    /**
     * Sum of the file sizes of messages added while not stopped; checkLoopEnd sets it back to 0
     * when pendingCount reaches zero.
     */
    private long loopTotalSize;
    /**
     * Value of sumSize when the last loop ended, so loop progress counts only bytes moved since
     * then.
     */
    private long loopTransferedSize;
    private long sumSize;
    private int aveSpeed;

    // transfer count to calculate transfer time
    int transferCount = 0;
    long transferStartTime = 0;
    long totalTransferTime = 0;

    private QlinkLogicProcessor logicProcessor;

    QlinkMessageStore(QlinkLogicProcessor processor) {
        logicProcessor = processor;
    }

    /**
     * Messages that already have a stopped status are stored but add nothing to the pending count
     * or the loop size. Example: a pending 100-byte file and a 300-byte file with status 116 add 1
     * to pendingCount and 100 to loopTotalSize. Listeners get true and the added list.
     */
    public void addMessages(ArrayList<QlinkMessage> list) {
        QlinkMessage tmpmsg = null;
        for (int i = 0; i < list.size(); i++) {
            tmpmsg = list.get(i);
            messages.add(tmpmsg);
            messageMap.put(tmpmsg.getMsgId(), tmpmsg);
            if (!isStoppedStatus(tmpmsg.getStatus())) {
                pendingCount++;
                loopTotalSize += tmpmsg.getFileInfo().getFileSize();
            }
        }
        logicProcessor.onMessageListChanged(true, list);
    }

    /**
     * Static; builds the record from the peer uin as a string, the direction flag, id, path, type
     * and time, and hands it to the proxy singleton.
     */
    public static void insertFmFileInfo(QlinkMessage tempMsg, boolean isSend){
        QlAndQQInterface.InsertFMFileInfo tmpInfo = new QlAndQQInterface.InsertFMFileInfo(String.valueOf(tempMsg.getPeerUin()), isSend, tempMsg.getMsgId(), 
            tempMsg.getFileInfo().getFilePath(), tempMsg.getFileInfo().getFileType(), 
            tempMsg.getTime());
        QlinkProxyForQQ.getInstance().insertFMFileInfo(tmpInfo);
    }

    public List<QlinkMessage> getMessages() {
        return messages;
    }

    public QlinkMessage getMessage(long id) {
        return messageMap.get(id);
    }

    // statuses after which a message no longer counts as pending
    private boolean isStoppedStatus(int status) {
        // The same four values decide every pending-count change, so adding one here changes the
        // counting in addMessages, reportFileTransfer and updateSendingStatus.
        return 116 == status
                || 122 == status
                || 123 == status
                || 103 == status;
    }

    /**
     * Does nothing once the message already has a stopped status, so a repeated end report neither
     * reports twice nor lowers the count again. Only the first move into a stopped status logs,
     * reports through the engine, lowers pendingCount, runs checkLoopEnd and counts status 103 in
     * cancelCount. Other status changes just store the status and notify. An unknown id is only
     * logged.
     */
    public void reportFileTransfer(long msgId, int status) {
        QlinkMessage msg = getMessage(msgId);
        if (msg != null) {
            if (!isStoppedStatus(msg.getStatus())) {
                if (isStoppedStatus(status)) {
                    QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                            "reportFileTransfer, selfUin[" + logicProcessor.getSelfUin()
                            + ", peerUin[" + msg.getPeerUin()
                            + "], isSend[" + logicProcessor.isSend()
                            + "], endStatus[" + status
                            + "], filename[" + msg.getFileInfo().getFileName()
                            + "], filesize[" + msg.getFileInfo().getFileSize()
                            + "], md5[" + msg.getFileInfo().getMd5() + "]");
                    QlinkLogicEngine.reportFileTransfer(String.valueOf(logicProcessor.getSelfUin()), String.valueOf(msg.getPeerUin()), 
                            logicProcessor.getTransferType(), logicProcessor.isSend(), status,
                            msg.getFileInfo().getFileName(),
                            msg.getFileInfo().getFileSize(),
                            msg.getFileInfo().getMd5());
                    // Lowered before checkLoopEnd so that the last pending message closes the
                    // loop.
                    pendingCount--;

                    checkLoopEnd();

                    if (103 == status) {
                        cancelCount++;
                    }
                }
                // Stored after the checks because they compare against the old status.
                msg.setStatus(status);

                logicProcessor.onMessageListChanged(false, null);
            }
        } else {
            QlinkAppUtil.Log.e("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + msgId + "] onSendProgress. can not find msg");
        }
    }

    /**
     * Applies the status to every message whose current status is 112, 111, 104, 101 or 105. None
     * of these is a stopped status, so each matched message lowers pendingCount when the new
     * status is a stopped one. Listeners are told once, after the loop, and only when the list is
     * not empty.
     */
    public void updateSendingStatus(int status) {
        if (messages.size() != 0) {
            for (QlinkMessage msg : messages) {
                if (112 == msg.getStatus()
                        || 111 == msg.getStatus()
                        || 104 == msg.getStatus()
                        || 101 == msg.getStatus()
                        || 105 == msg.getStatus()) {
                    if (isStoppedStatus(status) && !isStoppedStatus(msg.getStatus())) {
                        pendingCount--;
                        checkLoopEnd();

                        if (103 == status) {
                            cancelCount++;
                        }
                    }
                    msg.setStatus(status);
                }
            }

            logicProcessor.onMessageListChanged(false, null);
        }
    }

    /**
     * Sets the receive status on messages with status 116, 122 or 123; counters are untouched and
     * no listener is told.
     */
    public void updateRecvStatus(int status) {
        if (messages.size() != 0) {
            for (QlinkMessage msg : messages) {
                if (116 == msg.getStatus()
                    || 122 == msg.getStatus()
                    || 123 == msg.getStatus()) {
                    msg.setRecvStatus(status);
                }
            }
        }
    }

    /**
     * Listeners are told on every progress update.
     */
    public void updateProgress(long msgId, int progress) {
        QlinkMessage msg = getMessage(msgId);
        if (msg != null) {
            msg.setProgress(progress);
            logicProcessor.onMessageListChanged(false, null);
        } else {
            QlinkAppUtil.Log.e("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                    "[" + msgId + "] onSendProgress. can not find msg");
        }
    }

    /**
     * @return the total transferred size
     */
    public long getSumSize() {
        return sumSize;
    }

    /**
     * @param sumSize the total transferred size to set
     */
    public void setSumSize(long sumSize) {
        this.sumSize = sumSize;
    }

    /**
     * @return the average speed
     */
    public int getAveSpeed() {
        // While a transfer is running this returns the value given to setAveSpeed. Otherwise it
        // computes bytes per second from sumSize and the total milliseconds, for example 5,000,000
        // bytes over 2,500 ms gives 2,000,000. No recorded time returns 0 rather than dividing by
        // zero.
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                "getAveSpeed : mTransferCount[" + transferCount + "], mAveSpeed[" + aveSpeed + "]");
        return (transferCount != 0) ? aveSpeed
                : ((0 == totalTransferTime) ? 0 : (int) (sumSize * 1000 / totalTransferTime));
    }

    public int getTransferSeconds() {
        // Whole seconds, truncated; a transfer still running is not counted until
        // onTransferStopped closes it.
        return (int) (totalTransferTime / 1000);
    }

    /**
     * @param speed the average speed to set
     */
    public void setAveSpeed(int speed) {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                "setAveSpeed : speed[" + speed + "]");
        aveSpeed = speed;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    public void onTransferStarted() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                "transferStarted : mTransferCount[" + transferCount + "]");
        // Only the first of overlapping starts stamps the time.
        if (transferCount == 0) {
            transferStartTime = System.currentTimeMillis();
        }
        transferCount++;
    }

    public void onTransferStopped() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                "transferStoped : mTransferCount[" + transferCount + "]");
        // Extra stops at depth 0 are ignored. Time is added only when the last running transfer
        // stops, e.g. starts at 1000 and 1500 and the final stop at 4000 add 3000 ms.
        if (transferCount != 0) {
            transferCount--;
            if (transferCount == 0) {
                totalTransferTime += (System.currentTimeMillis() - transferStartTime);
            }
        }
    }

    public int getLoopProgress() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                "getLoopProgress : mLoopTotalSize[" + loopTotalSize
                + "], mSumSize[" + sumSize
                + "], mLoopTransferedSize[" + loopTransferedSize
                + "], mLoopTotalSize[" + loopTotalSize + "]");
        // Percent of the current loop. Example: baseline 1000, sumSize 1600, loopTotalSize 2000
        // gives 600 * 100 / 2000 = 30. With no loop size it reports 100.
        return loopTotalSize == 0 ? 100 : (int) ((sumSize - loopTransferedSize) * 100 / loopTotalSize);
    }

    private void checkLoopEnd() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, 
                "checkLoopEnd : mLoopTransferedSize[" + transferCount
                + "], mSumSize[" + sumSize + "]");

        // Closing a loop zeroes its size and records sumSize as the new baseline, so the next
        // addMessages starts at 0 percent.
        if (pendingCount == 0) {
            loopTotalSize = 0;
            loopTransferedSize = sumSize;
        }
    }
}

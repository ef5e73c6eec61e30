/*
 * Keeps the transfer session's messages, tracks how many are still unfinished and how many
 * succeeded, and derives speed and progress figures from sizes and timings that the caller feeds
 * in. Messages enter through addMessages and change through the update methods, and most of these
 * notify the logic processor so it can refresh. A status counts as terminal when it is 116, 122,
 * 123 or 103, and only 103 adds to the success count. The loop fields measure progress of the
 * current batch: added sizes build up until every message is terminal, and then checkLoopEnd
 * resets the batch. Transfer time builds up only while at least one transfer is open between
 * onTransferStarted and onTransferStopped.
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

    private QlinkLogicProcessor logicProcessor;

    /**
     * The list keeps insertion order and getMessages returns the list itself, not a copy. The map
     * finds a message by session id; a repeated id leaves both entries in the list but only the
     * later one in the map.
     */
    private List<QlinkMessage> messages = new LinkedList<QlinkMessage>();
    private Map<Long, QlinkMessage> messageMap = new HashMap<Long, QlinkMessage>();

    /**
     * Each message is counted once if it is added with a non-terminal status and uncounted once
     * when it moves to a terminal one, so this reaches zero only when the whole batch has ended.
     */
    private int unfinishedCount = 0;
    private int successCount = 0;
    /**
     * Value of mSumSize at the last loop end, used as the zero point in getLoopProgress.
     */
    private long mLoopTransferedSize = 0;

    /**
     * Nesting depth of open transfers; together with the next two fields it drives the timing in
     * onTransferStarted and onTransferStopped.
     */
    int mTransferCount = 0;
    long mTransferStartTime = 0;
    /**
     * Total milliseconds during which at least one transfer was open.
     */
    long mTransferTotal = 0;

    QlinkMessageStore(QlinkLogicProcessor logicProcessor) {
        this.logicProcessor = logicProcessor;
    }

    public void addMessages(ArrayList<QlinkMessage> msgList) {
        for(QlinkMessage msg : msgList) {
            messages.add(msg);
            messageMap.put(msg.getSessionId(), msg);

            // Messages that are already terminal on arrival take no part in the unfinished count
            // or the batch size.
            if (!isTerminalStatus(msg.getStatus())) {
                unfinishedCount++;
                mLoopTotalSize += msg.getFileInfo().getFileSize();
            }
        }

        // true marks an initial load carrying the new list; the update methods call with false and
        // null.
        logicProcessor.onMessagesLoaded(true, msgList);
    }

    /**
     * Builds a file record from the message (peer uin as a string, direction, session id, file and
     * thumbnail paths, time) and hands it to the QlinkProxyForQQ singleton; it reads no store
     * state.
     */
    public static void insertFileInfo(QlinkMessage message, boolean isSend) {
        QlAndQQInterface.InsertFMFileInfo fileInfo = new QlAndQQInterface.InsertFMFileInfo(
                String.valueOf(message.getPeerUin()),
                isSend,
                message.getSessionId(),
                message.getFileInfo().getFilePath(),
                message.getFileInfo().getThumbPath(),
                message.getTime());
        QlinkProxyForQQ.getInstance().insertFMFileInfo(fileInfo);
    }

    public List<QlinkMessage> getMessages() {
        return messages;
    }

    public QlinkMessage getMessage(long msgId) {
        return messageMap.get(msgId);
    }

    private boolean isTerminalStatus(int status) {
        return (116 == status)
                || (122 == status)
                || (123 == status)
                || (103 == status);
    }

    public void updateMessageStatus(long msgId, int status) {
        QlinkMessage message = getMessage(msgId);
        if (message == null) {
            QlinkAppUtil.Log.w("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + msgId + "] onSendProgress. can not find msg");
            return;
        }

        // Once a message is terminal, later updates to it are ignored, so the counters change at
        // most once per message.
        if (!isTerminalStatus(message.getStatus())) {
            if (isTerminalStatus(status)) {
                QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "reportFileTransfer, selfUin["
                                + logicProcessor.getSelfUin() + ", peerUin[" + message.getPeerUin()
                                + "], isSend[" + logicProcessor.isSend() + "], endStatus["
                                + status + "], filename["
                                + message.getFileInfo().getFileName() + "], filesize["
                                + message.getFileInfo().getFileSize() + "], md5["
                                + message.getFileInfo().getMd5() + "]");

                // The transfer is reported only here, on the first move into a terminal status;
                // updateMessagesStatus makes no such report.
                QlinkLogicEngine.reportQlinkFileTransfer(
                                String.valueOf(logicProcessor.getSelfUin()),
                                String.valueOf(message.getPeerUin()),
                                logicProcessor.getCmdType(),
                                logicProcessor.isSend(),
                                status,
                                message.getFileInfo().getFileName(),
                                message.getFileInfo().getFileSize(),
                                message.getFileInfo().getMd5());

                unfinishedCount--;
                // checkLoopEnd runs after the decrement, so the last message to finish triggers
                // the batch reset.
                checkLoopEnd();
                if (103 == status) {
                    successCount++;
                }
            }

            message.setStatus(status);
            logicProcessor.onMessagesLoaded(false, null);
        }
    }

    public void updateMessagesStatus(int status) {
        if (messages.size() == 0) {
            return;
        }
        for(QlinkMessage msg : messages) {
            // Only messages in one of these five statuses are changed. None of the five is
            // terminal, so each such message that moves to a terminal status is counted as
            // finished.
            if ((112 == msg.getStatus())
                    || (111 == msg.getStatus())
                    || (104 == msg.getStatus())
                    || (101 == msg.getStatus())
                    || (105 == msg.getStatus())) {
                if ((isTerminalStatus(status)) && !isTerminalStatus(msg.getStatus())) {
                    unfinishedCount--;
                    checkLoopEnd();
                    if (103 == status) {
                        successCount++;
                    }
                }

                msg.setStatus(status);
            }
        }

        // Notifies once after the loop, even if no message matched; an empty store returns without
        // notifying.
        logicProcessor.onMessagesLoaded(false, null);
    }

    public void updateSecondaryStatus(int errType) {
        if (messages.size() == 0) {
            return;
        }
        for(QlinkMessage msg : messages) {
            // The error code goes only to messages in the terminal statuses other than 103, and no
            // notification is sent.
            if ((116 == msg.getStatus())
                    || (122 == msg.getStatus())
                    || (123 == msg.getStatus())) {
                msg.setErrorCode(errType);
            }
        }
    }

    public void updateMessageProgress(long msgId, int percent) {
        QlinkMessage message = getMessage(msgId);
        if (message == null) {
            QlinkAppUtil.Log.w("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "[" + msgId + "] onSendProgress. can not find msg");
            return;
        }

        message.setProgress(percent);
        logicProcessor.onMessagesLoaded(false, null);
    }

    private long mSumSize = 0;
    public long getSumSize() {
        return mSumSize;
    }

    public void setSumSize(long size) {
        this.mSumSize = size;
    }

    private int mAveSpeed = 0;
    public int getAveSpeed() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "getAveSpeed : mTransferCount["
            + mTransferCount + "], mAveSpeed[" + mAveSpeed + "]");

        // While a transfer is open, the externally set speed is returned. Otherwise the average is
        // mSumSize per second of recorded time: mSumSize 6000000 over mTransferTotal 3000 ms gives
        // 2000000. With no recorded time the result is 0.
        return (mTransferCount != 0) ? mAveSpeed :
            ((0 == mTransferTotal) ? 0 : (int) (mSumSize * 1000 / mTransferTotal));
    }

    public int getTotalTransferSeconds() {
        // Integer division drops the remainder, so 2999 ms gives 2.
        return (int) (mTransferTotal / 1000);
    }

    public void setAveSpeed(int aveSpeed) {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "setAveSpeed : speed[" + aveSpeed + "]");
        mAveSpeed = aveSpeed;
    }

    public int getUnfinishedCount() {
        return unfinishedCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public void onTransferStarted() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "transferStarted : mTransferCount[" + mTransferCount + "]");
        // Only the first of several overlapping transfers sets the start time, so parallel
        // transfers are timed as one span.
        if (0 == mTransferCount) {
            mTransferStartTime = System.currentTimeMillis();
        }

        mTransferCount++;
    }

    public void onTransferStopped() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "transferStoped : mTransferCount[" + mTransferCount + "]");
        // A stop with no open transfer is ignored, which keeps the count from going negative.
        if (0 != mTransferCount) {
            mTransferCount--;
            if (0 == mTransferCount) {
                // Elapsed time is added only when the last open transfer closes.
                mTransferTotal += (System.currentTimeMillis() - mTransferStartTime);
            }
        }
    }

    /**
     * Sum of the file sizes of the non-terminal messages added since the last loop end.
     */
    private long mLoopTotalSize = 0;

    /**
     * 获得当前循环进度
     * @return  进度
     */
    public int getLoopProgress() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "getLoopProgress : mLoopTotalSize["
                + mLoopTotalSize + "], mSumSize[" + mSumSize + "], mLoopTransferedSize["
                + mLoopTransferedSize + "], mLoopTotalSize[" + mLoopTotalSize + "]");

        // An empty or finished batch reads as complete.
        if (0 == mLoopTotalSize) {
            return 100;
        } else {
            // Size moved since the last loop end divided by the batch size: total 1000, baseline
            // 4000 and mSumSize 4500 give 50.
            return (int)((mSumSize - mLoopTransferedSize) * 100 / mLoopTotalSize);
        }
    }

    /**
     * 检查循环是否完成
     */
    private void checkLoopEnd() {
        QlinkAppUtil.Log.d("QlinkMessageStore", QlinkAppUtil.Log.DEFAULT_LEVEL, "checkLoopEnd : mLoopTransferedSize["
                + mTransferCount + "], mSumSize[" + mSumSize + "]");

        // Resetting the total makes getLoopProgress return 100, and moving the baseline to the
        // current sum lets the next batch start counting from zero.
        if (0 == unfinishedCount) {
            mLoopTotalSize = 0;     // 循环结束后，remaind_size置0, total_size赋值为总的量
            mLoopTransferedSize = mSumSize;
        }
    }

}

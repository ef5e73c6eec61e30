/*
 * Base for tasks that QZonePublishQueue runs. It holds the state, progress, result and timestamps
 * that the queue reads and writes directly, and it listens to its own service callbacks. execute
 * runs onPrepare, stamps lastUpdateTime and hands off to QZoneTask; the shown subclasses report
 * back through completeTask. Only type, extra data, sub code, state, extra message and result code
 * survive a Parcel round trip, and getTaskInfo turns state and result code into a display label.
 */
package com.syteria.business.task;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.IQZoneServiceListener;

import java.util.Iterator;
import java.util.List;

public abstract class QZoneQueueTask extends QZoneTask implements Parcelable, IQZoneServiceListener, IUploadQueueListener {
    public static final int EXACTTYPE_PUBLISH_MOOD = 1;
    public static final int EXACTTYPE_UPLOAD_PIC = 2;
    public static final int EXACTTYPE_PUBLISH_BLOG = 3;
    public static final int EXACTTYPE_UPLOAD_GIFT = 4;
    /**
     * The queue compares state with these raw values: 0 waiting, 1 running, 2 paused, 3 finished.
     * Value 4 is only labelled in getTaskInfo.
     */
    public static final int STATE_WAITTING = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_CONNECTION = 4;
    protected QZonePublishQueue publishQueue;
    public int taskType = 0;
    public int state;
    public long taskId;
    public long totalBytes;
    public long sentBytes;
    /**
     * Stamped on add, execute, restore and queue refreshes; dispatchTasks pauses a running task
     * once this value is 30 minutes old.
     */
    public long lastUpdateTime = 0L;
    public String extraData;
    public int retryCount;
    public long lastRefreshTime;

    public QZoneQueueTask(QZonePublishQueue queue, Handler handler) {
        super(null, handler, null, 0);
        this.publishQueue = queue;
        // The task sets itself as the base task's listener, being its own IQZoneServiceListener.
        this.listener = this;
    }

    public QZoneQueueTask(QZonePublishQueue queue, Handler handler, int pendingAction) {
        super(null, handler, null, pendingAction);
        this.publishQueue = queue;
        this.listener = this;
    }

    public abstract void onPrepare();

    /**
     * In state 2 the result code picks the label: -9 or 301013 give a network error, -7 a missing
     * file, -101 a full album, the five content codes restricted content, and anything else an
     * upload failure. For example, code -101 gives 相册已满. Title and progress are left unset.
     */
    public QZoneQueueTaskInfo getTaskInfo() {
        QZoneQueueTaskInfo taskInfo = new QZoneQueueTaskInfo();
        taskInfo.state = this.state;
        switch (this.state) {
            case 0:
                taskInfo.detail = "等待中...";
                break;
            case 1:
                taskInfo.detail = "等待中...";
                break;
            case 2:
                if (this.resultCode != -9 && this.resultCode != -9 && this.resultCode != 301013) {
                    if (this.resultCode == -7) {
                        taskInfo.detail = "文件不存在";
                    } else if (this.resultCode == -101) {
                        taskInfo.detail = "相册已满";
                    } else if (this.resultCode != -11531 && this.resultCode != -11207 && this.resultCode != -11402 &&
                            this.resultCode != -11215 && this.resultCode != -4011) {
                        taskInfo.detail = "上传失败";
                    } else {
                        taskInfo.detail = "内容受限";
                    }
                } else {
                    taskInfo.detail = "网络错误";
                }
                break;
            case 3:
                taskInfo.detail = "上传成功";
                break;
            case 4:
                taskInfo.detail = "等待中...";
                break;
            default:
                break;
        }

        taskInfo.recvDataSize = this.sentBytes;
        taskInfo.totalSize = this.totalBytes;
        return taskInfo;
    }

    @Override
    public final void execute() {
        // onPrepare runs before the timestamp, so the stall clock starts just before the base
        // execute.
        this.onPrepare();
        this.lastUpdateTime = System.currentTimeMillis();
        super.execute();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskType);
        dest.writeString(this.extraData);
        dest.writeInt(this.subCode);
        dest.writeInt(this.state);
        dest.writeString(this.extraMsg);
        dest.writeInt(this.resultCode);
    }

    public final void readFromParcel(Parcel in) {
        // Restored tasks get a fresh timestamp, so the 30-minute stall check restarts from load
        // time.
        this.lastUpdateTime = System.currentTimeMillis();
        this.taskType = in.readInt();
        this.extraData = in.readString();
        this.subCode = in.readInt();
        this.state = in.readInt();
        this.extraMsg = in.readString();
        this.resultCode = in.readInt();
    }

    @Override
    public final void updateProgress(long sentBytes, long totalBytes) {
        this.sentBytes = sentBytes;
        this.totalBytes = totalBytes;
    }

    public boolean isSkipped() {
        return false;
    }

    public final long getTaskId() {
        return this.taskId;
    }

    public List getChildTasks() {
        return null;
    }

    public String getFilePath() {
        return null;
    }

    public long getUploadedBytes() {
        return 0L;
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final void setState(int state) {
        this.state = state;
    }

    public String getStateDescription() {
        return String.valueOf(this.state);
    }

    @Override
    public final void setLastUpdateTime(long time) {
        this.lastUpdateTime = time;
    }

    @Override
    public final void refreshQueueTimes() {
        if (this.publishQueue != null) {
            long now = System.currentTimeMillis();
            // refresh the whole queue at most once every 20 seconds
            if (this.lastRefreshTime == 0L || now - this.lastRefreshTime > 20000L) {
                this.lastRefreshTime = now;
                List taskList = this.publishQueue.getTaskList();
                if (taskList != null && taskList.size() != 0) {
                    for (Iterator ite = taskList.iterator(); ite.hasNext(); ) {
                        QZoneQueueTask task = (QZoneQueueTask) ite.next();
                        task.lastUpdateTime = now;
                    }
                }
            }
        }
    }

}

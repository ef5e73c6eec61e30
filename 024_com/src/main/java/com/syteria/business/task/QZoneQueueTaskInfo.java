/*
 * Display snapshot of one queue task, filled by QZoneQueueTask.getTaskInfo, which sets state,
 * detail and byte counts but leaves title and progress unset.
 */
package com.syteria.business.task;

public class QZoneQueueTaskInfo {
    public String title;
    public String detail;
    public int state;
    /**
     * Set from the task's sentBytes and totalBytes; the getters for these counts are private.
     */
    long recvDataSize;
    long totalSize;
    public int progress;

    public final String getTitle() {
        return this.title;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final int getState() {
        return this.state;
    }

    private long getRecvSize() {
        return this.recvDataSize;
    }

    private long getTotalSize() {
        return this.totalSize;
    }

    public final int getProgress() {
        return this.progress;
    }

    @Override
    public String toString() {
        return "QZoneQueueTaskInfo [title=" + this.title + ", detail=" + this.detail + ", state=" +
                this.state + ", recvDataSize=" + this.recvDataSize + ", totalSize=" + this.totalSize +
                ", progress=" + this.progress + "]";
    }
}

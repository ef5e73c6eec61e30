/*
 * Upload hooks for state, timestamps, queue refresh and byte progress; QZoneQueueTask implements
 * them over its own fields.
 */
package com.syteria.business.task;

public interface IUploadQueueListener {
    void setState(int state);

    int getState();

    void setLastUpdateTime(long time);

    void refreshQueueTimes();

    void updateProgress(long sentBytes, long totalBytes);
}

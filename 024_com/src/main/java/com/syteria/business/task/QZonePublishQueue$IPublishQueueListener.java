/*
 * Callbacks the publish queue uses for list changes and error messages.
 */
package com.syteria.business.task;

public interface QZonePublishQueue$IPublishQueueListener {
    void onQueueChanged();

    void onTaskUpdated(QZoneQueueTask task);

    void onError(String msg);
}

package com.syteria.business;

import com.syteria.business.task.QZoneTask;

/**
 * A business service that sends QZoneTasks: the task calls it back on the business looper once its
 * request is answered (or has failed), and the service turns the task into a QZoneResult.
 */
public interface IQZoneServiceListener {
    void onTaskResponse(QZoneTask task);
}

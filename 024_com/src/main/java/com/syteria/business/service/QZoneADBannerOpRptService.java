/*
 * Sends ad banner operation reports to the server as tasks and logs any task that fails.
 */
package com.syteria.business.service;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneADBannerOpRptRequest;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;

public class QZoneADBannerOpRptService implements IQZoneServiceListener {
    private static final String TAG = "com.syteria";

    @Override
    public final void onTaskResponse(QZoneTask qZoneTask) {
        // Failed tasks are only logged; nothing is retried or passed on.
        if (!qZoneTask.isSuccess()) {
            QZLog.e(TAG, "task failed task.mFailCode :" + qZoneTask.failCode + " task.mResultCode: " + qZoneTask.resultCode + " " + qZoneTask.message + " " + qZoneTask.detail + " " + qZoneTask.extra);
        }
    }

    /**
     * Wraps the report in a request task that calls back into this service, then submits it to the
     * shared task manager.
     */
    private void sendBannerOpReport(long firstId, String text, long secondId, ArrayList reports) {
        QZoneTask task = new QZoneTask(new QZoneADBannerOpRptRequest(firstId, text, secondId, reports), null, this, 0);
        QZoneBusinessService.getInstance().getTaskManager().submit(task);
    }
}

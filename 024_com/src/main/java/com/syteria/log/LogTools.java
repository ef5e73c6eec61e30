/*
 * Logs, under the "TimeMonitor" tag, the time between two Long timestamps stored as attributes on
 * a task's request, along with the request's command name and id.
 */
package com.syteria.log;

import com.syteria.business.task.QZoneTask;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.component.util.QZLog;

public class LogTools {
    static final String TAG = LogTools.class.getName();

    // Logs the time between the two timestamps stored on the task's request under the given keys.
    public static void printLog(QZoneTask task, String str, String... key) {
        // Needs a task and at least two keys; only key[0] is read as the start and key[1] as the
        // end, and a null request logs nothing.
        if ((task != null) && (key != null) && (key.length >= 2)) {
            QZoneRequest request = task.request;
            if (request != null) {
                String cmd = request.getCmdName();
                int reqId = request.reqId;
                Long begin = (Long) request.getAttribute(key[0]);
                Long end = (Long) request.getAttribute(key[1]);
                if ((begin == null) || (end == null)) {
                    return;
                }
                // The caller's text goes right before the difference, so begin 1000 and end 1250
                // end the line with str followed by 250.
                QZLog.i("TimeMonitor", " cmd: " + cmd + " reqId: " + reqId + " begin: " + begin + " end: "
                        + end + str + (end.longValue() - begin.longValue()));
            }
        }
    }
}

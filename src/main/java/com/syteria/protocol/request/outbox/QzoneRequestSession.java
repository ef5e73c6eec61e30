package com.syteria.protocol.request.outbox;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.outbox.Session;

/**
 * An outbox session that sends one request task; its answer goes to the task's listener.
 */
public class QzoneRequestSession extends Session {
    public final QZoneTask task;
    public final String cmd;

    public QzoneRequestSession(IQZoneServiceListener listener, QZoneTask task, String cmd) {
        this.task = task;
        this.cmd = cmd;
        if (task.listener == null) {
            task.listener = listener;
        }
    }

    @Override
    public void run() {
        this.task.execute();
    }
}

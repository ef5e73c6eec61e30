package com.syteria.protocol.request.outbox;

import android.content.ContentValues;
import android.os.Parcel;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneServiceCallback;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.outbox.Session;

import unnamed.OutboxRunResultCallback;
import unnamed.OutboxSessionFinishListener;
import unnamed.OutboxSessionFinishNotifier;

/**
 * An outbox session that sends one request task. The task's answer comes to the session first: a
 * failed send stays in the outbox to be sent again; a sent one goes on to the service that turns it
 * into its caller's result, and once the session finishes its result goes to its callback. A session
 * read back from the outbox's store (its caller gone) only logs its result.
 */
public class QzoneRequestSession extends Session implements IQZoneServiceListener {
    public final QZoneTask task;
    public final String cmd;
    /** The service that hears the task's answer once it is sent. */
    private final IQZoneServiceListener listener;
    public QZoneServiceCallback callback;
    public QZoneResult result;

    public QzoneRequestSession(IQZoneServiceListener listener, QZoneTask task, String cmd) {
        this.task = task;
        this.cmd = cmd;
        this.listener = task.listener == null ? listener : task.listener;
        task.listener = this;
        setOnSessionFinishListener(new OutboxSessionFinishNotifier(this));
    }

    /** A session read back from the store: the parcel holds what writeTo wrote as its data. */
    public QzoneRequestSession(Parcel in, IQZoneServiceListener listener, QZoneTask task) {
        this.sessionId = in.readInt();
        this.retryCount = in.readInt();
        this.cmd = in.readString();
        this.task = task;
        this.listener = listener;
        task.listener = this;
        this.callback = new OutboxRunResultCallback(this);
        setOnSessionFinishListener(new OutboxSessionFinishListener(this));
    }

    @Override
    public String getGroupName() {
        return this.cmd;
    }

    @Override
    public void run() {
        this.task.execute();
    }

    @Override
    public void onTaskResponse(QZoneTask answered) {
        boolean sent = answered.isSuccess();
        if (sent) {
            this.result = answered.createResult(answered.type);
            if (this.listener != null) {
                this.listener.onTaskResponse(answered);
            }
        }
        this.outbox.onSessionEnd(this, sent);
    }

    @Override
    public void writeTo(ContentValues values) {
        values.put("sessionId", this.sessionId);
        Parcel data = Parcel.obtain();
        data.writeInt(this.sessionId);
        data.writeInt(this.retryCount);
        data.writeString(this.cmd);
        values.put("data", data.marshall());
        data.recycle();
        Parcel taskData = Parcel.obtain();
        taskData.writeParcelable(this.task, 0);
        values.put("taskData", taskData.marshall());
        taskData.recycle();
    }
}

package com.syteria.business.task;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.result.QZoneResult;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.proxy.livevideocomponent.adapter.ResponseWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ResultWrapper;
import com.syteria.proxy.livevideocomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.livevideocomponent.manager.ILiveVideoManager;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of a zone business service on its way: the request, the handler that gets the
 * QZoneResult, the service (listener) that turns the answer into that result, and the type the
 * service gave to tell its requests apart. The zone server is not part of this program, so
 * executing a task gets no answer: it fails the way a request that reached no server does, and the
 * listener builds its failed result from it. A task that the outbox keeps is Parcelable: its
 * request, type, local id and values (not its handler and listener).
 */
public class QZoneTask implements com.syteria.proxy.livevideocomponent.adapter.TaskWrapper, ResponseWrapper, Parcelable {
    public static final Parcelable.Creator<QZoneTask> CREATOR = new Parcelable.Creator<QZoneTask>() {
        @Override
        public QZoneTask createFromParcel(Parcel in) {
            QZoneTask task = new QZoneTask((QZoneRequest) in.readParcelable(QZoneRequest.class.getClassLoader()), (Handler) null, null, in.readInt());
            task.localId = in.readString();
            in.readMap(task.params, QZoneTask.class.getClassLoader());
            return task;
        }

        @Override
        public QZoneTask[] newArray(int size) {
            return new QZoneTask[size];
        }
    };

    /** Result code of a request that got no answer. */
    public static final int RESULT_NO_ANSWER = -1;

    public QZoneRequest request;
    public QZoneRequest mRequest;
    public Handler handler;
    public IQZoneServiceListener listener;
    public int type;
    public int mType;
    public int requestType;
    public int taskType;

    public int resultCode;
    public int mResultCode;
    public int errorCode;
    public int failCode;
    public int subCode;
    public String resultMsg;
    public String errorMessage;
    public String message;
    public String msg;
    public String extraMsg;
    public int ret;
    /** Client key of the local feed a publish task stands for; the write service sets it. */
    public String localId;

    /** Values the service keeps on the task for its answer, by name or by index. */
    public HashMap<Object, Object> params = new HashMap<Object, Object>();
    public HashMap<Object, Object> extras = new HashMap<Object, Object>();
    public HashMap<Object, Object> extraArgs = new HashMap<Object, Object>();
    public HashMap<Object, Object> extraData = new HashMap<Object, Object>();

    /** The code a live plug-in service reads this task's result under (getResult(what)). */
    public int what;
    /** A live plug-in request's caller, and the plug-in service told how the request ended. */
    private ServiceCallbackWrapper serviceCallback;
    private ILiveVideoManager.RequestCallbackListener callbackListener;

    /** A task that a live plug-in service sends for its caller (see the host's live env services). */
    public QZoneTask(QZoneRequest request, ServiceCallbackWrapper serviceCallback, IQZoneServiceListener listener, int type,
            ILiveVideoManager.RequestCallbackListener callbackListener) {
        this(request, (Handler) null, listener, type);
        this.serviceCallback = serviceCallback;
        this.callbackListener = callbackListener;
    }

    public QZoneTask(QZoneRequest request, Handler handler, IQZoneServiceListener listener, int type) {
        this.request = request;
        this.mRequest = request;
        this.handler = handler;
        this.listener = listener;
        this.type = type;
        this.mType = type;
        this.requestType = type;
        this.taskType = type;
    }

    /**
     * Sends the request and hands the answer to the listener. With no server to answer, the
     * request ends as unanswered: result code RESULT_NO_ANSWER, which isSuccess reports as failed.
     */
    public void execute() {
        if (this.request != null) {
            this.request.onResult(null, RESULT_NO_ANSWER, "");
        }
        setResultCode(RESULT_NO_ANSWER, "");
        if (this.listener != null) {
            this.listener.onTaskResponse(this);
        }
    }

    /**
     * Ends the task with the answer that came back another way than execute (an upload's result):
     * keeps the code and message and hands the task to the listener.
     */
    public void answer(int code, String message) {
        setResultCode(code, message);
        if (this.listener != null) {
            this.listener.onTaskResponse(this);
        }
    }

    private void setResultCode(int code, String message) {
        this.resultCode = code;
        this.mResultCode = code;
        this.errorCode = code;
        this.failCode = code;
        this.ret = code;
        this.resultMsg = message;
        this.errorMessage = message;
        this.message = message;
        this.msg = message;
    }

    public boolean isSuccess() {
        return this.resultCode == 0;
    }

    public boolean succeeded() {
        return isSuccess();
    }

    public boolean isSucceed() {
        return isSuccess();
    }

    /** A result for the given request code that carries this task's outcome. */
    public QZoneResult createResult(int what) {
        QZoneResult result = new QZoneResult(what);
        result.setSuccess(isSuccess());
        result.resultCode = this.resultCode;
        result.errorCode = this.resultCode;
        result.setMessage(this.resultMsg);
        return result;
    }

    public QZoneResult getResult(int what) {
        return createResult(what);
    }

    /** Hands the result to the task's handler, as a message whose what is the result's code. */
    public void sendResult(QZoneResult result) {
        if (result != null && this.handler != null) {
            result.sendToHandler(this.handler);
        }
    }

    public void setResult(QZoneResult result) {
        sendResult(result);
    }

    public void notifyResult(QZoneResult result) {
        sendResult(result);
    }

    public void sendResultMsg(QZoneResult result) {
        sendResult(result);
    }

    public void postResult(QZoneResult result) {
        sendResult(result);
    }

    public void reportResult(QZoneResult result) {
        sendResult(result);
    }

    public void complete(QZoneResult result) {
        sendResult(result);
    }

    /** Hands a live request's result to its caller (or, for a task with a handler, to the handler). */
    public void sendResult(ResultWrapper result) {
        if (this.serviceCallback != null) {
            this.serviceCallback.onResult(result);
        } else if (result instanceof QZoneResult) {
            sendResult((QZoneResult) result);
        }
    }

    public ILiveVideoManager.RequestCallbackListener getCallbackListener() {
        return this.callbackListener;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.request, flags);
        out.writeInt(this.type);
        out.writeString(this.localId);
        out.writeMap(this.params);
    }

    public Object getParameter(String key) {
        return this.params.get(key);
    }

    public void addAllParameter(Map<Object, Object> values) {
        if (values != null) {
            this.params.putAll(values);
        }
    }

    public JceStruct getBusiReq() {
        return this.request == null ? null : this.request.request;
    }

    public JceStruct getBusiRsp() {
        return this.request == null ? null : this.request.response;
    }

    public Handler getHandler() {
        return this.handler;
    }

    /** Who hears the result: the screen's handler. With none, the feed service posts it as an event instead. */
    public Handler getListener() {
        return this.handler;
    }

    public void putParam(String key, Object value) {
        this.params.put(key, value);
    }

    public void addParam(String key, Object value) {
        putParam(key, value);
    }

    public void setParam(String key, Object value) {
        putParam(key, value);
    }

    public Object getParam(String key) {
        return this.params.get(key);
    }

    public void putExtra(Object key, Object value) {
        this.extras.put(key, value);
    }

    public Object getExtra(Object key) {
        return this.extras.get(key);
    }
}

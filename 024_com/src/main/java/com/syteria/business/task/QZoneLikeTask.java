/*
 * Queued task that sends one like request and reports its result code and message back to the
 * publish queue.
 */
package com.syteria.business.task;

import NS_MOBILE_OPERATION.operation_like_rsp;

import android.os.Handler;

import com.syteria.protocol.request.QZoneLikeRequest;

public class QZoneLikeTask extends QZoneQueueTask {
    private QZoneLikeTask(QZonePublishQueue queue, Handler handler,
            String targetUin, String feedId, int anonymous, int type) {
        super(queue, handler);
        request = new QZoneLikeRequest(targetUin, feedId, anonymous, type);
    }

    @Override
    public final void onPrepare() {
    }

    /**
     * Copies ret and msg from the like response, or -1 and a fixed message when none arrived. It
     * then lets completeTask remove or pause the task.
     */
    @Override
    public final void onRequestFinished(QZoneTask task) {
        QZoneLikeRequest likeRequest = ((QZoneLikeRequest) request);
        if (likeRequest.response != null) {
            resultCode = ((operation_like_rsp) request.response).ret;
            resultMsg = ((operation_like_rsp) request.response).msg;
        } else {
            resultCode = -1;
            resultMsg = "rsp == null";
        }
        publishQueue.completeTask((QZoneQueueTask) task, task.isSuccess());
    }

    /**
     * Null, so no display info is offered.
     */
    @Override
    public final QZoneQueueTaskInfo getTaskInfo() {
        return null;
    }
}

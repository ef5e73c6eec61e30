/*
 * Queued task that sends one add-comment request, then records the server's code and message and
 * hands itself back to the publish queue.
 */
package com.syteria.business.task;

import NS_MOBILE_OPERATION.operation_addcomment_rsp;

import android.os.Handler;

import com.syteria.protocol.request.QZoneAddCommentRequest;

import java.util.Map;

public class QZoneAddCommentTask extends QZoneQueueTask {
    private QZoneAddCommentTask(QZonePublishQueue queue, Handler handler, int type,
            long targetUin, String feedid, String content, String picId, int anonymity,
            Map localFilePaths, String forward) {
        super(queue, handler);
        request = new QZoneAddCommentRequest(type, targetUin, feedid, content,
                picId, anonymity, localFilePaths, forward);
    }

    /**
     * Empty because the request is fully built in the constructor; execute still calls this first.
     */
    @Override
    public final void onPrepare() {
    }

    /**
     * A missing response becomes code -1 with a fixed message. completeTask then removes the task
     * on success or pauses it on failure.
     */
    @Override
    public final void onRequestFinished(QZoneTask task) {
        QZoneAddCommentRequest addCommentRequest = (QZoneAddCommentRequest) request;
        if (addCommentRequest.response != null) {
            resultCode = ((operation_addcomment_rsp) request.response).ret;
            resultMsg = ((operation_addcomment_rsp) request.response).msg;
        } else {
            resultCode = -1;
            resultMsg = "rsp == null";
        }

        publishQueue.completeTask((QZoneQueueTask) task, task.isSuccess());
    }


    /**
     * Returns null, so no label or progress is offered for this task.
     */
    @Override
    public final QZoneQueueTaskInfo getTaskInfo() {
        return null;
    }
}

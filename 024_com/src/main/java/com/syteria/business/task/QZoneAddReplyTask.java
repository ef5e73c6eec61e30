/*
 * Queued task that sends one add-reply request for a comment and passes its outcome to the publish
 * queue.
 */
package com.syteria.business.task;

import NS_MOBILE_OPERATION.operation_addreply_rsp;

import android.os.Handler;

import com.syteria.protocol.request.QZoneAddReplyRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class QZoneAddReplyTask extends QZoneQueueTask {
    private QZoneAddReplyTask(QZonePublishQueue queue, Handler handler, int type,
            long targetUin, long commentId, String feedid, String content,
            String picId, String picTip, int anonymity,
            Map localFilePaths, String forward) {
        super(queue, handler);
        request = new QZoneAddReplyRequest(type, targetUin, commentId,
                feedid, content, picId, picTip, anonymity, localFilePaths, forward);
    }

    /**
     * Nothing to prepare; the request object is created in the constructor.
     */
    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onRequestFinished(QZoneTask task) {
        if (request.response != null) {
            resultCode = ((operation_addreply_rsp) request.response).ret;
            resultMsg = ((operation_addreply_rsp) request.response).msg;
            // Re-decodes the server message by taking its GBK bytes and reading them as UTF-8. If
            // either charset is unsupported, the message keeps its raw value.
            try {
                resultMsg = new String(resultMsg.getBytes("GBK"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // Without a response, the code is set to -1 with a fixed message before the task is
            // completed.
            resultCode = -1;
            resultMsg = "rsp == null";
        }

        publishQueue.completeTask((QZoneQueueTask) task, task.isSuccess());
    }

    @Override
    public final QZoneQueueTaskInfo getTaskInfo() {
        return null;
    }
}

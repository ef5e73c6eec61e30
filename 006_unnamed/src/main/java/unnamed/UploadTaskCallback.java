package unnamed;

import com.syteria.business.result.UploadFileResponse;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.component.network.uploader.UploadAbstractTaskAdapter;
import com.syteria.protocol.request.QZoneQunUploadPicRequest;

/**
 * Hears a qun picture upload: progress goes to the request's queue task (shown in the queue),
 * the end of the upload (its response, or its error code and message) to the request's result.
 */
public class UploadTaskCallback implements UploadAbstractTaskAdapter.OnUploadCallback {
    private final QZoneQunUploadPicRequest request;

    public UploadTaskCallback(QZoneQunUploadPicRequest request) {
        this.request = request;
    }

    @Override
    public void onUploadProgress(UploadAbstractTaskAdapter task, long totalSize, long receivedSize) {
        if (this.request.task instanceof QZoneQueueTask) {
            QZoneQueueTask queueTask = (QZoneQueueTask) this.request.task;
            queueTask.totalSize = totalSize;
            queueTask.receivedSize = receivedSize;
        }
    }

    @Override
    public void onUploadSucceed(UploadAbstractTaskAdapter task, Object result) {
        this.request.reportResult(0, result instanceof UploadFileResponse ? (UploadFileResponse) result : null, "");
    }

    @Override
    public void onUploadError(UploadAbstractTaskAdapter task, int errorCode, String message) {
        this.request.reportResult(errorCode, null, message);
    }
}

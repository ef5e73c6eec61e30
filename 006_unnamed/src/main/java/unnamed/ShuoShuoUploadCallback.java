package unnamed;

import com.syteria.business.result.UploadFileResponse;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.component.network.uploader.UploadAbstractTaskAdapter;
import com.syteria.protocol.request.QZoneUploadShuoShuoRequest;

/**
 * Hears the picture upload of a shuoshuo (mood) post: progress goes to the request's queue task,
 * an uploaded picture is recorded in the task before the request reports success, and an error
 * is reported with its code and message.
 */
public class ShuoShuoUploadCallback implements UploadAbstractTaskAdapter.OnUploadCallback {
    private final QZoneUploadShuoShuoRequest request;

    public ShuoShuoUploadCallback(QZoneUploadShuoShuoRequest request) {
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
        if (result instanceof UploadFileResponse) {
            QZoneUploadShuoShuoRequest.access$200(this.request, (UploadFileResponse) result, this.request.getCurrentPath());
        }
        QZoneUploadShuoShuoRequest.access$400(this.request, 0, "");
    }

    @Override
    public void onUploadError(UploadAbstractTaskAdapter task, int errorCode, String message) {
        QZoneUploadShuoShuoRequest.access$400(this.request, errorCode, message);
    }
}

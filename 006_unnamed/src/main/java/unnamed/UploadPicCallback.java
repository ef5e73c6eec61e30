/*
 * Handler that starts a stored batch picture upload when a message with what 999971 arrives. It
 * holds all the upload arguments from construction, picks a timestamp (preferring the server's),
 * and passes everything to uploadImageBatch.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syteria.business.datamodel.LbsData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.task.QZoneUploadPicTask;
import com.syteria.component.util.QZLog;

import java.util.List;

public class UploadPicCallback extends Handler {
    final QZoneWriteOperationService service;
    final long taskKey;
    final int category;
    final List pictures;
    final String albumId;
    final String content;
    final boolean isPublic;
    final int syncMode;
    final LbsData.QzonePoiInfo poiInfo;

    public UploadPicCallback(final QZoneWriteOperationService service, final long taskKey, final int category, final List pictures, final String albumId, final String content, final boolean isPublic, final int syncMode, final LbsData.QzonePoiInfo poiInfo) {
        this.service = service;
        this.taskKey = taskKey;
        this.category = category;
        this.pictures = pictures;
        this.albumId = albumId;
        this.content = content;
        this.isPublic = isPublic;
        this.syncMode = syncMode;
        this.poiInfo = poiInfo;
    }

    @Override
    public void handleMessage(final Message msg) {
        if (msg.what != 999971) {
            return;
        }
        // Dropping the other queued 999971 messages keeps a burst of triggers from starting this
        // upload more than once.
        this.removeMessages(999971);
        QZLog.i("QZLog", new StringBuilder("uploadPic.containskey--").append(QZoneUploadPicTask.uploadTaskFlag.containsKey(this.taskKey)).append(" --msg.obj:").append(msg.obj).toString());
        // If uploadTaskFlag already holds this task key, the upload is not started again.
        if (QZoneUploadPicTask.uploadTaskFlag.containsKey(this.taskKey)) {
            return;
        }
        long serverTime;
        // use the server's time when the result carries it, the local time otherwise
        fromServer:
        {
            if (msg.obj != null && msg.obj instanceof QZoneResult) {
                final QZoneResult result = QZoneResult.unpack(msg);
                if (result != null && result.isSuccess()) {
                    // The result data must be a Long here, or the cast throws.
                    serverTime = ((Long) result.getData());
                    QZLog.i("QZLog", new StringBuilder("server time=").append(serverTime).toString());
                    // Leaving the labelled block skips the local fallback below.
                    break fromServer;
                }
            }
            // Reached when msg.obj is not a QZoneResult or the result is missing or unsuccessful;
            // the local time is in whole seconds, so 12345678 ms gives 12345.
            serverTime = System.currentTimeMillis() / 1000L;
        }
        QZLog.i("QZLog", "uploadPic.svrtime--" + serverTime + ",time=" + System.currentTimeMillis() / 1000L);
        this.service.uploadImageBatch(this.category, this.pictures, this.albumId, this.content, this.isPublic, this.syncMode, this.poiInfo, this.taskKey, serverTime);
    }
}

package com.syteria.component.network.uploader;

import com.tencent.component.uploader.report.OnReportCallback;

/**
 * Uploads the zone's images and files. The business service hands it the report that each image
 * upload's result goes to. The upload server is not rebuilt: an upload handed here fails at once
 * as one that can't reach the server does (code -9, a network error), through the task's own
 * error path.
 */
public class UploadService {
    private static UploadService instance;

    private OnReportCallback uploadImageReport;

    public static synchronized UploadService getInstance() {
        if (instance == null) {
            instance = new UploadService();
        }
        return instance;
    }

    /** The application context, where an upload keeps its cache when no card is mounted. */
    public android.content.Context getContext() {
        return com.tencent.qphone.base.util.BaseApplication.getContext();
    }

    public void setUploadImageReport(OnReportCallback report) {
        this.uploadImageReport = report;
    }

    /** Error code of an upload that can't reach the server (shown as a network error). */
    public static final int ERROR_NO_SERVER = -9;

    /** Starts the task's upload; with no upload server it ends at once as failed. */
    public void upload(UploadAbstractTaskAdapter task) {
        if (task == null) {
            return;
        }
        task.notifyError(new UploadException(ERROR_NO_SERVER, "upload server unreachable"));
    }

    /** Stops the task's upload; false when it is not running (no upload stays running here). */
    public boolean cancel(UploadAbstractTaskAdapter task) {
        return false;
    }

    public boolean isUploading(UploadAbstractTaskAdapter task) {
        return false;
    }
}

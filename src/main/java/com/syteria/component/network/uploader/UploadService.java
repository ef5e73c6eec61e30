package com.syteria.component.network.uploader;

import com.tencent.component.uploader.report.OnReportCallback;

/**
 * Uploads the zone's images and files. The business service hands it the report that each image
 * upload's result goes to.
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
}

package com.syteria.component.network.uploader;

import com.tencent.component.uploader.report.OnReportCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.UploadServiceRunnable;

/**
 * Uploads the zone's images and files. The business service hands it the report that each image
 * upload's result goes to. Uploads queue up and run one after another on the service's thread. The
 * upload server is not rebuilt: each upload fails there as one that can't reach the server does
 * (code -9, a network error), through the task's own error path.
 */
public class UploadService {
    private static UploadService instance;

    private OnReportCallback uploadImageReport;
    private final LinkedBlockingQueue<UploadAbstractTaskAdapter> queue = new LinkedBlockingQueue<UploadAbstractTaskAdapter>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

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

    /** Queues the task's upload and has the service's thread run it. */
    public void upload(UploadAbstractTaskAdapter task) {
        if (task == null) {
            return;
        }
        queue.add(task);
        worker.execute(new UploadServiceRunnable(this));
    }

    /** Runs the queued uploads; with no upload server each ends as failed. */
    public void process() {
        UploadAbstractTaskAdapter task;
        while ((task = queue.poll()) != null) {
            task.notifyError(new UploadException(ERROR_NO_SERVER, "upload server unreachable"));
        }
    }

    /** Takes a task off the queue; false when it is not waiting there. */
    public boolean cancel(UploadAbstractTaskAdapter task) {
        return queue.remove(task);
    }

    public boolean isUploading(UploadAbstractTaskAdapter task) {
        return queue.contains(task);
    }
}

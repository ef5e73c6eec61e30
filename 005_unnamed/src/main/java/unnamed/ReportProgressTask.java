/*
 * Runnable that carries one upload progress snapshot: bytes sent, URL and total bytes. When run,
 * it hands that snapshot to the listener pack's dispatchProgress, so the caller chooses the
 * thread.
 */
package unnamed;

import com.welveno.util.HttpUpload;

public class ReportProgressTask implements Runnable {
    final HttpUpload.HttpUploadListenerPack listenerPack;
    final long bytesSent;
    final String url;
    final long totalBytes;

    public ReportProgressTask(HttpUpload.HttpUploadListenerPack pack, long bytesSent, String url, long totalBytes) {
        listenerPack = pack;
        this.bytesSent = bytesSent;
        this.url = url;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        listenerPack.dispatchProgress(bytesSent, url, totalBytes);
    }
}

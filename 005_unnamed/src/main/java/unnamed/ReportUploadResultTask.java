/*
 * Runnable that captures the outcome of one upload and passes it unchanged to the listener pack's
 * dispatchResult when run. The outcome covers the session id, success flag, elapsed time, code,
 * retry count, flags, file path and message.
 */
package unnamed;

import com.welveno.util.HttpUpload;

public class ReportUploadResultTask implements Runnable {
    final HttpUpload.HttpUploadListenerPack listenerPack;
    final long sessionId;
    final boolean success;
    final long elapsedMs;
    final int code;
    final int retryCount;
    final int flags;
    final String filePath;
    final String message;

    /**
     * Arguments are stored exactly as given with no checks, so a null path or message reaches
     * dispatchResult as null.
     */
    public ReportUploadResultTask(HttpUpload.HttpUploadListenerPack pack, long sessionId, boolean success,
            long elapsedMs, int code, int retryCount, int flags, String filePath, String message) {
        this.listenerPack = pack;
        this.sessionId = sessionId;
        this.success = success;
        this.elapsedMs = elapsedMs;
        this.code = code;
        this.retryCount = retryCount;
        this.flags = flags;
        this.filePath = filePath;
        this.message = message;
    }

    @Override
    public void run() {
        listenerPack.dispatchResult(sessionId, success, elapsedMs, code, retryCount, flags, filePath, message);
    }
}

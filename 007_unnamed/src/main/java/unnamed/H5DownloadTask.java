/*
 * Per-download record of a zip's expected MD5, its target folder name and its retry count, read
 * through static accessors.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class H5DownloadTask {
    String serverMd5;
    private int retryCount = 0;
    final GameCenterActivity activity;
    String folderName;

    H5DownloadTask(GameCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * This is a post-increment, so the first call on a new task returns 0 and leaves the count at
     * 1.
     */
    public static int incrementRetryCount(H5DownloadTask task) {
        return task.retryCount++;
    }

    public static String getServerMd5(H5DownloadTask task) {
        return task.serverMd5;
    }

    public static int getRetryCount(H5DownloadTask task) {
        return task.retryCount;
    }

    public static String getFolderName(H5DownloadTask task) {
        return task.folderName;
    }
}

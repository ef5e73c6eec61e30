/*
 * Holds the bookkeeping that H5UpdateChecker attaches to each queued zip download: the expected
 * zip MD5, the package folder name and an attempt counter.
 */
package unnamed;

import com.tencent.gamecenter.activities.GameCenterActivity;

public class DownloadTask
{
    String zipMd5;
    /**
     * Starts at zero. H5UpdateChecker raises it once right after creating the task, so a freshly
     * queued task reports one attempt.
     */
    private int attempts;
    String folderName;
    final GameCenterActivity activity;
	
	DownloadTask(GameCenterActivity activity)
	{
		this.activity = activity;
	}

    // Returns the count before incrementing
    public static int incrementAttempts(DownloadTask DownloadTask)
    {
        return DownloadTask.attempts++;
    }

    public static String getZipMd5(DownloadTask que)
    {
        return que.zipMd5;
    }

    public static int getAttempts(DownloadTask que)
    {
        return que.attempts;
    }

    public static String getFolderName(DownloadTask que)
    {
        return que.folderName;
    }
}

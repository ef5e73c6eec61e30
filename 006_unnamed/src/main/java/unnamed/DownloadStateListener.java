/*
 * Passes download callbacks on to the game download manager. For both state and progress changes
 * it finds the GCDownloadInfo for the URL, lets the manager update it with that URL and then posts
 * it.
 */
package unnamed;

import com.tencent.download.DownloadListener;
import com.tencent.gamecenter.js.download.GCDownloadInfo;
import com.tencent.gamecenter.js.download.GCDownloadManager;

public class DownloadStateListener implements DownloadListener
{
    final GCDownloadManager manager;

    public DownloadStateListener(GCDownloadManager manager) {
        this.manager = manager;
    }

    public void onStateChanged(String url, int state) {
        // getDownloadInfo is tried first and findDownloadInfo only as a fallback. If neither finds
        // the URL, the callback is dropped.
        GCDownloadInfo info = GCDownloadManager.getInstance().getDownloadInfo(url);
        if (info == null) {
            info = GCDownloadManager.getInstance().findDownloadInfo(url);
            if (info == null) {
                return;
            }
        }
        // A state change passes true as the update flag.
        manager.updateDownloadInfo(info, url, true);
        manager.postDownloadInfo(info);
    }

    public void onProcessChanged(String url, int downloadedSize, int totalSize) {
        GCDownloadInfo info = GCDownloadManager.getInstance().getDownloadInfo(url);
        if (info == null) {
            info = GCDownloadManager.getInstance().findDownloadInfo(url);
            if (info == null) {
                return;
            }
        }
        // This is the same lookup and post as a state change, but the update flag is false.
        manager.updateDownloadInfo(info, url, false);
        manager.postDownloadInfo(info);
    }
}

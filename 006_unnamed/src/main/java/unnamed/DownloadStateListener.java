/*
 * Routes download SDK callbacks to the manager. Each callback looks up the GCDownloadInfo for its
 * url, has the manager refresh that info's state, and then pushes the info to the webview.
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
        // Tries getDownloadInfo, then findInfoByNewPackage (the update url); a url known to neither is dropped.
        GCDownloadInfo info = GCDownloadManager.getInstance().getDownloadInfo(url);
        if (info == null) {
            info = GCDownloadManager.getInstance().findInfoByNewPackage(url);
            if (info == null) {
                return;
            }
        }
        // The true flag marks this as a state change, while progress callbacks pass false to the
        // same update method.
        manager.updateDownloadState(info, url, true);
        manager.sendInfoToWebView(info);
    }

    public void onProcessChanged(String url, int downloadedSize, int totalSize) {
        // Uses the same two-step lookup as onStateChanged, so progress for a url that neither
        // lookup knows is dropped.
        GCDownloadInfo info = GCDownloadManager.getInstance().getDownloadInfo(url);
        if (info == null) {
            info = GCDownloadManager.getInstance().findInfoByNewPackage(url);
            if (info == null) {
                return;
            }
        }
        manager.updateDownloadState(info, url, false);
        manager.sendInfoToWebView(info);
    }
}

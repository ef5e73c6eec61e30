/*
 * Turns a successful update check into webview notifications. Each ApkUpdateDetail whose package
 * already has a GCDownloadInfo in the shared manager gets its url, update type and a state chosen
 * from updatemethod. The matched infos are then sent to the webview together as one list. A failed
 * check does nothing.
 */
package unnamed;

import com.tencent.apkupdate.ApkUpdateListener;
import com.tencent.apkupdate.logic.data.ApkUpdateDetail;
import com.tencent.download.DownloadProcess;
import com.tencent.download.DownloadSDK;
import com.tencent.gamecenter.js.download.GCDownloadInfo;
import com.tencent.gamecenter.js.download.GCDownloadManager;

import java.util.ArrayList;

public class ApkUpdateStateListener implements ApkUpdateListener
{
    final GCDownloadManager manager;

    public ApkUpdateStateListener(GCDownloadManager manager) {
        this.manager = manager;
    }

    public void onCheckUpdateFailed(String error) {
    }

    /**
     * A null list sends nothing, while a non-null list with no matching packages still sends an
     * empty list to the webview.
     */
    public void onCheckUpdateSucceed(ArrayList updateDetails) {
        if ((updateDetails != null)) {
            ArrayList gcDownloadInfos = new ArrayList();

            for (int i = 0; i < updateDetails.size(); i++) {
                ApkUpdateDetail updateDetail = (ApkUpdateDetail)updateDetails.get(i);
                GCDownloadInfo info = GCDownloadManager.getInstance().findInfoByPackage(updateDetail.packageName);
                // Details for packages the manager does not already track are skipped, so they
                // never reach the list.
                if ((info == null)) {
                    continue;
                }
                DownloadProcess downloadProcess = DownloadSDK.getDownloadProcess(updateDetail.url);
                if (downloadProcess != null) {
                    float f = 0.0F;
                    if (downloadProcess.totalSize != 0L)
                        f = (float) downloadProcess.hasDownSize / (float)downloadProcess.totalSize;
                    int j = (int)(100.0F * f);
                }
                // An updatemethod of 4 marks the info with state 15, and 2 or 3 marks it with 16.
                // Any other value leaves the info unchanged and keeps it out of the list.
                if (updateDetail.updatemethod == 4) {
                    info.setUrl(updateDetail.url);
                    info.setState(15);
                    info.setUpdateType(updateDetail.updatemethod);
                    gcDownloadInfos.add(info);
                } else if ((updateDetail.updatemethod == 2) || (updateDetail.updatemethod == 3)) {
                    info.setUrl(updateDetail.url);
                    info.setState(16);
                    info.setUpdateType(updateDetail.updatemethod);
                    gcDownloadInfos.add(info);
                }
            }
            manager.sendInfoListToWebView(gcDownloadInfos);
        }
    }
}

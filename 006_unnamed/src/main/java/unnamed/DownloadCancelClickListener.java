/*
 * On a dialog click, tells the webview that the stored package is now in state 21 and logs a
 * Clk_fastdl_off click event.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.gamecenter.js.download.GCDownloadInfo;
import com.tencent.gamecenter.js.download.GCDownloadInterface;
import com.tencent.gamecenter.js.download.GCDownloadManager;
import com.tencent.mobileqq.statistics.ReportController;

public class DownloadCancelClickListener implements DialogInterface.OnClickListener
{
    final GCDownloadInterface downloadInterface;
    final String packageName;

    public DownloadCancelClickListener(GCDownloadInterface downloadInterface, String packageName) {
        this.downloadInterface = downloadInterface;
        this.packageName = packageName;
    }

    public void onClick(DialogInterface dialog, int which) {
        // A new GCDownloadInfo carrying only the package name and state is sent, not the info the
        // manager already holds for that package.
        GCDownloadInfo gcDownloadInfo = new GCDownloadInfo();
        gcDownloadInfo.setPackageName(packageName);
        gcDownloadInfo.setState(21);
        GCDownloadManager.getInstance().sendInfoToWebView(gcDownloadInfo);
        // The package name is passed as the report's extra field.
        ReportController.reportClickEvent(GCDownloadManager.getInstance().getAppInterface(), "CliOper", "", "", "Game", "Clk_fastdl_off", 0, 0, packageName, "", "", "");
    }

}

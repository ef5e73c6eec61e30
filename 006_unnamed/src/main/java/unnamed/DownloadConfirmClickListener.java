/*
 * On a dialog click, asks the shared GCDownloadManager to start downloading the stored package and
 * logs a Clk_fastdl_on click event.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.gamecenter.js.download.GCDownloadInterface;
import com.tencent.gamecenter.js.download.GCDownloadManager;
import com.tencent.mobileqq.statistics.ReportController;

public class DownloadConfirmClickListener implements DialogInterface.OnClickListener
{
    final GCDownloadInterface downloadInterface;
    final String packageName;
    final String tag;

    public DownloadConfirmClickListener(GCDownloadInterface downloadInterface, String packageName, String tag) {
        this.downloadInterface = downloadInterface;
        this.packageName = packageName;
        this.tag = tag;
    }

    public void onClick(DialogInterface dialog, int which) {
        GCDownloadManager.getInstance().startDownload(packageName);
        // The download call uses the package name, but the report carries the tag passed to the
        // constructor instead.
        ReportController.reportClickEvent(GCDownloadManager.getInstance().getAppInterface(), "CliOper", "", "", "Game", "Clk_fastdl_on", 0, 0, this.tag, "", "", "");
    }
}

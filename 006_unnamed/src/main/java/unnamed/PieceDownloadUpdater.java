/*
 * Raises a displayed progress value for downloads in a loop that never ends. While the card is
 * accessible it wakes every 500 ms and, for each downloader in state 2, adds a step to
 * phonyPercent until it reaches maxPhonyPercent, saving the value and firing DOWNLOAD_UPDATE.
 * Without card access it only sleeps 2000 ms.
 */
package unnamed;

import com.tencent.open.util.Common;
import com.tencent.open.base.LogUtility;
import com.tencent.open.download.api.Downloader;
import com.tencent.open.download.api.PieceDownloadManager;
import com.tencent.open.download.common.DownloadDBHelper;

public class PieceDownloadUpdater implements Runnable {
    DownloadDBHelper dbHelper;
    double phonyStep;
    final PieceDownloadManager manager;

    public PieceDownloadUpdater(PieceDownloadManager pieceDownloadManager) {
        this.manager = pieceDownloadManager;
        this.dbHelper = DownloadDBHelper.getInstance();
        this.phonyStep = 1.0d;
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (Common.hasSDCardAcessed()) {
                    // Network types 2 and 1 advance one point per tick and any other type half a
                    // point, giving two points or one point per second.
                    if (this.manager.getNetworkType2() == 2 || this.manager.getNetworkType2() == 1) {
                        this.phonyStep = 1.0d;
                    } else {
                        this.phonyStep = 0.5d;
                    }
                    for (Downloader downloader : this.manager.getDownloaders().values()) {
                        if (downloader.getState() == 2) {
                            LogUtility.v("PHONYDOWNLOAD", "APPID=" + downloader.appId + ", phonyPercent=" + downloader.phonyPercent + ",d.maxPhonyPercent=" + downloader.maxPhonyPercent);
                            // The check comes before the add, so the value can end up to one step
                            // above the maximum: 99.5 plus 1.0 gives 100.5 against 100.
                            if (!(downloader.phonyPercent >= downloader.maxPhonyPercent)) {
                                downloader.phonyPercent += this.phonyStep;
                                this.dbHelper.updatePhonyPercent(downloader.appId, String.valueOf(downloader.phonyPercent));
                                downloader.notifyEvent(Downloader.eventId.DOWNLOAD_UPDATE);
                            }
                        }
                    }
                    Thread.sleep(500);
                } else {
                    Thread.sleep(2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtility.e(this.manager.TAG, "" + e.getMessage());
            }
        }
    }
}

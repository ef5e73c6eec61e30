/*
 * Runs on its own thread to start a download. It opens an HTTP connection to the downloader's url
 * to learn the file size, reports that request, checks storage, and preallocates the target file
 * to that size. It then sets the stored piece record to span the whole file and calls
 * startDownload. It writes straight into the shared Downloader's fileSize, reportData, pieceInfos
 * and downloadedSize, so the Downloader must already hold url, filePath, appId and a piece record
 * when run starts. Each failure path reports a result code and returns without starting.
 */
package unnamed;

import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.appcommon.Common;
import com.tencent.open.base.APNUtil;
import com.tencent.open.base.LogUtility;
import com.tencent.open.download.api.Downloader;
import com.tencent.open.download.common.DownloadConnectionHelper;
import com.tencent.open.download.common.PieceDownloadInfo;
import com.tencent.open.gc.report.ReportDataHelper;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class FileSizeInitThread extends Thread {
    final Downloader downloader;

    public FileSizeInitThread(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        RandomAccessFile randomAccessFile = null;
        try {
            HttpURLConnection httpConnection = DownloadConnectionHelper.getHttpConnection(this.downloader.url, true, true, 5000, 120000, null, true);
            // The content length becomes the file size; the connection is used only for its
            // headers and is closed before any body is read.
            this.downloader.fileSize = (long) httpConnection.getContentLength();
            this.downloader.reportData.putString("downUrl", httpConnection.getURL().toString());
            this.downloader.reportData.putString("httpCode", httpConnection.getResponseCode() + "");
            this.downloader.reportData.putString("reqsize", this.downloader.fileSize + "");
            // This first report carries the URL, HTTP code and requested size but no resultcode;
            // the failure paths below add one and report again.
            ReportDataHelper.getInstance().report(this.downloader.appId, this.downloader.reportData);
            httpConnection.disconnect();
            // Goes ahead only if a card is present and its usable space plus the downloaded size
            // exceeds fileSize by more than 10240; otherwise it reports -4.
            if (Common.hasSDCard() && Environment.getExternalStorageDirectory().getUsableSpace() + this.downloader.getDownloadedSize() > this.downloader.fileSize + 10240) {
                File file = new File(this.downloader.filePath);
                // Directories are made and the file recreated empty only when the parent directory
                // is missing; otherwise the RandomAccessFile below opens the file as it is, or
                // creates it.
                if (!(file == null || file.getParent() == null || file.getParentFile().exists())) {
                    file.getParentFile().mkdirs();
                    file.delete();
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                }
                randomAccessFile = new RandomAccessFile(file, "rwd");
                // Sets the file to its full size at once, so pieces can later be written at any
                // offset.
                randomAccessFile.setLength(this.downloader.fileSize);
            } else if (!Common.hasSDCard()) {
                // Code -3 means no card and -4 below means too little space, yet both set result
                // code -6 and send the same SDCARD_NO_SPACE event.
                this.downloader.reportData.putString("resultcode", "-3");
                ReportDataHelper.getInstance().report(this.downloader.appId, this.downloader.reportData);
                this.downloader.setResultCode(-6);
                this.downloader.notifyEvent(Downloader.eventId.SDCARD_NO_SPACE);
                return;
            } else {
                this.downloader.reportData.putString("resultcode", "-4");
                ReportDataHelper.getInstance().report(this.downloader.appId, this.downloader.reportData);
                this.downloader.setResultCode(-6);
                this.downloader.notifyEvent(Downloader.eventId.SDCARD_NO_SPACE);
                return;
            }
        } catch (Exception e) {
            // Any exception, from connecting to creating the file, lands here; with a live network
            // it counts as an init failure with -6, without one as a network failure with -1.
            if (APNUtil.checkNetWork(CommonDataAdapter.getInstance().getContext())) {
                this.downloader.markInitFailed();
                this.downloader.reportData.putString("resultcode", "-6");
                ReportDataHelper.getInstance().report(this.downloader.appId, this.downloader.reportData);
            } else {
                this.downloader.markNetworkFailed();
                this.downloader.reportData.putString("resultcode", "-1");
                ReportDataHelper.getInstance().report(this.downloader.appId, this.downloader.reportData);
            }
            LogUtility.e(Downloader.TAG, "" + e.getMessage(), e);
            return;
        } finally {
            // Runs on every path, including the returns above, so the file handle is released
            // whether or not preallocation succeeded.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when the size was read and the file preallocated.
        this.downloader.notifyEvent(Downloader.eventId.DOWNLOAD_GET_FILE_SIZE_FINISH);
        long pieceSize = this.downloader.fileSize / 1;
        // Without a stored piece record there is nothing to give the byte range to, so this counts
        // as an init failure.
        if (this.downloader.pieceInfos == null || this.downloader.pieceInfos.size() <= 0) {
            this.downloader.markInitFailed();
            LogUtility.e(Downloader.TAG, "initFileSize infos.size() == 0");
            this.downloader.reportData.putString("resultcode", "-6");
            ReportDataHelper.getInstance().report(this.downloader.appId, this.downloader.reportData);
            return;
        }
        PieceDownloadInfo pieceDownloadInfo = (PieceDownloadInfo) this.downloader.pieceInfos.get(0);
        pieceDownloadInfo.threadId = pieceSize * ((long) 0);
        // The single piece spans the whole file: for a fileSize of 1000 it ends at byte 999, and
        // threadId is pieceSize times 0, which is 0.
        pieceDownloadInfo.endPos = this.downloader.fileSize - 1;
        this.downloader.dbHelper.updatePieceInfo(pieceDownloadInfo);
        // The count restarts at zero because the file was just resized; startDownload then works
        // from the updated piece.
        this.downloader.downloadedSize = (long) 0;
        this.downloader.startDownload();
    }
}

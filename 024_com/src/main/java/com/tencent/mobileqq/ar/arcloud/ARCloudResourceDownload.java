/*
 * Downloads AR cloud resources over HTTP through the app's net engine and unpacks model zip
 * archives. startDownload builds an HttpNetReq whose completion goes to a DownloadCallbackAdapter
 * built with this instance and the DownloadInfo, records the info in downloadTasks and sends the
 * request. cancelAll cancels every recorded request and empties the list, under the same lock. The
 * static uncompressZip extracts each file entry into a destination directory through a temporary
 * file and records the byte count of each written entry in the ModelResource when one is given.
 */
package com.tencent.mobileqq.ar.arcloud;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.ar.model.ModelResource;
import com.tencent.mobileqq.transfile.HttpNetReq;
import com.tencent.mobileqq.transfile.INetEngine;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.BreakDownFixImpl;
import unnamed.DownloadCallbackAdapter;

public class ARCloudResourceDownload {

    /**
     * One fix object shared by every instance and attached to every request this class sends.
     */
    protected static INetEngine.IBreakDownFix breakDownFix = new BreakDownFixImpl();

    public AppInterface app;

    private INetEngine netEngine;
    private ArrayList downloadTasks;
    private Object lock = new Object();

    /**
     * Static accessors give other classes holding an instance the private lock and task list.
     */
    public static Object getLock(ARCloudResourceDownload download) {
        return download.lock;
    }

    public static ArrayList getDownloadTasks(ARCloudResourceDownload download) {
        return download.downloadTasks;
    }

    /**
     * The net engine is fetched once with argument 0, so every request of this instance goes
     * through it.
     */
    public ARCloudResourceDownload(AppInterface app) {
        this.app = app;
        netEngine = this.app.getNetEngine(0);
        downloadTasks = new ArrayList();
    }

    /**
     * Cancels each recorded request in list order and then clears the list; with no tasks it only
     * clears an empty list.
     */
    public void cancelAll() {
        synchronized (lock) {
            for (int i = 0; i < downloadTasks.size(); i++) {
                QLog.i("ARCloudEngine_Download", 1, "cancelDownloadTask. url = " + ((ARCloudResourceDownload$DownloadInfo) downloadTasks.get(i)).url);
                netEngine.cancelRequest(((ARCloudResourceDownload$DownloadInfo) downloadTasks.get(i)).request);
            }
            downloadTasks.clear();
        }
    }

    /**
     * Returns false without sending for a null info or callback, otherwise true once the request
     * is handed to the net engine; the outcome of the transfer arrives later through the adapter.
     */
    public boolean startDownload(ARCloudResourceDownload$DownloadInfo downloadInfo, ARCloudResourceDownload$ARCloudDownloadCallback callback) {
        if ((downloadInfo == null) || (callback == null)) {
            return false;
        } else {
            DownloadCallbackAdapter downloadCallback = new DownloadCallbackAdapter(this, downloadInfo, callback);
            HttpNetReq httpNetReq = new HttpNetReq();
            httpNetReq.callback = downloadCallback;
            httpNetReq.url = downloadInfo.url;
            httpNetReq.httpMethod = 0;
            // The response is written to the path held in the info's fileName field.
            httpNetReq.outPath = downloadInfo.fileName;
            httpNetReq.breakResumeMode = 1;
            httpNetReq.breakDownFix = breakDownFix;
            // The request is stored and the info added to the list before sending, all under the
            // lock, so cancelAll always finds a request to cancel.
            synchronized (lock) {
                downloadInfo.request = httpNetReq;
                downloadTasks.add(downloadInfo);
                netEngine.sendRequest(httpNetReq);
            }
            QLog.i("ARCloudEngine_Download", 1, "submitDownloadTask. url = " + downloadInfo.url);
            return true;
        }
    }

    /**
     * Entries are handled in archive order; an IOException escapes to the caller after the finally
     * block closes whatever is still open, and files written before the failure stay on disk.
     */
    public static void uncompressZip(ModelResource resource, String zipPath, String destDir) throws IOException {

        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        ZipFile zipFile = null;
        QLog.i("ARCloudEngine_Download", 1, "uncompressZip: path=" + zipPath);
        try {
            zipFile = new ZipFile(zipPath);
            Enumeration entries = zipFile.entries();

            if (resource != null) {
                // Sizes from an earlier extraction are cleared so the map holds only this
                // archive's entries.
                resource.fileSizes.clear();
            }
            //8K
            byte[] buffer = new byte[8192];

            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) entries.nextElement();
                String entryName = zipEntry.getName();

                // skip entries that would escape the target directory
                if ((entryName == null) || (entryName.contains("../"))) {
                    continue;
                }
                String destPath = destDir + File.separator + entryName;
                // mkdir creates only the last level, so a directory entry whose parent is missing
                // is not created here; file entries create their own parents below.
                if (zipEntry.isDirectory()) {
                    File dir = new File(destPath);
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                } else {
                    // hidden files are skipped; others are written to a ".tmp" file first
                    int i = destPath.lastIndexOf(File.separator);
                    // Example: destDir "/data/ar" and entry "cat/a.png" give destPath
                    // "/data/ar/cat/a.png", parent "/data/ar/cat" and name "a.png", written first
                    // to "/data/ar/cat/a.png.tmp".
                    String parentPath = destPath.substring(0, i);
                    String fileName = destPath.substring(i + 1);
                    if (fileName.startsWith(".")) {
                        continue;
                    }
                    File parentDir = new File(parentPath);
                    if (!parentDir.exists()) {
                        // mkdirs creates every missing level of the parent path.
                        parentDir.mkdirs();
                    }

                    File tmpFile = new File(destPath + ".tmp");
                    File destFile = new File(destPath);

                    // A temp file left from an earlier run is removed so the new output starts
                    // empty.
                    if (tmpFile.exists()) {
                        tmpFile.delete();
                    }
                    outputStream = new FileOutputStream(tmpFile);
                    inputStream = zipFile.getInputStream(zipEntry);
                    long totalSize = 0L;

                    while (true) {
                        // i is reused here as the count of bytes read, at most 8192 per pass.
                        i = inputStream.read(buffer, 0, buffer.length);
                        if (i == -1) {
                            break;
                        }
                        totalSize += i;
                        outputStream.write(buffer, 0, i);
                    }
                    outputStream.flush();
                    if (resource != null) {
                        // The size is keyed by the entry name as stored in the archive, not by the
                        // destination path.
                        resource.fileSizes.put(entryName, totalSize);
                    }
                    outputStream.close();
                    inputStream.close();
                    // Nulling the streams after closing keeps the finally block from closing them
                    // a second time.
                    outputStream = null;
                    inputStream = null;
                    // When the rename fails, the temp file is copied to the destination instead.
                    if (!FileUtils.renameFile(tmpFile, destFile)) {
                        FileUtils.copyFile(tmpFile, destFile);
                    }
                }

                if (resource != null) {
                    // Runs after each entry that is not skipped, so the marker file is requested
                    // once per entry rather than once per archive.
                    FileUtils.createFile(destDir + File.separator + ".nomedia");
                }
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
    }
}

/*
 * Background check of the server's H5 package list against local files. It parses the JSON body
 * and, for each listed package, compares the MD5 of the local folder with the server value. When
 * they differ or the folder is missing, it reuses an already downloaded zip whose MD5 matches, or
 * it queues a new download. Afterwards it posts 2003 to the activity handler if downloads are
 * pending, or 2005 if none are pending but a matching zip was found.
 */
package unnamed;

import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.GCMD5Utils;
import com.tencent.open.base.MD5Utils;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckH5UpdateThread extends Thread {
    final GameCenterHandler handler;
    /**
     * These are response fields from GameCenterHandler: index 0 is the HTTP code and index 1 is
     * the JSON body. httpCode itself appears only in the error log.
     */
    final String[] args;
    final Integer httpCode;

    CheckH5UpdateThread(GameCenterHandler handler, String[] args,
                                         Integer httpCode) {
        this.handler = handler;
        this.args = args;
        this.httpCode = httpCode;
    }

    @Override
    public void run() {
        try {
            String rec = args[1];
            JSONObject jsonObject = new JSONObject(rec);
            int status = jsonObject.getInt("ret");
            // A non-zero ret, or a missing content array, ends the check without posting any
            // message.
            if (status == 0) {
                JSONArray server_content = jsonObject
                        .optJSONArray("content");
                if (server_content == null) {
                    return;
                }
                int length = server_content.length();
                JSONObject _jsonObject = null;
                String folderName = null;
                String remote_folderMd5 = null;
                String remote_zipMd5 = null;
                String remote_url = null;
                boolean downloadedFlag = false;
                for (int i = 0; i < length; i++) {
                    // A missing field or a non-object entry throws, and the outer catch then ends
                    // the whole loop, so later entries are not checked.
                    _jsonObject = (JSONObject) server_content.opt(i);
                    folderName = _jsonObject.getString("name");
                    remote_folderMd5 = _jsonObject
                            .getString("foldermd5");
                    remote_zipMd5 = _jsonObject.getString("zipmd5");
                    remote_url = _jsonObject.getString("url");

                    File dstH5Folder = new File(
                            GCCommon.getSDCardH5HomeFolder()
                                    + File.separator + folderName);
                    // Canonical paths resolve names such as "../x", so an entry whose folder lands
                    // outside the H5 home folder is skipped.
                    if (!isInsideFolder(
                            new File(GCCommon.getSDCardH5HomeFolder()),
                            dstH5Folder)) {
                        continue;
                    }
                    boolean needDownload = false;
                    if (!dstH5Folder.exists()) {
                        needDownload = true;
                    } else if (dstH5Folder.isDirectory()) {
                        String cmpFolderMd5 = GCMD5Utils
                                .encodeFolder(dstH5Folder.getPath());
                        if (!cmpFolderMd5.equals(remote_folderMd5)) {
                            needDownload = true;

                            QLog.e("GameCenter", 2,
                                    "@folder.getPath() = "
                                            + dstH5Folder.getPath()
                                            + ",sdcardFolderMd5 = "
                                            + cmpFolderMd5
                                            + ",client md5 is different with Server");
                        }
                    }
                    if (needDownload) {
                        // The zip name is the URL's last segment, for example "pkg/game.zip" gives
                        // "game.zip". This split uses File.separator, which is "/" on Android.
                        String zipFileName = remote_url
                                .substring(remote_url
                                        .lastIndexOf(File.separator) + 1);
                        String localZipPath = GCCommon
                                .getSDCardH5DownloadZipTempFolder()
                                + File.separator + zipFileName;
                        File localZipFile = new File(localZipPath);
                        if (!isInsideFolder(
                                new File(GCCommon
                                        .getSDCardH5DownloadZipTempFolder()),
                                localZipFile)) {
                            continue;
                        }
                        // A leftover zip with the expected MD5 is kept and counted as downloaded;
                        // one with any other MD5 is deleted before a fresh download.
                        if (localZipFile != null && localZipFile.exists()) {
                            String local_zipMd5 = MD5Utils
                                    .encodeFileHexStr(localZipPath);
                            if (remote_zipMd5.equals(local_zipMd5)) {
                                downloadedFlag = true;
                                continue;
                            }
                            localZipFile.delete();
                        }
                        H5DownloadTask newTask = new H5DownloadTask(
                                handler.activity);
                        newTask.serverMd5 = remote_zipMd5;
                        // Raises the new task's retry count from 0 to 1.
                        H5DownloadTask.incrementRetryCount(newTask);
                        newTask.folderName = folderName;
                        handler.activity.downloader
                                .download(remote_url,
                                        localZipPath, newTask);
                    }
                }
                // With nothing pending and no reused zip, no message is sent.
                if (handler.activity.downloader.getPendingCount() == 0) {
                    if (downloadedFlag) {
                        if (handler.activity.mHandler != null) {
                            handler.activity.mHandler
                                    .sendEmptyMessage(2005);
                        }
                    }
                } else {
                    if (handler.activity.mHandler != null) {
                        handler.activity.mHandler
                                .sendEmptyMessage(2003);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception lands here, including an IOException from the path checks, and it
            // stops processing of the remaining entries.
            QLog.e("GameCenter", 2,
                    "checkUpdateH5 ~~ exception httpCode = "
                            + httpCode
                            + ",e.toString = " + e.getMessage());
        }
    }

    /**
     * Returns true only when the target lies strictly inside base. The trailing separator rejects
     * base itself and also siblings such as "h5x" next to "h5".
     */
    private static boolean isInsideFolder(File base, File target)
            throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }
}

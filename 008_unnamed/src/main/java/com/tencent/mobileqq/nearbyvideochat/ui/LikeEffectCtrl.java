/*
 * Downloads an animation resource into a fixed storage folder unless a file of the given name is
 * already there. The existence check on the target file returns early, before any downloader or
 * directory work is done. Otherwise the folder is created if needed, and a task is handed to the
 * app's downloader with an AnimResDownloadCallback and an empty Bundle.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import android.os.Bundle;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.vip.DownloadTask;
import com.tencent.mobileqq.vip.DownloaderFactory;
import com.tencent.mobileqq.vip.DownloaderInterface;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

import unnamed.AnimResDownloadCallback;

public class LikeEffectCtrl {

    /**
     * Ends with a slash, so a name is appended directly to form the target path.
     */
    public static final String animDir = AppConstants.STORAGE_ROOT + ".troop/nearby_video/";

    public static void downloadAnimRes(NearbyVideoAppInterface app, String name, String url) {

        if (QLog.isColorLevel()) {
            QLog.d("LikeEffectCtrl", 2, "startDownloadAnimRes");
        }
        File animfile = new File(animDir + name);
        // Only existence is tested, not size or completeness, so any file at this path skips the
        // download.
        if (animfile.exists()) {
            if (QLog.isColorLevel()) {
                QLog.d("LikeEffectCtrl", 2, "res exists, return:" + animfile.getAbsolutePath());
            }

            return;
        }

        DownloaderInterface downloader = ((DownloaderFactory) app.getManager(46)).getDownloader(1);
        File file = new File(animDir);
        // Makes sure the parent folder exists before the task writes the target file.
        if (!file.exists()) {
            file.mkdirs();
        }

        DownloadTask task = new DownloadTask(url, animfile);
        task.downloadType = 2;
        Bundle bundle = new Bundle();

        downloader.startDownload(task, new AnimResDownloadCallback(), bundle);
    }
}

/*
 * Downloads a single APK file into DOWNLOAD_DIR and later installs it through the system
 * installer. startDownload sets the downloading flag, builds the DownloadProcess on its first
 * call, and posts a start task to ThreadManager. stopDownload clears the flag and posts a stop
 * task. The posted tasks and downloadListener get this object, and the static accessors let them
 * read and update the progress, sizes, flag and process. installDownloadedApk opens the file only
 * when isDownloadedApkValid passes and deletes it otherwise.
 */
package com.belnonor.logic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.belnonor.util.ApkInfoUtil;
import com.tencent.commonsdk.util.MD5Coding;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.qphone.base.util.QLog;
import com.tencent.belnonor.sdk.utils.BelnoNorUtils;
import com.tencent.wscl.wsdownloader.access.DownloadProcess;
import com.tencent.wscl.wsdownloader.access.IDownloadProcessListener;
import com.tencent.wscl.wsdownloader.access.LDownloadMsg;

import cooperation.qqpim.QQPimDefineList;

import java.io.File;

import unnamed.DownloadProcessListener2;
import unnamed.StopDownloadTask;
import unnamed.StartDownloadTask2;

public class DownloadLogic {
    /**
     * Assigned inside getInstance's double-checked lock; volatile so other threads see it fully built.
     */
    private static volatile DownloadLogic instance = null;

    // 当前文件大小
    private long currentSize = 0;

    // 总文件大小
    private long allSize = 0;

    // 进度
    private int progress = 0;

    // 是否在下载中
    private boolean downloading = false;

    /**
     * Built on the first startDownload and then kept, so later starts reuse the same process and
     * its registered listener unless setDownloadProcess replaces it.
     */
    private DownloadProcess downloadProcess = null;

    // 下载进度监听器
    private IDownloadProcessListener listener;

    /**
     * Evaluated once when the class loads. It ends with a slash, so callers append the file name
     * "belnonor" directly.
     */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/belnonor/mobileqq/";

    // 供下载任务与下载监听器读写内部状态
    public static int getProgress(DownloadLogic logic) {
        return logic.progress;
    }

    /**
     * Each setter returns the value it stored, in the same way a Java assignment expression does.
     */
    public static long setCurrentSize(DownloadLogic logic, long currentSize) {
        logic.currentSize = currentSize;
        return currentSize;
    }

    public static DownloadProcess getDownloadProcess(DownloadLogic logic) {
        return logic.downloadProcess;
    }

    public static DownloadProcess setDownloadProcess(DownloadLogic logic, DownloadProcess downloadProcess) {
        logic.downloadProcess = downloadProcess;
        return downloadProcess;
    }

    public static IDownloadProcessListener getListener(DownloadLogic logic) {
        return logic.listener;
    }

    public static boolean getDownloadingFlag(DownloadLogic logic) {
        return logic.downloading;
    }

    public static boolean setDownloadingFlag(DownloadLogic logic, boolean downloading) {
        logic.downloading = downloading;
        return downloading;
    }

    public static long setAllSize(DownloadLogic logic, long allSize) {
        logic.allSize = allSize;
        return allSize;
    }

    /**
     * Built lazily on the first call. The second null check inside the lock means that when two
     * threads race, only one of them constructs the instance.
     */
    public static DownloadLogic getInstance() {
        if (instance == null) {
            synchronized (DownloadLogic.class) {
                if (instance == null)
                    instance = new DownloadLogic();
            }
        }
        return instance;
    }

    private DownloadLogic() {
        if (QLog.isColorLevel())
            QLog.i(QQPimDefineList.LOG_TAG, 2, "DownloadLogic.DownloadLogic() ");
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Replays the current partial size to a newly attached listener so its progress shows at once
     * instead of waiting for the next callback. A progress message is sent only while a download is active
     * and partway through.
     */
    public void setListener(IDownloadProcessListener listener) {
        this.listener = listener;

        // Example: while downloading with currentSize 40 and allSize 100, one STATUS_PROCESS
        // message carries 40/100. At 0, or at 100 of 100, nothing is sent.
        if (downloading && currentSize > 0 && currentSize < allSize) {
            LDownloadMsg msg = new LDownloadMsg();
            msg.status = LDownloadMsg.DOWNLOADMSG_STATUS.STATUS_PROCESS.toInt();
            msg.currentSize = currentSize;
            msg.allSize = allSize;
            this.listener.notice(msg);
        }
    }

    public void startDownload(Context context) {
        // Repeat calls while a download runs do nothing. The flag is set before the task is
        // posted, so a call made right after this one is ignored.
        if (!downloading) {
            downloading = true;
            // The context is used only when the process is first built. Contexts passed on later
            // calls are ignored.
            if (downloadProcess == null) {
                downloadProcess = new DownloadProcess(context);
                downloadProcess.setFileDir(DOWNLOAD_DIR);
                downloadProcess.regisListener(downloadListener);
            }

            // Runs the start on a background thread and returns without waiting for the download.
            ThreadManager.post(new StartDownloadTask2(this, null), null, true);
        }
    }

    public void stopDownload() {
        // The flag drops at once, before the stop task runs. isDownloading therefore reports
        // false, and a new startDownload is accepted while the stop is still pending.
        downloading = false;
        ThreadManager.post(new StopDownloadTask(this, null), null, true);
    }

    public void clearListener() {
        this.listener = null;
    }

    public static boolean hasDownloadFile() {
        // Checks only that the file exists, not whether it is a valid archive.
        return new File(DOWNLOAD_DIR + "belnonor").exists();
    }

    public static void deleteDownloadFile() {
        new File(DOWNLOAD_DIR + "belnonor").delete();
    }

    public static void installDownloadedApk() {
        File file = new File(DOWNLOAD_DIR + "belnonor");

        // A file that fails validation is deleted, so a later hasDownloadFile returns false.
        if (isDownloadedApkValid()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            BelnoNorUtils.APPLICATION_CONTEXT.startActivity(intent);
        } else {
            file.delete();
        }
    }

    /**
     * Valid only when the archive parses, declares package com.tencent.belnonor, and its signature
     * MD5 matches the fixed hex string, compared without regard to case. Any other case returns
     * false.
     */
    public static boolean isDownloadedApkValid() {
        boolean result = false;
        PackageManager pm = BelnoNorUtils.APPLICATION_CONTEXT.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(DOWNLOAD_DIR + "belnonor", PackageManager.GET_ACTIVITIES);

        // The package check comes first, so the signature is never read for an archive that does
        // not parse or that names another package.
        if (info == null || info.applicationInfo == null || !"com.tencent.belnonor".equals(info.applicationInfo.packageName)) {
            result = false;
        } else {
            String md5 = MD5Coding.encodeHexStr(ApkInfoUtil.getSignature(DOWNLOAD_DIR + "belnonor"));

            // 系统版本 >= 23 且取不到摘要时改由系统解析安装包签名再做 md5 校验
            if (TextUtils.isEmpty(md5) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                md5 = getArchiveSignatureMd5(pm);
            }
            // equalsIgnoreCase on a null digest returns false, so a failure in both digest paths
            // leaves the result false.
            if ("213C91B8CFF75A3BB174A471EA44415F".equalsIgnoreCase(md5)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Reads only the first signature. Returns null when the archive does not parse or carries no
     * signatures.
     */
    private static String getArchiveSignatureMd5(PackageManager pm) {
        PackageInfo info = pm.getPackageArchiveInfo(DOWNLOAD_DIR + "belnonor", PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0 || info.signatures[0] == null) {
            return null;
        }
        return MD5Coding.encodeHexStr(info.signatures[0].toByteArray());
    }

    /**
     * Gets this object at construction and is registered with downloadProcess when startDownload
     * first builds it.
     */
    IDownloadProcessListener downloadListener = new DownloadProcessListener2(this);
}

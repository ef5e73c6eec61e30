/*
 * Runs an in-app upgrade of this application. checkUpgrade asks ApkUpdateSDK about this app's
 * package when upgradeInfo.iIncrementUpgrade is non-zero. The SDK answers through
 * onCheckUpdateSucceed or onCheckUpdateFailed, and each of them passes the result to the stored
 * finish listener. startUpgrade then either opens upgradeInfo.strUrl in an outside viewer or
 * starts a DownloadSDK task into the SD-card cache directory, reporting progress, completion and
 * errors through the notification manager. The int field state gates what retry, pauseDownload,
 * resumeDownload and cancelDownload do, and destroy undoes the SDK registrations made by the
 * constructor.
 */
package com.tencent.mobileqq.app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.apkupdate.ApkUpdateSDK;
import com.tencent.apkupdate.logic.data.ApkUpdateDetail;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.download.DownloadErrorListener;
import com.tencent.download.DownloadListener;
import com.tencent.download.DownloadReportListener;
import com.tencent.download.DownloadSDK;
import com.tencent.download.DownloadSetting;
import com.tencent.download.SMNetUtil;
import com.tencent.download.SingleSetting;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import protocol.KQQConfig.UpgradeInfo;

import unnamed.UpgradeDownloadErrorListener;
import unnamed.UpgradeDownloadListener;
import unnamed.UpgradeNetworkControlListener;
import unnamed.UpgradeRunnable;

/**
 * Also acts as the DownloadReportListener registered with DownloadSDK, forwarding its reports to
 * StatisticCollector.
 */
public final class UpgradeController implements DownloadReportListener, ICheckUpgradeController, IDownloadUpgradePackageController {
    /**
     * Fallback text used by setErrorCode for unmapped codes and by showErrorNotification when no
     * message is set.
     */
    private static final String DEFAULT_DOWNLOAD_MSG = "\u4e0b\u8f7d\u5931\u8d25";
    /**
     * Small codes share values with DownloadSDK.start results as compared in startDownload (2 and
     * 5); 100002 and 100006 are among the codes setErrorCode maps to messages.
     */
    public static final int ERROR_AIR_MODE_ON = 1;
    public static final int ERROR_APK_INVLID = 100000;
    public static final int ERROR_DOWNLOAD_WIFI_ONLY = 6;
    public static final int ERROR_FILE_NOT_FOUND = 100001;
    public static final int ERROR_INSERT_DB_ERROR = -11;
    public static final int ERROR_NETWORK_DISCONNECT = 2;
    public static final int ERROR_NETWORK_EXCEPTION = 100002;
    public static final int ERROR_NO = 0;
    public static final int ERROR_PATCH_EXCEPTION = 100004;
    public static final int ERROR_SDCARD_UNMOUNTED = 5;
    public static final int ERROR_SDK_NOT_REGISTER = -1;
    public static final int ERROR_STORAGE_PHONE_LOW = 3;
    public static final int ERROR_STORAGE_SDCARD_LOW = 4;
    public static final int ERROR_URL_EXCEPTION = 100003;
    public static final int ERROR_URL_INVALID = -10;
    public static final int ERROR_URL_INVILD = 100005;
    public static final int ERROR_WRITE_FILE_EXCEPTION = 100006;
    private static final String PATCH_FILE_NAME = "qq.apk";
    private static final String PATCH_TMP_PATH = "/Tencent/Cache/";
    /**
     * Fail codes sent as param_FailCode by reportUpgradeError; apart from 0 they count down from
     * Integer.MAX_VALUE, so each outcome has its own value.
     */
    private static final int REPORT_RDM_NONE_RECORD = 2147483646;
    private static final int REPORT_RDM_NONE_UPGRADE = 2147483645;
    private static final int REPORT_RDM_NORMAL = 2147483644;
    private static final int REPORT_RDM_PATCHING = 2147483643;
    private static final int REPORT_RDM_QUERY_PATCH_FAILED = Integer.MAX_VALUE;
    private static final int REPORT_RMD_DOWNLOAD_PATCH_FAIL = 2147483641;
    private static final int REPORT_RMD_PATCH_FAIL = 2147483642;
    private static final int REPORT_RMD_PATCH_SUCCESS = 0;
    private static final int STATE_MERGE = 3;
    /**
     * Values held in state; retry compares state partly through ERROR_ constants of equal value (1
     * and 2).
     */
    private static final int STATUS_ERROR = -1;
    private static final int STATUS_IDLE = 0;
    private static final float STATUS_MERGE_PERCENT = 0.999f;
    private static final int STATUS_PAUSED = 2;
    private static final int STATUS_RUNNING = 1;
    private static final int STATUS_SUCCESS = 4;
    public static final String TAG = "UpgradeController";
    private static final String UPGRADE_FILE_NAME = "u.apk";
    /**
     * Opaque value kept for callers; this class never reads it.
     */
    private Object attachment;
    private final DownloadErrorListener downloadErrorListener;
    private final DownloadListener downloadListener;
    private long downloadedSize;
    private int errorCode;
    private String errorMessage;
    private boolean destroyed;
    private OnHandleUpgradeFinishListener finishListener;
    private boolean forceFullUpgrade;
    private long fileSize;
    private QQAppInterface app;
    private UpgradeDownloadNotificationManager notificationManager;
    private UpgradeNetworkController.OnUpgradeNetworkControlListener networkControlListener;
    private UpgradeNetworkController networkController;
    private float progress;
    /**
     * Run on a new thread by startDownloadThread.
     */
    private Runnable startDownloadRunnable;
    private int state;
    /**
     * First entry from the last successful update check, or null after a failed one; its url keys
     * each DownloadSDK start, pause and cancel.
     */
    private ApkUpdateDetail updateDetail;
    private UpgradeInfo upgradeInfo;

    /**
     * Listeners are built before they are registered, and a failing DownloadSDK.register is
     * swallowed so the remaining DownloadSDK setup calls still run.
     */
    public UpgradeController(QQAppInterface appInterface) {
        this.forceFullUpgrade = false;
        this.startDownloadRunnable = new UpgradeRunnable(this);
        this.downloadListener = new UpgradeDownloadListener(this);
        this.downloadErrorListener = new UpgradeDownloadErrorListener(this);
        this.state = 0;
        this.networkControlListener = new UpgradeNetworkControlListener(this);
        this.app = appInterface;
        this.notificationManager = new UpgradeDownloadNotificationManager(appInterface.getAppContext());
        ApkUpdateSDK.getInstance().init(this.app.getAppContext());
        ApkUpdateSDK.getInstance().addListener(this);
        try {
            DownloadSDK.register(this.app.getAppContext());
        } catch (Exception e) {
        }
        DownloadSDK.addListener(this.downloadListener);
        DownloadSDK.setDownloadErrorListener(this.downloadErrorListener);
        // Only one download task at a time.
        DownloadSDK.getSetting().setDownloadMaxTask(1);
        DownloadSDK.setDownloadReportListener(this);
        // ERROR_NO is used here only as the number 0.
        DownloadSetting.setDownloadExpiredTime(ERROR_NO);
        this.destroyed = false;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Does nothing while idle. Detaches the download and error listeners before cancelling the
     * task for updateDetail.url, then clears the notification and returns state to 0.
     */
    @Override
    public void cancelDownload() {
        if (this.state != 0) {
            DownloadSDK.removeListener(this.downloadListener);
            DownloadSDK.setDownloadErrorListener(null);
            if (!(this.updateDetail == null || this.updateDetail.url == null)) {
                DownloadSDK.cancel(this.updateDetail.url);
            }
            cancelNotification();
            this.state = 0;
        }
    }

    /**
     * With forceFullUpgrade set, the incremental flag is cleared and the full package URL is
     * opened instead. Otherwise only a paused (2) or failed (-1) download restarts, with
     * resume=true so the cached files are kept.
     */
    @Override
    public void resumeDownload() {
        if (this.forceFullUpgrade) {
            this.upgradeInfo.iIncrementUpgrade = ERROR_NO;
            openBrowserDownload();
        } else if (this.state == STATUS_PAUSED || this.state == STATUS_ERROR) {
            startDownload(true);
        }
    }

    /**
     * Acts only in the running (1) or failed (-1) state and does not change state itself.
     */
    @Override
    public void pauseDownload() {
        if (this.state == STATUS_RUNNING || this.state == STATUS_ERROR) {
            DownloadSDK.pause(this.updateDetail.url);
        }
    }

    private void cancelNotification() {
        this.notificationManager.cancel();
    }

    /**
     * Returns false only when an argument is null. With iIncrementUpgrade at 0 the listener is
     * neither stored nor called, yet true is still returned; otherwise the check runs
     * asynchronously and ends in notifyFinish.
     */
    @Override
    public boolean checkUpgrade(UpgradeInfo upgradeInfo, OnHandleUpgradeFinishListener onHandleUpgradeFinishListener) {
        boolean accepted = true;
        if (onHandleUpgradeFinishListener == null || upgradeInfo == null) {
            accepted = false;
        } else {
            this.upgradeInfo = upgradeInfo;
            if (this.upgradeInfo.iIncrementUpgrade != 0) {
                this.finishListener = onHandleUpgradeFinishListener;
                ArrayList arrayList = new ArrayList();
                arrayList.add(getPackageName(this.app.getAppContext()));
                ApkUpdateSDK.getInstance().checkUpdate(arrayList);
            }
        }
        return accepted;
    }

    /**
     * destroyed is set first. SDK teardown exceptions are ignored, so later cleanup steps still
     * run.
     */
    public void destroy() {
        this.destroyed = true;
        cancelNotification();
        cancelDownload();
        ApkUpdateSDK.getInstance().removeListener(this);
        try {
            ApkUpdateSDK.getInstance().destory();
        } catch (Exception e) {
        }
        DownloadSDK.setDownloadReportListener(null);
        DownloadSDK.removeListener(this.downloadListener);
        DownloadSDK.setDownloadErrorListener(null);
        try {
            DownloadSDK.unregister();
        } catch (Exception e2) {
        }
    }

    /**
     * Clearing updateDetail and the incremental flag makes a later startUpgrade open the browser;
     * the failure is reported as Integer.MAX_VALUE.
     */
    public void onCheckUpdateFailed(String message) {
        if (QLog.isDevelopLevel()) {
            QLog.d(TAG, 4, "onCheckUpdateFailed");
        }
        this.updateDetail = null;
        this.upgradeInfo.iIncrementUpgrade = ERROR_NO;
        notifyFinish();
        reportUpgradeError(false, REPORT_RDM_QUERY_PATCH_FAILED);
    }

    /**
     * Only the first detail is used. An empty or null list keeps the previous updateDetail but
     * still notifies.
     */
    public void onCheckUpdateSucceed(ArrayList arrayList) {
        if (arrayList != null && arrayList.size() > 0) {
            this.updateDetail = (ApkUpdateDetail) arrayList.get(ERROR_NO);
            switch (this.updateDetail.updatemethod) {
                // Case labels are ERROR_ constants used as the plain numbers 0 to 3. Each of these
                // values switches to a full upgrade and reports a distinct code; e.g. updatemethod
                // 2 clears iIncrementUpgrade and reports 2147483644. Any other value keeps the
                // flag, so startUpgrade goes through retry and the SDK download.
                case ERROR_NO /*0*/:
                    this.upgradeInfo.iIncrementUpgrade = ERROR_NO;
                    reportUpgradeError(false, REPORT_RDM_NONE_RECORD);
                    break;
                case ERROR_AIR_MODE_ON /*1*/:
                    this.upgradeInfo.iIncrementUpgrade = ERROR_NO;
                    reportUpgradeError(false, REPORT_RDM_NONE_UPGRADE);
                    break;
                case ERROR_NETWORK_DISCONNECT /*2*/:
                    this.upgradeInfo.iIncrementUpgrade = ERROR_NO;
                    reportUpgradeError(false, REPORT_RDM_NORMAL);
                    break;
                case ERROR_STORAGE_PHONE_LOW /*3*/:
                    this.upgradeInfo.iIncrementUpgrade = ERROR_NO;
                    reportUpgradeError(false, REPORT_RDM_PATCHING);
                    break;
                default:
                    break;
            }
        }
        notifyFinish();
    }

    /**
     * The map is cast to HashMap; any exception, including a failed cast, is dropped.
     */
    public void onReportUserAction(String actionName, boolean success, long elapsed, long size, Map map, boolean realTime) {
        try {
            StatisticCollector.getInstance(this.app.getAppContext()).reportEvent(this.app.getAccount(), actionName, success, elapsed, size, (HashMap) map, "", realTime);
        } catch (Exception e) {
        }
    }

    /**
     * Reports result 0 with the current updateDetail, which may be null. Clearing the listener
     * afterwards means each stored listener is called at most once.
     */
    private void notifyFinish() {
        if (this.finishListener != null) {
            this.finishListener.onHandleUpgradeFinish(ERROR_NO, this.updateDetail, this);
            this.finishListener = null;
        }
    }

    public void setAttachment(Object obj) {
        this.attachment = obj;
    }

    public Object getAttachment() {
        return this.attachment;
    }

    public UpgradeInfo getUpgradeInfo() {
        return this.upgradeInfo;
    }

    /**
     * Goes through retry only when the check left the incremental flag set and a detail is
     * present; otherwise the full package URL is opened.
     */
    public void startUpgrade() {
        if (this.upgradeInfo.iIncrementUpgrade == 0 || this.updateDetail == null) {
            openBrowserDownload();
        } else {
            retryUpgrade();
        }
    }

    /**
     * Order matters. forceFullUpgrade wins over any state, and state 4 only shows the completion
     * notification again for the default cache path. States 0, 1, 2 and -1 show the progress
     * notification; then idle starts a fresh download that deletes old cache files, paused or
     * failed resumes, and running does nothing more. startDownload records its own errors, so its
     * return code is not acted on here.
     */
    @Override
    public void retry() {
        if (this.forceFullUpgrade) {
            this.upgradeInfo.iIncrementUpgrade = ERROR_NO;
            openBrowserDownload();
        } else if (this.state == 4) {
            showCompleteNotification(null);
        } else {
            if (this.state == 0 || this.state == ERROR_AIR_MODE_ON || this.state == ERROR_NETWORK_DISCONNECT || this.state == STATUS_ERROR) {
                showProgressNotification();
            }
            if (this.state == 0) {
                if (startDownload(false) != 0) {
                }
            } else if (this.state != STATUS_ERROR && this.state != ERROR_NETWORK_DISCONNECT) {
            } else {
                if (startDownload(true) != 0) {
                }
            }
        }
    }

    /**
     * Joined with no separator added; PATCH_TMP_PATH ends with a slash, so file names can be
     * appended directly to the result.
     */
    private static String getWorkDir(String subPath) {
        return AppConstants.SDCARD_PATH + subPath;
    }

    /**
     * Downloads into the cache directory as u.apk. When the directory is missing it is created and
     * nothing is deleted; otherwise a fresh start (resume=false) deletes leftover qq.apk and u.apk
     * first.
     */
    private int startDownload(boolean resume) {
        boolean isUsingWifi = SMNetUtil.isUsingWifi(BaseApplicationImpl.getContext());
        SingleSetting singleSetting = new SingleSetting();
        singleSetting.fileName = UPGRADE_FILE_NAME;
        singleSetting.filePath = getWorkDir(PATCH_TMP_PATH);
        File file = new File(singleSetting.filePath);
        if (!file.exists()) {
            file.mkdirs();
        } else if (!resume) {
            File file2 = new File(singleSetting.filePath + PATCH_FILE_NAME);
            if (file2.exists() && file2.isFile()) {
                file2.delete();
            }
            File file3 = new File(singleSetting.filePath + UPGRADE_FILE_NAME);
            if (file3.exists() && file3.isFile()) {
                file3.delete();
            }
        }
        singleSetting.isPatchUpdate = true;
        // downloadWifiOnly is set only when Wi-Fi is in use at the moment of the call.
        if (isUsingWifi) {
            singleSetting.downloadWifiOnly = true;
        }
        int start = DownloadSDK.start(this.updateDetail.url, null, singleSetting);
        // For a non-zero start code, 2 becomes ERROR_NETWORK_EXCEPTION (100002) and 5 stays 5,
        // each with its message. Other codes keep the previous errorCode and message, and every
        // failure then goes through resetDownloadState.
        if (start != 0) {
            if (ERROR_NETWORK_DISCONNECT == start) {
                setErrorCode(ERROR_NETWORK_EXCEPTION);
            } else if (ERROR_SDCARD_UNMOUNTED == start) {
                setErrorCode(ERROR_SDCARD_UNMOUNTED);
            }
            resetDownloadState();
        }
        return start;
    }

    /**
     * Any exception from parsing or launching the URL is caught and a toast is shown instead.
     */
    private void openBrowserDownload() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.upgradeInfo.strUrl));
            intent.addFlags(268435456);
            this.app.getAppContext().startActivity(intent);
        } catch (Exception e) {
            QQToast.makeText(this.app.getAppContext(), "\u66f4\u65b0\u5931\u8d25", ERROR_NO).show();
        }
    }

    private void retryUpgrade() {
        retry();
    }

    private void startDownloadThread() {
        new Thread(this.startDownloadRunnable).start();
    }

    /**
     * Leaving state at -1 lets a later retry or resumeDownload resume rather than restart.
     */
    private void resetDownloadState() {
        this.state = STATUS_ERROR;
        this.fileSize = 0;
        this.downloadedSize = 0;
        showErrorNotification();
    }

    /**
     * Maps 4, 5, 100002 and 100006 to their own messages and every other code to the default, so
     * errorCode and errorMessage always change together.
     */
    private void setErrorCode(int code) {
        this.errorCode = code;
        switch (this.errorCode) {
            case ERROR_STORAGE_SDCARD_LOW /*4*/:
                this.errorMessage = "\u5b58\u50a8\u5361\u7a7a\u95f4\u4e0d\u8db3\uff0c\u8bf7\u6e05\u7406\u7a7a\u95f4\u540e\u91cd\u8bd5\u3002";
                break;
            case ERROR_SDCARD_UNMOUNTED /*5*/:
                this.errorMessage = "\u627e\u4e0d\u5230\u5b58\u50a8\u5361\uff0c\u8bf7\u91cd\u65b0\u63d2\u5165\u5e76\u91cd\u8bd5\u3002";
                break;
            case ERROR_NETWORK_EXCEPTION /*100002*/:
                this.errorMessage = "\u7f51\u7edc\u8fde\u63a5\u4e2d\u65ad\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u5e76\u91cd\u8bd5\u3002";
                break;
            case ERROR_WRITE_FILE_EXCEPTION /*100006*/:
                this.errorMessage = "\u8bfb\u5199\u6587\u4ef6\u5931\u8d25";
                break;
            default:
                this.errorMessage = DEFAULT_DOWNLOAD_MSG;
                break;
        }
    }

    /**
     * Every notification helper reads upgradeInfo.strTitle, so checkUpgrade must have stored a
     * non-null upgradeInfo first.
     */
    private void showProgressNotification() {
        this.notificationManager.showDownloading(this.upgradeInfo.strTitle, this.progress);
    }

    private void updateProgressNotification(boolean ongoing) {
        this.notificationManager.updateDownloading(this.upgradeInfo.strTitle, this.progress, ongoing);
    }

    private void showIdleNotification() {
        this.notificationManager.showIdle(this.upgradeInfo.strTitle, this.progress, false);
    }

    /**
     * A null path means the default cache file qq.apk, not the u.apk name that startDownload
     * writes to.
     */
    private void showCompleteNotification(String filePath) {
        if (filePath == null) {
            filePath = getWorkDir(PATCH_TMP_PATH) + PATCH_FILE_NAME;
        }
        this.notificationManager.showComplete(this.upgradeInfo.strTitle, filePath);
    }

    /**
     * Falls back to the default message when no error has been recorded.
     */
    private void showErrorNotification() {
        if (this.errorMessage == null) {
            this.errorMessage = DEFAULT_DOWNLOAD_MSG;
        }
        this.notificationManager.showError(this.upgradeInfo.strTitle, this.errorMessage);
    }

    /**
     * Sends IncrementalUpgradeErr in real time with zero elapsed time and size; the fail code goes
     * in as a decimal string, e.g. "2147483646" for updatemethod 0.
     */
    private void reportUpgradeError(boolean success, int failCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("param_FailCode", Integer.toString(failCode));
        StatisticCollector.getInstance(this.app.getAppContext()).reportEvent(this.app.getAccount(), "IncrementalUpgradeErr", success, 0, 0, hashMap, "", true);
    }
}

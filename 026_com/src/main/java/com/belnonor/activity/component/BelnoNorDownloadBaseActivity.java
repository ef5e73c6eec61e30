/*
 * Runs a pause-and-resume download toggle for subclasses on top of the DownloadLogic singleton.
 * Each click flips the downloading flag, updates the label through overridable hooks, and posts
 * message 0 or 1 to a UiHandler. beginDownload attaches the listener, passes the download type and
 * starts DownloadLogic. onCreate reattaches the listener when a download is already running, and
 * onDestroy clears it. Static accessors expose the private state and beginDownload to helper
 * objects built with this activity.
 */
package com.belnonor.activity.component;

import android.os.Bundle;

import com.belnonor.logic.DownloadLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.wscl.wsdownloader.access.IDownloadProcessListener;

import cooperation.qqpim.QQPimDefineList;

import unnamed.DownloadProcessListener;

public abstract class BelnoNorDownloadBaseActivity extends
        BelnoNorPluginBaseActivity {
    // 当前下载状态
    private int downloadStatus;
    // 界面消息处理
    private UiHandler handler;
    // 是否在下载中
    private boolean downloading;
    // 下载的类型
    private int downloadType;
    // 下载进度监听器
    private IDownloadProcessListener downloadListener = new DownloadProcessListener(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vyCvtuNY3YzCQCixHbZLay/dxzCx9lgjeo=");
        super.onCreate(savedInstanceState);
        handler = new UiHandler(this);

        // 若已在下载中，重新设置监听器到DownloadLogic
        if (DownloadLogic.getInstance().isDownloading()) {
            downloading = true;
            DownloadLogic.getInstance().setListener(downloadListener);
        }
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vwB7VEzc5aveFmnHGcGnaOaLsIarWCOlUc=");
        super.onDestroy();
        // Runs after the superclass teardown, so DownloadLogic no longer holds this destroyed
        // activity's listener.
        DownloadLogic.getInstance().clearListener();
    }

    /**
     * 设置下载类型
     */
    public void setDownloadType(int downloadType) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vwBY4joSk8GqSMVylCJJJLunivA/P4xVL0=");
        this.downloadType = downloadType;
    }

    /**
     * 下载点击
     */
    protected void toggleDownload() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vyG8InHUklkYhWGQC+Nz/o7FBJ+SS7eGuTMUbHKrspFDQ==");
        // With no network, a click changes nothing: the flag, label and queued messages stay as
        // they were.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            // 网络不可用
            this.showNetworkUnavailableToast();
            return;
        } else {
            if (downloading) {
                // 已经在下载中，界面显示从"正在下载x%"到"继续下载"
                downloading = false;
                // Both message kinds are removed, so a second click within 800 ms drops the first
                // click's pending message instead of queueing both.
                handler.removeMessages(0);
                handler.removeMessages(1);
                // 界面显示"继续下载"
                showContinueDownload();
                handler.sendEmptyMessageDelayed(1, 800L);
                return;
            } else {
                // 未下载，界面显示从"继续下载"变为“正在下载x%”
                downloading = true;
                handler.removeMessages(0);
                handler.removeMessages(1);
                // An existing download file is checked first: a valid one posts message 0 at once
                // without the downloading label, and an invalid one is deleted before the usual
                // delayed message 0.
                if (DownloadLogic.hasDownloadFile()) {
                    // 检查已下载的文件
                    if (DownloadLogic.isDownloadedApkValid()) {
                        handler.sendEmptyMessage(0);
                        return;
                    } else {
                        DownloadLogic.deleteDownloadFile();
                    }
                }
                updateDownloadingText();
                handler.sendEmptyMessageDelayed(0, 800L);
            }
        }
    }

    /**
     * 开始下载
     */
    private void beginDownload() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vxVcRh6WIduuHirSFrLLjmIxAskzFYXD/4=");
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadBaseActivity.beginDownload() ");
        }
        // 设置下载进度监听器，更新ui
        DownloadLogic.getInstance().setListener(downloadListener);
        // The type from setDownloadType goes through setProgress before startDownload, and the
        // listener is set first so that callbacks from the start reach this activity.
        DownloadLogic.getInstance().setProgress(downloadType);
        // 开始下载
        DownloadLogic.getInstance().startDownload(getApplicationContext());
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vybQ3s/0qeraWohHd2G8NSH//PHXBGd3w4=");
        if (QLog.isColorLevel()) {
            QLog.i(QQPimDefineList.TAG, 2, "BelnoNorDownloadBaseActivity.cancleDownload() ");
        }
        DownloadLogic.getInstance().stopDownload();
    }

    public static int getDownloadStatus(BelnoNorDownloadBaseActivity activity) {
        return activity.downloadStatus;
    }

    /**
     * Like the other static accessors, it gives objects holding this activity write access to a
     * private field; it returns the stored value.
     */
    public static int setDownloadStatus(BelnoNorDownloadBaseActivity activity, int downloadStatus) {
        activity.downloadStatus = downloadStatus;
        return downloadStatus;
    }

    public static UiHandler getHandler(BelnoNorDownloadBaseActivity activity) {
        return activity.handler;
    }

    public static void doBeginDownload(BelnoNorDownloadBaseActivity activity) {
        activity.beginDownload();
    }

    public static boolean isDownloading(BelnoNorDownloadBaseActivity activity) {
        return activity.downloading;
    }

    public static boolean setDownloading(BelnoNorDownloadBaseActivity activity, boolean downloading) {
        activity.downloading = downloading;
        return downloading;
    }

    public static int getDownloadType(BelnoNorDownloadBaseActivity activity) {
        return activity.downloadType;
    }

    /**
     * 显示"正在下载"，待子类实现
     */
    protected void updateDownloadingText() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vzid1iTZzTvxEmAqZ/eUk58sapQSDVKsEDMUbHKrspFDQ==");
    }

    /**
     * 显示"继续下载"，待子类实现
     */
    protected void showContinueDownload() {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vzid1iTZzTvxEoL2ZDbX6Htk1v3PJWewPCLHxHjm6zYkw==");
    }

    /**
     * 更新进度，待子类实现
     */
    public void updateProgress(int progress) {
        PreciseLogCat_raven.getInstance()
                .log(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vzid1iTZzTvxEoL2ZDbX6HtYFBxyF3YtM98LH2hVkw1nC7CGq1gjpVH");
    }
}

package com.belnonor.activity.component;

import android.os.Handler;
import android.os.Message;

import com.belnonor.application.BelnoNorPluginManager;
import com.belnonor.logic.DownloadLogic;
import com.tencent.mobileqq.PreciseLogCat_raven;

import cooperation.qqpim.QQPimDefineList;

import java.lang.ref.WeakReference;

public class UiHandler extends Handler {
    
    /**
     * A weak reference lets the activity be collected while messages are still queued; those
     * messages are then dropped.
     */
    private WeakReference activityRef;

    public UiHandler(BelnoNorDownloadBaseActivity activity) {
        super();
        PreciseLogCat_raven.getInstance().traceInit(
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vycm1zU0UhJzh6uHDLaNTzjpfD0A9ERQDN+4V4BR+Hd7qXw9APREUAza/12FDuVFtGxqlBINUqwQF3LRcvxNdr8Fuduxmo96SQ=");
        activityRef = new WeakReference(activity);
    }


    @Override
    public void handleMessage(Message msg) {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfRkwtD/IP0PqwZ06atgYlgxJTUUT62cSTLGqUEg1SrBAXctFy/E12vycm1zU0UhJzh6uHDLaNTzjpfD0A9ERQDPH56dcEVWlp0Pcf1QLBwCMCdElcQ85HMieK8D8/jFUvQ==");
        BelnoNorDownloadBaseActivity activity = (BelnoNorDownloadBaseActivity) activityRef.get();
        if (activity == null) {
            return;
        }
        // Codes: 0 start, 1 cancel, 2 progress in arg1, 3 downloaded and install; other codes are
        // ignored.
        switch (msg.what) {
            case 0:
                BelnoNorDownloadBaseActivity.doBeginDownload(activity);
                break;
            case 1:
                activity.cancelDownload();
                break;
            case 2:
                activity.updateProgress(msg.arg1);
                break;
            case 3:
                // The reported event depends on where the download started; any other origin
                // reports nothing but still installs.
                if (BelnoNorDownloadBaseActivity.getDownloadType(activity) == QQPimDefineList.FROM_SYNC_RESULT) {
                    BelnoNorPluginManager.getInstance().getHostBridge().reportEvent("0X8006708");
                } else if (BelnoNorDownloadBaseActivity.getDownloadType(activity) == QQPimDefineList.FROM_PLUGIN_ENTRY) {
                    BelnoNorPluginManager.getInstance().getHostBridge().reportEvent("0X8006715");
                } else if (BelnoNorDownloadBaseActivity.getDownloadType(activity) == QQPimDefineList.FROM_TIPS) {
                    BelnoNorPluginManager.getInstance().getHostBridge().reportEvent("0X800670E");
                }
                DownloadLogic.installDownloadedApk();
                break;
            default:
                break;
        }
    }

}

/*
 * Sends the visible installed apps to the server for classification and tracks the outcome through
 * the loading flag of the shared ApkManager. requestAppBackup clears the flag, builds one
 * UserAppInfo per visible app and sends a single AppClassifyRequest. The response callbacks set
 * the flag again. On success the response is cached, and when the last call passed isUserBoot as
 * true the ApkManager callbacks are also notified.
 */
package com.tencent.huanji.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.model.LocalApkInfo;
import com.tencent.huanji.manager.JceCacheManager;
import com.tencent.huanji.protocol.jce.AppClassifyRequest;
import com.tencent.huanji.protocol.jce.UserAppInfo;
import com.tencent.huanji.protocol.jce.UserAppList;
import com.tencent.huanji.utils.ApkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mqq.app.MobileQQ;

public class AppBackupCommendEngine extends BaseEngine {

    /**
     * Copied from the last requestAppBackup call and read by the callbacks, so overlapping
     * requests all use the most recent value.
     */
    private boolean isBackupMode;

    public AppBackupCommendEngine() {
    }

    public int requestAppBackup(List appInfoList, boolean isUserBoot) {
        isBackupMode = isUserBoot;
        ApkManager.getInstance().setLoading(false);
        // Only apps kept by filterVisibleApks are reported; the for update clause appends each
        // built entry after its body runs.
        List applications = ApkManager.getInstance().filterVisibleApks(appInfoList);
        AppClassifyRequest req = new AppClassifyRequest();
        UserAppList u_app_list = new UserAppList();
        u_app_list.vtAppList = new ArrayList();
        UserAppInfo uai = null;
        for (Iterator localIterator = applications.iterator(); localIterator.hasNext(); u_app_list.vtAppList.add(uai)) {
            LocalApkInfo info = (LocalApkInfo) localIterator.next();
            uai = new UserAppInfo();
            uai.pkgName = info.mPackageName;
            uai.lastUpdateTime = info.mInstallDate;
            QHuanjiAppInterface.getMobileQQ();
            // 1 when the package is in the recent packages list, else 0.
            uai.isRecentTask = ApkUtil.getRecentPackages(MobileQQ.getContext()).contains(info.mPackageName) ? 1 : 0;
            req.appList = u_app_list;
        }

        return sendRequest(req);
    }

    @Override
    protected void onRequestSuccess(int procType, JceStruct request, JceStruct data) {
        super.onRequestSuccess(procType, request, data);
        ApkManager.getInstance().setLoading(true);
        JceCacheManager.getInstance().cacheResponse(data);
        if (isBackupMode) {
            ApkManager.getInstance().notifyCallbacks();
        }
    }

    @Override
    protected void onRequestFailed(int procType, int resultCode, List errorCode) {
        super.onRequestFailed(procType, resultCode, errorCode);
        ApkManager.getInstance().setLoading(true);
        if (isBackupMode) {
            ApkManager.getInstance().notifyCallbacks();
        }
    }
    
    @Override
    public void onResponse(int responseType, int errorCode, List responsePairList) {
        super.onResponse(responseType, errorCode, responsePairList);
        // Runs for every response, even one with no pending request, so the loading flag ends up
        // true whatever the outcome.
        ApkManager.getInstance().setLoading(true);
    }
    
}

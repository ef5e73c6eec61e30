/*
 * Receives replies from the apk info service and dispatches them on message.what to the owning
 * LocalApkLoader: 4 for a per-file action result, 3 for scan completion, 2 for one parsed apk.
 * Scan replies carry the session id in arg1, and any that don't match loader.sessionId are
 * dropped, so a newer scan ignores leftovers from an older one. Parsed entries are filed into the
 * loader's internal or external map before listeners are told.
 */
package com.tencent.huanji.localres.model;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.huanji.localres.loadapkservice.GetApkInfoService;

import java.lang.ref.WeakReference;

public class LocalApkLoader$receiverHandler extends Handler
{
    /**
     * Weak, so the Messenger holding this handler does not keep the loader alive.
     */
    public WeakReference loaderRef;

    LocalApkLoader$receiverHandler(Looper looper, LocalApkLoader loader)
    {
        super(looper);
        this.loaderRef = new WeakReference(loader);
    }

    @Override
    public void handleMessage(Message message)
    {
        LocalApkLoader loader = (LocalApkLoader)this.loaderRef.get();
        // Once the loader has been collected, every reply is silently dropped.
        if (loader == null)
        return;
        switch (message.what)
        {
        case 4:
            // Result of an action on a single apk file
            int actionId = message.getData().getInt("actionid");
            String apkPath = message.getData().getString("apkpath");
            int result = message.getData().getInt("result");
            LocalApkInfo resultInfo = null;
            // Only result 0 yields a parsed info; any other result reports a null info to
            // listeners.
            if (result == 0)
                resultInfo = GetApkInfoService.fromBundle(message.getData());
            loader.notifyInstallResult(actionId, apkPath, resultInfo);
            break;
        case 3:
            // Scan finished; replies from an older session are ignored
            if (message.arg1 != loader.sessionId)
                return;
            int loadResult = message.getData().getInt("result");
            // Clearing isLoading before notifying makes the finish callback fire once per scan and
            // lets a new scan start.
            if (loader.isLoading)
            {
                loader.isLoading = false;
                loader.notifyLoadFinished(loadResult);
            }
            break;
        case 2:
        // One apk was parsed during the current scan
        if (message.arg1 != loader.sessionId)
            return;
        LocalApkInfo localApkInfo = GetApkInfoService.fromBundle(message.getData());
        String cacheKey = loader.buildCacheKey(
                localApkInfo.mPackageName, localApkInfo.mVersionCode,
                localApkInfo.mGrayVersionCode);

        // Install state is computed before caching, so the stored entry already carries mInstall
        // and mIsUpdateApk.
        loader.updateInstallState(localApkInfo);

        if (localApkInfo.mIsInternalDownload) {
            loader.internalApkMap.put(cacheKey, localApkInfo);
        } else {
            loader.externalApkMap.put(cacheKey, localApkInfo);
        }
        // The entry is cached even when no scan is active, but listeners hear of it only during a
        // scan.
        if (loader.isLoading)
        loader.notifyApkLoaded(localApkInfo);
        return;
        case 1:
            Bundle data = message.getData();
            data.getString("s");
            break;
        default:
        super.handleMessage(message);
        }
    }
}

/*
 * Runs as an async task that checks the stored base library download URL and version, records them
 * in a static BaseLibInfo, then loads the game engine and its native libraries.
 * startLoadBaseEngine fails early when either preference is empty. Otherwise loadEngine steps
 * through engine setup, native library loading and JS preload, logging timings and sending report
 * events between steps. It stops with onFailure at the first step that fails, and calls onSuccess
 * only after every step has passed.
 */
package com.tencent.mobileqq.minigame.task;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mobileqq.mini.report.MiniProgramLpReportDC04266;
import com.tencent.mobileqq.mini.report.MiniProgramReportHelper;
import com.tencent.mobileqq.mini.sdk.BaseLibInfo;
import com.tencent.mobileqq.mini.tfs.AsyncTask;
import com.tencent.mobileqq.mini.util.StorageUtil;
import com.tencent.mobileqq.minigame.api.APIProxyImpl;
import com.tencent.mobileqq.minigame.api.JarReflectionController;
import com.tencent.mobileqq.minigame.api.QQEnvImp;
import com.tencent.mobileqq.minigame.utils.SoloadUtil;
import com.tencent.qphone.base.util.QLog;

/**
 * minigame加载js引擎的异步任务
 */
public class BaseEngineLoadTask extends AsyncTask {

    /**
     * Static, so every instance of this task and every GamePreloadManager caller share one object;
     * it stays null until both preferences are non-empty.
     */
    private static BaseLibInfo cachedBaseLibInfo;

    public BaseEngineLoadTask(Context context) {
        super(context);
    }

    @Override
    public void startLoadBaseEngine() {
        //获取baseLib信息
        String downloadUrl = StorageUtil.getPreference().getString("downloadUrl", "");
        String baseLibVersion = StorageUtil.getPreference().getString("version", "");
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(baseLibVersion)) {
            QLog.e("BaseEngineLoadTask", 1, "startLoadBaseEngine null");
            onFailure(1);
            return ;
        }
        if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(baseLibVersion)) {
            // Reuses the cached object when one exists and overwrites its version and URL in
            // place, so a later preference change updates that same object rather than creating a
            // new one.
            cachedBaseLibInfo = getBaseLibInfo();
            cachedBaseLibInfo.baseLibVersion = baseLibVersion;
            cachedBaseLibInfo.baseLibUrl = downloadUrl;
        }
        loadEngine();
    }

    /**
     * Builds the cached info lazily from preferences; returns null when nothing is cached yet and
     * either the URL or the version is empty.
     */
    public BaseLibInfo getBaseLibInfo() {
        if (cachedBaseLibInfo == null) {
            String downloadUrl = StorageUtil.getPreference().getString("downloadUrl", "");
            String baseLibVersion = StorageUtil.getPreference().getString("version", "");
            if (!TextUtils.isEmpty(downloadUrl) && !TextUtils.isEmpty(baseLibVersion)) {
                cachedBaseLibInfo = new BaseLibInfo();
                cachedBaseLibInfo.baseLibVersion = baseLibVersion;
                cachedBaseLibInfo.baseLibUrl = downloadUrl;
            }
        }
        return cachedBaseLibInfo;
    }

    private void loadEngine() {
        MiniProgramLpReportDC04266.report(MiniProgramReportHelper.getReportConfig(), 1016, "1");
        if (!canLoadEngine(context)) {
            QLog.e("BaseEngineLoadTask", 1, "loadEngineJar fail");
            MiniProgramLpReportDC04266.report(MiniProgramReportHelper.getReportConfig(), 1030, "load engine jar fail", "1");
            onFailure();
            return ;
        }
        MiniProgramLpReportDC04266.report(MiniProgramReportHelper.getReportConfig(),1017, "1");
        // 设置 API 代理对象
        JarReflectionController.setApiProxy(new APIProxyImpl());
        // 设置 QQ 环境对象
        JarReflectionController.setQqEnvInterface(new QQEnvImp());
        // 加载 GameEngine
        JarReflectionController.loadGameEngine(context);
        MiniProgramLpReportDC04266.report(MiniProgramReportHelper.getReportConfig(), 1014, "1");
        // Only the native library load is timed here; the timer is reset below so the JS preload
        // is measured separately.
        long startTime = System.currentTimeMillis();
        // SoloadUtil resolves the library folder through GamePreloadManager, which reads the same
        // downloadUrl and version preferences checked in startLoadBaseEngine.
        if (!SoloadUtil.loadSo(context)) {
            QLog.e("BaseEngineLoadTask", 1, "loadSo fail");
            onFailure();
            return ;
        }
        long resultTime = System.currentTimeMillis() - startTime;
        QLog.e("BaseEngineLoadTask", 1, "loadSo cost time " + resultTime);
        startTime = System.currentTimeMillis();
        // 预加载js
        JarReflectionController.prepareJsPreload();
        resultTime = System.currentTimeMillis() - startTime;
        QLog.e("BaseEngineLoadTask", 1, "JSPreloadManager_prepare js cost time " + resultTime);
        MiniProgramLpReportDC04266.report(MiniProgramReportHelper.getReportConfig(), 1015, "1");
        QLog.i("BaseEngineLoadTask", 1, "success");
        onSuccess();
    }

    private boolean canLoadEngine(Context context) {
        return true;
    }

    /**
     * Called by GamePreloadManager when a base library update reports a non-zero result code;
     * passes that code on with a message saying the base engine download failed.
     */
    public void onDownloadFailed(int error) {
        onFailure(error, "小游戏基础引擎下载失败");
    }

    @Override
    public void onSuccess() {
        super.onSuccess();

    }

    @Override
    public void onFailure() {
        super.onFailure();
    }

}

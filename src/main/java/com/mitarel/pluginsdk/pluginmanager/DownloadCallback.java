package com.mitarel.pluginsdk.pluginmanager;

import com.tencent.biz.common.offline.util.IOfflineDownloader;

/** Installs a downloaded plug-in package, tells the task's caller and starts the next task. */
public class DownloadCallback implements IOfflineDownloader.Callback {
    private final PluginDownloadManager manager;
    private final PluginTask task;

    public DownloadCallback(PluginDownloadManager manager, PluginTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void onDownloaded(boolean success, String savePath) {
        try {
            if (!success) {
                task.callback.loaded(null, PluginDownloadManager.CODE_DOWN_ERROR);
                return;
            }
            int code = manager.installPlugin(task.bid, task.versionName, task.version);
            task.callback.loaded(code == PluginDownloadManager.CODE_SUCCESS ? PluginPaths.getPluginDir(task.bid) : null, code);
        } finally {
            manager.finishTask(task.bid);
        }
    }
}

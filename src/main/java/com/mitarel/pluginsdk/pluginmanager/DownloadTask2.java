package com.mitarel.pluginsdk.pluginmanager;

import android.content.Context;

/**
 * Asks the plug-in update server for bid's newest package; a newer one than installed is
 * downloaded to ROOT/BID.zip, else the caller hears CODE_NO_UPDATE, and CODE_CGI_ERR when the
 * server does not answer.
 */
public class DownloadTask2 implements Runnable {
    private final PluginDownloadManager manager;
    private final Context context;
    private final String bid;
    private final String appName;
    private final AsyncBack callback;
    private final boolean useSaveFlow;

    public DownloadTask2(PluginDownloadManager manager, Context context, String bid, String appName,
            AsyncBack callback, boolean useSaveFlow) {
        this.manager = manager;
        this.context = context;
        this.bid = bid;
        this.appName = appName;
        this.callback = callback;
        this.useSaveFlow = useSaveFlow;
    }

    @Override
    public void run() {
        PluginUpdateServer.Update update = PluginUpdateServer.check(context, bid, appName);
        if (update == null) {
            callback.loaded(null, PluginDownloadManager.CODE_CGI_ERR);
            return;
        }
        if (update.version <= PluginPaths.getLocalVersion(bid)) {
            callback.loaded(PluginPaths.getPluginDir(bid), PluginDownloadManager.CODE_NO_UPDATE);
            return;
        }
        manager.startTask(new PluginTask(context, bid, update.url, PluginPaths.getRootDir() + bid + ".zip",
                update.versionName, update.version, callback));
    }
}

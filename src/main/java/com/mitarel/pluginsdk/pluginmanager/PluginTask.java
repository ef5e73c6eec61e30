package com.mitarel.pluginsdk.pluginmanager;

import android.content.Context;

/** One plug-in package to download and install. */
public class PluginTask {
    public final Context context;
    public final String bid;
    public final String downloadUrl;
    public final String savePath;
    public final String versionName;
    public final int version;
    public final AsyncBack callback;

    public PluginTask(Context context, String bid, String downloadUrl, String savePath, String versionName,
            int version, AsyncBack callback) {
        this.context = context;
        this.bid = bid;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.versionName = versionName;
        this.version = version;
        this.callback = callback;
    }
}

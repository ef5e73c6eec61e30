package com.mitarel.pluginsdk.pluginmanager;

/** Gets the result of a plug-in download: the installed path (null on failure) and a CODE_ of PluginDownloadManager. */
public interface AsyncBack {
    void loaded(String path, int code);
}

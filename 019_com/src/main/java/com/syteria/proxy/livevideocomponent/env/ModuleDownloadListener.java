/*
 * Reports how a module download ended, keyed by package name; only success also supplies a local
 * path.
 */
package com.syteria.proxy.livevideocomponent.env;

public interface ModuleDownloadListener {
    public void onDownloadSucceed(String packgeName, String localPath);
    public void onDownloadCanceled(String packgeName);
    public void onDownloadFailed(String packgeName);
}

package com.syteria.live.network.downloader;

import com.tencent.component.network.downloader.Downloader;

/**
 * The live video plug-in's file downloader: one Downloader for the process, made on first use.
 */
public class FileDownloaderManager {
    private static FileDownloaderManager sInstance;
    private final Downloader mDownloader = new Downloader();

    public static synchronized FileDownloaderManager g() {
        if (sInstance == null) {
            sInstance = new FileDownloaderManager();
        }
        return sInstance;
    }

    public Downloader getDownloader() {
        return mDownloader;
    }
}

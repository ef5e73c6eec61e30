package com.eg.fuzedmod.recommendpage.download.listener;

/** Follows one download (key: its url) into filePath. */
public interface DownloadListener {

    void onStart(String key, String filePath);

    void onWriteProgress(String key, String filePath, int hasWriteDownloadSize, int totalDownloadSize);

    void onComplete(String key, String filePath);

    void onReadProgress(String key, String filePath, int hasReadDownloadSize, int totalDownloadSize);

    void onCancelProgress(String key, String filePath, int hasCancelDownloadSize, int totalDownloadSize);

    void onError(String key, String filePath, Throwable error);

    void onCancel(String key, String filePath);
}

package com.tencent.biz.common.offline.util;

import android.content.Context;

/** Downloads a package to a file and says when it is done. */
public interface IOfflineDownloader {
    interface Callback {
        void onDownloaded(boolean success, String savePath);
    }

    void startDownload(Context context, String url, String savePath, Callback callback);
}

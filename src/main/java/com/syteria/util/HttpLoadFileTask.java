package com.syteria.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into a local file on its own thread, and tells the callback on the main
 * thread. A file already at the local path is taken as downloaded. A response whose content type
 * starts with an excluded type is refused, so a server's error page is never kept as the file.
 */
public class HttpLoadFileTask implements Runnable {
    private static final int TIMEOUT_MS = 15000;
    private static final String FAILED_MESSAGE = "语音播放失败";
    private final String url;
    private final String localPath;
    private final Handler mainHandler;
    private String[] excludedContentTypes;
    private OnHttpLoadFileCallback callback;

    /** Told how a download goes, on the main thread. */
    public interface OnHttpLoadFileCallback {
        void onFileDownloaded(String url, String localFilePath);

        void onFileDownloadFailed(int errorCode, String url, String errorMessage);

        void onDownloadStart();
    }

    public HttpLoadFileTask(String url, String localPath, Context context) {
        this.url = url;
        this.localPath = localPath;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public void setExcludedContentTypes(String[] types) {
        excludedContentTypes = types;
    }

    public void setCallback(OnHttpLoadFileCallback callback) {
        this.callback = callback;
    }

    public void start() {
        new Thread(this, "HttpLoadFileTask").start();
    }

    @Override
    public void run() {
        post(0, 0);
        if (localPath == null) {
            post(2, -1);
            return;
        }
        File file = new File(localPath);
        if (file.exists() && file.length() > 0) {
            post(1, 0);
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK || isExcluded(connection.getContentType())) {
                post(2, code);
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1)
                    out.write(buffer, 0, read);
            } finally {
                out.close();
                in.close();
            }
            post(1, 0);
        } catch (Exception e) {
            file.delete();
            post(2, -1);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private boolean isExcluded(String contentType) {
        if (contentType == null || excludedContentTypes == null)
            return false;
        for (String type : excludedContentTypes) {
            if (contentType.startsWith(type))
                return true;
        }
        return false;
    }

    /** what: 0 started, 1 downloaded, 2 failed with errorCode. */
    private void post(final int what, final int errorCode) {
        if (callback == null)
            return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0)
                    callback.onDownloadStart();
                else if (what == 1)
                    callback.onFileDownloaded(url, localPath);
                else
                    callback.onFileDownloadFailed(errorCode, url, FAILED_MESSAGE);
            }
        });
    }
}

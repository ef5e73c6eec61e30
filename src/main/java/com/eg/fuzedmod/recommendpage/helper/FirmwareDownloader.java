package com.eg.fuzedmod.recommendpage.helper;

import android.os.Handler;
import android.os.Looper;

import com.eg.fuzedmod.recommendpage.download.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads a firmware file from its url into a local path on a background thread. The listener
 * hears the start, the progress, and the end (complete, error or cancel) on the main thread.
 */
public class FirmwareDownloader {

    private static FirmwareDownloader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> cancelled = new HashSet<>();
    private DownloadListener listener;

    public static synchronized FirmwareDownloader getInstance() {
        if (instance == null) {
            instance = new FirmwareDownloader();
        }
        return instance;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void cancel(String url, String path) {
        synchronized (cancelled) {
            cancelled.add(url + path);
        }
    }

    public void download(final String url, final String path) {
        synchronized (cancelled) {
            cancelled.remove(url + path);
        }
        final DownloadListener target = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(target, () -> target.onStart(url, path));
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int total = connection.getContentLength();
                    int written = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            synchronized (cancelled) {
                                if (cancelled.remove(url + path)) {
                                    final int done = written;
                                    post(target, () -> target.onCancelProgress(url, path, done, total));
                                    post(target, () -> target.onCancel(url, path));
                                    new File(path).delete();
                                    return;
                                }
                            }
                            out.write(buffer, 0, count);
                            written += count;
                            final int done = written;
                            post(target, () -> target.onWriteProgress(url, path, done, total));
                        }
                    } finally {
                        connection.disconnect();
                    }
                    post(target, () -> target.onComplete(url, path));
                } catch (final Exception e) {
                    post(target, () -> target.onError(url, path, e));
                }
            }
        }).start();
    }

    private void post(DownloadListener target, Runnable call) {
        if (target != null) {
            mainHandler.post(call);
        }
    }
}

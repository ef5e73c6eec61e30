package com.tencent.biz.common.offline.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads url to savePath on its own thread over HTTP. */
public class OfflineDownloader implements IOfflineDownloader {
    @Override
    public void startDownload(Context context, final String url, final String savePath, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onDownloaded(download(url, savePath), savePath);
            }
        }, "OfflineDownloader").start();
    }

    static boolean download(String url, String savePath) {
        File target = new File(savePath);
        File part = new File(savePath + ".part");
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
            } finally {
                conn.disconnect();
            }
            return (!target.exists() || target.delete()) && part.renameTo(target);
        } catch (IOException e) {
            part.delete();
            return false;
        }
    }
}

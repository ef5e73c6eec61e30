/*
 * Opens HTTP GET connections for downloads and deletes files or directory trees. getHttpConnection
 * either connects directly or, when an APN proxy is configured, goes through that proxy. It
 * follows 301 and 302 redirects by calling itself again. It hands back a live connection only for
 * a non-text 200 or 206 response; every other outcome disconnects and returns null. The deletion
 * methods share one singleton instance.
 */
package com.tencent.open.applist.communicator;

import com.tencent.open.applist.util.Common;
import com.tencent.open.base.APNUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {

    private static DownloadManager downloader;

    private DownloadManager() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DownloadManager getInstance() {
        if (downloader == null) {
            downloader = new DownloadManager();
        }
        return downloader;
    }

    /**
     * Returns true in every branch, whether or not delete succeeded; a path that is neither a file
     * nor a directory is treated as already gone.
     */
    private boolean deleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return true;
        } else if (!file.isDirectory()) {
            return true;
        } else {
            deleteDir(file);
            return true;
        }
    }

    /**
     * Deletes depth-first, so each directory is emptied before its own delete runs, because
     * File.delete fails on a non-empty directory. The delete results are ignored and the method
     * always returns true.
     */
    public boolean deleteDir(File file) {
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            // listFiles can return null, for example on an I/O error; the loop then skips the
            // children and only the final delete is attempted.
            for (int i = 0; listFiles != null && i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    deleteDir(listFiles[i]);
                } else if (listFiles[i].isFile()) {
                    deleteFile(listFiles[i]);
                }
            }
        }
        file.delete();
        return true;
    }

    public static HttpURLConnection getHttpConnection(String url, boolean doInput, boolean allowUserInteraction,
            int connectTimeout, int readTimeout, String range) {
        HttpURLConnection connection = null;
        try {
            if (APNUtil.hasProxy(Common.mContext)) {
                String hostAndPath = url.substring(url.indexOf("://") + "://".length());
                String apnProxy = APNUtil.getApnProxy(Common.mContext);
                String apnPort = APNUtil.getApnPort(Common.mContext);
                String host;
                String path = "";
                int indexOf = hostAndPath.indexOf(47);
                if (indexOf < 0) {
                    host = hostAndPath;
                } else {
                    path = hostAndPath.substring(indexOf);
                    host = hostAndPath.substring(0, indexOf);
                }
                // The request is sent to the proxy's host and port, carrying only the original
                // path.
                HttpURLConnection proxyConnection = (HttpURLConnection) new URL("http://" + apnProxy + ":" + apnPort + path).openConnection();
                try {
                    // The APN proxy forwards the request to the original host
                    proxyConnection.setRequestProperty("X-Online-Host", host);
                    connection = proxyConnection;
                } catch (Exception e) {
                    disConnect(proxyConnection);
                    return null;
                }
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
            }
            connection.setRequestMethod("GET");
            connection.setDoInput(doInput);
            connection.setAllowUserInteraction(allowUserInteraction);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            // A null range sends no Range header, so a full 200 response is expected rather than a
            // partial 206.
            if (range != null) {
                connection.setRequestProperty("Range", range);
            }
            // The connect timeout is the connectTimeout argument set above; readTimeout also
            // keeps the caller's value.
            connection.setConnectTimeout(connectTimeout);
            int responseCode = connection.getResponseCode();
            if (responseCode == 302 || responseCode == 301) {
                String headerField = connection.getHeaderField("Location");
                disConnect(connection);
                if (headerField != null) {
                    // Each redirect is retried with the same settings and range, against the
                    // Location target.
                    return getHttpConnection(headerField, doInput, allowUserInteraction, connectTimeout, readTimeout, range);
                }
                return null;
            } else if (responseCode == 200 || responseCode == 206) {
                String contentType = connection.getContentType();
                String lowerContentType = "";
                // A missing content type becomes the empty string, so it passes the text check
                // below and the connection is returned.
                if (contentType != null) {
                    lowerContentType = contentType.toLowerCase();
                }
                // Text or WAP pages are not the expected binary download
                boolean isWml = lowerContentType.indexOf("text/vnd.wap.wml") != -1;
                boolean isWmlc = lowerContentType.indexOf("application/vnd.wap.wmlc") != -1;
                // Any content type containing "text", such as text/html, is rejected.
                if (isWml || isWmlc || lowerContentType.indexOf("text") != -1) {
                    disConnect(connection);
                    return null;
                }
                return connection;
            } else {
                disConnect(connection);
                return null;
            }
        } catch (Exception e) {
            // connection may still be null here if the failure came before it was assigned;
            // disConnect tolerates that.
            disConnect(connection);
            return null;
        }
    }

    /**
     * Ignores null, and logs and swallows any exception from disconnect so cleanup never throws.
     */
    private static void disConnect(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            try {
                httpURLConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

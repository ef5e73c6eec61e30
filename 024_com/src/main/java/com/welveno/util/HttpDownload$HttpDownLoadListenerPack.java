/*
 * Binds one download listener to the file path and key it concerns, so download code reports
 * start, progress and finish through methods that forward to the listener and add the key, plus
 * the path on finish.
 */
package com.welveno.util;

public class HttpDownload$HttpDownLoadListenerPack
{
    private String key;

    private String filePath;

    private HttpDownload$HttpDownloadListener listener;
    final HttpDownload owner;

    public HttpDownload$HttpDownLoadListenerPack(HttpDownload owner, HttpDownload$HttpDownloadListener listener,
            String filePath, String key)
    {
        super();
        this.owner = owner;
        this.listener = listener;
        this.filePath = filePath;
        this.key = key;
    }

    public void notifyStart()
    {
        this.listener.onStart(this.key);
    }

    public void notifyFinish(boolean succeed)
    {
        this.listener.onFinish(succeed, this.filePath, this.key);
    }

    public void notifyProgress(float progress)
    {
        this.listener.onProgress(progress);
    }
}

package com.tencent.huanji.thumbnailCache;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * The HTTP client the thumbnail downloader fetches network images with (made on first use, with
 * connect and read timeouts).
 */
public class ThumbnailHttpClient {
    private HttpClient client;

    public synchronized HttpClient getClient() {
        if (client == null) {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 15000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            client = new DefaultHttpClient(params);
        }
        return client;
    }
}

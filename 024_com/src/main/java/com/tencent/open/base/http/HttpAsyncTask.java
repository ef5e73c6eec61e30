/*
 * Base AsyncTask that holds a request URL and body, and resolves relative URLs against a fixed
 * base address.
 */
package com.tencent.open.base.http;

import android.os.AsyncTask;

public abstract class HttpAsyncTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result> {
    private static final String URI_GRAPH_BASE = "https://openmobile.qq.com/";


    protected String url = null;
    protected String content = null;

    public HttpAsyncTask(String url, String content) {
        this.url = url;
        // A url that does not start with "http", in any letter case, gets the base prefixed, so
        // "user/info" becomes base + "user/info".
        if (!url.toLowerCase().startsWith("http")) {
            this.url = URI_GRAPH_BASE + url;
        }
        this.content = content;
    }
}

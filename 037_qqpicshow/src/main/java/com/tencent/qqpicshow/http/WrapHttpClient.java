package com.tencent.qqpicshow.http;

import org.apache.http.client.HttpClient;

/**
 * Pairs an HttpClient with a count of requests in flight, which ScheduledExecutor uses to pick the
 * least-loaded client.
 */
public class WrapHttpClient {

    private int pengdingTask = 0;

    private WrapHttpClient() {
    }

    public WrapHttpClient(HttpClient c) {
        httpClient = c;
        this.pengdingTask = 0;
    }

    public HttpClient getClient() {
        return httpClient;
    }

    public HttpClient httpClient;

    /**
     * invoke this method when add a new task in the client
     */
    public synchronized void addPengdingTask() {
        pengdingTask++;
    }

    /**
     * invoke this method when des a task in the client
     */
    public synchronized void desPengdingTask() {
        pengdingTask--;
    }

    /**
     * get the pending task count
     */
    public synchronized int getPendingTask() {
        return pengdingTask;
    }
}

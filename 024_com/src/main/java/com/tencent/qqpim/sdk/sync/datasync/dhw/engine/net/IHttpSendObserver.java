/*
 * HTTP transport contract that NetAdapter delegates to, taking request bytes and a URL and
 * returning response bytes.
 */
package com.tencent.qqpim.sdk.sync.datasync.dhw.engine.net;

import java.util.concurrent.atomic.AtomicInteger;

public interface IHttpSendObserver {

    byte[] getResponse(String url, byte[] bytes);

    byte[] sendHttpData(byte[] bytes, String url, AtomicInteger refMonitor);
}

/*
 * Hands server and session events to connection or data listeners by posting one task per event to
 * the handler from HandlerUtils.getMainHandler(). The listener therefore runs later on that
 * handler's thread, not on the thread that raised the event. Each method checks only that the
 * listener is non-null. With a null listener the event is dropped and nothing is posted, which is
 * how WifiSocketServer's cleared listeners silence it after stop. No state is kept between calls.
 */
package com.tencent.huanji.wifihotspot.wifisocket;

import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

import unnamed.ConnListenerServerStartTask;
import unnamed.ConnListenerServerStopTask;
import unnamed.ConnListenerConnectedTask;
import unnamed.ConnListenerDisconnectedTask;
import unnamed.DataListenerRequestTask;
import unnamed.DataListenerProgressTask;
import unnamed.DataListenerClientDataTask;
import unnamed.DataListenerClientProgressTask;
import unnamed.DataListenerClientTextTask;

public class WifiSocketSendMessageInMainThreadHelp {
    public WifiSocketSendMessageInMainThreadHelp() {
    }

    /**
     * Server start and stop events pass the server instance, while connect and disconnect events
     * pass the peer's user id.
     */
    public static void postServerStart(final IWifiSocketConnListener connListener, final WifiSocketServer server) {
        if (connListener != null) {
            HandlerUtils.getMainHandler().post(new ConnListenerServerStartTask(connListener, server));
        }

    }

    public static void postServerStop(final IWifiSocketConnListener connListener, final WifiSocketServer server) {
        if (connListener != null) {
            HandlerUtils.getMainHandler().post(new ConnListenerServerStopTask(connListener, server));
        }

    }

    public static void postConnected(final IWifiSocketConnListener connListener, final String userId) {
        if (connListener != null) {
            HandlerUtils.getMainHandler().post(new ConnListenerConnectedTask(connListener, userId));
        }

    }

    public static void postDisconnected(final IWifiSocketConnListener connListener, final String userId) {
        if (connListener != null) {
            HandlerUtils.getMainHandler().post(new ConnListenerDisconnectedTask(connListener, userId));
        }

    }

    /**
     * Request and client-data events pass the session they arrived on, plus the request or the
     * ClientWifiSocketData.
     */
    public static void postRequest(final IWifiSocketDataListener dataListener, final WifiSocketSession session, final WifiSocketRequest request) {
        if (dataListener != null) {
            HandlerUtils.getMainHandler().post(new DataListenerRequestTask(dataListener, session, request));
        }

    }

    /**
     * The primitive progress values are copied at post time, so the listener sees the figures as
     * of this call even if the transfer has moved on when the task runs.
     */
    public static void postRequestProgress(final IWifiSocketDataListener dataListener, final WifiSocketSession session, final WifiSocketRequest request, final String fileName, final long fileLength, final long completed, final float speedKbps) {
        if (dataListener != null) {
            HandlerUtils.getMainHandler().post(new DataListenerProgressTask(dataListener, session, request, fileName, fileLength, completed, speedKbps));
        }

    }

    public static void postClientData(final IWifiSocketDataListener dataListener, final WifiSocketSession session, final ClientWifiSocketData data) {
        if (dataListener != null) {
            HandlerUtils.getMainHandler().post(new DataListenerClientDataTask(dataListener, session, data));
        }

    }

    public static void postClientDataProgress(final IWifiSocketDataListener dataListener, final WifiSocketSession session, final ClientWifiSocketData data, final String fileName, final long fileLength, final long completed, final float speedKbps) {
        if (dataListener != null) {
            HandlerUtils.getMainHandler().post(new DataListenerClientProgressTask(dataListener, session, data, fileName, fileLength, completed, speedKbps));
        }

    }

    /**
     * Text from a client is delivered together with the ClientWifiSocketData it arrived in.
     */
    public static void postClientText(final IWifiSocketDataListener dataListener, final WifiSocketSession session, final ClientWifiSocketData data, final String text) {
        if (dataListener != null) {
            HandlerUtils.getMainHandler().post(new DataListenerClientTextTask(dataListener, session, data, text));
        }

    }
}

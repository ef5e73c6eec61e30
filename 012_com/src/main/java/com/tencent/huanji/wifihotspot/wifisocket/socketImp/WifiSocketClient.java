/*
 * Connects as a TCP client to a given host on port 2123 and wraps the connected socket in a
 * WifiSocketSession that carries requests and incoming data. runTask makes the connection with
 * retries and reports the result to the connection listener, and sendRequest works only once a
 * session exists. The session's close callback is forwarded to the same listener as a disconnect.
 * Listeners should be set before runTask, since the data listener is handed to the session when it
 * is created.
 */
package com.tencent.huanji.wifihotspot.wifisocket.socketImp;

import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public class WifiSocketClient extends WifiSocketBase implements IWifiSocketSessionConnListener {
    protected IWifiSocketClientConnListener connListener;
    protected IWifiSocketSessionDataListener dataListener;
    private String serverAddress;
    private WifiSocketSession session;

    public WifiSocketClient(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public boolean sendRequest(WifiSocketRequest wifiSocketRequest) {
        // Returns false until runTask has connected, and again after onStart or onStop clear the
        // session.
        if (this.session == null) {
            return false;
        }
        this.session.sendRequest(wifiSocketRequest);
        return true;
    }

    public void runTask() {
        // Up to 5 connection attempts, waiting longer after each failure
        int i = 0;
        while (true) {
            int i2 = i + 1;
            if (i >= 5) {
                return;
            }
            SocketChannel channel = null;
            try {
                channel = SocketChannel.open();
                channel.socket().setTcpNoDelay(true);
                channel.socket().setKeepAlive(true);
                channel.connect(new InetSocketAddress(this.serverAddress, 2123));
                this.session = new WifiSocketSession(channel.socket(), this, this.dataListener);
                notifyListener(this, this.session, true);
                return;
            } catch (Throwable t) {
                t.printStackTrace();
                if (channel != null) {
                    try {
                        channel.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                try {
                    // Waits grow by 300 ms per failure: 300, 600, 900 and 1200 ms between
                    // attempts, then 1500 ms after the fifth failure before that failure is
                    // reported.
                    Thread.sleep(((long) i2) * 300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                i = i2;
                // Only after the fifth failure is the listener told, with a null session; the next
                // pass of the loop then returns.
                if (i >= 5) {
                    notifyListener(this, null, false);
                }
            }
        }
    }

    public void onStart() {
        this.session = null;
    }

    public void onStop() {
        // Listeners are cleared before the session is closed, so any disconnect routed through
        // notifyListener during the close reaches no listener.
        this.connListener = null;
        this.dataListener = null;
        if (this.session != null) {
            this.session.close();
            this.session = null;
        }
    }

    protected void notifyListener(WifiSocketClient wifiSocketClient, WifiSocketSession wifiSocketSession, boolean connected) {
        if (this.connListener != null) {
            if (connected) {
                this.connListener.onConnected(wifiSocketClient, wifiSocketSession);
            } else {
                this.connListener.onDisconnected(wifiSocketClient, wifiSocketSession);
            }
        }
    }

    public void onSessionClosed(WifiSocketSession wifiSocketSession) {
        synchronized (this) {
            notifyListener(this, wifiSocketSession, false);
        }
    }

    public void setConnListener(IWifiSocketClientConnListener listener) {
        this.connListener = listener;
    }

    public void setDataListener(IWifiSocketSessionDataListener listener) {
        this.dataListener = listener;
    }
}

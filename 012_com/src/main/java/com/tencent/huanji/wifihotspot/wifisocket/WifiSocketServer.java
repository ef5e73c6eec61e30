/*
 * Runs a TCP server on port 2123 and groups incoming connections into users. Each accepted socket
 * becomes a WifiSocketSession, kept in sessions until it sends a SessionIdentity message. The
 * server then files the session under the WifiSocketUser with that peer id and answers with its
 * own localSessionId. Once the user is fully connected, the server reports it as connected. Other
 * session data, progress and requests go to the data listener through
 * WifiSocketSendMessageInMainThreadHelp, and onStop closes everything and sets both lists and both
 * listeners to null.
 */
package com.tencent.huanji.wifihotspot.wifisocket;

import com.qq.taf.jce.JceInputStream;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SessionIdentity;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.IWifiSocketSessionConnListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.IWifiSocketSessionDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketBase;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.channels.ServerSocketChannel;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiSocketServer extends WifiSocketBase implements IWifiSocketSessionConnListener, IWifiSocketSessionDataListener {
    private ServerSocket serverSocket;
    private volatile boolean stopped;
    private IWifiSocketConnListener connListener;
    private IWifiSocketDataListener dataListener;
    private String localSessionId;
    /**
     * Users are looked up by the peer's session id, while sessions holds accepted sessions until
     * they identify themselves.
     */
    private CopyOnWriteArrayList users;
    private CopyOnWriteArrayList sessions;

    public WifiSocketServer(String sessionId) {
        this.localSessionId = sessionId;
        this.users = new CopyOnWriteArrayList();
        this.sessions = new CopyOnWriteArrayList();
    }

    /**
     * A true result only means a user with this id was found and its send was called.
     */
    public boolean sendRequestToUser(WifiSocketRequest request, String userId) {
        boolean result = false;
        if (request != null && userId != null) {
            WifiSocketUser usr = null;
            synchronized (this) {
                usr = this.findUserById(userId);
            }

            if (usr != null) {
                usr.send(request);
                result = true;
            }
        }

        return result;
    }

    /**
     * Sends to every user except the one whose id is usrId2Ignore. Returns true whenever request
     * and id are non-null, even with no users.
     */
    public boolean broadcastRequest(WifiSocketRequest request, String usrId2Ignore) {
        boolean result = false;
        if (request != null && usrId2Ignore != null) {
            synchronized (this) {
                for (Object o : this.users) {
                    WifiSocketUser usr = (WifiSocketUser) o;
                    if (!usr.sessionId.equals(usrId2Ignore)) {
                        usr.send(request);
                    }
                }
                result = true;
            }

        }

        return result;
    }

    /**
     * Releases the user and drops it together with both of its sessions, then removes any
     * remaining session whose description equals the id. Removing inside the loop works because a
     * CopyOnWriteArrayList iterator walks a snapshot.
     */
    public void removeUser(String usrId) {
        if (usrId != null) {
            synchronized (this) {
                WifiSocketUser usr = this.findUserById(usrId);
                if (usr != null) {
                    usr.release();
                    this.users.remove(usr);
                    if (usr.secondarySession != null) {
                        this.sessions.remove(usr.secondarySession);
                    }
                    if (usr.primarySession != null) {
                        this.sessions.remove(usr.primarySession);
                    }
                }
                for (Object item : this.sessions) {
                    WifiSocketSession session = (WifiSocketSession) item;
                    if (session.description.equals(usrId)) {
                        this.sessions.remove(session);
                    }
                }

            }
        }
    }

    @Override
    public void onSessionClosed(WifiSocketSession session) {
        // After identification, session.description holds the peer id, which is what the
        // disconnect event carries.
        if (session != null) {
            WifiSocketSendMessageInMainThreadHelp.postDisconnected(this.connListener, session.description);
        }

    }

    @Override
    public void onSessionData(WifiSocketSession session, ClientWifiSocketData data) {
        // A SessionIdentity command identifies the peer; any other command is passed on as client
        // data.
        if (data.cmdId == ClientWifiCmd.SessionIdentity.value() && data.cmdData != null) {
            JceInputStream stream = new JceInputStream(data.cmdData);
            stream.setServerEncoding("utf-8");
            SessionIdentity sessionIdentity = new SessionIdentity();
            sessionIdentity.readFrom(stream);
            // Storing the peer id as the description lets removeUser and onSessionClosed find this
            // session later.
            session.description = sessionIdentity.sessionId;
            session.connType = sessionIdentity.connType;
            WifiSocketUser usr;
            synchronized (this) {
                usr = this.findUserById(sessionIdentity.sessionId);
                if (usr == null) {
                    usr = new WifiSocketUser();
                    usr.sessionId = sessionIdentity.sessionId;
                    if (this.users == null) {
                        this.users = new CopyOnWriteArrayList();
                    }

                    if (this.users != null) {
                        this.users.add(usr);
                    }
                }

                // The session is attached to the user under its connType, then taken out of the
                // unidentified list since the user now holds it.
                usr.setSession(sessionIdentity.connType, session);
                if (this.sessions != null) {
                    this.sessions.remove(session);
                }
            }

            // The reply echoes the peer's connType but carries this server's own id.
            SessionIdentity usrSessionIdentity = new SessionIdentity();
            usrSessionIdentity.sessionId = this.localSessionId;
            usrSessionIdentity.connType = sessionIdentity.connType;
            WifiSocketRequest request = new WifiSocketRequest(usrSessionIdentity);
            request.type = sessionIdentity.connType;
            session.sendRequest(request);
            // Locking on the user and setting identified makes the connected event post once per
            // user, even when its sessions identify at the same time.
            synchronized (usr) {
                if (usr.isFullyConnected() && !usr.identified) {
                    WifiSocketSendMessageInMainThreadHelp.postConnected(this.connListener, usr.sessionId);
                    usr.identified = true;
                }
            }
        } else {
            WifiSocketSendMessageInMainThreadHelp.postClientData(this.dataListener, session, data);
        }

    }

    @Override
    public void onSessionDataProgress(WifiSocketSession session, ClientWifiSocketData data, String fileName, long fileLength, long completed, float speedKps) {
        WifiSocketSendMessageInMainThreadHelp.postClientDataProgress(this.dataListener, session, data, fileName, fileLength, completed, speedKps);
    }

    @Override
    public void onSessionDataString(WifiSocketSession session, ClientWifiSocketData data, String string) {
        WifiSocketSendMessageInMainThreadHelp.postClientText(this.dataListener, session, data, string);
    }

    @Override
    public void onSessionRequest(WifiSocketSession session, WifiSocketRequest request) {
        WifiSocketSendMessageInMainThreadHelp.postRequest(this.dataListener, session, request);
    }

    @Override
    public void onSessionRequestProgress(WifiSocketSession session, WifiSocketRequest request, String fileName, long fileLength, long completed, float speedKps) {
        WifiSocketSendMessageInMainThreadHelp.postRequestProgress(this.dataListener, session, request, fileName, fileLength, completed, speedKps);
    }

    /**
     * Returns the first user whose sessionId equals userId, or null for a null id, a null list or
     * no match.
     */
    public synchronized WifiSocketUser findUserById(String userId) {
        if (userId != null && this.users != null) {
            Iterator iterator = this.users.iterator();

            WifiSocketUser usr;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                usr = (WifiSocketUser) iterator.next();
            } while (usr == null || !usr.sessionId.equals(userId));

            return usr;
        } else {
            return null;
        }
    }

    @Override
    public void runTask() {
        // Allows up to three attempts at opening, binding and serving the socket.
        int retryCount = 0;
        while (retryCount < 3 && !this.stopped) {
            try {
                this.serverSocket = ServerSocketChannel.open().socket();
                // Binds a fresh socket on the wildcard address at port 2123 with a backlog of 50.
                this.serverSocket.bind(new InetSocketAddress(2123), 50);
                WifiSocketSendMessageInMainThreadHelp.postServerStart(this.connListener, this);
                while (!this.stopped) {
                    Socket socket = this.serverSocket.accept();
                    // Each accepted connection gets Nagle's algorithm disabled and TCP keep-alive
                    // enabled.
                    socket.setTcpNoDelay(true);
                    socket.setKeepAlive(true);

                    try {
                        WifiSocketSession session = new WifiSocketSession(socket, this, this);
                        if (session != null) {
                            synchronized (this) {
                                // Once onStop has set sessions to null, a late connection is
                                // closed instead of kept.
                                if (this.sessions != null) {
                                    this.sessions.add(session);
                                } else {
                                    session.close();
                                }
                            }
                        }
                    } catch (IOException ex) {
                        // A session that fails to construct closes only its own socket; the accept
                        // loop keeps running.
                        ex.printStackTrace();
                        try {
                            socket.close();
                        } catch (IOException closeEx) {
                            closeEx.printStackTrace();
                        }
                    }
                }
            } catch (Throwable t) {
                // Catches failures from open, bind or accept. When onStop has closed the socket,
                // stopped is already true and the loop breaks with no retry or stop event.
                // Otherwise the socket is closed and the next attempt waits 300 × retryCount ms:
                // 300 ms after the first failure and 600 ms after the second. The third failure
                // marks the server stopped and posts the stop event.
                t.printStackTrace();
                if (!this.stopped) {
                    ++retryCount;
                    if (this.serverSocket != null) {
                        try {
                            this.serverSocket.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }

                        this.serverSocket = null;
                    }
                    if (retryCount < 3) {
                        try {
                            Thread.sleep((long) (300 * retryCount));
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                        continue;
                    }

                    this.stopped = true;
                    WifiSocketSendMessageInMainThreadHelp.postServerStop(this.connListener, this);
                }
            }
            // Reached after a failure while stopped, or when the accept loop ends because stopped
            // was set.
            break;
        }

    }

    @Override
    public void onStart() {
        this.stopped = false;
    }

    @Override
    public void onStop() {
        // Setting stopped before closing the server socket makes the exception from a blocked
        // accept count as shutdown in runTask. Then every session and user is released, and both
        // lists are set to null.
        this.stopped = true;
        this.connListener = null;
        this.dataListener = null;

        try {
            if (this.serverSocket != null) {
                this.serverSocket.close();
                this.serverSocket = null;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        synchronized (this) {
            for (Object item : this.sessions) {
                WifiSocketSession session = (WifiSocketSession) item;
                session.close();
            }

            this.sessions.clear();
            this.sessions = null;
            if (this.users != null) {
                Iterator iterator = this.users.iterator();

                while (iterator.hasNext()) {
                    WifiSocketUser user = (WifiSocketUser) iterator.next();
                    user.release();
                }

                this.users.clear();
                this.users = null;
            }

        }
    }

    public void setConnListener(IWifiSocketConnListener connListener) {
        this.connListener = connListener;
    }

    public void setDataListener(IWifiSocketDataListener dataListener) {
        this.dataListener = dataListener;
    }
}

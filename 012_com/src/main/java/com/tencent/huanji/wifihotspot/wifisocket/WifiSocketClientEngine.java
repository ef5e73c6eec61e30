/*
 * Opens two socket connections to the same host and joins them into one peer once each has been
 * identified. On connect, each client sends a SessionIdentity request tagged 0 for primary or 1
 * for secondary. When a SessionIdentity command comes back, its session is stored in the shared
 * WifiSocketUser under that type, and the connected callback fires once both slots are filled. All
 * other events go to WifiSocketSendMessageInMainThreadHelp with the current listeners. After
 * stop() nulls both clients, start() returns without doing anything.
 */
package com.tencent.huanji.wifihotspot.wifisocket;

import com.qq.taf.jce.JceInputStream;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.huanji.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.huanji.wifihotspot.wifisocket.jce.SessionIdentity;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.IWifiSocketClientConnListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.IWifiSocketSessionDataListener;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketClient;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

public class WifiSocketClientEngine implements IWifiSocketClientConnListener, IWifiSocketSessionDataListener {

	/**
	 * Sent in every identity request that this engine issues from onConnected.
	 */
	private String sessionId;
	/**
	 * Created lazily by the first SessionIdentity reply and shared by the callbacks of both
	 * connections; it is guarded by the engine lock.
	 */
	private WifiSocketUser currentUser;
	
	private IWifiSocketConnListener connListener;
	private IWifiSocketDataListener dataListener;
	
	protected WifiSocketClient primaryClient;
	protected WifiSocketClient secondaryClient;
	
	public WifiSocketClientEngine(final String host, final String sessionId) {
		this.sessionId = sessionId;
		
		primaryClient = new WifiSocketClient(host);
		primaryClient.setConnListener(this);
		primaryClient.setDataListener(this);
		
		secondaryClient = new WifiSocketClient(host);
		secondaryClient.setConnListener(this);
		secondaryClient.setDataListener(this);
	}
	
	public void start() {
		if(primaryClient == null || secondaryClient == null) {
			return;
		}
		
		primaryClient.start();
		secondaryClient.start();
	}
	
	public void stop() {
		// Takes the same lock that onSessionData holds while creating or filling currentUser, so
		// teardown cannot interleave with that step.
		synchronized(this) {
			connListener = null;
			dataListener = null;
			
			if(currentUser != null) {
				currentUser.release();
				currentUser = null;
			}
			
			if(primaryClient != null) {
				primaryClient.stop();
				primaryClient = null;
			}
			
			if(secondaryClient != null) {
				secondaryClient.stop();
				secondaryClient = null;
			}
		}
	}
	
	/**
	 * Returns false until an identity reply has created a user, and also when the user has no
	 * session for request.type.
	 */
	public boolean sendRequest(final WifiSocketRequest request) {
		boolean isOk = false;
		if(currentUser != null) {
			isOk = currentUser.send(request);
		}

		return isOk;
	}

	@Override
	public void onConnected(WifiSocketClient client, WifiSocketSession session) {
		SessionIdentity sessionIdentity = new SessionIdentity();
		sessionIdentity.sessionId = sessionId;
		
		// 0: primary connection, 1: secondary connection
		if(client == primaryClient) {
			sessionIdentity.connType = 0;
		}else if(client == secondaryClient) {
			sessionIdentity.connType = 1;
		}
		
		WifiSocketRequest request = new WifiSocketRequest(sessionIdentity);
		// The request type mirrors connType, the same 0/1 convention WifiSocketUser.send uses to
		// pick a session.
		request.type = sessionIdentity.connType;
		
		client.sendRequest(request);
	}

	@Override
	public void onDisconnected(WifiSocketClient client, WifiSocketSession session) {
		if(session != null) {
			// description is set by onSessionData from the peer's sessionId, so an unidentified
			// session may report something else.
			WifiSocketSendMessageInMainThreadHelp.postDisconnected(connListener, session.description);
		}else {
			WifiSocketSendMessageInMainThreadHelp.postDisconnected(connListener, null);
		}
	}

	@Override
	public void onSessionRequest(WifiSocketSession session, WifiSocketRequest request) {
		WifiSocketSendMessageInMainThreadHelp.postRequest(dataListener, session, request);
	}

	@Override
	public void onSessionRequestProgress(WifiSocketSession session, WifiSocketRequest request, String filePath,
			long offset, long fileSize, float progress) {
		WifiSocketSendMessageInMainThreadHelp.postRequestProgress(dataListener, session, request, filePath, offset, fileSize, progress);
	}

	@Override
	public void onSessionData(WifiSocketSession session, ClientWifiSocketData data) {
		// Only identity replies that carry a payload are consumed here; every other command is
		// forwarded to the data listener.
		if (data.cmdId == ClientWifiCmd.SessionIdentity.value() && data.cmdData != null) {
			final JceInputStream is = new JceInputStream(data.cmdData);
			is.setServerEncoding("utf-8");
			SessionIdentity sessionIdentity = new SessionIdentity();
			sessionIdentity.readFrom(is);
			
			session.description = sessionIdentity.sessionId;
			session.connType = sessionIdentity.connType;
			
			final WifiSocketUser user;
			// Both connections can reach this block, and the lock ensures they share one user. For
			// example, the primary reply creates the user and fills slot 0, then the secondary
			// reply finds that user and fills slot 1.
			synchronized (this) {
				if(this.currentUser == null) {
					this.currentUser = new WifiSocketUser();
					this.currentUser.sessionId = sessionIdentity.sessionId;
				}
				this.currentUser.setSession(sessionIdentity.connType, session);
				user = this.currentUser;
			}
			
			synchronized (user) {
				// The identified flag makes the connected event post once. A later reconnect that
				// replaces a session leaves isFullyConnected true but does not repost.
				if(user.isFullyConnected() && !user.identified) {
					WifiSocketSendMessageInMainThreadHelp.postConnected(connListener, session.description);
					user.identified = true;
				}
			}
			
		}else {
			WifiSocketSendMessageInMainThreadHelp.postClientData(dataListener, session, data);
		}
	}

	@Override
	public void onSessionDataProgress(WifiSocketSession session, ClientWifiSocketData data, String filePath,
			long offset, long fileSize, float progress) {
		WifiSocketSendMessageInMainThreadHelp.postClientDataProgress(dataListener, session, data, filePath, offset, fileSize, progress);
	}

	@Override
	public void onSessionDataString(WifiSocketSession session, ClientWifiSocketData data, String filePath) {
		WifiSocketSendMessageInMainThreadHelp.postClientText(dataListener, session, data, filePath);
	}

	public void setConnListener(final IWifiSocketConnListener connListener) {
		this.connListener = connListener;
	}
	public void setDataListener(final IWifiSocketDataListener dataListener) {
		this.dataListener = dataListener;
	}
	
}

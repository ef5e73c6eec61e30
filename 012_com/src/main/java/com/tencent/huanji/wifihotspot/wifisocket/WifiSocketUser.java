/*
 * Holds one peer's pair of sessions, indexed by connection type 0 (primary) and 1 (secondary).
 * Setting a slot closes the session it replaces, send routes by request type, and release closes
 * both under the object's own lock.
 */
package com.tencent.huanji.wifihotspot.wifisocket;

import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketRequest;
import com.tencent.huanji.wifihotspot.wifisocket.socketImp.WifiSocketSession;

import java.net.InetSocketAddress;

public class WifiSocketUser {

    public String sessionId;
    public boolean identified;
	public WifiSocketSession primarySession;
	public WifiSocketSession secondarySession;
	

	public void release() {
		synchronized (this) {
			if(primarySession != null) {
				primarySession.close();
				primarySession = null;
			}
			
			if(secondarySession != null) {
				secondarySession.close();
				secondarySession = null;
			}
		}
	}
	
	/**
	 * Returns true as soon as the request is handed to a session; a null request, a type other
	 * than 0 or 1, or an empty slot gives false.
	 */
	public boolean send(final WifiSocketRequest request) {
		if(request == null) {
			return false;
		}
		
		// 0: primary connection, 1: secondary connection
		boolean isOk = false;
		if(request.type == 0) {
			// The field is read once into a local, so a concurrent release nulling it cannot cause
			// a null dereference between the check and the call.
			final WifiSocketSession session = primarySession;
			if(session != null) {
				session.sendRequest(request);
				isOk = true;
			}
		}else if(request.type == 1) {
			final WifiSocketSession session = secondarySession;
			if(session != null) {
				session.sendRequest(request);
				isOk = true;
			}
		}
		
		return isOk;
	}

	public boolean isFullyConnected() {
		return (primarySession != null && secondarySession != null);
	}
	
	/**
	 * A null session or a connType other than 0 or 1 is ignored and leaves both slots unchanged.
	 */
	public void setSession(final byte connType, final WifiSocketSession session) {
		if(session == null) {
			return;
		}
		
		if(connType == 0) {
			setPrimarySession(session);
		}else if(connType == 1) {
			setSecondarySession(session);
		}
	}
	
	public void setPrimarySession(final WifiSocketSession primarySession) {
		if(this.primarySession != null) {
			this.primarySession.close();
		}
		this.primarySession = primarySession;
	}
	
	public void setSecondarySession(final WifiSocketSession secondarySession) {
		if(this.secondarySession != null) {
			this.secondarySession.close();
		}
		this.secondarySession = secondarySession;
	}
	
	/**
	 * 获取主机地址
	 */
	public String getRemoteHost() {
		// Uses the secondary session's socket, falling back to the primary one; this returns null
		// when both slots are empty or the socket has no remote address.
		WifiSocketSession session = (secondarySession != null)?secondarySession:primarySession;
		String remoteHost = null;
		if(session != null) {
			InetSocketAddress address = (InetSocketAddress)session.getSocket().getRemoteSocketAddress(); 
			remoteHost = (address != null)?address.getHostName():null;
		}
		return remoteHost;
	}
	
}

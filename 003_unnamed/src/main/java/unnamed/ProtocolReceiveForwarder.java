/*
 * Receive callback that relays every protocol event unchanged to the callback returned by
 * QlinkProtocolProcessor.getReceiveCallback. Each of the eleven overrides looks that target up
 * again on every call rather than storing it, and no argument is inspected, converted or filtered.
 */
package unnamed;

import com.tencent.qlink.core.QlinkProtocolProcessor;

import java.util.ArrayList;

public class ProtocolReceiveForwarder extends
		QlinkProtocolProcessor.DefaultOnReceiveCallback {
	final QlinkProtocolProcessor processor;

	public ProtocolReceiveForwarder(QlinkProtocolProcessor processor) {
		this.processor = processor;
	}

	/**
	 * Relays a sequenced packet event; seq and timestamp reach the target exactly as received.
	 */
	@Override
	public void onReceivePacketWithSeq(int sessionId, short command, long uin, int port,
			String address, short flags, int length, int seq, long timestamp) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceivePacketWithSeq(sessionId, command, uin, port,
				address, flags, length, seq, timestamp);
	}

	/**
	 * Same relay for a packet event without a sequence number.
	 */
	@Override
	public void onReceivePacket(int sessionId, short command, long uin, int port,
			String address, short flags, int length, long timestamp) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceivePacket(sessionId, command, uin, port,
				address, flags, length, timestamp);
	}

	/**
	 * Relays an acknowledgement event with the same fields as onReceivePacket.
	 */
	@Override
	public void onReceivePacketAck(int sessionId, short command, long uin, int port,
			String address, short flags, int length, long timestamp) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceivePacketAck(sessionId, command, uin, port,
				address, flags, length, timestamp);
	}

	/**
	 * Relays a reply event, again with the onReceivePacket fields.
	 */
	@Override
	public void onReceivePacketReply(int sessionId, short command, long uin, int port,
			String address, short flags, int length, long timestamp) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceivePacketReply(sessionId, command, uin, port,
				address, flags, length, timestamp);
	}

	/**
	 * Relays a session result, including the peer's own session id, version and port.
	 */
	@Override
	public void onReceiveSessionResult(int sessionId, short result, long uin, long sessionIdFromPeer,
			int version, int port) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceiveSessionResult(sessionId, result, uin,
				sessionIdFromPeer, version, port);
	}

	/**
	 * Relays a flag event; here seq is a short, not an int.
	 */
	@Override
	public void onReceiveFlag(int sessionId, short seq, long uin, int flag) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceiveFlag(sessionId, seq, uin, flag);
	}

	/**
	 * Relays the peer list without copying it, so the target sees the caller's list.
	 */
	@Override
	public void onReceivePeerList(int sessionId, short result, long uin, ArrayList peers,
			long sessionIdFromPeer) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceivePeerList(sessionId, result, uin, peers,
				sessionIdFromPeer);
	}

	/**
	 * Relays app info with both port values and the session key in their original order.
	 */
	@Override
	public void onReceiveAppInfo(int sessionId, short result, long uin, String appName,
			int appVersion, int numvalPort, int shortUrlPort, long sessionKey) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceiveAppInfo(sessionId, result, uin, appName,
				appVersion, numvalPort, shortUrlPort, sessionKey);
	}

	/**
	 * Relays a short URL event with its port, hash count and session key.
	 */
	@Override
	public void onReceiveShortUrl(int sessionId, short result, long uin, int shortUrlPort,
			String shortUrl, int hashCount, long sessionKey) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceiveShortUrl(sessionId, result, uin,
				shortUrlPort, shortUrl, hashCount, sessionKey);
	}

	/**
	 * Relays an app-info reply, whose last argument is the peer's session id rather than a session
	 * key.
	 */
	@Override
	public void onReceiveAppInfoReply(int sessionId, short result, long uin, String appName,
			int remoteVer, int remotePort, int httpPort, long sessionIdFromPeer) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceiveAppInfoReply(sessionId, result, uin, appName,
				remoteVer, remotePort, httpPort, sessionIdFromPeer);
	}

	/**
	 * Relays an app version event with name, version and session key.
	 */
	@Override
	public void onReceiveAppVersion(int sessionId, short result, long uin, String appName,
			int version, long sessionKey) {
		QlinkProtocolProcessor.getReceiveCallback(processor).onReceiveAppVersion(sessionId, result, uin, appName,
				version, sessionKey);
	}
}

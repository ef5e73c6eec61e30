/*
 * Per-peer record of a pending hello; HelloTimeoutTask advances elapsedTicks and reads peerUin and
 * peerKey when resending.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;

public class PeerHelloInfo {
	final QlinkCreateAPSendProcessor owner;
	public long peerUin;
	public String peerKey;
	public int flag;
	public short seq;
	public int status;
	public int helloCount;
	public int elapsedTicks;
	public long lastHelloTime;

	public PeerHelloInfo(QlinkCreateAPSendProcessor owner) {
		this.owner = owner;
		this.helloCount = 0;
	}
}

/*
 * Mutable per-peer session record owned by an AP-creating send processor, holding the peer's
 * address, identity, counters and state.
 */
package unnamed;

import com.tencent.qlink.core.QlinkCreateAPSendProcessor;

public class PeerEntry {
    public long lastTime;
    public short flag;
    public int helloCount;
    public int index;
    final QlinkCreateAPSendProcessor processor;
    public int state;
    public int timeoutCount;
    public long uin;
    public String url;
    public int ip;
    public short port;
    public String nickname;
    public int pairKey;
    public long seq;
    /**
     * Raised once per tick by HelloTimeoutTask, which drops the entry when it passes
     * keepAliveRetryCount.
     */
    public int attempts;
    public int appType;

    public PeerEntry(QlinkCreateAPSendProcessor processor) {
        this.processor = processor;
        this.helloCount = 0;
    }
}

/*
 * Holds friend-list counters and timestamps for one handler; every numeric field starts at zero
 * and callers read and write the public fields directly.
 */
package unnamed;

import com.tencent.mobileqq.app.FriendListHandler;

public class FriendListStats {

    final FriendListHandler handler;

    private long pendingTime = 0L;

    public long lastUpdateTime = 0L;

    public long friendCount = 0L;

    public long onlineCount = 0L;

    public long offlineCount = 0L;

    public long blockedCount = 0L;

    public String note = "";

    public int count = 0;

    public FriendListStats(FriendListHandler handler) {
        this.handler = handler;
    }
}

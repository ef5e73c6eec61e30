/*
 * TimerTask that, when the timer fires, clears the owner's cached location info through
 * clearCacheLbsInfo.
 */
package unnamed;

import com.tencent.qlink.external.QlinkSosoMap;

import java.util.TimerTask;

public class ExpireTimerTask extends TimerTask {
    final QlinkSosoMap owner;

    public ExpireTimerTask(QlinkSosoMap owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.clearCacheLbsInfo();
    }
}

/*
 * Location callback for the owner map. On success it starts the owner's expiry timer and stores
 * the converted location as the cached info. In every case it then wakes all threads waiting on
 * the owner's wait lock.
 */
package unnamed;

import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.qlink.external.QlinkSosoMap;
import com.tencent.qlink.util.QlinkAppUtil;

public class LocationListenerAdapter implements SosoInterface.OnLocationListener {
    final QlinkSosoMap owner;
    public LocationListenerAdapter(QlinkSosoMap owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationFinish(int i, SosoInterface.SosoLbsInfo sosoLbsInfo, byte[] abyte0, SosoInterface sosointerface) {
        QlinkAppUtil.Log.i("QlinkSosoMap", QlinkAppUtil.Log.DEFAULT_LEVEL, "onLocationFinish");
        // Only result code 0 updates the cache. Any other code leaves the previous cache as it
        // was, but waiters are still woken below.
        if (i == 0) {
            owner.startExpireTimer();
            QlinkSosoMap.setCacheLbsInfo(owner, QlinkSosoMap.convertLbsInfo(sosoLbsInfo));
        }

        // notifyAll must be called while holding the lock's monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (QlinkSosoMap.getWaitLock(owner)) {
            QlinkSosoMap.getWaitLock(owner).notifyAll();
        }
    }
}

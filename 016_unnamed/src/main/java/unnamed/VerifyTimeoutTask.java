/*
 * Sweeps the detector's pending verify requests on each timer run. Under the shared map's lock it
 * collects every entry whose sessionId lies 2000 ms or more before the current time. It then
 * removes each collected entry, re-taking the lock per removal, and calls the entry's callback, if
 * it has one, with a failed result outside the lock. The timer is stopped once the map is empty.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class VerifyTimeoutTask extends TimerTask {
    final QlinkNbyContactDetector detector;

    public VerifyTimeoutTask(QlinkNbyContactDetector qlinkNbyContactDetector) {
        this.detector = qlinkNbyContactDetector;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.i("QlinkNbyContactDetector", QlinkAppUtil.Log.DEFAULT_LEVEL, "VerifySameNetTimer running...");
        long nNow = System.currentTimeMillis();
        // Expired entries are copied into a separate array so the shared map is not changed while
        // the loop walks it by position index.
        SparseArray<VerifyRequestState> keysToRemove = new SparseArray<>();
        synchronized (QlinkNbyContactDetector.getVerifyRequests(this.detector)) {
            if (QlinkNbyContactDetector.getVerifyRequests(this.detector).size() > 0) {
                for (int currKey = 0; currKey < QlinkNbyContactDetector.getVerifyRequests(this.detector).size(); currKey++) {
                    VerifyRequestState qlinkVerifyRequestState = (VerifyRequestState) QlinkNbyContactDetector.getVerifyRequests(this.detector).valueAt(currKey);
                    // For example, an entry with sessionId 2500 ms before now expires on this run,
                    // while one 1500 ms before now waits for a later run.
                    if (nNow - qlinkVerifyRequestState.sessionId >= 2000) {
                        keysToRemove.put(QlinkNbyContactDetector.getVerifyRequests(this.detector).keyAt(currKey), qlinkVerifyRequestState);
                    }
                }
            }
        }
        if (keysToRemove.size() > 0) {
            for (int i = 0; i < keysToRemove.size(); i++) {
                VerifyRequestState qlinkVerifyRequestState = (VerifyRequestState) keysToRemove.valueAt(i);
                int seqToRemove = keysToRemove.keyAt(i);
                synchronized (QlinkNbyContactDetector.getVerifyRequests(this.detector)) {
                    QlinkNbyContactDetector.getVerifyRequests(this.detector).remove(seqToRemove);
                }
                QlinkAppUtil.Log.i("QlinkNbyContactDetector", QlinkAppUtil.Log.DEFAULT_LEVEL, "VerifySameNet timeout. contact:" + qlinkVerifyRequestState.uin + " seq:" + seqToRemove + " success:false ip:" + qlinkVerifyRequestState.seq + " port:" + (int) qlinkVerifyRequestState.port);
                if (qlinkVerifyRequestState.callback != null) {
                    qlinkVerifyRequestState.callback.onVerifySameNetContact(false, qlinkVerifyRequestState.uin, qlinkVerifyRequestState.seq, qlinkVerifyRequestState.port, qlinkVerifyRequestState.startTime);
                }
            }
        }
        // If entries remain after the sweep, the timer keeps running so they can expire on later
        // runs.
        if (QlinkNbyContactDetector.getVerifyRequests(this.detector).size() == 0) {
            QlinkNbyContactDetector.stopVerifyTimer(this.detector);
        }
    }
}

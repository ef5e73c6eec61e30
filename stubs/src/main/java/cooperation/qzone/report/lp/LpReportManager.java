package cooperation.qzone.report.lp;

import android.util.Log;

/**
 * Stand-in for the report queue that sends records to the maker's statistics server, which this
 * build does not have: each record is written to the log only.
 */
public class LpReportManager {
    private static final LpReportManager INSTANCE = new LpReportManager();

    public static LpReportManager getInstance() {
        return INSTANCE;
    }

    public void reportToDC00321(LpReportInfo_dc00321 info, boolean realtime, boolean immediately) {
        Log.d("LpReportManager", "dc00321 " + info);
    }

    public void reportToDC01245(LpReportInfo_dc01245 info, boolean realtime, boolean immediately) {
        Log.d("LpReportManager", "dc01245 " + info);
    }

    /** Sends the queued records of the given kind now: the queue only logged them, so nothing is left. */
    public void startReportImediately(int type) {
        Log.d("LpReportManager", "report now " + type);
    }
}

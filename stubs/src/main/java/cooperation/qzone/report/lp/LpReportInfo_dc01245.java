package cooperation.qzone.report.lp;

/**
 * Stand-in for one record of the live-video watch report (table dc01245) that goes to the maker's
 * statistics server, which this build does not have; LpReportManager only logs it.
 */
public class LpReportInfo_dc01245 {
    public long actor;
    public long viewer;
    public int actiontype;
    public int subactiontype;

    public LpReportInfo_dc01245(long actor, long viewer, int actiontype, int subactiontype) {
        this.actor = actor;
        this.viewer = viewer;
        this.actiontype = actiontype;
        this.subactiontype = subactiontype;
    }

    public String toString() {
        return actiontype + "/" + subactiontype + " " + viewer + "->" + actor;
    }
}

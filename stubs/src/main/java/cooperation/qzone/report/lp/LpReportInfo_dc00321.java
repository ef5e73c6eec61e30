package cooperation.qzone.report.lp;

import java.util.Map;

/**
 * Stand-in for one record of the live-video click report (table dc00321) that goes to the maker's
 * statistics server, which this build does not have; LpReportManager only logs it.
 */
public class LpReportInfo_dc00321 {
    public int actiontype;
    public int subactiontype;
    public int reserves;
    public String reserves3;
    public long uin;
    public long to_uin;
    public String gift_id;
    public int gift_num;
    public int gift_to_type;
    public Map<String, String> extraInfo;

    public LpReportInfo_dc00321() {
    }

    public LpReportInfo_dc00321(int actiontype, int subactiontype, int reserves) {
        this(actiontype, subactiontype, reserves, null);
    }

    public LpReportInfo_dc00321(int actiontype, int subactiontype, int reserves, Map<String, String> extraInfo) {
        this.actiontype = actiontype;
        this.subactiontype = subactiontype;
        this.reserves = reserves;
        this.extraInfo = extraInfo;
    }

    public String toString() {
        return actiontype + "/" + subactiontype + "/" + reserves + "/" + reserves3 + " " + uin + "->" + to_uin + " " + extraInfo;
    }
}

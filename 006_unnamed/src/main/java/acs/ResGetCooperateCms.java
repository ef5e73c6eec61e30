/*
 * Carries a response holding a list of CooperateCms entries, an update flag and a data version,
 * and moves it through the JCE tagged format under tags 0, 1 and 2.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResGetCooperateCms extends JceStruct {

    public ArrayList<CooperateCms> cooperateCms = null;

    public int updateFlag = 0;

    public long dataVersion = 0;

    public ResGetCooperateCms() {
    }

    public ResGetCooperateCms(ArrayList<CooperateCms> cooperateCms, int updateFlag, long dataVersion) {
        this.cooperateCms = cooperateCms;
        this.updateFlag = updateFlag;
        this.dataVersion = dataVersion;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(cooperateCms, 0);
        _os.write(updateFlag, 1);
        _os.write(dataVersion, 2);
    }

    /**
     * Static sample list shared by every instance and built on the first read with one empty
     * CooperateCms, so the stream knows which element type to build.
     */
    static ArrayList<CooperateCms> cache_cooperateCms;

    public void readFrom(JceInputStream _is) {
        if (cache_cooperateCms == null) {
            cache_cooperateCms = new ArrayList<CooperateCms>();
            CooperateCms stCooperateCms = new CooperateCms();
            cache_cooperateCms.add(stCooperateCms);
        }
        cooperateCms = (ArrayList<CooperateCms>) _is.read(cache_cooperateCms, 0, true);
        // Tags 1 and 2 are optional: when either is absent, the field keeps its current value,
        // which is 0 on a new object.
        updateFlag = _is.read(updateFlag, 1, false);
        dataVersion = _is.read(dataVersion, 2, false);
    }

}

/*
 * Response holding a list of CooperateCms entries, an update flag and a data version, serialized
 * to and from JCE tags 0, 1 and 2.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ResGetCooperateCms extends JceStruct {

    /**
     * One-element prototype list, built on first read and shared by all instances, that tells the
     * stream which element type to decode.
     */
    static ArrayList cacheCooperateCms;

    public ArrayList cooperateCms = null;

    public int updateFlag = 0;

    public long dataVersion = 0L;

    public ResGetCooperateCms() {
    }

    public ResGetCooperateCms(ArrayList cooperateCms, int updateFlag, long dataVersion) {
        this.cooperateCms = null;
        this.updateFlag = 0;
        this.dataVersion = 0L;
        this.cooperateCms = cooperateCms;
        this.updateFlag = updateFlag;
        this.dataVersion = dataVersion;
    }

    public ArrayList getCooperateCms() {
        return cooperateCms;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(cooperateCms, 0);
        bos.write(updateFlag, 1);
        bos.write(dataVersion, 2);
    }

    @Override
    public void readFrom(JceInputStream bis) {
        if(cacheCooperateCms == null) {
            cacheCooperateCms = new ArrayList();
            CooperateCms cms = new CooperateCms();
            cacheCooperateCms.add(cms);
        }
        // Tag 0 is read as required.
        cooperateCms = (ArrayList)bis.read(cacheCooperateCms, 0, true);
        // Tags 1 and 2 are optional, so when absent the fields keep their current values.
        updateFlag = bis.read(updateFlag, 1, false);
        dataVersion = bis.read(dataVersion, 2, false);
    }


}

/*
 * Carries a family record (a leader id, two strings, two lists of longs and an int-to-int map)
 * through JCE tagged serialization, with tags 0 to 5 in declaration order. writeTo always emits
 * the leader id but drops any null reference field, so that tag is simply absent on the wire.
 * readFrom reads the same tags back as optional. The static prototypes below give the reader the
 * element, key and value types of the collections.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FamilyInfo extends JceStruct {

    public long famLeader = 0;
    public String ldDesc = "";
    public String ldPic = "";
    public ArrayList<Long> vecMems = null;
    public ArrayList<Long> vecOnlines = null;
    public Map<Integer, Integer> rankLvl = null;

    public FamilyInfo() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(famLeader, 0);
        if (ldDesc != null) {
            jceoutputstream.write(ldDesc, 1);
        }
        if (ldPic != null) {
            jceoutputstream.write(ldPic, 2);
        }
        if (vecMems != null) {
            jceoutputstream.write(vecMems, 3);
        }
        if (vecOnlines != null) {
            jceoutputstream.write(vecOnlines, 4);
        }
        if (rankLvl != null) {
            jceoutputstream.write(rankLvl, 5);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Passing the current value as the default keeps it when tag 0 is missing, so a fresh
        // instance stays at 0.
        famLeader = jceinputstream.read(famLeader, 0, false);
        ldDesc = jceinputstream.readString(1, false);
        ldPic = jceinputstream.readString(2, false);
        vecMems = (ArrayList) jceinputstream.read(cache_vecMems, 3, false);
        vecOnlines = (ArrayList) jceinputstream.read(cache_vecOnlines, 4, false);
        rankLvl = (Map) jceinputstream.read(cache_rankLvl, 5, false);
    }

    static ArrayList<Long> cache_vecMems;
    static ArrayList<Long> cache_vecOnlines;
    static Map<Integer, Integer> cache_rankLvl;

    static {
        // Each prototype holds one zero-valued entry because the JCE reader takes the element, key
        // and value types from it.
        cache_vecMems = new ArrayList<Long>();
        long memberId = 0;
        cache_vecMems.add(memberId);
        cache_vecOnlines = new ArrayList<Long>();
        long onlineId = 0;
        cache_vecOnlines.add(onlineId);
        cache_rankLvl = new HashMap<Integer, Integer>();
        int rankKey = 0;
        int rankValue = 0;
        cache_rankLvl.put(rankKey, rankValue);
    }
}

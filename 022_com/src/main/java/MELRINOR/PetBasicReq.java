/*
 * Wraps the shared InteractReqCommInfo header at tag 0 with an extension map, a source string,
 * iSeq, iSceneID, a checksum map and iSupportCheckSum at tags 1 to 6. readFrom treats only tag 0
 * as required, so decoding fails without the header, while every other field may be missing. Maps
 * and the nested header decode through static templates set up once in the static block.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetBasicReq extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // stCommInfo is written without a null check, and the constructor leaves it null, so
        // callers must assign it before writeTo.
        jceoutputstream.write(stCommInfo, 0);
        if(mapExtInfo != null)
            jceoutputstream.write(mapExtInfo, 1);
        if(strSource != null)
            jceoutputstream.write(strSource, 2);
        jceoutputstream.write(iSeq, 3);
        jceoutputstream.write(iSceneID, 4);
        // The two maps and strSource are skipped when null, whereas iSeq, iSceneID and
        // iSupportCheckSum are always written.
        if(mapCheckSum != null)
            jceoutputstream.write(mapCheckSum, 5);
        jceoutputstream.write(iSupportCheckSum, 6);
    }

    public PetBasicReq()
    {
        stCommInfo = null;
        mapExtInfo = null;
        strSource = "";
        iSeq = 0;
        iSceneID = 0;
        mapCheckSum = null;
        iSupportCheckSum = 0;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // The true flag makes tag 0 mandatory: if the stream lacks it, the JCE reader throws
        // instead of returning a default.
        stCommInfo = (InteractReqCommInfo)jceinputstream.read(cache_stCommInfo, 0, true);
        mapExtInfo = (Map)jceinputstream.read(cache_mapExtInfo, 1, false);
        strSource = jceinputstream.readString(2, false);
        iSeq = jceinputstream.read(iSeq, 3, false);
        iSceneID = jceinputstream.read(iSceneID, 4, false);
        mapCheckSum = (Map)jceinputstream.read(cache_mapCheckSum, 5, false);
        iSupportCheckSum = jceinputstream.read(iSupportCheckSum, 6, false);
    }

    public InteractReqCommInfo stCommInfo;
    public Map<String, String> mapExtInfo;
    public String strSource;
    public int iSeq;
    public int iSceneID;
    public Map<Integer, String> mapCheckSum;
    public int iSupportCheckSum;
    static InteractReqCommInfo cache_stCommInfo;
    static Map<String, String> cache_mapExtInfo;
    static Map<Integer, String> cache_mapCheckSum;

    static 
    {
        cache_stCommInfo = new InteractReqCommInfo();
        cache_mapExtInfo = new HashMap<>();
        String extKey = "";
        String extValue = "";
        // One entry with an empty key and value marks tag 1 as a Map<String, String>; the entry
        // itself carries no data.
        cache_mapExtInfo.put(extKey, extValue);
        cache_mapCheckSum = new HashMap<>();
        // Integer key 0 with an empty string value marks tag 5 as a Map<Integer, String> for
        // decoding.
        Integer checkSumKey = Integer.valueOf(0);
        String checkSumValue = "";
        cache_mapCheckSum.put(checkSumKey, checkSumValue);
    }
}

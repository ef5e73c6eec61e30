/*
 * Holds the shared InteractReqCommInfo header at tag 0, an optional string extension map at tag 1
 * and iFoodID at tag 2. The header is required on read and written without a null check, so it
 * must be set before writeTo.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetFeedReq extends JceStruct
{

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(stCommInfo, 0);
        if(mapExtInfo != null)
            jceoutputstream.write(mapExtInfo, 1);
        jceoutputstream.write(iFoodID, 2);
    }

    public PetFeedReq()
    {
        stCommInfo = null;
        mapExtInfo = null;
        iFoodID = 0;
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        stCommInfo = (InteractReqCommInfo)jceinputstream.read(cache_stCommInfo, 0, true);
        mapExtInfo = (Map)jceinputstream.read(cache_mapExtInfo, 1, false);
        // When tag 2 is missing, iFoodID keeps its current value, which is 0 after construction.
        iFoodID = jceinputstream.read(iFoodID, 2, false);
    }

    public InteractReqCommInfo stCommInfo;
    public Map<String, String> mapExtInfo;
    public int iFoodID;
    static InteractReqCommInfo cache_stCommInfo;
    static Map<String, String> cache_mapExtInfo;

    static 
    {
        cache_stCommInfo = new InteractReqCommInfo();
        cache_mapExtInfo = new HashMap<>();
        String extKey = "";
        String extValue = "";
        // A single empty-string entry marks tag 1 as a Map<String, String> for decoding.
        cache_mapExtInfo.put(extKey, extValue);
    }
}

/*
 * Request body pairing a CommonInfo, an anchor id string and a map under JCE tags 0 to 2. Every
 * field is a reference, so writeTo emits only the non-null ones and readFrom treats each tag as
 * optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetAnimEffectListReq extends JceStruct
{

    public GetAnimEffectListReq()
    {
        // commonInfo and mapSettleTime start null, so a request built with this constructor writes
        // only the anchor id until they are set.
        commonInfo = null;
        anchorID = "";
        mapSettleTime = null;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(commonInfo != null)
            jceoutputstream.write(commonInfo, 0);
        if(anchorID != null)
            jceoutputstream.write(anchorID, 1);
        if(mapSettleTime != null)
            jceoutputstream.write(mapSettleTime, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        commonInfo = (CommonInfo)jceinputstream.read(cache_commonInfo, 0, false);
        anchorID = jceinputstream.readString(1, false);
        mapSettleTime = (Map)jceinputstream.read(cache_mapSettleTime, 2, false);
    }

    public CommonInfo commonInfo;
    public String anchorID;
    public Map mapSettleTime;
    static CommonInfo cache_commonInfo;
    static Map cache_mapSettleTime;

    static 
    {
        cache_commonInfo = new CommonInfo();
        // The raw Map prototype holds one String key with a Long value, telling the reader which
        // key and value types to decode.
        cache_mapSettleTime = new HashMap();
        String key = "";
        long settleTime = 0L;
        cache_mapSettleTime.put(key, Long.valueOf(settleTime));
    }
}

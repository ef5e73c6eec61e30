/*
 * Request envelope for a widget basic call, with common request info, an extension map, a source,
 * a sequence number, a scene id and a checksum map at tags 0 to 6. The common info at tag 0 is
 * written without a null check and read back as required, so it must be set before writeTo. The
 * remaining tags are optional, and static prototypes tell readFrom which struct and map types to
 * decode.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class AiWidgetBasicReq extends JceStruct {

    public InteractReqCommInfo stCommInfo = null;

    public Map<String, String> mapExtInfo = null;

    /**
     * 请求来源
     */
    public String strSource = "";

    public int iSeq = 0;

    /**
     * 发起请求的场景
     */
    public int iSceneID = 0;


    /**
     * Integer-keyed; the prototype entry (0, "") sets the key and value types for decoding.
     */
    public Map<Integer, String> mapCheckSum = null;

    public int iSupportCheckSum = 0;

    public AiWidgetBasicReq() {
    }


    public void writeTo(JceOutputStream _os) {
        // readFrom reads this tag with required set to true, so a stream without it fails to
        // decode.
        _os.write(this.stCommInfo, 0);
        if (null != this.mapExtInfo) {
            _os.write(mapExtInfo, 1);
        }
        if (null != this.strSource) {
            _os.write(strSource, 2);
        }
        _os.write(this.iSeq, 3);
        _os.write(this.iSceneID, 4);
        if (null != this.mapCheckSum) {
            _os.write(mapCheckSum, 5);
        }
        _os.write(this.iSupportCheckSum, 6);
    }

    static InteractReqCommInfo cache_stCommInfo = new InteractReqCommInfo();

    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();

    static {
        // The placeholder entry declares String keys and values for the decoder. writeTo only
        // sends the instance field, never this cache.
        cache_mapExtInfo.put("", "");
    }

    static Map<Integer, String> cache_mapCheckSum = new HashMap<Integer, String>();

    static {
        // Same placeholder role as above, here fixing Integer keys and String values for tag 5.
        cache_mapCheckSum.put(0, "");
    }


    public void readFrom(JceInputStream _is) {
        this.stCommInfo = (InteractReqCommInfo) _is.read(cache_stCommInfo, 0, true);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
        this.strSource = _is.readString(2, false);
        this.iSeq = _is.read(this.iSeq, 3, false);
        this.iSceneID = _is.read(this.iSceneID, 4, false);
        this.mapCheckSum = (Map<Integer, String>) _is.read(cache_mapCheckSum, 5, false);
        this.iSupportCheckSum = _is.read(this.iSupportCheckSum, 6, false);
    }


}

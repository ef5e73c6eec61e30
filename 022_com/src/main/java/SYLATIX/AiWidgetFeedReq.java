/*
 * Feed request carrying common request info, an extension map and a food id at tags 0 to 2. The
 * common info is written unconditionally and read as required, so it must be set before writeTo.
 * The map is optional, and the id is always written.
 */
package SYLATIX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * 喂食请求
 */
public final class AiWidgetFeedReq extends JceStruct {

    public InteractReqCommInfo stCommInfo = null;

    public Map<String, String> mapExtInfo = null;

    public int iFoodID = 0;

    public AiWidgetFeedReq() {

    }


    public void writeTo(JceOutputStream _os) {
        _os.write(this.stCommInfo, 0);
        if (null != this.mapExtInfo) {
            _os.write(mapExtInfo, 1);
        }
        _os.write(this.iFoodID, 2);
    }

    static InteractReqCommInfo cache_stCommInfo = new InteractReqCommInfo();

    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();

    static {
        // Placeholder entry that only types the map as String to String for decoding.
        cache_mapExtInfo.put("", "");
    }


    public void readFrom(JceInputStream _is) {
        this.stCommInfo = (InteractReqCommInfo) _is.read(cache_stCommInfo, 0, true);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
        this.iFoodID = _is.read(this.iFoodID, 2, false);
    }


}

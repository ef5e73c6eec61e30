/*
 * Request for fetching an emoticon pack, serialised with JCE. Tag 0 holds the common caller info
 * and tag 1 holds an optional String-to-String map of extras.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetGetEmoticonPackReq extends JceStruct {
    /**
     * Static prototype handed to the reader so it knows which struct type to decode at tag 0. It
     * is shared by every instance.
     */
    static InteractReqCommInfo cache_stCommInfo;
    static Map<String, String> cache_mapExtInfo;

    public InteractReqCommInfo stCommInfo      = null;    // _EOR_ 包括请求操作人、被操作人信息
    public Map<String, String> mapExtInfo      = null;    // _EOP_ 扩展字段

    @Override
    public void writeTo(JceOutputStream _os) {
        // Written without a null check because readFrom treats tag 0 as required. stCommInfo must
        // therefore be set before serialising.
        _os.write(this.stCommInfo, 0);
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 1);
        }
    }


    static {
        cache_stCommInfo = new InteractReqCommInfo();
        // The single placeholder entry lets the reader learn the String key and value types for
        // tag 1.
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.stCommInfo = (InteractReqCommInfo) _is.read(cache_stCommInfo, 0, true);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
    }
}

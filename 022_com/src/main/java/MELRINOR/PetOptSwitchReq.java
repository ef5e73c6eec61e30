/*
 * Request to query or change a display switch, carried in JCE. It holds the common caller info at
 * tag 0, which is required on read, then an extras map, an operation code, the requested switch
 * state, a source string and an integer at tag 5. writeTo writes the tags in ascending order and
 * skips only the map and the string when they are null.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetOptSwitchReq extends JceStruct {
    static InteractReqCommInfo cache_stCommInfo;
    static Map<String, String> cache_mapExtInfo;

    public InteractReqCommInfo stCommInfo         = null;    // _EOR_ 包括请求操作人、被操作人信息
    public Map<String, String> mapExtInfo         = null;    // _EOP_ 扩展字段
    public int                 iOpt               = 0;    // _EOP_ 0:查询，1:修改
    public int                 iShowSwitchState   = 0;    // _EOP_ 开关：0关闭 1开启(仅当iOpt＝1时，该字段有效)
    public String              strRefer           = "";    // _EOP_ 上报refer，区分来源
    public int                 iNeedQuickComment  = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        // No null guard here: readFrom requires stCommInfo, so it must be set before writing.
        _os.write(this.stCommInfo, 0);
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 1);
        }
        _os.write(this.iOpt, 2);
        // iShowSwitchState is always sent, even for a query. Per the field comments it only
        // matters when iOpt is 1, so a query with untouched fields carries the default 0.
        _os.write(this.iShowSwitchState, 3);
        if (null != this.strRefer) {
            _os.write(this.strRefer, 4);
        }
        _os.write(this.iNeedQuickComment, 5);
    }


    static {
        // Prototypes for tags 0 and 1. The placeholder map entry gives the reader the String key
        // and value types.
        cache_stCommInfo = new InteractReqCommInfo();
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.stCommInfo = (InteractReqCommInfo) _is.read(cache_stCommInfo, 0, true);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
        this.iOpt = _is.read(this.iOpt, 2, false);
        this.iShowSwitchState = _is.read(this.iShowSwitchState, 3, false);
        this.strRefer = _is.readString(4, false);
        this.iNeedQuickComment = _is.read(this.iNeedQuickComment, 5, false);
    }
}

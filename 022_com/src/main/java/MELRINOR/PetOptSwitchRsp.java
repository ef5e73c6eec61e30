/*
 * Reply to the switch request, holding a result code, an extras map and three integer states at
 * tags 2 to 4. Every tag is optional on read, and only the map is omitted on write when null.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetOptSwitchRsp extends JceStruct {
    static Map<String, String> cache_mapExtInfo;

    public int                 iCode              = 0;    // _EOP_ 结果码
    public Map<String, String> mapExtInfo         = null;    // _EOP_ 扩展字段
    public int                 iShowSwitchEnable  = 0;    // _EOP_ 控制显示开关
    public int                 iShowSwitchState   = 0;    // _EOP_ 当前开关状态 0：关 1：开 (仅当iShowSwitchEnable＝1时，该字段有效)
    public int                 iQuickCommentState = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 1);
        }
        _os.write(this.iShowSwitchEnable, 2);
        // Per the field comments, the state at tag 3 is meaningful only when tag 2 equals 1. For
        // example, enable 0 with state 1 carries no usable state.
        _os.write(this.iShowSwitchState, 3);
        _os.write(this.iQuickCommentState, 4);
    }


    static {
        // The placeholder entry gives the reader the map's String key and value types.
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Absent tags leave the integers at their current values, which are 0 on a fresh object.
        this.iCode = _is.read(this.iCode, 0, false);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
        this.iShowSwitchEnable = _is.read(this.iShowSwitchEnable, 2, false);
        this.iShowSwitchState = _is.read(this.iShowSwitchState, 3, false);
        this.iQuickCommentState = _is.read(this.iQuickCommentState, 4, false);
    }
}

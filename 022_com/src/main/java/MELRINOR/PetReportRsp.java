/*
 * Reply to the report, with a result code at tag 0 that readFrom requires and an optional extras
 * map at tag 1 that writeTo skips when null.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetReportRsp extends JceStruct {
    static Map<String, String> cache_mapExtInfo;

    public int                 iCode      = 0;      // _EOR_ 结果码
    public Map<String, String> mapExtInfo = null;   // _EOP_ 扩展字段

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 1);
        }
    }


    static {
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Unlike the other responses here, this one makes the code mandatory, so a reply without
        // tag 0 fails to decode.
        this.iCode = _is.read(this.iCode, 0, true);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
    }
}

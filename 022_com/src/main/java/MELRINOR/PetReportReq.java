/*
 * Report request holding common caller info and an action-trace string, both required on read,
 * plus an extras map and an operation code at tags 2 and 3.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetReportReq extends JceStruct {
    static InteractReqCommInfo cache_stCommInfo;
    static Map<String, String> cache_mapExtInfo;

    public InteractReqCommInfo stCommInfo         = null;       // _EOR_ 包括请求操作人、被操作人信息
    public String              strActionTrace     = "";               // _EOR_ 用户行为链路
    public Map<String, String> mapExtInfo         = null;       // _EOP_ 扩展字段
    public int                 iOpt               = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.stCommInfo, 0);
        // Written without a null check, matching the required read at tag 1. strActionTrace
        // defaults to empty and must not be set to null before writeTo.
        _os.write(this.strActionTrace, 1);
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 2);
        }
        _os.write(this.iOpt, 3);
    }


    static {
        cache_stCommInfo = new InteractReqCommInfo();
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are required, so input missing either one is rejected. Tags 2 and 3 are
        // optional.
        this.stCommInfo = (InteractReqCommInfo) _is.read(cache_stCommInfo, 0, true);
        this.strActionTrace = _is.readString(1, true);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 2, false);
        this.iOpt = _is.read(this.iOpt, 3, false);
    }
}

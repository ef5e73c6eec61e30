/*
 * Event report request in JCE form: an event id and common user info, both required on read, then
 * an optional content string, extras map and long value at tags 2 to 4. writeTo omits the string
 * and the map only when they are null.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetUgcEventReq extends JceStruct {
    /**
     * Both prototypes are created at declaration, and the static block only adds the placeholder
     * map entry. Static initialisers run in textual order, so the map exists before put is called.
     */
    static InteractReqCommInfo cache_stCommInfo   = new InteractReqCommInfo();
    static Map<String, String> cache_mapExtInfo   = new HashMap<String, String>();

    public int                 iEventID           = 0;           // _EOR_ 事件类型（1.响应http下载模型失败）
    public InteractReqCommInfo stCommInfo         = null;        // _EOR_ 用户信息
    public String              strUgc             = "";                // _EOP_ 事件内容（json字符串）
    public Map<String, String> mapExtInfo         = null;        // _EOP_ 扩展字段
    public long                lPetUin            = 0;           // _EOP_ 宠物主人uin

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iEventID, 0);
        // stCommInfo is written without a guard at tag 1 and must be set, because readFrom
        // requires it.
        _os.write(this.stCommInfo, 1);
        if (null != this.strUgc) {
            _os.write(this.strUgc, 2);
        }
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 3);
        }
        _os.write(this.lPetUin, 4);
    }


    static {
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are required; tags 2 to 4 are read as optional.
        this.iEventID = _is.read(this.iEventID, 0, true);
        this.stCommInfo = (InteractReqCommInfo) _is.read(cache_stCommInfo, 1, true);
        this.strUgc = _is.readString(2, false);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 3, false);
        this.lPetUin = _is.read(this.lPetUin, 4, false);
    }
}

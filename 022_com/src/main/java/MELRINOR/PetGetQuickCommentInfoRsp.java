/*
 * Response describing quick-comment settings: a result code, an extras map, a content struct, and
 * three numbers at tags 3 to 5. The reference fields at tags 1 and 2 are dropped on write when
 * null, while the numbers at tags 0 and 3 to 5 are always written. readFrom reads all six tags in
 * the same order.
 */
package MELRINOR;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class PetGetQuickCommentInfoRsp extends JceStruct {
    static Map<String, String> cache_mapExtInfo;
    static PetContentInfo cache_stContentInfo;

    public int                iCode             = 0;    // _EOP_ 结果码
    public Map<String, String> mapExtInfo       = null;    // _EOP_ 扩展字段
    public PetContentInfo     stContentInfo     = null;    // _EOP_ 快速讲评内容
    public long               lFeedsStayTimeMs  = 0;    // _EOP_ 超出这个时间可走快速讲评
    public long               lIntervalTimeS    = 0;    // _EOP_ 两次快速讲评的间隔时间
    public int                iQuickCommentType = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.mapExtInfo) {
            _os.write(this.mapExtInfo, 1);
        }
        if (null != this.stContentInfo) {
            _os.write(this.stContentInfo, 2);
        }
        // The names mark tag 3 in milliseconds and tag 4 in seconds. A peer comparing the two must
        // convert first; for example, 30 s is 30000 ms.
        _os.write(this.lFeedsStayTimeMs, 3);
        _os.write(this.lIntervalTimeS, 4);
        _os.write(this.iQuickCommentType, 5);
    }


    static {
        cache_mapExtInfo = new HashMap<String, String>();
        String extKey = "";
        String extValue = "";
        cache_mapExtInfo.put(extKey, extValue);
        // Prototype for tag 2; the reader decodes that tag into a struct of this type.
        cache_stContentInfo = new PetContentInfo();
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All six tags are optional, and absent numbers keep their current values. Reusing an
        // instance for a second decode can therefore carry old numbers forward.
        this.iCode = _is.read(this.iCode, 0, false);
        this.mapExtInfo = (Map<String, String>) _is.read(cache_mapExtInfo, 1, false);
        this.stContentInfo = (PetContentInfo) _is.read(cache_stContentInfo, 2, false);
        this.lFeedsStayTimeMs = _is.read(this.lFeedsStayTimeMs, 3, false);
        this.lIntervalTimeS = _is.read(this.lIntervalTimeS, 4, false);
        this.iQuickCommentType = _is.read(this.iQuickCommentType, 5, false);
    }
}

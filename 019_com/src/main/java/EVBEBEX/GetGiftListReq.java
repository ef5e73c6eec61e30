/*
 * Request with a CommonInfo at tag 0, an int type at tag 1, uid and anchorID strings at tags 2 and
 * 3, and a second CommonInfo at tag 4. Only type is always written; each reference field is
 * dropped when null. Both CommonInfo fields decode through separate prototype instances of the
 * same class.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetGiftListReq extends JceStruct {

    public CommonInfo commonInfo = null;
    public int type = 0;
    public String uid = "";
    public String anchorID = "";
    public CommonInfo praisecommonInfo = null;

    public GetGiftListReq() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (commonInfo != null) {
            jceoutputstream.write(commonInfo, 0);
        }
        jceoutputstream.write(type, 1);
        if (uid != null) {
            jceoutputstream.write(uid, 2);
        }
        if (anchorID != null) {
            jceoutputstream.write(anchorID, 3);
        }
        if (praisecommonInfo != null) {
            jceoutputstream.write(praisecommonInfo, 4);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        commonInfo = (CommonInfo) jceinputstream.read(cache_commonInfo, 0, false);
        // The current value is the fallback, so on a fresh object a missing tag 1 gives 0.
        type = jceinputstream.read(type, 1, false);
        uid = jceinputstream.readString(2, false);
        anchorID = jceinputstream.readString(3, false);
        praisecommonInfo = (CommonInfo) jceinputstream.read(cache_praisecommonInfo, 4, false);
    }

    static CommonInfo cache_commonInfo;
    static CommonInfo cache_praisecommonInfo;

    static {
        cache_commonInfo = new CommonInfo();
        cache_praisecommonInfo = new CommonInfo();
    }
}

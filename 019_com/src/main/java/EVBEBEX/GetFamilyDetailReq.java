/*
 * Request with uid and roomId strings at JCE tags 0 and 1 and a CommonInfo at tag 2, so here the
 * CommonInfo comes last. writeTo leaves out whichever fields are null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetFamilyDetailReq extends JceStruct {

    public String uid = "";
    public String roomId = "";
    public CommonInfo commonInfo = null;

    public GetFamilyDetailReq() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (uid != null) {
            jceoutputstream.write(uid, 0);
        }
        if (roomId != null) {
            jceoutputstream.write(roomId, 1);
        }
        if (commonInfo != null) {
            jceoutputstream.write(commonInfo, 2);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        uid = jceinputstream.readString(0, false);
        roomId = jceinputstream.readString(1, false);
        commonInfo = (CommonInfo) jceinputstream.read(cache_commonInfo, 2, false);
    }

    static CommonInfo cache_commonInfo;

    static {
        // Prototype the reader needs to decode tag 2 into a CommonInfo instance.
        cache_commonInfo = new CommonInfo();
    }
}

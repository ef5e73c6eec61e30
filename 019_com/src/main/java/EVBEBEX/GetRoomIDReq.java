/*
 * Asks for a room id using a CommonInfo header, a uid and an activity id under JCE tags 0, 1 and
 * 2. Every field is a reference, so writeTo emits anywhere from none to all three tags depending
 * on which are non-null. readFrom treats each tag as optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetRoomIDReq extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    public String activityId = "";
    public CommonInfo commonInfo = null;
    public String uid = "";

    public GetRoomIDReq() {
    }

    /**
     * The arguments follow tag order 0, 1, 2.
     */
    public GetRoomIDReq(CommonInfo commonInfo, String uid, String activityId) {
        this.commonInfo = commonInfo;
        this.uid = uid;
        this.activityId = activityId;
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.commonInfo = (CommonInfo) jceInputStream.read(cache_commonInfo, 0, false);
        // Both strings are read as optional, matching the null checks in writeTo.
        this.uid = jceInputStream.readString(1, false);
        this.activityId = jceInputStream.readString(2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.commonInfo != null) {
            jceOutputStream.write(this.commonInfo, 0);
        }
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 1);
        }
        if (this.activityId != null) {
            jceOutputStream.write(this.activityId, 2);
        }
    }
}

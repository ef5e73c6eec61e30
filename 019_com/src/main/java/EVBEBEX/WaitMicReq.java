/*
 * Carries three string fields, an operator uid, a room id and a user id, encoded under JCE tags 0,
 * 1 and 2.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WaitMicReq extends JceStruct {

    public String strOpUid = "";
    public String roomID = "";
    public String strUserId = "";

    public WaitMicReq() {
    }

    public WaitMicReq(String strOpUid, String roomID, String strUserId) {
        this.strOpUid = strOpUid;
        this.roomID = roomID;
        this.strUserId = strUserId;
    }

    /**
     * Each field is skipped when null, so an object with all three fields null produces no tags at
     * all.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strOpUid) {
            _os.write(this.strOpUid, 0);
        }
        if (null != this.roomID) {
            _os.write(this.roomID, 1);
        }
        if (null != this.strUserId) {
            _os.write(this.strUserId, 2);
        }
    }

    /**
     * All three tags are optional on read.
     */
    public void readFrom(JceInputStream _is) {
        this.strOpUid = _is.readString(0, false);
        this.roomID = _is.readString(1, false);
        this.strUserId = _is.readString(2, false);
    }
}

/*
 * Carries a target uid and a room id as two optional string fields under JCE tags 0 and 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsForceOffMicMsg extends JceStruct {

    public String toUid = "";
    public String roomID = "";

    public WnsForceOffMicMsg() {
    }

    public WnsForceOffMicMsg(String toUid, String roomID) {
        this.toUid = toUid;
        this.roomID = roomID;
    }

    /**
     * A null field is left out of the output entirely rather than written as an empty string.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.toUid) {
            _os.write(this.toUid, 0);
        }
        if (null != this.roomID) {
            _os.write(this.roomID, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.toUid = _is.readString(0, false);
        this.roomID = _is.readString(1, false);
    }
}

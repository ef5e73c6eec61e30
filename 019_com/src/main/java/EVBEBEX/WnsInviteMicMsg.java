/*
 * Carries an invitation with operator and target uids, two integer type codes and a room id,
 * mapped to JCE tags 0 to 4. writeTo and readFrom use the same tag for each field, so renumbering
 * one side alone breaks decoding.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsInviteMicMsg extends JceStruct {

    public String strOpUid = "";
    public String strToUid = "";
    public int micType = 0;
    public int showType = 0;
    public String roomID = "";

    public WnsInviteMicMsg() {
    }

    public WnsInviteMicMsg(String strOpUid, String strToUid, int micType, int showType, String roomID) {
        this.strOpUid = strOpUid;
        this.strToUid = strToUid;
        this.micType = micType;
        this.showType = showType;
        this.roomID = roomID;
    }

    /**
     * micType and showType are always written; the three strings are written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.strOpUid) {
            _os.write(this.strOpUid, 0);
        }
        if (null != this.strToUid) {
            _os.write(this.strToUid, 1);
        }
        _os.write(this.micType, 2);
        _os.write(this.showType, 3);
        if (null != this.roomID) {
            _os.write(this.roomID, 4);
        }
    }

    /**
     * Tags 2 and 3 fall back to the fields' current values when absent.
     */
    public void readFrom(JceInputStream _is) {
        this.strOpUid = _is.readString(0, false);
        this.strToUid = _is.readString(1, false);
        this.micType = _is.read(this.micType, 2, false);
        this.showType = _is.read(this.showType, 3, false);
        this.roomID = _is.readString(4, false);
    }
}

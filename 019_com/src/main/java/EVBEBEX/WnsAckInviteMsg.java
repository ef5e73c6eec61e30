/*
 * Carries an acknowledging uid, an allowMic integer and a room id, serialised to and from JCE tags
 * 0, 1 and 2 in that order.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsAckInviteMsg extends JceStruct {

    public String ackUid = "";
    public int allowMic = 0;
    public String roomID = "";

    public WnsAckInviteMsg() {
    }

    public WnsAckInviteMsg(String ackUid, int allowMic, String roomID) {
        this.ackUid = ackUid;
        this.allowMic = allowMic;
        this.roomID = roomID;
    }

    /**
     * allowMic at tag 1 is always written; the two strings are written only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.ackUid) {
            _os.write(this.ackUid, 0);
        }
        _os.write(this.allowMic, 1);
        if (null != this.roomID) {
            _os.write(this.roomID, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ackUid = _is.readString(0, false);
        // A missing tag 1 leaves allowMic as it was.
        this.allowMic = _is.read(this.allowMic, 1, false);
        this.roomID = _is.readString(2, false);
    }
}

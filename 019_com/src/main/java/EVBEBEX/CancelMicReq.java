/*
 * Request naming the operating user, the target user, the room and a sequence string, all optional
 * JCE strings at tags 0 to 3.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CancelMicReq extends JceStruct {

    public String strOpUid = "";
    public String strToUid = "";
    public String roomID = "";
    public String seq = "";

    public CancelMicReq() {
    }

    /**
     * Setting a field to null omits its tag. The default empty string is still written.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.strOpUid != null) {
            _os.write(this.strOpUid, 0);
        }
        if (this.strToUid != null) {
            _os.write(this.strToUid, 1);
        }
        if (this.roomID != null) {
            _os.write(this.roomID, 2);
        }
        if (this.seq != null) {
            _os.write(this.seq, 3);
        }
    }

    /**
     * Each tag is read with required set to false, so a missing field raises no error.
     */
    public void readFrom(JceInputStream _is) {
        this.strOpUid = _is.readString(0, false);
        this.strToUid = _is.readString(1, false);
        this.roomID = _is.readString(2, false);
        this.seq = _is.readString(3, false);
    }
}

/*
 * Carries a request with a user id, room id, type, relative time and anchor id, encoded under JCE
 * tags 0 to 4 by writeTo and decoded by readFrom with the same tags.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserOnlineReq extends JceStruct {

    public String uid = "";
    public String roomId = "";
    public int type = 0;
    public int relativeTime = 0;
    public String anchorId = "";

    public UserOnlineReq() {
    }

    public UserOnlineReq(String uid, String roomId, int type, int relativeTime, String anchorId) {
        this.uid = uid;
        this.roomId = roomId;
        this.type = type;
        this.relativeTime = relativeTime;
        this.anchorId = anchorId;
    }

    /**
     * The three string fields are omitted when null, while type and relativeTime are always
     * written, so tags 2 and 3 are present in every encoding.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.uid) {
            _os.write(this.uid, 0);
        }
        if (null != this.roomId) {
            _os.write(this.roomId, 1);
        }
        _os.write(this.type, 2);
        _os.write(this.relativeTime, 3);
        if (null != this.anchorId) {
            _os.write(this.anchorId, 4);
        }
    }

    /**
     * No tag is required here; for type and relativeTime a missing tag keeps the current value.
     */
    public void readFrom(JceInputStream _is) {
        this.uid = _is.readString(0, false);
        this.roomId = _is.readString(1, false);
        this.type = _is.read(this.type, 2, false);
        this.relativeTime = _is.read(this.relativeTime, 3, false);
        this.anchorId = _is.readString(4, false);
    }
}

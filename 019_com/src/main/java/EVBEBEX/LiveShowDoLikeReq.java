/*
 * Request body for sending likes in a room, encoded as a JCE struct. It carries user, room,
 * room-owner and source ids as strings under tags 0, 1, 4 and 5, and a like count and relative
 * time under tags 2 and 3. Null strings are skipped on write, while both numbers are always
 * written.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveShowDoLikeReq extends JceStruct {

    public String userId = "";
    public String roomId = "";
    public long likeTimes = 0;
    public int relativeTime = 0;
    public String roomOwnerUid = "";
    public String sourceId = "";

    public LiveShowDoLikeReq() {
    }

    public LiveShowDoLikeReq(String userId, String roomId, long likeTimes, int relativeTime, String roomOwnerUid, String sourceId) {
        this.userId = userId;
        this.roomId = roomId;
        this.likeTimes = likeTimes;
        this.relativeTime = relativeTime;
        this.roomOwnerUid = roomOwnerUid;
        this.sourceId = sourceId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        if (null != this.roomId) {
            _os.write(this.roomId, 1);
        }
        // likeTimes is a long and relativeTime is an int, so readFrom must use the same widths for
        // tags 2 and 3.
        _os.write(this.likeTimes, 2);
        _os.write(this.relativeTime, 3);
        if (null != this.roomOwnerUid) {
            _os.write(this.roomOwnerUid, 4);
        }
        if (null != this.sourceId) {
            _os.write(this.sourceId, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userId = _is.readString(0, false);
        this.roomId = _is.readString(1, false);
        // The current field values act as defaults, so a missing tag keeps 0 on a fresh object.
        this.likeTimes = _is.read(this.likeTimes, 2, false);
        this.relativeTime = _is.read(this.relativeTime, 3, false);
        this.roomOwnerUid = _is.readString(4, false);
        this.sourceId = _is.readString(5, false);
    }
}

/*
 * Request struct naming a user and a room, with a punishment type and a relative duration in
 * seconds, serialized on tags 0 to 3 that writeTo and readFrom share.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 禁言请求：SetUserForbiddenReq
 */
public final class SetUserForbiddenReq extends JceStruct {

    /**
     * 被处理人uid
     */
    public String uid = "";
    /**
     * 房间id
     */
    public String roomId = "";
    /**
     * 处罚类型,0:禁言
     */
    public int type = 0;
    /**
     * 相对时间，单位为：秒，空则为永久
     */
    public int relativeTime = 0;

    public SetUserForbiddenReq() {
    }

    /**
     * type and relativeTime are always written, even at zero; only null strings are omitted.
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
    }

    /**
     * Missing int tags fall back to the fields' current values instead of resetting them.
     */
    public void readFrom(JceInputStream _is) {
        this.uid = _is.readString(0, false);
        this.roomId = _is.readString(1, false);
        this.type = _is.read(this.type, 2, false);
        this.relativeTime = _is.read(this.relativeTime, 3, false);
    }

}

/*
 * Moves three strings and an int through a JCE stream at tags 0 to 3. writeTo skips any null
 * string, and readFrom accepts a stream missing any of the tags.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RedPacketMsg extends JceStruct {

    public String userId = "";

    public String nick = "";

    public String msg = "";

    public int relativeTime = 0;

    public RedPacketMsg() {
    }

    public RedPacketMsg(String userId, String nick, String msg, int relativeTime) {
        this.userId = userId;
        this.nick = nick;
        this.msg = msg;
        this.relativeTime = relativeTime;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        if (null != this.nick) {
            _os.write(this.nick, 1);
        }
        if (null != this.msg) {
            _os.write(this.msg, 2);
        }
        // relativeTime is a primitive, so it is always written, even when zero.
        _os.write(this.relativeTime, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userId = _is.readString(0, false);
        this.nick = _is.readString(1, false);
        this.msg = _is.readString(2, false);
        // Passing the current value as the default keeps relativeTime intact when tag 3 is
        // missing.
        this.relativeTime = _is.read(this.relativeTime, 3, false);
    }
}

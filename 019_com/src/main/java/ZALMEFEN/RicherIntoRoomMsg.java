/*
 * Bundles strings, a nested Gift struct and a list of RichMsg parts into JCE tags 0 to 5. writeTo
 * skips a null string, gift or list. readFrom rebuilds the gift and the list from two static
 * prototypes and treats every tag as optional.
 */
package ZALMEFEN;

import EVBEBEX.Gift;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RicherIntoRoomMsg extends JceStruct {

    public String userId = "";

    public Gift gift = null;

    public ArrayList<RichMsg> msg = null;

    public String nick = "";

    public int relativeTime = 0;

    public String icon = "";

    public RicherIntoRoomMsg() {
    }

    public RicherIntoRoomMsg(String userId, Gift gift, ArrayList<RichMsg> msg, String nick, int relativeTime, String icon) {
        this.userId = userId;
        this.gift = gift;
        this.msg = msg;
        this.nick = nick;
        this.relativeTime = relativeTime;
        this.icon = icon;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        if (null != this.gift) {
            _os.write(this.gift, 1);
        }
        if (null != this.msg) {
            _os.write(this.msg, 2);
        }
        if (null != this.nick) {
            _os.write(this.nick, 3);
        }
        _os.write(this.relativeTime, 4);
        if (null != this.icon) {
            _os.write(this.icon, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userId = _is.readString(0, false);
        this.gift = (Gift) _is.read(cache_gift, 1, false);
        // Each RichMsg decoded here reads its own tag 0 as required, so one malformed element
        // fails the whole readFrom even though tag 2 itself is optional.
        this.msg = (ArrayList<RichMsg>) _is.read(cache_msg, 2, false);
        this.nick = _is.readString(3, false);
        this.relativeTime = _is.read(this.relativeTime, 4, false);
        this.icon = _is.readString(5, false);
    }

    static Gift cache_gift = new Gift();

    static ArrayList<RichMsg> cache_msg = new ArrayList<RichMsg>();

    static {
        // The list prototype holds one default RichMsg so the stream knows which element type to
        // build.
        RichMsg richMsg = new RichMsg();
        cache_msg.add(richMsg);
    }
}

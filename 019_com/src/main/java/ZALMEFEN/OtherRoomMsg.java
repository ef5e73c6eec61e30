/*
 * Maps a message record of eleven fields onto JCE tags 0 to 10, including a nested
 * LivingFamilyInfo struct at tag 8. writeTo emits every tag in ascending order but leaves out any
 * string or struct field that is null. readFrom reads the same tags back, all as optional. The tag
 * numbers here are therefore the wire contract with whatever produced or consumes the bytes.
 */
package ZALMEFEN;

import EVBEBEX.LivingFamilyInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OtherRoomMsg extends JceStruct {

    public String userId = "";

    public int relativeTime = 0;

    public String msg = "";

    public String nick = "";

    public String portrait = "";

    public String color = "";

    public String nickColor = "";

    public int liveshowDuration = 0;

    public LivingFamilyInfo stFamilyInfo = null;

    public int profileLevel = 0;

    public int giftNum = 0;

    public OtherRoomMsg() {
    }

    public OtherRoomMsg(String userId, int relativeTime, String msg, String nick, String portrait, String color, String nickColor, int liveshowDuration, LivingFamilyInfo stFamilyInfo, int profileLevel, int giftNum) {
        this.userId = userId;
        this.relativeTime = relativeTime;
        this.msg = msg;
        this.nick = nick;
        this.portrait = portrait;
        this.color = color;
        this.nickColor = nickColor;
        this.liveshowDuration = liveshowDuration;
        this.stFamilyInfo = stFamilyInfo;
        this.profileLevel = profileLevel;
        this.giftNum = giftNum;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is omitted rather than written as empty, so a reader sees that tag as
        // absent.
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        _os.write(this.relativeTime, 1);
        if (null != this.msg) {
            _os.write(this.msg, 2);
        }
        if (null != this.nick) {
            _os.write(this.nick, 3);
        }
        if (null != this.portrait) {
            _os.write(this.portrait, 4);
        }
        if (null != this.color) {
            _os.write(this.color, 5);
        }
        if (null != this.nickColor) {
            _os.write(this.nickColor, 6);
        }
        _os.write(this.liveshowDuration, 7);
        if (null != this.stFamilyInfo) {
            _os.write(this.stFamilyInfo, 8);
        }
        _os.write(this.profileLevel, 9);
        _os.write(this.giftNum, 10);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userId = _is.readString(0, false);
        this.relativeTime = _is.read(this.relativeTime, 1, false);
        this.msg = _is.readString(2, false);
        this.nick = _is.readString(3, false);
        this.portrait = _is.readString(4, false);
        this.color = _is.readString(5, false);
        this.nickColor = _is.readString(6, false);
        this.liveshowDuration = _is.read(this.liveshowDuration, 7, false);
        // cache_stFamilyInfo is passed only as a type template telling the stream which struct to
        // decode at tag 8, and the cast narrows the generic result.
        this.stFamilyInfo = (LivingFamilyInfo) _is.read(cache_stFamilyInfo, 8, false);
        this.profileLevel = _is.read(this.profileLevel, 9, false);
        this.giftNum = _is.read(this.giftNum, 10, false);
    }

    /**
     * Created once at class load and shared by every instance purely as the decode template for
     * tag 8.
     */
    static LivingFamilyInfo cache_stFamilyInfo = new LivingFamilyInfo();
}

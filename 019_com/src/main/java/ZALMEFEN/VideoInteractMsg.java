/*
 * Serializes eight fields to JCE tags 0 to 7: five strings, two ints and a nested LivingFamilyInfo
 * struct. writeTo emits them in ascending tag order and leaves out each null string or struct.
 * readFrom reads the same tags back as optional. It uses a LivingFamilyInfo prototype as
 * OtherRoomMsg does, but the numbering differs: here the struct is tag 6 and profileLevel is tag
 * 7.
 */
package ZALMEFEN;

import EVBEBEX.LivingFamilyInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VideoInteractMsg extends JceStruct {

    public String userId = "";

    public String nick = "";

    public int relativeTime = 0;

    public String strCoverUrl = "";

    public String strVideoUrl = "";

    public String strVid = "";

    public LivingFamilyInfo stFamilyInfo = null;

    public int profileLevel = 0;

    public VideoInteractMsg() {
    }

    public VideoInteractMsg(String userId, String nick, int relativeTime, String strCoverUrl, String strVideoUrl, String strVid, LivingFamilyInfo stFamilyInfo, int profileLevel) {
        this.userId = userId;
        this.nick = nick;
        this.relativeTime = relativeTime;
        this.strCoverUrl = strCoverUrl;
        this.strVideoUrl = strVideoUrl;
        this.strVid = strVid;
        this.stFamilyInfo = stFamilyInfo;
        this.profileLevel = profileLevel;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        if (null != this.nick) {
            _os.write(this.nick, 1);
        }
        // relativeTime sits between the strings at tag 2 and is written unconditionally.
        _os.write(this.relativeTime, 2);
        if (null != this.strCoverUrl) {
            _os.write(this.strCoverUrl, 3);
        }
        if (null != this.strVideoUrl) {
            _os.write(this.strVideoUrl, 4);
        }
        if (null != this.strVid) {
            _os.write(this.strVid, 5);
        }
        if (null != this.stFamilyInfo) {
            _os.write(this.stFamilyInfo, 6);
        }
        _os.write(this.profileLevel, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userId = _is.readString(0, false);
        this.nick = _is.readString(1, false);
        this.relativeTime = _is.read(this.relativeTime, 2, false);
        this.strCoverUrl = _is.readString(3, false);
        this.strVideoUrl = _is.readString(4, false);
        this.strVid = _is.readString(5, false);
        // cache_stFamilyInfo is the type template for tag 6. It is a separate static from the one
        // in OtherRoomMsg.
        this.stFamilyInfo = (LivingFamilyInfo) _is.read(cache_stFamilyInfo, 6, false);
        this.profileLevel = _is.read(this.profileLevel, 7, false);
    }

    static LivingFamilyInfo cache_stFamilyInfo = new LivingFamilyInfo();
}

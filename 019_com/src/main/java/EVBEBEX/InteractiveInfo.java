/*
 * Carries one user's interaction state in a room as a JCE struct under tags 0 to 8: the user, the
 * like count, the bonus, several boolean flags and a rank. Only user can be left out of the
 * stream; every number and flag is written even when it is zero or false. readFrom reads the same
 * tags back with the same types, so tags and types must match on both sides.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class InteractiveInfo extends JceStruct {

    /**
     * Read template that tells the stream to decode a User struct at tag 0.
     */
    static User cache_user = new User();
    public User user = null;
    public int likeNum = 0;
    public int bonus = 0;
    public boolean is_forbidden = false;
    public boolean is_gifter = false;
    public boolean is_friend = false;// 是否已经关注
    public boolean is_special_care = false;// 是否已经特别关心
    public int uRank = 0; // rank=0,普通,rank=1管理员
    public boolean is_enable_mic = false; //是否开麦

    public InteractiveInfo() {
    }

    /**
     * Assigns each argument as given; a null user makes writeTo omit tag 0.
     */
    public InteractiveInfo(User user, int likeNum, int bonus, boolean is_forbidden, boolean is_gifter, boolean is_friend, boolean is_special_care, int uRank, boolean is_enable_mic) {
        this.user = user;
        this.likeNum = likeNum;
        this.bonus = bonus;
        this.is_forbidden = is_forbidden;
        this.is_gifter = is_gifter;
        this.is_friend = is_friend;
        this.is_special_care = is_special_care;
        this.uRank = uRank;
        this.is_enable_mic = is_enable_mic;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.user) {
            _os.write(this.user, 0);
        }
        _os.write(this.likeNum, 1);
        _os.write(this.bonus, 2);
        _os.write(this.is_forbidden, 3);
        _os.write(this.is_gifter, 4);
        _os.write(this.is_friend, 5);
        _os.write(this.is_special_care, 6);
        _os.write(this.uRank, 7);
        _os.write(this.is_enable_mic, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All reads are optional; a missing primitive tag returns the value passed in, so the
        // field keeps its current value.
        this.user = (User) _is.read(cache_user, 0, false);
        this.likeNum = _is.read(this.likeNum, 1, false);
        this.bonus = _is.read(this.bonus, 2, false);
        this.is_forbidden = _is.read(this.is_forbidden, 3, false);
        this.is_gifter = _is.read(this.is_gifter, 4, false);
        this.is_friend = _is.read(this.is_friend, 5, false);
        this.is_special_care = _is.read(this.is_special_care, 6, false);
        this.uRank = _is.read(this.uRank, 7, false);
        this.is_enable_mic = _is.read(this.is_enable_mic, 8, false);
    }
}

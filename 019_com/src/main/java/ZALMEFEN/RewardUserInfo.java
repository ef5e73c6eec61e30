/*
 * Wraps a nested User struct with a rank number and two strings for JCE encoding at tags 0 to 3.
 * writeTo omits the User and the strings when null. readFrom rebuilds the User through a static
 * prototype and reads each tag as optional.
 */
package ZALMEFEN;

import EVBEBEX.User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RewardUserInfo extends JceStruct {

    public User userInfo = null;

    public int rankNum = 0;

    public String icon = "";

    public String desc = "";

    public RewardUserInfo() {
    }

    public RewardUserInfo(User userInfo, int rankNum, String icon, String desc) {
        this.userInfo = userInfo;
        this.rankNum = rankNum;
        this.icon = icon;
        this.desc = desc;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userInfo) {
            _os.write(this.userInfo, 0);
        }
        _os.write(this.rankNum, 1);
        if (null != this.icon) {
            _os.write(this.icon, 2);
        }
        if (null != this.desc) {
            _os.write(this.desc, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // cache_userInfo only tells the stream which struct type sits at tag 0, and the cast then
        // narrows the result to User.
        this.userInfo = (User) _is.read(cache_userInfo, 0, false);
        this.rankNum = _is.read(this.rankNum, 1, false);
        this.icon = _is.readString(2, false);
        this.desc = _is.readString(3, false);
    }

    static User cache_userInfo = new User();
}

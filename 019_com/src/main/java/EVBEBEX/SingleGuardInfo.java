/*
 * Describes one guard-list entry on tags 0 to 6: user id, rank, honour text, badge address,
 * nickname, level and a nested User record. writeTo skips null strings and a null usrInfo, while
 * rank and growLevel are always sent. readFrom treats all seven tags as optional and decodes tag 6
 * against the static User template.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 守护详细信息
 */
public final class SingleGuardInfo extends JceStruct {

    /**
     * 用户id
     */
    public String uid = "";
    /**
     * 排名
     */
    public int rank = 0;
    /**
     * 描述(荣誉)
     */
    public String desc = "";
    /**
     * 勋章地址
     */
    public String hatUrl = "";
    /**
     * 昵称
     */
    public String nickName = "";
    /**
     * 等级信息
     */
    public int growLevel = 0;
    /**
     * 用户信息
     */
    public User usrInfo = null;

    public SingleGuardInfo() {
    }

    public void writeTo(JceOutputStream _os) {
        if (null != this.uid) {
            _os.write(this.uid, 0);
        }
        _os.write(this.rank, 1);
        if (null != this.desc) {
            _os.write(this.desc, 2);
        }
        if (null != this.hatUrl) {
            _os.write(this.hatUrl, 3);
        }
        if (null != this.nickName) {
            _os.write(this.nickName, 4);
        }
        _os.write(this.growLevel, 5);
        if (null != this.usrInfo) {
            _os.write(this.usrInfo, 6);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.uid = _is.readString(0, false);
        this.rank = _is.read(this.rank, 1, false);
        this.desc = _is.readString(2, false);
        this.hatUrl = _is.readString(3, false);
        this.nickName = _is.readString(4, false);
        this.growLevel = _is.read(this.growLevel, 5, false);
        this.usrInfo = (User) _is.read(cache_usrInfo, 6, false);
    }

    /**
     * Created once at class load and passed to read on every decode of tag 6.
     */
    static User cache_usrInfo;
    static {
        cache_usrInfo = new User();
    }
}

/*
 * Encodes a nested User plus two long counters and one byte flag at JCE tags 0 to 3. The counters
 * and the flag are primitives and are always written, while the User is skipped when null.
 * readFrom reads all four tags as optional.
 */
package ZALMEFEN;

import EVBEBEX.User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct {

    public User userInfo = null;

    public long praiseTotalCnt = 0;

    public long likeTotalCnt = 0;

    public byte isRichMan = 0;

    public UserInfo() {
    }

    public UserInfo(User userInfo, long praiseTotalCnt, long likeTotalCnt, byte isRichMan) {
        this.userInfo = userInfo;
        this.praiseTotalCnt = praiseTotalCnt;
        this.likeTotalCnt = likeTotalCnt;
        this.isRichMan = isRichMan;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userInfo) {
            _os.write(this.userInfo, 0);
        }
        _os.write(this.praiseTotalCnt, 1);
        _os.write(this.likeTotalCnt, 2);
        _os.write(this.isRichMan, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The static cache_userInfo serves only as the template telling the stream to decode a
        // User at tag 0.
        this.userInfo = (User) _is.read(cache_userInfo, 0, false);
        this.praiseTotalCnt = _is.read(this.praiseTotalCnt, 1, false);
        this.likeTotalCnt = _is.read(this.likeTotalCnt, 2, false);
        this.isRichMan = _is.read(this.isRichMan, 3, false);
    }

    static User cache_userInfo = new User();
}

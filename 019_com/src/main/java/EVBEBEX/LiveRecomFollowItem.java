/*
 * Carries one recommended-follow entry through the JCE tagged format on tags 0 to 4. Numbers are
 * always written, null strings are left out, and readFrom reads each tag back as optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveRecomFollowItem extends JceStruct {
    public int follow_status = 0;
    public int live_level = 0;
    public String nickname = "";
    public String recom_reason = "";
    public long uin = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.uin, 0);
        if (this.nickname != null) {
            _os.write(this.nickname, 1);
        }
        _os.write(this.live_level, 2);
        if (this.recom_reason != null) {
            _os.write(this.recom_reason, 3);
        }
        _os.write(this.follow_status, 4);
    }

    public void readFrom(JceInputStream _is) {
        // A missing tag keeps the current value passed in as the default, so a fresh object keeps
        // uin at 0.
        this.uin = _is.read(this.uin, 0, false);
        this.nickname = _is.readString(1, false);
        this.live_level = _is.read(this.live_level, 2, false);
        this.recom_reason = _is.readString(3, false);
        this.follow_status = _is.read(this.follow_status, 4, false);
    }
}

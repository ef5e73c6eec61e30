/*
 * Encodes a comment-control flag on tag 0 and a notice string on tag 1 in the JCE format. The
 * notice is omitted when null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveShowUsrSysCtrl extends JceStruct {
    public boolean b_is_video_cmt_fobidden = false;
    public String s_video_cmt_notice = "";

    public void writeTo(JceOutputStream _os) {
        _os.write(this.b_is_video_cmt_fobidden, 0);
        if (this.s_video_cmt_notice != null) {
            _os.write(this.s_video_cmt_notice, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // An absent tag 0 keeps the current flag, which is false on a fresh object.
        this.b_is_video_cmt_fobidden = _is.read(this.b_is_video_cmt_fobidden, 0, false);
        this.s_video_cmt_notice = _is.readString(1, false);
    }
}

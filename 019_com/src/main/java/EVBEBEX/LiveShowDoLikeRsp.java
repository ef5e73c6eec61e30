/*
 * Encodes and decodes a result code on tag 0 and a message on tag 1. The message is written only
 * when it is non-null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveShowDoLikeRsp extends JceStruct {
    public String msg = "";
    public int ret = 0;

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, false);
        this.msg = _is.readString(1, false);
    }
}

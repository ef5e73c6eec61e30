/*
 * Result of a cancel-mic call: an int return code at tag 0 and an optional message at tag 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CancelMicRsp extends JceStruct {

    public int retCode = 0;
    public String msg = "";

    public CancelMicRsp() {
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (this.msg != null) {
            _os.write(this.msg, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        // retCode keeps its prior value if tag 0 is missing.
        this.retCode = _is.read(this.retCode, 0, false);
        this.msg = _is.readString(1, false);
    }
}

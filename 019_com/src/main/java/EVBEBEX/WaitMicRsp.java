/*
 * Wraps a single integer return code stored under JCE tag 0.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WaitMicRsp extends JceStruct {

    public int retCode = 0;

    public WaitMicRsp() {
    }

    public WaitMicRsp(int retCode) {
        this.retCode = retCode;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
    }

    /**
     * If tag 0 is absent, retCode keeps its current value, which is 0 on a new object.
     */
    public void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
    }
}

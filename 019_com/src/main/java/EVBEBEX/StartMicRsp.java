/*
 * Reply to the mic request: a return code, a message and the echoed sequence string, on tags 0 to
 * 2.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 开麦回包：StartMicRsp
 */
public final class StartMicRsp extends JceStruct {

    /**
     * 返回码
     */
    public int retCode = 0;
    /**
     * 返回描述
     */
    public String msg = "";
    /**
     * 序列号
     */
    public String seq = "";

    public StartMicRsp() {
    }

    /**
     * retCode is always written; msg and seq only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.retCode, 0);
        if (null != this.msg) {
            _os.write(this.msg, 1);
        }
        if (null != this.seq) {
            _os.write(this.seq, 2);
        }
    }

    /**
     * All three tags are optional, and a missing retCode keeps its current value.
     */
    public void readFrom(JceInputStream _is) {
        this.retCode = _is.read(this.retCode, 0, false);
        this.msg = _is.readString(1, false);
        this.seq = _is.readString(2, false);
    }

}

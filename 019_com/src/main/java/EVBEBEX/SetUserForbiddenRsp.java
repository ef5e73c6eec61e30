/*
 * Reply struct holding a return code and a message; its tags start at 1, and both methods must
 * keep ret on 1 and msg on 2.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 禁言回包：SetUserForbiddenRsp
 */
public final class SetUserForbiddenRsp extends JceStruct {

    /**
     * 返回码
     */
    public int ret = 0;
    /**
     * 返回描述
     */
    public String msg = "";

    public SetUserForbiddenRsp() {
    }

    /**
     * ret is always sent; msg only when non-null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 1);
        if (null != this.msg) {
            _os.write(this.msg, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 1, false);
        this.msg = _is.readString(2, false);
    }

}

/*
 * Carries four fields across a JCE stream under tags 0 to 3. writeTo emits them in tag order and
 * skips a null string, while readFrom treats every tag as optional.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class NetWorkMsg extends JceStruct {

    public String userId = "";

    public int netType = 0;

    public String msg = "";

    public long time = 0;

    public NetWorkMsg() {
    }

    public NetWorkMsg(String userId, int netType, String msg, long time) {
        this.userId = userId;
        this.netType = netType;
        this.msg = msg;
        this.time = time;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.userId) {
            _os.write(this.userId, 0);
        }
        _os.write(this.netType, 1);
        if (null != this.msg) {
            _os.write(this.msg, 2);
        }
        _os.write(this.time, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.userId = _is.readString(0, false);
        // The field's present value is passed in as the default, so a stream without tag 1 leaves
        // netType unchanged.
        this.netType = _is.read(this.netType, 1, false);
        this.msg = _is.readString(2, false);
        this.time = _is.read(this.time, 3, false);
    }
}

package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One segment of a rich message on the live show wire (type 0 text, 1 a number; correspond holds
 * the mentioned ID). Tags follow field order, as in ZALMEFEN.RichMsg, its twin in the interact
 * protocol.
 */
public final class RichMsg extends JceStruct {

    public int type = 0;

    public String content = "";

    public String correspond = "";

    public RichMsg() {
    }

    public RichMsg(int type, String content, String correspond) {
        this.type = type;
        this.content = content;
        this.correspond = correspond;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (null != this.content) {
            _os.write(this.content, 1);
        }
        if (null != this.correspond) {
            _os.write(this.correspond, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.content = _is.readString(1, false);
        this.correspond = _is.readString(2, false);
    }
}

/*
 * Encodes an int and two strings at JCE tags 0 to 2, and serves as the element type of
 * RicherIntoRoomMsg.msg.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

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
        // type is always written, which keeps its required tag present for readers.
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
        // Unlike the other tags, tag 0 is read as required, so a stream lacking it makes readFrom
        // fail instead of keeping the default.
        this.type = _is.read(this.type, 0, true);
        this.content = _is.readString(1, false);
        this.correspond = _is.readString(2, false);
    }
}

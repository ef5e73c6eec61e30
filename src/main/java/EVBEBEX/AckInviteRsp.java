package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The server's reply to an invitation answer. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class AckInviteRsp extends JceStruct {

    public int retCode = 0;
    public String msg = "";

    public AckInviteRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.retCode, 0);
        if (this.msg != null) {
            os.write(this.msg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.retCode = is.read(this.retCode, 0, false);
        this.msg = is.readString(1, false);
    }
}

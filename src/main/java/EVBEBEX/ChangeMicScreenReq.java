package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Swaps which linked user fills the big screen. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class ChangeMicScreenReq extends JceStruct {

    public String strBigScreenUid = "";
    public String strSmallScreenUid = "";
    public String strRoomid = "";

    public ChangeMicScreenReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.strBigScreenUid != null) {
            os.write(this.strBigScreenUid, 0);
        }
        if (this.strSmallScreenUid != null) {
            os.write(this.strSmallScreenUid, 1);
        }
        if (this.strRoomid != null) {
            os.write(this.strRoomid, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.strBigScreenUid = is.readString(0, false);
        this.strSmallScreenUid = is.readString(1, false);
        this.strRoomid = is.readString(2, false);
    }
}

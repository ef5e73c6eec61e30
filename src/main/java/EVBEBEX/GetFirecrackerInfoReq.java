package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the firecracker (gift) state of a room. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetFirecrackerInfoReq extends JceStruct {

    public String sAnchorUid = "";
    public String sLoginUid = "";
    public String sRoomId = "";

    public GetFirecrackerInfoReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sAnchorUid != null) {
            os.write(this.sAnchorUid, 0);
        }
        if (this.sLoginUid != null) {
            os.write(this.sLoginUid, 1);
        }
        if (this.sRoomId != null) {
            os.write(this.sRoomId, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sAnchorUid = is.readString(0, false);
        this.sLoginUid = is.readString(1, false);
        this.sRoomId = is.readString(2, false);
    }
}

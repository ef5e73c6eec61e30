package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for a red-packet lottery of a room. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetLotteryInfoReq extends JceStruct {

    public String sAnchorUid = "";
    public String sLoginUid = "";
    public String sRedId = "";
    public String sRoomId = "";
    public String sIp = "";

    public GetLotteryInfoReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.sAnchorUid != null) {
            os.write(this.sAnchorUid, 0);
        }
        if (this.sLoginUid != null) {
            os.write(this.sLoginUid, 1);
        }
        if (this.sRedId != null) {
            os.write(this.sRedId, 2);
        }
        if (this.sRoomId != null) {
            os.write(this.sRoomId, 3);
        }
        if (this.sIp != null) {
            os.write(this.sIp, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.sAnchorUid = is.readString(0, false);
        this.sLoginUid = is.readString(1, false);
        this.sRedId = is.readString(2, false);
        this.sRoomId = is.readString(3, false);
        this.sIp = is.readString(4, false);
    }
}

package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The anchor's heartbeat for a room. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class ReportHeartbeatReq extends JceStruct {

    public String roomId = "";
    public String uid = "";

    public ReportHeartbeatReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.roomId != null) {
            os.write(this.roomId, 0);
        }
        if (this.uid != null) {
            os.write(this.uid, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.roomId = is.readString(0, false);
        this.uid = is.readString(1, false);
    }
}

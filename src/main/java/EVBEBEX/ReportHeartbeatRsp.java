package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The room status the heartbeat answer carries. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class ReportHeartbeatRsp extends JceStruct {

    public int roomStatus = 0;

    public ReportHeartbeatRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.roomStatus, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.roomStatus = is.read(this.roomStatus, 0, false);
    }
}

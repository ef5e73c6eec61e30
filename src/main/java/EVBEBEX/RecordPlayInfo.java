package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The state of a room's recorded replay. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class RecordPlayInfo extends JceStruct {
    public int status = 0;

    public RecordPlayInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.status, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.status = is.read(this.status, 0, false);
    }
}

package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How a gift or balance request pays: the paying platform. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class PayParam extends JceStruct {
    public int platform = 0;

    public PayParam() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.platform, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.platform = is.read(this.platform, 0, false);
    }
}

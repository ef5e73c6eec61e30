package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The advert of a show; the client reads none of its fields. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class AdvertiseInfo extends JceStruct {

    public AdvertiseInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
    }

    @Override
    public void readFrom(JceInputStream is) {
    }
}

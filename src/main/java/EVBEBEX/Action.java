package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a room entry leads: a web url (type 1) or an app scheme. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class Action extends JceStruct {
    static URL cache_url = new URL();
    static Scheme cache_scheme = new Scheme();
    public int type = 0;
    public URL url = null;
    public Scheme scheme = null;

    public Action() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        if (this.url != null) {
            os.write(this.url, 1);
        }
        if (this.scheme != null) {
            os.write(this.scheme, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.url = (URL) is.read(cache_url, 1, false);
        this.scheme = (Scheme) is.read(cache_scheme, 2, false);
    }
}

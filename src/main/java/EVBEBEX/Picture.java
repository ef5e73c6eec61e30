package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * A picture on the wire: its URLs by size slot (callers show slot 0). A null map writes nothing
 * at tag 0.
 */
public final class Picture extends JceStruct {

    /** One slot-0 entry tells the reader the key type (Integer) and the value type (URL). */
    static Map<Integer, URL> cache_urls = new HashMap<Integer, URL>();

    static {
        cache_urls.put(0, new URL());
    }

    public Map<Integer, URL> urls = null;

    public Picture() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.urls != null) {
            _os.write(this.urls, 0);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void readFrom(JceInputStream _is) {
        this.urls = (Map<Integer, URL>) _is.read(cache_urls, 0, false);
    }
}

/*
 * Holds a map from byte keys to AudioURL entries plus a compression flag, encoded as JCE tags 0
 * and 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class Audio extends JceStruct {

    static Map<Byte, AudioURL> cache_urls = new HashMap();
    public Map<Byte, AudioURL> urls = null;
    public int compressM4aFlag = 0;

    public Audio() {
    }

    public void writeTo(JceOutputStream _os) {
        if (this.urls != null) {
            _os.write(this.urls, 0);
        }
        _os.write(this.compressM4aFlag, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.urls = (Map)_is.read(cache_urls, 0, false);
        this.compressM4aFlag = _is.read(this.compressM4aFlag, 1, false);
    }

    static {
        // This single dummy entry gives the reader a Byte key type and an AudioURL value type for
        // decoding the map at tag 0.
        cache_urls.put(Byte.valueOf((byte)0), new AudioURL());
    }
}

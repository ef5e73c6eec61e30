/*
 * JCE struct for a mic session between two uids. It holds a start time, a heartbeat time for each
 * side, stream urls and a sequence string. writeTo emits each field under a fixed tag and skips
 * null strings and a null map. readFrom reads the same tags as optional, so a field whose tag is
 * absent keeps the value passed as its default. Both methods must keep the same tag numbers to
 * stay compatible.
 */
package ZALMEFEN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class MicItem extends JceStruct {

    static Map<Integer, String> cache_micHlsUrlMap;

    public String strOpUid = "";

    public String strToUid = "";

    public int beginTime = 0;

    public int opHearbeatTime = 0;

    public int toHearbeatTime = 0;

    public Map<Integer, String> micHlsUrlMap = null;

    public String micRtmpUrl = "";

    public int relativeTime = 0;

    public String strBigScreenUid = "";

    public String seq = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        if (this.strOpUid != null) {
            _os.write(this.strOpUid, 0);
        }
        if (this.strToUid != null) {
            _os.write(this.strToUid, 1);
        }
        _os.write(this.beginTime, 2);
        _os.write(this.opHearbeatTime, 3);
        _os.write(this.toHearbeatTime, 4);
        if (this.micHlsUrlMap != null) {
            _os.write(this.micHlsUrlMap, 5);
        }
        if (this.micRtmpUrl != null) {
            _os.write(this.micRtmpUrl, 6);
        }
        _os.write(this.relativeTime, 7);
        if (this.strBigScreenUid != null) {
            // The tags jump from 7 to 9 here: tag 8 is neither written nor read by this struct.
            _os.write(this.strBigScreenUid, 9);
        }
        if (this.seq != null) {
            _os.write(this.seq, 10);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.strOpUid = _is.readString(0, false);
        this.strToUid = _is.readString(1, false);
        // Each int read passes the field's current value as its default, so on a fresh object a
        // missing tag gives 0.
        this.beginTime = _is.read(this.beginTime, 2, false);
        this.opHearbeatTime = _is.read(this.opHearbeatTime, 3, false);
        this.toHearbeatTime = _is.read(this.toHearbeatTime, 4, false);
        this.micHlsUrlMap = (Map<Integer, String>) _is.read(cache_micHlsUrlMap, 5, false);
        this.micRtmpUrl = _is.readString(6, false);
        this.relativeTime = _is.read(this.relativeTime, 7, false);
        this.strBigScreenUid = _is.readString(9, false);
        this.seq = _is.readString(10, false);
    }

    static {
        // The one Integer-to-String entry gives the map decoder its key and value types; it is a
        // template, not real url data.
        cache_micHlsUrlMap = new HashMap<Integer, String>();
        int _tmp_cache_micHlsUrlMap_0 = 0;
        String _tmp_cache_micHlsUrlMap_1 = "";
        cache_micHlsUrlMap.put(_tmp_cache_micHlsUrlMap_0, _tmp_cache_micHlsUrlMap_1);
    }
}

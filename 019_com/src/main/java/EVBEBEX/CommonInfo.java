/*
 * Carries shared response metadata: a cookie, refresh, more-data and no-update flags, a message
 * with its level, debug text, app cookies and a string extension map, serialised as a JCE struct
 * with tags 0 to 8. writeTo always emits the three byte flags and messageLevel, and skips any null
 * string or map. readFrom reads every tag as optional, in the same order.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class CommonInfo extends JceStruct {

    static int cache_messageLevel = 0;
    /**
     * The static block adds one empty-key, empty-value entry so the reader gets String key and
     * value types for the map at tag 8.
     */
    static Map<String, String> cache_mapExt = new HashMap();
    public String cookie = "";
    public byte isRefresh = 0;
    public byte hasMore = 0;
    public byte noUpdate = 0;
    public String debugModeInfo = "";
    public int messageLevel = 0;
    public String message = "";
    public String appCookies = "";
    public Map<String, String> mapExt = null;

    public CommonInfo() {
    }

    public void writeTo(JceOutputStream _os) {
        if (this.cookie != null) {
            _os.write(this.cookie, 0);
        }
        // The flags are bytes written even at 0, so tags 1 to 3 appear in every encoding.
        _os.write(this.isRefresh, 1);
        _os.write(this.hasMore, 2);
        _os.write(this.noUpdate, 3);
        if (this.debugModeInfo != null) {
            _os.write(this.debugModeInfo, 4);
        }
        _os.write(this.messageLevel, 5);
        if (this.message != null) {
            _os.write(this.message, 6);
        }
        if (this.appCookies != null) {
            _os.write(this.appCookies, 7);
        }
        if (this.mapExt != null) {
            _os.write(this.mapExt, 8);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.cookie = _is.readString(0, false);
        // Passing the field's own value as the default keeps it when the tag is missing.
        this.isRefresh = _is.read(this.isRefresh, 1, false);
        this.hasMore = _is.read(this.hasMore, 2, false);
        this.noUpdate = _is.read(this.noUpdate, 3, false);
        this.debugModeInfo = _is.readString(4, false);
        this.messageLevel = _is.read(this.messageLevel, 5, false);
        this.message = _is.readString(6, false);
        this.appCookies = _is.readString(7, false);
        // The decoded map is cast from the raw Map that the reader returns for tag 8.
        this.mapExt = (Map)_is.read(cache_mapExt, 8, false);
    }

    static {
        cache_mapExt.put("", "");
    }
}

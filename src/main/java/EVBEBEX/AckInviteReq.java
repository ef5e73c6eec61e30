package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The answer to a mic-link invitation (also sent to start watching a linked mic). Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class AckInviteReq extends JceStruct {

    static Map<Integer, String> cache_micHlsUrlMap = new HashMap<Integer, String>();
    static {
        cache_micHlsUrlMap.put(0, "");
    }
    public String ackUid = "";
    public String strUserId = "";
    public String roomID = "";
    public int allowMic = 0;
    public String seq = "";
    public String micRtmpUrl = "";
    public Map<Integer, String> micHlsUrlMap = null;
    public String strBigScreenUid = "";
    public int relativeTime = 0;

    public AckInviteReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.ackUid != null) {
            os.write(this.ackUid, 0);
        }
        if (this.strUserId != null) {
            os.write(this.strUserId, 1);
        }
        if (this.roomID != null) {
            os.write(this.roomID, 2);
        }
        os.write(this.allowMic, 3);
        if (this.seq != null) {
            os.write(this.seq, 4);
        }
        if (this.micRtmpUrl != null) {
            os.write(this.micRtmpUrl, 5);
        }
        if (this.micHlsUrlMap != null) {
            os.write(this.micHlsUrlMap, 6);
        }
        if (this.strBigScreenUid != null) {
            os.write(this.strBigScreenUid, 7);
        }
        os.write(this.relativeTime, 8);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.ackUid = is.readString(0, false);
        this.strUserId = is.readString(1, false);
        this.roomID = is.readString(2, false);
        this.allowMic = is.read(this.allowMic, 3, false);
        this.seq = is.readString(4, false);
        this.micRtmpUrl = is.readString(5, false);
        this.micHlsUrlMap = (Map<Integer, String>) is.read(cache_micHlsUrlMap, 6, false);
        this.strBigScreenUid = is.readString(7, false);
        this.relativeTime = is.read(this.relativeTime, 8, false);
    }
}

/*
 * Carries a prize count, a prize name and a string-to-string extra map as a JCE struct. writeTo
 * encodes them under tags 0, 1 and 2, and readFrom decodes them from the same tags. The static map
 * prototype tells the reader which key and value types to expect.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class GetLotteryInfoRsp extends JceStruct {

    /**
     * Shared by every instance. Its single empty-string entry only marks both key and value as
     * strings for the decoder.
     */
    static Map<String, String> cache_mExtData = new HashMap();
    public Map<String, String> mExtData = null;
    public String sRedPrizeName = "";
    public long uiRedPrizeCnt = 0;

    static {
        cache_mExtData.put("", "");
    }

    public GetLotteryInfoRsp() {
    }

    public GetLotteryInfoRsp(long uiRedPrizeCnt, String sRedPrizeName, Map<String, String> mExtData) {
        this.uiRedPrizeCnt = uiRedPrizeCnt;
        this.sRedPrizeName = sRedPrizeName;
        this.mExtData = mExtData;
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The current value is passed as the default, so a missing tag 0 leaves the count
        // unchanged.
        this.uiRedPrizeCnt = jceInputStream.read(this.uiRedPrizeCnt, 0, false);
        this.sRedPrizeName = jceInputStream.readString(1, false);
        this.mExtData = (Map) jceInputStream.read(cache_mExtData, 2, false);
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Primitives are always written, so a count of 0 still appears on the wire.
        jceOutputStream.write(this.uiRedPrizeCnt, 0);
        if (this.sRedPrizeName != null) {
            jceOutputStream.write(this.sRedPrizeName, 1);
        }
        if (this.mExtData != null) {
            jceOutputStream.write(this.mExtData, 2);
        }
    }
}

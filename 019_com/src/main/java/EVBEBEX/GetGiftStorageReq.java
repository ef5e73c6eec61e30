/*
 * Request for the gift storage list, with a CommonInfo at JCE tag 0 and three id strings at tags 1
 * to 3, each omitted from writeTo when null and read back as optional. On a default instance the
 * strings are empty, so they are written. commonInfo stays null, so its tag is skipped until it is
 * set.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 放在仓库中礼物列表请求
 */
public final class GetGiftStorageReq extends JceStruct {

    public CommonInfo commonInfo = null;//整个系统的CommonInfo
    public String opUid = "";//操作用户ID
    public String anchorUid = "";//主播ID
    public String roomId = "";//主播房间号

    public GetGiftStorageReq() {
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        if (commonInfo != null) {
            jceoutputstream.write(commonInfo, 0);
        }
        if (opUid != null) {
            jceoutputstream.write(opUid, 1);
        }
        if (anchorUid != null) {
            jceoutputstream.write(anchorUid, 2);
        }
        if (roomId != null) {
            jceoutputstream.write(roomId, 3);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        commonInfo = (CommonInfo) jceinputstream.read(cache_commonInfo, 0, false);
        opUid = jceinputstream.readString(1, false);
        anchorUid = jceinputstream.readString(2, false);
        roomId = jceinputstream.readString(3, false);
    }

    static CommonInfo cache_commonInfo;

    static {
        // Prototype for decoding tag 0 as a CommonInfo.
        cache_commonInfo = new CommonInfo();
    }
}

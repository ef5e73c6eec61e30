package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for one room's info. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetLiveShowRoomInfoReq extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    public String roomID = "";
    public int infoType = 0;
    public String uid = "";
    public CommonInfo commonInfo = null;

    public GetLiveShowRoomInfoReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.roomID != null) {
            os.write(this.roomID, 0);
        }
        os.write(this.infoType, 1);
        if (this.uid != null) {
            os.write(this.uid, 2);
        }
        if (this.commonInfo != null) {
            os.write(this.commonInfo, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.roomID = is.readString(0, false);
        this.infoType = is.read(this.infoType, 1, false);
        this.uid = is.readString(2, false);
        this.commonInfo = (CommonInfo) is.read(cache_commonInfo, 3, false);
    }
}

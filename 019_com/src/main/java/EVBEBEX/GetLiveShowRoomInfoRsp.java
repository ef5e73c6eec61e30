package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One room's info. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetLiveShowRoomInfoRsp extends JceStruct {

    static LiveShowRoomInfo cache_liveShowRoomInfo = new LiveShowRoomInfo();
    static CommonInfo cache_commonInfo = new CommonInfo();
    public LiveShowRoomInfo liveShowRoomInfo = null;
    public CommonInfo commonInfo = null;

    public GetLiveShowRoomInfoRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.liveShowRoomInfo != null) {
            os.write(this.liveShowRoomInfo, 0);
        }
        if (this.commonInfo != null) {
            os.write(this.commonInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.liveShowRoomInfo = (LiveShowRoomInfo) is.read(cache_liveShowRoomInfo, 0, false);
        this.commonInfo = (CommonInfo) is.read(cache_commonInfo, 1, false);
    }
}

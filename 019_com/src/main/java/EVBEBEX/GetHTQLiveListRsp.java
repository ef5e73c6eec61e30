package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Recommended live rooms. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetHTQLiveListRsp extends JceStruct {

    static ArrayList<LiveShowRoomInfo> cache_vecLiveList = new ArrayList<LiveShowRoomInfo>();
    static {
        cache_vecLiveList.add(new LiveShowRoomInfo());
    }
    public ArrayList<LiveShowRoomInfo> vecLiveList = null;

    public GetHTQLiveListRsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vecLiveList != null) {
            os.write(this.vecLiveList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.vecLiveList = (ArrayList<LiveShowRoomInfo>) is.read(cache_vecLiveList, 0, false);
    }
}

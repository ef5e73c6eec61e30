package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for a list of rooms of a kind for a user. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetRoomListReq extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    public CommonInfo commonInfo = null;
    public int list_type = 0;
    public String userId = "";

    public GetRoomListReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.commonInfo != null) {
            os.write(this.commonInfo, 0);
        }
        os.write(this.list_type, 1);
        if (this.userId != null) {
            os.write(this.userId, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.commonInfo = (CommonInfo) is.read(cache_commonInfo, 0, false);
        this.list_type = is.read(this.list_type, 1, false);
        this.userId = is.readString(2, false);
    }
}

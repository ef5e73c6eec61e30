package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the user's AV signature. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetUserSigReq extends JceStruct {

    static CommonInfo cache_commonInfo = new CommonInfo();
    public String uid = "";
    public CommonInfo commonInfo = null;

    public GetUserSigReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.uid != null) {
            os.write(this.uid, 0);
        }
        if (this.commonInfo != null) {
            os.write(this.commonInfo, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.uid = is.readString(0, false);
        this.commonInfo = (CommonInfo) is.read(cache_commonInfo, 1, false);
    }
}

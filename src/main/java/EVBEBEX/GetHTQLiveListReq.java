package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for recommended live rooms for a user. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class GetHTQLiveListReq extends JceStruct {

    public String userId = "";
    public int recom_scene = 0;

    public GetHTQLiveListReq() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.userId != null) {
            os.write(this.userId, 0);
        }
        os.write(this.recom_scene, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.userId = is.readString(0, false);
        this.recom_scene = is.read(this.recom_scene, 1, false);
    }
}

package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The live room a material request is made in. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class LiveInfo extends JceStruct {
    public String strAuthorUin = "";
    public String strRoomId = "";
    public int iRecording = 0;
    public int iRelativeTime = 0;

    public LiveInfo() {
    }

    public LiveInfo(String strAuthorUin, String strRoomId) {
        this.strAuthorUin = strAuthorUin;
        this.strRoomId = strRoomId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.strAuthorUin != null) {
            os.write(this.strAuthorUin, 0);
        }
        if (this.strRoomId != null) {
            os.write(this.strRoomId, 1);
        }
        os.write(this.iRecording, 2);
        os.write(this.iRelativeTime, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.strAuthorUin = is.readString(0, false);
        this.strRoomId = is.readString(1, false);
        this.iRecording = is.read(this.iRecording, 2, false);
        this.iRelativeTime = is.read(this.iRelativeTime, 3, false);
    }
}

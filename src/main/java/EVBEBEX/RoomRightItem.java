package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One room privacy right the anchor may choose: its flag, its text and whether it is the default. Wire struct (JCE) of the live-video server; tags follow the field order.
 */
public final class RoomRightItem extends JceStruct {
    public int rightFlag = 0;
    public String rightDesc = "";
    public int isDefault = 0;

    public RoomRightItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.rightFlag, 0);
        if (this.rightDesc != null) {
            os.write(this.rightDesc, 1);
        }
        os.write(this.isDefault, 2);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.rightFlag = is.read(this.rightFlag, 0, false);
        this.rightDesc = is.readString(1, false);
        this.isDefault = is.read(this.isDefault, 2, false);
    }
}

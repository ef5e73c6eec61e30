package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for one item. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_item_get_req extends JceStruct {
    public int iAppid = 0;
    public long lUin = 0L;
    public String strItemId = "";

    public material_item_get_req() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iAppid, 0);
        os.write(this.lUin, 1);
        if (this.strItemId != null) {
            os.write(this.strItemId, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iAppid = is.read(this.iAppid, 0, false);
        this.lUin = is.read(this.lUin, 1, false);
        this.strItemId = is.readString(2, false);
    }
}

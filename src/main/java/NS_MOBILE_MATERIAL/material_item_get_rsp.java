package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One item. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_item_get_rsp extends JceStruct {
    static MaterialItem cache_stItem = new MaterialItem();
    public int iCode = 0;
    public String strErrMsg = "";
    public MaterialItem stItem = null;

    public material_item_get_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iCode, 0);
        if (this.strErrMsg != null) {
            os.write(this.strErrMsg, 1);
        }
        if (this.stItem != null) {
            os.write(this.stItem, 2);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iCode = is.read(this.iCode, 0, false);
        this.strErrMsg = is.readString(1, false);
        this.stItem = (MaterialItem) is.read(cache_stItem, 2, false);
    }
}

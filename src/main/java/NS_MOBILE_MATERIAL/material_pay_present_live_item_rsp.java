package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer of a present purchase. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_pay_present_live_item_rsp extends JceStruct {
    public int iCode = 0;
    public String strErrMsg = "";

    public material_pay_present_live_item_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iCode, 0);
        if (this.strErrMsg != null) {
            os.write(this.strErrMsg, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iCode = is.read(this.iCode, 0, false);
        this.strErrMsg = is.readString(1, false);
    }
}

package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for a material tab. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_tab_get_req extends JceStruct {
    public int iAppid = 0;
    public long lUin = 0L;
    public String strAttachInfo = "";
    public String strQua = "";
    public String strTabKey = "";

    public material_tab_get_req() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iAppid, 0);
        os.write(this.lUin, 1);
        if (this.strAttachInfo != null) {
            os.write(this.strAttachInfo, 2);
        }
        if (this.strQua != null) {
            os.write(this.strQua, 3);
        }
        if (this.strTabKey != null) {
            os.write(this.strTabKey, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iAppid = is.read(this.iAppid, 0, false);
        this.lUin = is.read(this.lUin, 1, false);
        this.strAttachInfo = is.readString(2, false);
        this.strQua = is.readString(3, false);
        this.strTabKey = is.readString(4, false);
    }
}

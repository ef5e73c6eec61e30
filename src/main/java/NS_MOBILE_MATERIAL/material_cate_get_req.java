package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for a page of a material category. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_cate_get_req extends JceStruct {
    public int iAppid = 0;
    public long lUin = 0L;
    public String strAttachInfo = "";
    public String strQua = "";
    public String strCateId = "";

    public material_cate_get_req() {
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
        if (this.strCateId != null) {
            os.write(this.strCateId, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iAppid = is.read(this.iAppid, 0, false);
        this.lUin = is.read(this.lUin, 1, false);
        this.strAttachInfo = is.readString(2, false);
        this.strQua = is.readString(3, false);
        this.strCateId = is.readString(4, false);
    }
}

package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A page of a material category. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_cate_get_rsp extends JceStruct {
    static MaterialCate cache_stCate = new MaterialCate();
    public int iCode = 0;
    public String strErrMsg = "";
    public MaterialCate stCate = null;
    public int iHasMore = 0;
    public String strAttachInfo = "";

    public material_cate_get_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iCode, 0);
        if (this.strErrMsg != null) {
            os.write(this.strErrMsg, 1);
        }
        if (this.stCate != null) {
            os.write(this.stCate, 2);
        }
        os.write(this.iHasMore, 3);
        if (this.strAttachInfo != null) {
            os.write(this.strAttachInfo, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iCode = is.read(this.iCode, 0, false);
        this.strErrMsg = is.readString(1, false);
        this.stCate = (MaterialCate) is.read(cache_stCate, 2, false);
        this.iHasMore = is.read(this.iHasMore, 3, false);
        this.strAttachInfo = is.readString(4, false);
    }
}

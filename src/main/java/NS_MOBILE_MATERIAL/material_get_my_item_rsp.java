package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The user's items. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_get_my_item_rsp extends JceStruct {
    static MaterialUserInfo cache_stUserItemInfo = new MaterialUserInfo();
    static MaterialCate cache_stCate = new MaterialCate();
    public int iCode = 0;
    public String strErrMsg = "";
    public MaterialUserInfo stUserItemInfo = null;
    public MaterialCate stCate = null;

    public material_get_my_item_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iCode, 0);
        if (this.strErrMsg != null) {
            os.write(this.strErrMsg, 1);
        }
        if (this.stUserItemInfo != null) {
            os.write(this.stUserItemInfo, 2);
        }
        if (this.stCate != null) {
            os.write(this.stCate, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iCode = is.read(this.iCode, 0, false);
        this.strErrMsg = is.readString(1, false);
        this.stUserItemInfo = (MaterialUserInfo) is.read(cache_stUserItemInfo, 2, false);
        this.stCate = (MaterialCate) is.read(cache_stCate, 3, false);
    }
}

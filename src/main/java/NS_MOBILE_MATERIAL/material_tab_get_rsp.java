package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A material tab with the user's items. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_tab_get_rsp extends JceStruct {
    static MaterialTab cache_stTab = new MaterialTab();
    static MaterialUserInfo cache_stUserItemInfo = new MaterialUserInfo();
    public int iCode = 0;
    public String strErrMsg = "";
    public MaterialTab stTab = null;
    public MaterialUserInfo stUserItemInfo = null;

    public material_tab_get_rsp() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iCode, 0);
        if (this.strErrMsg != null) {
            os.write(this.strErrMsg, 1);
        }
        if (this.stTab != null) {
            os.write(this.stTab, 2);
        }
        if (this.stUserItemInfo != null) {
            os.write(this.stUserItemInfo, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iCode = is.read(this.iCode, 0, false);
        this.strErrMsg = is.readString(1, false);
        this.stTab = (MaterialTab) is.read(cache_stTab, 2, false);
        this.stUserItemInfo = (MaterialUserInfo) is.read(cache_stUserItemInfo, 3, false);
    }
}

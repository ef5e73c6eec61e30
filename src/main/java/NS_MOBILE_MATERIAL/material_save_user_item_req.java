package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets the item the user uses. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_save_user_item_req extends JceStruct {
    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
    static {
        cache_mapExtInfo.put("", "");
    }
    public int iAppid = 0;
    public long lUin = 0L;
    public String strItemId = "";
    public String strQua = "";
    public Map<String, String> mapExtInfo = null;

    public material_save_user_item_req() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iAppid, 0);
        os.write(this.lUin, 1);
        if (this.strItemId != null) {
            os.write(this.strItemId, 2);
        }
        if (this.strQua != null) {
            os.write(this.strQua, 3);
        }
        if (this.mapExtInfo != null) {
            os.write(this.mapExtInfo, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iAppid = is.read(this.iAppid, 0, false);
        this.lUin = is.read(this.lUin, 1, false);
        this.strItemId = is.readString(2, false);
        this.strQua = is.readString(3, false);
        this.mapExtInfo = (Map<String, String>) is.read(cache_mapExtInfo, 4, false);
    }
}

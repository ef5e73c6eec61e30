package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a material kind on or off for the user. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_set_switch_req extends JceStruct {
    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
    static {
        cache_mapExtInfo.put("", "");
    }
    public int iAppid = 0;
    public long lUin = 0L;
    public int iSwitchState = 0;
    public Map<String, String> mapExtInfo = null;

    public material_set_switch_req() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iAppid, 0);
        os.write(this.lUin, 1);
        os.write(this.iSwitchState, 2);
        if (this.mapExtInfo != null) {
            os.write(this.mapExtInfo, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iAppid = is.read(this.iAppid, 0, false);
        this.lUin = is.read(this.lUin, 1, false);
        this.iSwitchState = is.read(this.iSwitchState, 2, false);
        this.mapExtInfo = (Map<String, String>) is.read(cache_mapExtInfo, 3, false);
    }
}

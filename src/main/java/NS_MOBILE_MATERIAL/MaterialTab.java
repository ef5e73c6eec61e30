package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;

/**
 * A tab of material categories. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class MaterialTab extends JceStruct {
    static ArrayList<MaterialCate> cache_vecCate = new ArrayList<MaterialCate>();
    static {
        cache_vecCate.add(new MaterialCate());
    }
    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
    static {
        cache_mapExtInfo.put("", "");
    }
    public ArrayList<MaterialCate> vecCate = null;
    public Map<String, String> mapExtInfo = null;

    public MaterialTab() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vecCate != null) {
            os.write(this.vecCate, 0);
        }
        if (this.mapExtInfo != null) {
            os.write(this.mapExtInfo, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.vecCate = (ArrayList<MaterialCate>) is.read(cache_vecCate, 0, false);
        this.mapExtInfo = (Map<String, String>) is.read(cache_mapExtInfo, 1, false);
    }
}

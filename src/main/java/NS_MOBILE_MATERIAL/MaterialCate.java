package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;

/**
 * A category of material items. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class MaterialCate extends JceStruct {
    static ArrayList<MaterialItem> cache_vecItem = new ArrayList<MaterialItem>();
    static {
        cache_vecItem.add(new MaterialItem());
    }
    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
    static {
        cache_mapExtInfo.put("", "");
    }
    public String strCateId = "";
    public String strCateKey = "";
    public String strCateName = "";
    public ArrayList<MaterialItem> vecItem = null;
    public Map<String, String> mapExtInfo = null;

    public MaterialCate() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.strCateId != null) {
            os.write(this.strCateId, 0);
        }
        if (this.strCateKey != null) {
            os.write(this.strCateKey, 1);
        }
        if (this.strCateName != null) {
            os.write(this.strCateName, 2);
        }
        if (this.vecItem != null) {
            os.write(this.vecItem, 3);
        }
        if (this.mapExtInfo != null) {
            os.write(this.mapExtInfo, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.strCateId = is.readString(0, false);
        this.strCateKey = is.readString(1, false);
        this.strCateName = is.readString(2, false);
        this.vecItem = (ArrayList<MaterialItem>) is.read(cache_vecItem, 3, false);
        this.mapExtInfo = (Map<String, String>) is.read(cache_mapExtInfo, 4, false);
    }
}

package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The user's items and the items the user used before. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class MaterialUserInfo extends JceStruct {
    static ArrayList<MaterialUserItem> cache_vecUserItem = new ArrayList<MaterialUserItem>();
    static {
        cache_vecUserItem.add(new MaterialUserItem());
    }
    static ArrayList<MaterialUserItem> cache_vecHistoryItem = new ArrayList<MaterialUserItem>();
    static {
        cache_vecHistoryItem.add(new MaterialUserItem());
    }
    public ArrayList<MaterialUserItem> vecUserItem = null;
    public ArrayList<MaterialUserItem> vecHistoryItem = null;

    public MaterialUserInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.vecUserItem != null) {
            os.write(this.vecUserItem, 0);
        }
        if (this.vecHistoryItem != null) {
            os.write(this.vecHistoryItem, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.vecUserItem = (ArrayList<MaterialUserItem>) is.read(cache_vecUserItem, 0, false);
        this.vecHistoryItem = (ArrayList<MaterialUserItem>) is.read(cache_vecHistoryItem, 1, false);
    }
}

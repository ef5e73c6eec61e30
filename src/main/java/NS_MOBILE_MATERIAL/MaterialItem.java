package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;
import java.util.ArrayList;

/**
 * One material item (a bubble, theme...): id, type, name, price, thumbnail and files, and extra values. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class MaterialItem extends JceStruct {
    static MaterialFile cache_stThumb = new MaterialFile();
    static MaterialFile cache_stExtFile1 = new MaterialFile();
    static MaterialFile cache_stExtFile2 = new MaterialFile();
    static ArrayList<MaterialFile> cache_vecFile = new ArrayList<MaterialFile>();
    static {
        cache_vecFile.add(new MaterialFile());
    }
    static Map<String, String> cache_mapExtInfo = new HashMap<String, String>();
    static {
        cache_mapExtInfo.put("", "");
    }
    public int iItemId = 0;
    public int iItemType = 0;
    public String strItemName = "";
    public int iPrice = 0;
    public MaterialFile stThumb = null;
    public ArrayList<MaterialFile> vecFile = null;
    public Map<String, String> mapExtInfo = null;
    public MaterialFile stExtFile1 = null;
    public MaterialFile stExtFile2 = null;
    public String strJumpUrl = "";

    public MaterialItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iItemId, 0);
        os.write(this.iItemType, 1);
        if (this.strItemName != null) {
            os.write(this.strItemName, 2);
        }
        os.write(this.iPrice, 3);
        if (this.stThumb != null) {
            os.write(this.stThumb, 4);
        }
        if (this.vecFile != null) {
            os.write(this.vecFile, 5);
        }
        if (this.mapExtInfo != null) {
            os.write(this.mapExtInfo, 6);
        }
        if (this.stExtFile1 != null) {
            os.write(this.stExtFile1, 7);
        }
        if (this.stExtFile2 != null) {
            os.write(this.stExtFile2, 8);
        }
        if (this.strJumpUrl != null) {
            os.write(this.strJumpUrl, 9);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iItemId = is.read(this.iItemId, 0, false);
        this.iItemType = is.read(this.iItemType, 1, false);
        this.strItemName = is.readString(2, false);
        this.iPrice = is.read(this.iPrice, 3, false);
        this.stThumb = (MaterialFile) is.read(cache_stThumb, 4, false);
        this.vecFile = (ArrayList<MaterialFile>) is.read(cache_vecFile, 5, false);
        this.mapExtInfo = (Map<String, String>) is.read(cache_mapExtInfo, 6, false);
        this.stExtFile1 = (MaterialFile) is.read(cache_stExtFile1, 7, false);
        this.stExtFile2 = (MaterialFile) is.read(cache_stExtFile2, 8, false);
        this.strJumpUrl = is.readString(9, false);
    }
}

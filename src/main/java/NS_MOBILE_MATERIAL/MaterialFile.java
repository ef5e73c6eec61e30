package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A file of a material item (its name and address). Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class MaterialFile extends JceStruct {
    public String strName = "";
    public String strUrl = "";

    public MaterialFile() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.strName != null) {
            os.write(this.strName, 0);
        }
        if (this.strUrl != null) {
            os.write(this.strUrl, 1);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.strName = is.readString(0, false);
        this.strUrl = is.readString(1, false);
    }
}

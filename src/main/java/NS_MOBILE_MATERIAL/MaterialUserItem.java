package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An item the user owns, with when it expires. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class MaterialUserItem extends JceStruct {
    static MaterialItem cache_stItem = new MaterialItem();
    public MaterialItem stItem = null;
    public long lExpireTime = 0L;

    public MaterialUserItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.stItem != null) {
            os.write(this.stItem, 0);
        }
        os.write(this.lExpireTime, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.stItem = (MaterialItem) is.read(cache_stItem, 0, false);
        this.lExpireTime = is.read(this.lExpireTime, 1, false);
    }
}

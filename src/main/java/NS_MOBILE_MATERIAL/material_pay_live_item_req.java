package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Buys an item in a live room. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_pay_live_item_req extends JceStruct {
    static LiveInfo cache_stLiveInfo = new LiveInfo();
    public int iAppid = 0;
    public long lUin = 0L;
    public String strItemId = "";
    public String strQua = "";
    public LiveInfo stLiveInfo = null;

    public material_pay_live_item_req() {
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
        if (this.stLiveInfo != null) {
            os.write(this.stLiveInfo, 4);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iAppid = is.read(this.iAppid, 0, false);
        this.lUin = is.read(this.lUin, 1, false);
        this.strItemId = is.readString(2, false);
        this.strQua = is.readString(3, false);
        this.stLiveInfo = (LiveInfo) is.read(cache_stLiveInfo, 4, false);
    }
}

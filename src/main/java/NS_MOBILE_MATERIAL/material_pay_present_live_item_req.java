package NS_MOBILE_MATERIAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Buys an item for another user in a live room. Wire struct (JCE) of the material server; tags follow the field order.
 */
public final class material_pay_present_live_item_req extends JceStruct {
    static LiveInfo cache_stLiveInfo = new LiveInfo();
    public int iAppid = 0;
    public long lPayUin = 0L;
    public long lPresentUin = 0L;
    public String strItemId = "";
    public String strQua = "";
    public LiveInfo stLiveInfo = null;

    public material_pay_present_live_item_req() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.iAppid, 0);
        os.write(this.lPayUin, 1);
        os.write(this.lPresentUin, 2);
        if (this.strItemId != null) {
            os.write(this.strItemId, 3);
        }
        if (this.strQua != null) {
            os.write(this.strQua, 4);
        }
        if (this.stLiveInfo != null) {
            os.write(this.stLiveInfo, 5);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream is) {
        this.iAppid = is.read(this.iAppid, 0, false);
        this.lPayUin = is.read(this.lPayUin, 1, false);
        this.lPresentUin = is.read(this.lPresentUin, 2, false);
        this.strItemId = is.readString(3, false);
        this.strQua = is.readString(4, false);
        this.stLiveInfo = (LiveInfo) is.read(cache_stLiveInfo, 5, false);
    }
}

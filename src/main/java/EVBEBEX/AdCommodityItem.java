/*
 * Carries one advertised commodity as a JCE struct, with four strings at tags 0 to 3 and a double
 * price at tag 4. writeTo writes the price without a null check, and readFrom reads every tag as
 * optional, in the same ascending order.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A commodity advertised in a live show room, as GetAdCommodityRsp carries it. Tags follow field
 * order; strings are skipped when null.
 */
public final class AdCommodityItem extends JceStruct {

    public String commodityId = "";

    public String picUrl = "";

    public String title = "";

    public String jumpUrl = "";

    public double price = 0;

    public AdCommodityItem() {
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.commodityId) {
            _os.write(this.commodityId, 0);
        }
        if (null != this.picUrl) {
            _os.write(this.picUrl, 1);
        }
        if (null != this.title) {
            _os.write(this.title, 2);
        }
        if (null != this.jumpUrl) {
            _os.write(this.jumpUrl, 3);
        }
        // The price goes out even when it is 0, so a receiver always finds tag 4 in the output.
        _os.write(this.price, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.commodityId = _is.readString(0, false);
        this.picUrl = _is.readString(1, false);
        this.title = _is.readString(2, false);
        this.jumpUrl = _is.readString(3, false);
        this.price = _is.read(this.price, 4, false);
    }
}

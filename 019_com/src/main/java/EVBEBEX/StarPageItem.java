/*
 * One sidebar entry of a profile page: a numeric kind, a name, a value and a link, on tags 0 to 3.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 达人页侧边栏条目
 */
public final class StarPageItem extends JceStruct {

    /**
     * 条目类型(0:礼物，1:爱心，2:热度，3:勋章)
     */
    public int itemType = 0;
    /**
     * 条目名称
     */
    public String itemName = "";
    /**
     * 条目数值(不包括勋章)
     */
    public int itemValue = 0;
    /**
     * 跳转地址
     */
    public String itemUrl = "";

    public StarPageItem() {
    }

    /**
     * itemType and itemValue are always written, so a medal entry still sends a value, zero unless
     * set; itemName and itemUrl are skipped when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.itemType, 0);
        if (null != this.itemName) {
            _os.write(this.itemName, 1);
        }
        _os.write(this.itemValue, 2);
        if (null != this.itemUrl) {
            _os.write(this.itemUrl, 3);
        }
    }

    /**
     * Reads are optional, and missing int tags keep the current values.
     */
    public void readFrom(JceInputStream _is) {
        this.itemType = _is.read(this.itemType, 0, false);
        this.itemName = _is.readString(1, false);
        this.itemValue = _is.read(this.itemValue, 2, false);
        this.itemUrl = _is.readString(3, false);
    }

}

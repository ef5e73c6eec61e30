/*
 * Holds a rank entry: a request type dimension, the rank as a long and a hat image address, on
 * tags 0 to 2.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 守护相关，在守护榜之外的用户贴紧到当前节点上，
 */
public final class SimpleRankInfo extends JceStruct {

    /**
     * 请求的类型
     */
    public int iTypeDim = 0;
    /**
     * 当前的排名
     */
    public long uRank = 0;
    /**
     * 对应的hat地址
     */
    public String sHatUrl = "";

    public SimpleRankInfo() {
    }

    /**
     * uRank is a long and uses the stream's long encoding; sHatUrl is omitted when null.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iTypeDim, 0);
        _os.write(this.uRank, 1);
        if (null != this.sHatUrl) {
            _os.write(this.sHatUrl, 2);
        }
    }

    /**
     * Numeric reads keep the current values when their tag is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.iTypeDim = _is.read(this.iTypeDim, 0, false);
        this.uRank = _is.read(this.uRank, 1, false);
        this.sHatUrl = _is.readString(2, false);
    }

}

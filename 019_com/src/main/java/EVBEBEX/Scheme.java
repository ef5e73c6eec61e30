/*
 * Carries one app-launch record as a JCE struct on tags 0 to 6: app id, scheme address, store and
 * download links, optional post data with its flag, and a task id. writeTo and readFrom must give
 * each field the same tag. Peers decode by tag, so renumbering a field breaks compatibility in
 * both directions.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 通用的信息结构
 */
public final class Scheme extends JceStruct {

    /**
     * 应用ID
     */
    public String appID = "";
    /**
     * Scheme地址
     */
    public String schemeURL = "";
    /**
     * 商店跳转地址
     */
    public String storeURL = "";
    /**
     * 下载地址(apk)
     */
    public String downloadURL = "";
    /**
     * POST参数
     */
    public String postParam = "";
    /**
     * 是否使用post
     */
    public byte usePost = 0;
    /**
     * 任务id
     */
    public String itemID = "";

    public Scheme() {
    }

    /**
     * Null strings are skipped, so that tag is absent on the wire; usePost is a primitive and is
     * always written, zero included.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.appID) {
            _os.write(this.appID, 0);
        }
        if (null != this.schemeURL) {
            _os.write(this.schemeURL, 1);
        }
        if (null != this.storeURL) {
            _os.write(this.storeURL, 2);
        }
        if (null != this.downloadURL) {
            _os.write(this.downloadURL, 3);
        }
        if (null != this.postParam) {
            _os.write(this.postParam, 4);
        }
        _os.write(this.usePost, 5);
        if (null != this.itemID) {
            _os.write(this.itemID, 6);
        }
    }

    /**
     * Every read is optional; usePost passes its current value as the fallback, so a missing tag 5
     * leaves it unchanged.
     */
    public void readFrom(JceInputStream _is) {
        this.appID = _is.readString(0, false);
        this.schemeURL = _is.readString(1, false);
        this.storeURL = _is.readString(2, false);
        this.downloadURL = _is.readString(3, false);
        this.postParam = _is.readString(4, false);
        this.usePost = _is.read(this.usePost, 5, false);
        this.itemID = _is.readString(6, false);
    }

}

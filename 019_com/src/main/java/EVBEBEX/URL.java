/*
 * An address with an optional post body and a byte flag that selects a post request (1) or not
 * (0), on tags 0 to 2.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 带post信息的URL
 */
public final class URL extends JceStruct {

    /**
     * url
     */
    public String url = "";
    /**
     * post参数
     */
    public String postParam = "";
    /**
     * 是否使用post请求(0:否,1:是)
     */
    public byte usePost = 0;

    public URL() {
    }

    /**
     * usePost is always written; the two strings are left out when null.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != this.url) {
            _os.write(this.url, 0);
        }
        if (null != this.postParam) {
            _os.write(this.postParam, 1);
        }
        _os.write(this.usePost, 2);
    }

    /**
     * A missing tag 2 leaves usePost at its current value, so a fresh instance reads as no post.
     */
    public void readFrom(JceInputStream _is) {
        this.url = _is.readString(0, false);
        this.postParam = _is.readString(1, false);
        this.usePost = _is.read(this.usePost, 2, false);
    }

}

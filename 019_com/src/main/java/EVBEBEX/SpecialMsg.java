/*
 * Carries a status type, an opaque byte payload and a relative time in seconds, on tags 0 to 2.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 关注体变化的心跳包是根据qq的关系变化记录的一条通用状态信息
 */
public final class SpecialMsg extends JceStruct {

    /**
     * 当前状态，目前是vip和秀场
     */
    public int type = 0;
    /**
     * 状态展示截图，包含两个状态切换，一开始应该展示默认状态，稍后强制更新到当前状态
     */
    public byte[] message = null;
    /**
     * 强制展示的时间，到达后需更新为type对应的截图，单位秒
     */
    public long relativetime = 0;

    public SpecialMsg() {
    }

    /**
     * The byte array is written only when non-null, while type and relativetime always go out.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (null != this.message) {
            _os.write(this.message, 1);
        }
        _os.write(this.relativetime, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        // The one-byte static array tells read to expect a byte array on tag 1; the decoded array
        // is cast and replaces message.
        this.message = (byte[]) _is.read(cache_message, 1, false);
        this.relativetime = _is.read(this.relativetime, 2, false);
    }

    /**
     * Built once at class load, with its single element set explicitly to zero.
     */
    static byte[] cache_message;
    static {
        cache_message = (new byte[1]);
        byte _tmp_cache_message_0 = 0;
        cache_message[0] = _tmp_cache_message_0;
    }
}

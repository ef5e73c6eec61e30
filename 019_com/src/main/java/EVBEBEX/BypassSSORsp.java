/*
 * Response that mirrors the bypass request: a byte payload at tag 0, the command at tag 1 and an
 * int result code at tag 2.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BypassSSORsp extends JceStruct {

    /**
     * Byte-array template handed to the reader when decoding tag 0.
     */
    static byte[] cache_sso_data = (byte[])(new byte[1]);
    public byte[] sso_data = null;
    public String cmd = "";
    public int sso_code = 0;

    public BypassSSORsp() {
    }

    public void writeTo(JceOutputStream _os) {
        if (this.sso_data != null) {
            _os.write(this.sso_data, 0);
        }
        if (this.cmd != null) {
            _os.write(this.cmd, 1);
        }
        // sso_code is always written, so the encoding carries 0 rather than omitting the tag when
        // no code was set.
        _os.write(this.sso_code, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.sso_data = (byte[])_is.read(cache_sso_data, 0, false);
        this.cmd = _is.readString(1, false);
        this.sso_code = _is.read(this.sso_code, 2, false);
    }

    static {
        byte[] buffer = cache_sso_data;
        buffer[0] = 0;
    }
}

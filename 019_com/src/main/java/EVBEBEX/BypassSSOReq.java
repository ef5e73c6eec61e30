/*
 * Request that pairs a command string with an opaque byte payload, encoded as JCE tags 0 and 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BypassSSOReq extends JceStruct {

    /**
     * One-byte array passed to the reader as the byte-array template for tag 1.
     */
    static byte[] cache_sso_data = (byte[])(new byte[1]);
    public String cmd = "";
    public byte[] sso_data = null;

    public BypassSSOReq() {
    }

    public void writeTo(JceOutputStream _os) {
        if (this.cmd != null) {
            _os.write(this.cmd, 0);
        }
        if (this.sso_data != null) {
            _os.write(this.sso_data, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.cmd = _is.readString(0, false);
        this.sso_data = (byte[])_is.read(cache_sso_data, 1, false);
    }

    static {
        // Zeroes the template's only byte, which a newly allocated array already holds.
        byte[] buffer = cache_sso_data;
        buffer[0] = 0;
    }
}

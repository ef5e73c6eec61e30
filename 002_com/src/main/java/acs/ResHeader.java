/*
 * Response header with a server code, a business code and a message, serialized with JCE under
 * tags 0, 1 and 2.
 */
package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ResHeader extends JceStruct {

    public int svrcode = 0;

    public int busicode = 0;

    public String msg = "";

    public ResHeader() {
    }

    public ResHeader(int svrcode, int busicode, String msg) {
        this.svrcode = 0;
        this.busicode = 0;
        this.msg = "";
        this.svrcode = svrcode;
        this.busicode = busicode;
        this.msg = msg;
    }

    @Override
    public void writeTo(JceOutputStream bos) {
        bos.write(svrcode, 0);
        bos.write(busicode, 1);
        // A null message is left out of the output, so tag 2 is then absent.
        if(msg != null) {
            bos.write(msg, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream bis) {
        // Both codes are required tags; the message at tag 2 is optional.
        svrcode = bis.read(svrcode, 0, true);
        busicode = bis.read(busicode, 1, true);
        msg = bis.readString(2, false);
    }


}

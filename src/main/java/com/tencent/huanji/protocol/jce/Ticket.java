package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The client's sign-in ticket that a request head carries: its type and value. The code gives no tag numbers: these follow the fields' order.
 */
public final class Ticket extends JceStruct {
    public int type;
    public byte[] value;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.type, 0);
        if (this.value != null) {
            out.write(this.value, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.type = in.read(this.type, 0, false);
        this.value = in.read(this.value, 1, false);
    }
}

package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The client's sign-in ticket that a request head carries: its type and value. The code gives no field numbers for this struct, so it has no wire fields: it works in
 * memory and reads nothing from bytes.
 */
public final class Ticket extends JceStruct {
    public int type;
    public byte[] value;

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}

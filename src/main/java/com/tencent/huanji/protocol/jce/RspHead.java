package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of a server answer: its result code, the state and lifetime of the client's ticket, and the server's time (seconds). The code gives no tag numbers: these follow the fields' order.
 */
public final class RspHead extends JceStruct {
    public int ret;
    public int csTicketState;
    public int csTicketTTL;
    public long svrTimestamp;

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(this.ret, 0);
        out.write(this.csTicketState, 1);
        out.write(this.csTicketTTL, 2);
        out.write(this.svrTimestamp, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.ret = in.read(this.ret, 0, false);
        this.csTicketState = in.read(this.csTicketState, 1, false);
        this.csTicketTTL = in.read(this.csTicketTTL, 2, false);
        this.svrTimestamp = in.read(this.svrTimestamp, 3, false);
    }
}

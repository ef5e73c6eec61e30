package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of a server answer: its result code, the state and lifetime of the client's ticket, and the server's time (seconds). The code gives no field numbers for this struct, so it has no wire fields: it works in
 * memory and reads nothing from bytes.
 */
public final class RspHead extends JceStruct {
    public int ret;
    public int csTicketState;
    public int csTicketTTL;
    public long svrTimestamp;

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}

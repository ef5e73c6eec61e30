package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of a request: its id and command, how it is sent, and the client's facts (phone guid, QUA, terminal, ticket, caller, network, times). The code gives no field numbers for this struct, so it has no wire fields: it works in
 * memory and reads nothing from bytes.
 */
public final class ReqHead extends JceStruct {
    public int requestId;
    public int cmdId;
    public int cmdFlag;
    public int encryptWithPack;
    public Net net;
    public byte isForeground;
    public String moloDeviceId = "";
    public String newAreaCode = "";
    public String phoneGuid = "";
    public String qua = "";
    public Terminal terminal;
    public Ticket ticket;
    public String caller = "";
    public String via = "";
    public String souceOrg = "";
    public TerminalExtra terminalExtra;
    public long svrTimestamp;
    public long clientTimestamp;
    public String qImei = "";

    @Override
    public void writeTo(JceOutputStream out) {
    }

    @Override
    public void readFrom(JceInputStream in) {
    }
}

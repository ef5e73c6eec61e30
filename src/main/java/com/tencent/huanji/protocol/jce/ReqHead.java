package com.tencent.huanji.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The head of a request: its id and command, how it is sent, and the client's facts (phone guid, QUA, terminal, ticket, caller, network, times). The code gives no tag numbers: these follow the fields' order.
 */
public final class ReqHead extends JceStruct {
    static Net cache_net;
    static Terminal cache_terminal;
    static Ticket cache_ticket;
    static TerminalExtra cache_terminalExtra;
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
        out.write(this.requestId, 0);
        out.write(this.cmdId, 1);
        out.write(this.cmdFlag, 2);
        out.write(this.encryptWithPack, 3);
        if (this.net != null) {
            out.write(this.net, 4);
        }
        out.write(this.isForeground, 5);
        if (this.moloDeviceId != null) {
            out.write(this.moloDeviceId, 6);
        }
        if (this.newAreaCode != null) {
            out.write(this.newAreaCode, 7);
        }
        if (this.phoneGuid != null) {
            out.write(this.phoneGuid, 8);
        }
        if (this.qua != null) {
            out.write(this.qua, 9);
        }
        if (this.terminal != null) {
            out.write(this.terminal, 10);
        }
        if (this.ticket != null) {
            out.write(this.ticket, 11);
        }
        if (this.caller != null) {
            out.write(this.caller, 12);
        }
        if (this.via != null) {
            out.write(this.via, 13);
        }
        if (this.souceOrg != null) {
            out.write(this.souceOrg, 14);
        }
        if (this.terminalExtra != null) {
            out.write(this.terminalExtra, 15);
        }
        out.write(this.svrTimestamp, 16);
        out.write(this.clientTimestamp, 17);
        if (this.qImei != null) {
            out.write(this.qImei, 18);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        this.requestId = in.read(this.requestId, 0, false);
        this.cmdId = in.read(this.cmdId, 1, false);
        this.cmdFlag = in.read(this.cmdFlag, 2, false);
        this.encryptWithPack = in.read(this.encryptWithPack, 3, false);
        if (cache_net == null) {
            cache_net = new Net();
        }
        this.net = (Net) in.read(cache_net, 4, false);
        this.isForeground = in.read(this.isForeground, 5, false);
        this.moloDeviceId = in.readString(6, false);
        this.newAreaCode = in.readString(7, false);
        this.phoneGuid = in.readString(8, false);
        this.qua = in.readString(9, false);
        if (cache_terminal == null) {
            cache_terminal = new Terminal();
        }
        this.terminal = (Terminal) in.read(cache_terminal, 10, false);
        if (cache_ticket == null) {
            cache_ticket = new Ticket();
        }
        this.ticket = (Ticket) in.read(cache_ticket, 11, false);
        this.caller = in.readString(12, false);
        this.via = in.readString(13, false);
        this.souceOrg = in.readString(14, false);
        if (cache_terminalExtra == null) {
            cache_terminalExtra = new TerminalExtra();
        }
        this.terminalExtra = (TerminalExtra) in.read(cache_terminalExtra, 15, false);
        this.svrTimestamp = in.read(this.svrTimestamp, 16, false);
        this.clientTimestamp = in.read(this.clientTimestamp, 17, false);
        this.qImei = in.readString(18, false);
    }
}

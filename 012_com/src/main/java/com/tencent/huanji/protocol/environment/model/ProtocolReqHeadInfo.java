/*
 * A plain holder for request-header values with no methods: every String field starts as an empty
 * string, the numeric and byte fields start at 0, and the terminal, ticket and terminalExtra
 * objects stay null until assigned.
 */
package com.tencent.huanji.protocol.environment.model;

import com.tencent.huanji.protocol.jce.Terminal;
import com.tencent.huanji.protocol.jce.TerminalExtra;
import com.tencent.huanji.protocol.jce.Ticket;

public class ProtocolReqHeadInfo {

	public byte loginFlag;
	public String qua = "";
	public String imsi = "";
	public String androidId = "";
	public long userId;
	public String stKey = "";
	public byte sourceType;
    public int stType;

	public byte isForeground;
	public String moloDeviceId = "";
	public String newAreaCode = "";
	public String phoneGuid = "";
	public String caller = "";
	public String via = "";
	public String souceOrg = "";

	public Terminal terminal;
	public Ticket ticket;
	public TerminalExtra terminalExtra;
}

/*
 * Encodes the common request header. Protocol version and request id go at tags 0 and 1 and are
 * required on read. Client info, guid, account, login tokens and a log report go at tags 2 to 6
 * and are optional. readFrom relies on lazily built static templates to decode the nested struct
 * and list types.
 */
package com.tencent.qqlive.mediaplayer.bullet.protocol.jce;

import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceInputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceOutputStream;
import com.tencent.qqlive.mediaplayer.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 发送请求的basic信息，包括版本，请求id。
 */
public final class RequestHead extends JceStruct {
	public int protocolVersion = 0;
	public int requestId = 0;
	public QUA qua = null;
	public String guid = "";
	public String account = "";
	public ArrayList<LoginToken> loginTokens = null;
	public LogReport logReport = null;

	public RequestHead() {
	}

	/**
	 * Only tags 0 and 1 are written unconditionally. Each later field is skipped when it is null,
	 * so a receiver sees that tag as absent rather than empty.
	 */
	@Override
	public void writeTo(JceOutputStream j) {
		j.write(this.protocolVersion, 0);
		j.write(this.requestId, 1);
		if (this.qua != null) {
			j.write(this.qua, 2);
		}
		if (this.guid != null) {
			j.write(this.guid, 3);
		}
		if (this.account != null) {
			j.write(this.account, 4);
		}
		if (this.loginTokens != null) {
			j.write(this.loginTokens, 5);
		}
		if (this.logReport != null) {
			j.write(this.logReport, 6);
		}
	}

	/**
	 * These static decode templates are shared across all instances and created on first use. They
	 * only tell read which struct type to build.
	 */
	static QUA cacheQua;
	static ArrayList<LoginToken> cacheLoginTokens;
	static LogReport cacheLogReport;

	@Override
	public void readFrom(JceInputStream j) {
		this.protocolVersion = j.read(this.protocolVersion, 0, true);
		this.requestId = j.read(this.requestId, 1, true);

		if (cacheQua == null) {
			cacheQua = new QUA();
		}
		this.qua = (QUA) j.read(cacheQua, 2, false);

		this.guid = j.readString(3, false);

		this.account = j.readString(4, false);

		// The template list holds one LoginToken so that read can decode each element of tag 5 as
		// a LoginToken.
		if (cacheLoginTokens == null) {
			cacheLoginTokens = new ArrayList<LoginToken>();
			LoginToken token = new LoginToken();
			cacheLoginTokens.add(token);
		}
		this.loginTokens = (ArrayList<LoginToken>) j.read(cacheLoginTokens, 5, false);

		if (cacheLogReport == null) {
			cacheLogReport = new LogReport();
		}
		this.logReport = (LogReport) j.read(cacheLogReport, 6, false);
	}

}

package com.syteria.commoncode.module.livevideo.model;

/**
 * The answer of a request that the live-video channel passed through the server (bypassSso): the
 * command, its business code and its data.
 */
public class SSOBypassInfo {
	public byte[] sso_data;
	public String cmd;
	public int sso_code;

	/** A missing body counts as empty data. */
	public SSOBypassInfo(byte[] ssoData, String cmd, int ssoCode) {
		this.sso_data = ssoData != null ? ssoData : new byte[0];
		this.cmd = cmd;
		this.sso_code = ssoCode;
	}
}

/*
 * Carries a signcode and txninfo string pair with plain accessors; both start null and the setters
 * store values unchanged.
 */
package com.tool.model;

public class DataInfo {
	private String signcode;
	private String txninfo;

	public String getSigncode() {
		return signcode;
	}

	public String getTxninfo() {
		return txninfo;
	}

	public void setSigncode(String signcode) {
		this.signcode = signcode;
	}

	public void setTxninfo(String txninfo) {
		this.txninfo = txninfo;
	}

}

package com.tencent.mobileqq.wlx.model;

/**
 * The user's certificate for the code service, as it is kept on the device: its number (the name
 * the pay server knows it by), the certificate, its sign algorithm and the user's private key.
 */
public class CodeSession {
	private String userCertNo;
	private String userCert;
	private String signAlgName;
	private byte[] userKey;

	/** The certificate's name, sent with each request as "cn". */
	public String getCn() {
		return userCertNo;
	}

	public void setUserCertNo(String userCertNo) {
		this.userCertNo = userCertNo;
	}

	public String getUserCert() {
		return userCert;
	}

	public void setUserCert(String userCert) {
		this.userCert = userCert;
	}

	public String getSignAlgName() {
		return signAlgName;
	}

	public void setSignAlgName(String signAlgName) {
		this.signAlgName = signAlgName;
	}

	public byte[] getUserKey() {
		return userKey;
	}

	public void setUserKey(byte[] userKey) {
		this.userKey = userKey;
	}

	@Override
	public String toString() {
		return "CodeSession{cn=" + userCertNo + ", signAlgName=" + signAlgName + "}";
	}
}

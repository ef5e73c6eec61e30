/*
 * Holds one account's type, logged-in account, login key and lcString as plain get/set properties,
 * with no checks or derived values.
 */
package com.tencent.belnonor.sdk.accesslayer.def;

/**
 * 
 * 帐号相关信息，对应IAccountInfo
 * 
 */
public class AccInfoObject {
	/**
	 * Until they are set, accType reads as 0 and the three strings read as null.
	 */
	private int accType;
	private String loginedAccount = null;
	private String loginKey = null;
	private String lcString = null;

	public int getAccType() {
		return accType;
	}

	public String getLcString() {
		return lcString;
	}

	public String getLoginKey() {
		return loginKey;
	}

	public String getLoginedAccount() {
		return loginedAccount;
	}

	public void setAccType(int accType) {
		this.accType = accType;
	}

	public void setLcString(String lcString) {
		this.lcString = lcString;
	}

	public void setLoginKey(String loginKey) {
		this.loginKey = loginKey;
	}

	public void setLoginedAccount(String loginedAccount) {
		this.loginedAccount = loginedAccount;
	}
}

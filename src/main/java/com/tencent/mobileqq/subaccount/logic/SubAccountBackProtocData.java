package com.tencent.mobileqq.subaccount.logic;

/**
 * What a sub-account request (bind, unbind, sync, fetching its messages) gave back, handed to the
 * observers with the success flag: the sub account it was about.
 */
public class SubAccountBackProtocData {
	public String subAccount;

	public SubAccountBackProtocData() {
	}

	public SubAccountBackProtocData(String subAccount) {
		this.subAccount = subAccount;
	}
}

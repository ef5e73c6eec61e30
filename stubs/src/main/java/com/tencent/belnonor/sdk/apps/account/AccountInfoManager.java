// Stands in for the contact-sync SDK's account store (the maker's sync SDK, not part of this
// build). It holds in memory what the callers set; no sign-in of the sync service ever succeeds
// here, so until a caller sets an account it answers "not logged in".
package com.tencent.belnonor.sdk.apps.account;

import NORVANO.AccInfo;

import com.tencent.belnonor.sdk.accesslayer.interfaces.IAccountInfo;

public class AccountInfoManager implements IAccountInfo
{
	private static final AccountInfoManager INSTANCE = new AccountInfoManager();

	private int accountType;
	private String account;
	private String loginKey;
	private String areaCode;

	public static AccountInfoManager getInstance()
	{
		return INSTANCE;
	}

	/** Logged in while a login key is held. */
	@Override
	public synchronized boolean isLogined()
	{
		return loginKey != null && loginKey.length() > 0;
	}

	@Override
	public synchronized int getAccountType()
	{
		return accountType;
	}

	@Override
	public synchronized void setAccountType(int accountType)
	{
		this.accountType = accountType;
	}

	@Override
	public synchronized String getAccount()
	{
		return account;
	}

	@Override
	public synchronized void setAccount(String account)
	{
		this.account = account;
	}

	@Override
	public synchronized String getLoginKey()
	{
		return loginKey;
	}

	@Override
	public synchronized void setLoginKey(String loginKey)
	{
		this.loginKey = loginKey;
	}

	@Override
	public synchronized void setAreaCode(String areaCode)
	{
		this.areaCode = areaCode;
	}

	@Override
	public synchronized String getAreaCode()
	{
		return areaCode;
	}

	/** The held account as the sync requests carry it (no lc string or device id is held). */
	@Override
	public synchronized AccInfo getAccInfo()
	{
		return new AccInfo(accountType, account == null ? "" : account, loginKey == null ? "" : loginKey, "", "");
	}

	/** The state is kept in memory only: nothing is saved. */
	@Override
	public boolean saveState()
	{
		return false;
	}

	@Override
	public synchronized void clear()
	{
		account = null;
		clearAndRetainAccount();
	}

	@Override
	public synchronized void clearAndRetainAccount()
	{
		accountType = 0;
		loginKey = null;
		areaCode = null;
	}
}

// Stands in for the contact-sync SDK's sign-in (the maker's sync SDK and its sign-in server, not
// part of this build): the sync server is never reached, so every step fails as a network failure.
package com.tencent.belnonor.sdk.apps.account;

import android.content.Context;

import com.tencent.belnonor.sdk.accesslayer.def.IAccountDef;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;

public class LoginMgrImpl implements ILoginMgr
{
	public LoginMgrImpl(Context context, int loginModelId)
	{
	}

	@Override
	public int verifyAccount(String username, String pwd)
	{
		return IAccountDef.EM_LOGIN_RES_NETWORK_FAIL;
	}

	@Override
	public int login(String username, String pwd)
	{
		return IAccountDef.EM_LOGIN_RES_NETWORK_FAIL;
	}

	@Override
	public int login(String username, String pwd, int needbmcdata)
	{
		return IAccountDef.EM_LOGIN_RES_NETWORK_FAIL;
	}

	/** No verify picture is ever asked for. */
	@Override
	public String getVCodeBitmapUrl()
	{
		return null;
	}

	@Override
	public int verifyCode(String pwd, String vcode)
	{
		return IAccountDef.EM_LOGIN_RES_NETWORK_FAIL;
	}

	@Override
	public int verifyPimPwd(String pwd, String vcode)
	{
		return IAccountDef.EM_LOGIN_RES_NETWORK_FAIL;
	}

	@Override
	public void stop()
	{
	}
}
